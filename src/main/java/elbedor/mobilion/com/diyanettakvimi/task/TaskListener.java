/*
 * Callback through which a finished task hands back its single result.
 */
package elbedor.mobilion.com.diyanettakvimi.task;

public interface TaskListener<T> {
    void onTaskFinished(T data);
}
