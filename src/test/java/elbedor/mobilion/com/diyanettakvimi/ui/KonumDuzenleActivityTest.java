/*
 * Tests KonumDuzenleActivity, where saved locations are reordered by dragging in a
 * DragSortListView, deleted by dropping a row where it lay, and added through the new-item menu.
 * Each test writes the locations through PrefsUtil, opens the activity, sends raw touch events to
 * the list and reads the saved order back; the title is expected to follow the first location.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.dragdropsort.DragSortListView;
import elbedor.mobilion.com.diyanettakvimi.model.Konum;
import elbedor.mobilion.com.diyanettakvimi.service.PrefsUtil;
import elbedor.mobilion.com.diyanettakvimi.util.CustomDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KonumDuzenleActivityTest {

    private KonumDuzenleActivity activity;
    private DragSortListView list;

    /**
     * Locations get only sehir and a lower-case ilce, which is why rows and titles read like "A -
     * a". Each call builds a new activity and replaces both fields, so the helpers always act on
     * the latest screen.
     */
    private void open(String... sehirler) {
        ArrayList<Konum> konumlar = new ArrayList<>();
        for (String sehir : sehirler) {
            Konum konum = new Konum();
            konum.setSehir(sehir);
            konum.setIlce(sehir.toLowerCase());
            konumlar.add(konum);
        }
        PrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        PrefsUtil.writeKonum(konumlar);
        activity = Robolectric.buildActivity(KonumDuzenleActivity.class).setup().get();
        list = (DragSortListView) activity.findViewById(R.id.konumListesi);
        // Idling once lets the list lay out its rows, which the touch helpers reach by child
        // index.
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> saved() {
        List<String> sehirler = new ArrayList<>();
        for (Konum konum : PrefsUtil.readKonum()) {
            sehirler.add(konum.getSehir());
        }
        return sehirler;
    }

    /**
     * The event lands at the middle of the given child in the list's own coordinates; row is a
     * child index, so every row used must be on screen.
     */
    private void touch(int action, int row) {
        View child = list.getChildAt(row);
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses the row long, moves over the given rows and lets go on the last. */
    private void drag(int... rows) {
        touch(MotionEvent.ACTION_DOWN, rows[0]);
        // Waiting past the tap and long-press timeouts, plus 100 ms, makes the press a long press,
        // which is what starts the drag.
        idle(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        // The first move repeats the start row, so the list sees a path from the start row through
        // each given row to the drop row.
        for (int row : rows) {
            touch(MotionEvent.ACTION_MOVE, row);
        }
        touch(MotionEvent.ACTION_UP, rows[rows.length - 1]);
        idle(0);
    }

    private String shown(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.konumText)).getText().toString();
    }

    private String dialogMessage() {
        return ((TextView) CustomDialog.getCustomDialog().findViewById(R.id.dialogMessage)).getText().toString();
    }

    @Test
    public void draggingTheFirstRowReordersSavesAndRetitles() {
        open("A", "B", "C");
        assertEquals("A - a", activity.getTitle());
        // Dragging A from row 0 onto row 1 gives B, A, C; because the first location changed, the
        // title switches to "B - b".
        drag(0, 1);
        // The extra 100 ms of looper time lets the drop finish before rows and storage are read.
        idle(100);
        assertEquals("A - a", shown(1));
        assertEquals(Arrays.asList("B", "A", "C"), saved());
        assertEquals("B - b", activity.getTitle());
    }

    @Test
    public void aReorderBelowTheFirstRowIsSavedToo() {
        open("A", "B", "C");
        // Row 1 dropped on row 2 swaps B and C and leaves the first location, and so the title,
        // untouched.
        drag(1, 2);
        idle(100);
        assertEquals("C - c", shown(1));
        assertEquals(Arrays.asList("A", "C", "B"), saved());
    }

    @Test
    public void droppingARowOnItsPlaceAsksAndDeletesButTheLastStays() {
        open("A", "B");
        // A drag that ends on its start row is a delete request and opens the confirmation dialog.
        drag(0);
        assertEquals(activity.getString(R.string.silmekIstiyormusun), dialogMessage());
        // buttonRight confirms; afterwards only B remains in the list, in storage and in the
        // title.
        CustomDialog.buttonRight.performClick();
        idle(100);
        assertEquals(Arrays.asList("B"), saved());
        assertEquals(1, list.getCount());
        assertEquals("B - b", activity.getTitle());

        // Deleting the only location is refused with the at-least-one notice, and storage still
        // holds B.
        drag(0);
        CustomDialog.buttonRight.performClick();
        assertEquals(activity.getString(R.string.enAzBirKonumOlmali), dialogMessage());
        assertEquals(Arrays.asList("B"), saved());
    }

    @Test
    public void newAsksForALocationOnlineWithFewerThanFour() {
        // With three saved locations the menu opens LokasyonActivity with addNew set; with four it
        // shows the at-most-four notice instead.
        open("A", "B", "C");
        shadowOf(activity).clickMenuItem(R.id.action_new);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LokasyonActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("addNew", false));

        open("A", "B", "C", "D");
        shadowOf(activity).clickMenuItem(R.id.action_new);
        assertEquals(activity.getString(R.string.enFazla4Secim), dialogMessage());

        open("A");
        Context app = RuntimeEnvironment.getApplication();
        // Offline, the menu shows the no-connection notice and starts nothing, so the next started
        // activity is null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.action_new);
        assertEquals(activity.getString(R.string.baglantiYok), dialogMessage());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void upAndBackReturnToTheMainPage() {
        open("A");
        // Up (android.R.id.home) opens the main page and finishes this screen; back opens the main
        // page too.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(AnaSayfaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        open("A");
        activity.onBackPressed();
        assertEquals(AnaSayfaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
