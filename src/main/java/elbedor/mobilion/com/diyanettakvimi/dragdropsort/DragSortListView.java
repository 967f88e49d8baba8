/*
 * Lets the rows of a ListView be reordered by dragging. A long press stores the pressed row as
 * both the start and the current position and puts touch handling into drag mode. In that mode
 * onTouchEvent maps each move to the row under the finger. When that row differs from the current
 * one, it reports the step to the DragListener, updates the current position and refreshes a
 * BaseAdapter. Lifting or cancelling ends the drag and reports the start and last positions to the
 * DropListener. The listeners change the data; the view only reports positions.
 */
package elbedor.mobilion.com.diyanettakvimi.dragdropsort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * ListView whose rows can be moved by dragging. A long press on a row starts the drag; each time
 * the finger passes onto another row the DragListener moves the entry, and the release calls the
 * DropListener with the start and the last position.
 */
public class DragSortListView extends ListView {

    public interface DragListener {
        /**
         * from is the row the dragged entry is on before this step and to is the row under the
         * finger, so successive calls chain, each from being the previous to.
         */
        void onDrag(int from, int to);
    }

    public interface DropListener {
        void onDrop(int from, int to);
    }

    private DragListener dragListener;
    private DropListener dropListener;
    /**
     * Only the long-click listener sets this, and up or cancel clears it; while it is true, every
     * touch event is consumed here and never reaches ListView.
     */
    private boolean dragging = false;
    private int startPosition;
    private int currentPosition;

    public DragSortListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragging = true;
                startPosition = position;
                currentPosition = position;
                return true;
            }
        });
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // INVALID_POSITION, returned over a divider or outside any row, is skipped, and
                // the equality check gives one call per row change; e.g. dragging from row 2 down
                // to row 4 calls onDrag(2, 3) then onDrag(3, 4).
                if (position != INVALID_POSITION && position != currentPosition) {
                    if (dragListener != null) {
                        dragListener.onDrag(currentPosition, position);
                    }
                    currentPosition = position;
                    // Only a BaseAdapter can be told to redraw here; any other adapter gets no
                    // refresh.
                    if (getAdapter() instanceof BaseAdapter) {
                        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drop is reported even when the finger never left the start row, and then
                // comes as onDrop(p, p).
                dragging = false;
                if (dropListener != null) {
                    dropListener.onDrop(startPosition, currentPosition);
                }
                break;
            default:
                break;
        }
        // Returning true keeps each drag event away from ListView's own scrolling and click
        // handling.
        return true;
    }
}
