/*
 * Drives AnaSayfaActivity with two saved locations and the local service behind the proxy. Each
 * test first waits until the vertical pager has its 31 day pages, then checks one feature: fetched
 * monthly times stored per location and shown in the list, stored pages used offline, the date
 * picker moving the pager, the sliding menu and the screens it opens, the flip to the back page,
 * the rating prompt, and the date picker of AnaSayfaActivityBackup.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.TestHost;
import elbedor.mobilion.com.diyanettakvimi.model.Konum;
import elbedor.mobilion.com.diyanettakvimi.model.Saatler;
import elbedor.mobilion.com.diyanettakvimi.service.PrefsUtil;
import elbedor.mobilion.com.diyanettakvimi.util.CustomDialog;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnaSayfaActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // The application context is kept for the SharedPreferences written in the rating test.
        app = RuntimeEnvironment.getApplication();
        TestHost.service();
        ArrayList<Konum> konumlar = new ArrayList<>();
        // İSTANBUL is saved first and ANKARA second, so list row 1 and stored month 1 are ANKARA
        // in the checks below.
        konumlar.add(TestHost.konum(9542, "İSTANBUL", "ÜSKÜDAR"));
        konumlar.add(TestHost.konum(9213, "ANKARA", "POLATLI"));
        // PrefsUtil is given the application before its static write, the same order every test
        // file here follows.
        PrefsUtil.getInstance(app);
        PrefsUtil.writeKonum(konumlar);
    }

    /**
     * The pager's adapter arrives after background work, hence the wait; 31 pages are one per day
     * counted from today, which the date-picker test relies on.
     */
    private static AnaSayfaActivity openWithPages() throws Exception {
        AnaSayfaActivity activity = Robolectric.buildActivity(AnaSayfaActivity.class).setup().get();
        final VerticalViewPager pager = (VerticalViewPager) activity.findViewById(R.id.viewPager);
        TestHost.waitFor(() -> pager.getAdapter() != null);
        assertEquals(31, pager.getAdapter().getCount());
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clearing the active network makes the connectivity check report offline; Robolectric resets
     * shadows between tests, so only the current test sees it.
     */
    private static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineItFetchesStoresAndShowsEveryLocationsTimesADayAPage() throws Exception {
        AnaSayfaActivity activity = openWithPages();
        // After the fetch, one month of 31 Saatler is stored for each saved location.
        ArrayList<ArrayList<Saatler>> stored = PrefsUtil.readAylikNamazSaatleri();
        assertEquals(2, stored.size());
        assertEquals(31, stored.get(1).size());

        ListView list = (ListView) activity.findViewById(R.id.saatlerListesi);
        assertEquals(2, list.getAdapter().getCount());
        // The row view is built straight from the adapter, so the check does not depend on which
        // rows the ListView has laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("ANKARA", text(row, R.id.sehir));
        assertEquals(stored.get(1).get(0).getImsak(), text(row, R.id.imsak));
        assertTrue(text(row, R.id.imsak).matches("\\d\\d:\\d\\d"));
        // The Hijri date shown at the top of the screen is the one stored for the first location's
        // first day.
        assertEquals(stored.get(0).get(0).getHicri(), text(activity.findViewById(R.id.saatlerListesi).getRootView(), R.id.hicriTarih));
    }

    @Test
    public void offlineItShowsTheStoredPages() throws Exception {
        // Two months of 31 days with only sehir and imsak set: day 0 reads 06:10, day 9 reads
        // 06:19 and day 10 reads 06:20.
        ArrayList<ArrayList<Saatler>> stored = new ArrayList<>();
        for (String sehir : new String[]{"İSTANBUL", "ANKARA"}) {
            ArrayList<Saatler> month = new ArrayList<>();
            for (int day = 0; day < 31; day++) {
                Saatler saatler = new Saatler();
                saatler.setSehir(sehir);
                saatler.setImsak("06:" + (10 + day));
                month.add(saatler);
            }
            stored.add(month);
        }
        PrefsUtil.writeAylikNamazSaatler(stored);
        // Going offline after writing the store means the activity has only the stored pages to
        // show; the expected 06:10 is ANKARA's first day.
        goOffline();

        AnaSayfaActivity activity = openWithPages();
        ListView list = (ListView) activity.findViewById(R.id.saatlerListesi);
        assertEquals("06:10", text(list.getAdapter().getView(1, null, list), R.id.imsak));
    }

    @Test
    public void theDatePickedMovesThePagerToItsPage() throws Exception {
        AnaSayfaActivity activity = openWithPages();
        activity.findViewById(R.id.tarihSec).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Page 0 is today, so a date five days ahead must land on page 5.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 5);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted before the current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((VerticalViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void theMenuSlidesInAndOpensLocationsAndAbout() throws Exception {
        AnaSayfaActivity activity = openWithPages();
        View menu = activity.findViewById(R.id.menu_acik);
        // The closed menu control is tapped through the window, and one second of looper time lets
        // the slide finish before visibility is read.
        TestHost.tap(activity.findViewById(R.id.menu_kapali));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, menu.getVisibility());

        // getNextStartedActivity removes the intent it returns, so each of the two checks sees
        // only the intent of its own click.
        activity.findViewById(R.id.konum).performClick();
        assertEquals(KonumDuzenleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.hakkinda).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A click on the open menu slides it back out and leaves it INVISIBLE.
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    @Test
    public void theFlipControlOpensTheBackPageAndBackGoesHome() throws Exception {
        AnaSayfaActivity activity = openWithPages();
        TestHost.tap(activity.findViewById(R.id.sayfaDegistir));
        assertEquals(ArkaSayfaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back from the main page is expected to send the home-screen intent and not return to an
        // earlier activity.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theFifteenthLaunchADayAfterTheFirstAsksForARatingAndRateOpensTheStore() throws Exception {
        // 14 earlier launches and a first launch two days ago, so this launch is the fifteenth and
        // more than a day after the first; 2 * 24 * 3600 * 1000L is 172,800,000 ms.
        app.getSharedPreferences("rating", 0).edit().putLong("launch_count", 14)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        AnaSayfaActivity activity = openWithPages();
        assertEquals(activity.getString(R.string.ratingTitle), text(CustomDialog.getCustomDialog().getWindow().getDecorView(), R.id.dialogTitle));
        // The right button of the rating dialog opens the store page for the app's package.
        CustomDialog.buttonRight.performClick();
        assertEquals("market://details?id=com.mobilion.diyanettakvimi", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theEarlierMainPagesPickerTakesToday() {
        AnaSayfaActivityBackup activity = Robolectric.buildActivity(AnaSayfaActivityBackup.class).setup().get();
        // The picker fragment is shown without a date, so its dialog opens on the date it sets
        // itself, and the test accepts that date unchanged.
        AnaSayfaActivityBackup.DatePickerFragment picker = new AnaSayfaActivityBackup.DatePickerFragment();
        picker.show(activity.getSupportFragmentManager(), "tarih");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = picker.getDialog();
        ((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No wrong-date notice follows.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
