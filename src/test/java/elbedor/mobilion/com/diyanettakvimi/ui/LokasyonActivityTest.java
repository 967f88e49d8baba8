/*
 * Walks LokasyonActivity, the country, city and county picker, against the local service. Lists
 * load in the background, so each step waits until the adapter's row names equal an expected list
 * before clicking; the final click saves a Konum through PrefsUtil and opens AnaSayfaActivity.
 * Further tests cover skipping to the main page when a location is saved, adding with addNew, the
 * offline notice, search filtering, and a tap that comes before the search result.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.TestHost;
import elbedor.mobilion.com.diyanettakvimi.model.Konum;
import elbedor.mobilion.com.diyanettakvimi.service.PrefsUtil;
import elbedor.mobilion.com.diyanettakvimi.util.CustomDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LokasyonActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestHost.service();
    }

    /**
     * Each row is built through the adapter, so the names reflect the adapter's data and not what
     * the ListView has laid out.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return rows;
    }

    /**
     * The lambda rebuilds the rows on every pass, so a list still loading just keeps the wait
     * going, up to TestHost's 20 seconds; the same ListView is returned for the next click.
     */
    private static ListView waitForRows(LokasyonActivity activity, final List<String> expected) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.lokasyonListesi);
        TestHost.waitFor(() -> list.getAdapter() != null && rows(list).equals(expected));
        return list;
    }

    /**
     * The query is set without submitting, so any filtering comes from the text change alone.
     */
    private static void search(LokasyonActivity activity, String query) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.include)).getMenu().findItem(R.id.action_search);
        ((SearchView) MenuItemCompat.getActionView(item)).setQuery(query, false);
    }

    /**
     * performItemClick with a null view and id 0 reaches the item click listener by position only.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(null, position, 0);
    }

    /**
     * Picks TÜRKİYE (row 0), then İSTANBUL (row 3), then ÜSKÜDAR, which is row 1 because the
     * county list starts with İSTANBUL.
     */
    private static Konum choose(LokasyonActivity activity) throws Exception {
        ListView list = waitForRows(activity, Arrays.asList("TÜRKİYE", "ALMANYA", "KATAR"));
        click(list, 0);
        waitForRows(activity, Arrays.asList("ANKARA", "IĞDIR", "ISPARTA", "İSTANBUL", "İZMİR"));
        assertEquals(activity.getString(R.string.sehir), activity.getTitle());
        click(list, 3);
        waitForRows(activity, Arrays.asList("İSTANBUL", "ÜSKÜDAR", "SİLİVRİ"));
        assertEquals(activity.getString(R.string.ilce), activity.getTitle());
        click(list, 1);
        ArrayList<Konum> saved = PrefsUtil.readKonum();
        // The newest pick is the last saved entry; its ids must be country 2, city 539 and county
        // 9542.
        Konum konum = saved.get(saved.size() - 1);
        assertEquals(Arrays.asList(2, "TÜRKİYE", 539, "İSTANBUL", 9542, "ÜSKÜDAR"), Arrays.<Object>asList(konum.getUlkeId(),
                konum.getUlke(), konum.getSehirId(), konum.getSehir(), konum.getIlceId(), konum.getIlce()));
        assertEquals(AnaSayfaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return konum;
    }

    @Test
    public void startsThroughTheApplicationWithItsCountriesTurkeyFirst() throws Exception {
        // The test application is App, the class the activity is expected to start through.
        assertTrue(app instanceof App);
        LokasyonActivity activity = Robolectric.buildActivity(LokasyonActivity.class).setup().get();
        assertEquals(activity.getString(R.string.ulke), activity.getTitle());
        waitForRows(activity, Arrays.asList("TÜRKİYE", "ALMANYA", "KATAR"));
    }

    @Test
    public void choosingACountyFromTheListsSavesItAndOpensTheMainPage() throws Exception {
        choose(Robolectric.buildActivity(LokasyonActivity.class).setup().get());
        // A first pick with nothing stored leaves exactly one saved location.
        assertEquals(1, PrefsUtil.readKonum().size());
    }

    @Test
    public void aCountryWithOneCityGoesStraightToItsCounties() throws Exception {
        LokasyonActivity activity = Robolectric.buildActivity(LokasyonActivity.class).setup().get();
        // KATAR has a single city, so the next list shown is already its counties.
        click(waitForRows(activity, Arrays.asList("TÜRKİYE", "ALMANYA", "KATAR")), 2);
        waitForRows(activity, Arrays.asList("DOHA", "EL VAKRA"));
    }

    @Test
    public void withASavedLocationItOpensTheMainPageUnlessANewOneIsAsked() throws Exception {
        Konum first = choose(Robolectric.buildActivity(LokasyonActivity.class).setup().get());

        // With a saved location and no addNew extra, the activity goes straight to the main page.
        LokasyonActivity again = Robolectric.buildActivity(LokasyonActivity.class).setup().get();
        assertEquals(AnaSayfaActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        Intent addNew = new Intent(app, LokasyonActivity.class).putExtra("addNew", true);
        // addNew appends: the count becomes 2 and the earlier pick keeps index 0.
        choose(Robolectric.buildActivity(LokasyonActivity.class, addNew).setup().get());
        assertEquals(2, PrefsUtil.readKonum().size());
        assertEquals(first.getIlceId(), PrefsUtil.readKonum().get(0).getIlceId());
    }

    @Test
    public void offlineItShowsTheNoticeWhoseButtonClosesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity shows the no-connection notice at once, and its
        // centre button finishes the activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        LokasyonActivity activity = Robolectric.buildActivity(LokasyonActivity.class).setup().get();
        TextView message = (TextView) CustomDialog.getCustomDialog().findViewById(R.id.dialogMessage);
        assertEquals(activity.getString(R.string.baglantiYok), message.getText().toString());
        CustomDialog.buttonCenter.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersTheListAndAClickPicksTheFilteredRow() throws Exception {
        LokasyonActivity activity = Robolectric.buildActivity(LokasyonActivity.class).setup().get();
        ListView list = waitForRows(activity, Arrays.asList("TÜRKİYE", "ALMANYA", "KATAR"));
        // "a" keeps ALMANYA and KATAR but not TÜRKİYE; row 1 of the filtered list is KATAR, whose
        // single city leads straight to DOHA and EL VAKRA.
        search(activity, "a");
        waitForRows(activity, Arrays.asList("ALMANYA", "KATAR"));
        click(list, 1);
        waitForRows(activity, Arrays.asList("DOHA", "EL VAKRA"));
    }

    @Test
    public void aRowTappedBeforeTheSearchResultArrivesOpensItsCities() throws Exception {
        LokasyonActivity activity = Robolectric.buildActivity(LokasyonActivity.class).setup().get();
        ListView list = waitForRows(activity, Arrays.asList("TÜRKİYE", "ALMANYA", "KATAR"));
        search(activity, "a");
        // The search thread's result waits on the main looper while the row is tapped.
        Field field = LokasyonActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(activity);
        for (int i = 0; i < 2000 && !handler.hasMessages(0); i++) {
            Thread.sleep(5);
        }
        // Row 0 of the list still unfiltered is TÜRKİYE, so its cities must open even though the
        // filtered result is waiting to be delivered.
        click(list, 0);
        waitForRows(activity, Arrays.asList("ANKARA", "IĞDIR", "ISPARTA", "İSTANBUL", "İZMİR"));
    }
}
