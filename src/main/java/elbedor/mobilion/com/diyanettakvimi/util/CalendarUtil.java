package elbedor.mobilion.com.diyanettakvimi.util;

import java.util.Calendar;

/**
 * The app's one shared calendar: the selected day, today at first. Months are 0-based as in
 * java.util.Calendar.
 */
public class CalendarUtil {

    private static CalendarUtil instance;

    private final Calendar calendar = Calendar.getInstance();

    private CalendarUtil() {
    }

    public static synchronized CalendarUtil getInstance() {
        if (instance == null) {
            instance = new CalendarUtil();
        }
        return instance;
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfYear() {
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The day of the year of the real today, whatever day is selected.
     */
    public int getToday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public void set(int year, int month, int day) {
        calendar.set(year, month, day);
    }

    /**
     * Moves the selected day by the given number of days, across months and years.
     */
    public void add(int days) {
        calendar.add(Calendar.DAY_OF_YEAR, days);
    }
}
