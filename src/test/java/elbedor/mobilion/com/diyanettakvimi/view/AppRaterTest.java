/*
 * Robolectric tests of AppRater.check on an About screen. Each step writes a launch count and a
 * first-launch time into the rating preferences, calls check, then looks at the latest dialog and
 * the stored values. They expect no prompt before the fifteenth launch or within a day of the
 * first. The middle button is expected to reset the count, and after the left or right button
 * check is expected to stop counting.
 */
package elbedor.mobilion.com.diyanettakvimi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import elbedor.mobilion.com.diyanettakvimi.ui.AboutActivity;
import elbedor.mobilion.com.diyanettakvimi.util.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(AboutActivity.class);
        prefs = activity.getSharedPreferences("rating", 0);
    }

    /**
     * commit writes synchronously, so check reads these values; check then counts this call as one
     * more launch.
     */
    private void launches(long count, long firstLaunch) {
        prefs.edit().putLong("launch_count", count).putLong("date_firstlaunch", firstLaunch).commit();
        AppRater.check(activity);
    }

    @Test
    public void itWaitsForTheFifteenthLaunchAndADay() {
        // A first launch at 1 ms after the epoch is long past, so only the count can hold the
        // prompt back. The stored 13 becomes 14 and no dialog appears.
        launches(13, 1);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(14, prefs.getLong("launch_count", 0));
        // Now the count is high enough, but the first launch was only a second ago.
        launches(14, System.currentTimeMillis() - 1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterStartsTheCountAgainAndDontAskStopsIt() {
        launches(14, 1);
        // CustomDialog exposes its buttons as static fields, so this presses the middle button of
        // the dialog that check just showed.
        CustomDialog.buttonCenter.performClick();
        assertEquals(0, prefs.getLong("launch_count", -1));

        launches(14, 1);
        CustomDialog.buttonLeft.performClick();
        assertTrue(prefs.getBoolean("dha", false));
        // The count is set to 20 and stays 20, so check no longer adds launches once dha is true.
        launches(20, 1);
        assertEquals(20, prefs.getLong("launch_count", 0));
    }

    @Test
    public void afterRateItAsksNoMoreEvenWithNoStoreApp() {
        // No app here opens market: links.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric fails to start an intent that no activity can
        // handle, so pressing rate here cannot open a store page.
        launches(14, 1);
        CustomDialog.buttonRight.performClick();
        launches(20, 1);
        assertEquals(20, prefs.getLong("launch_count", 0));
    }
}
