/*
 * Checks ArkaSayfaActivity: its pager holds 31 day pages, each showing the entry for its own date,
 * and the flip control returns to AnaSayfaActivity. A last test checks that
 * ArkaSayfaActivityBackup shows the date from CalendarUtil and the matching entry title.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.TestHost;
import elbedor.mobilion.com.diyanettakvimi.util.CalendarUtil;
import elbedor.mobilion.com.diyanettakvimi.util.DateName;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArkaSayfaActivityTest {

    /**
     * The lookup runs inside the fragment's own view, so it cannot pick up a field from a
     * neighbouring page.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void eachOfTheThirtyOnePagesShowsItsOwnDaysEntry() {
        ArkaSayfaActivity activity = Robolectric.buildActivity(ArkaSayfaActivity.class).setup().get();
        VerticalViewPager pager = (VerticalViewPager) activity.findViewById(R.id.viewPager);
        assertEquals(31, pager.getAdapter().getCount());
        Set<String> days = new HashSet<>();
        Calendar day = Calendar.getInstance();
        // Page i is compared with today plus i days; the Calendar moves one day per loop, so
        // months and years roll over, for example 31 Ocak followed by 1 Şubat.
        for (int i = 0; i < 31; i++) {
            // Without smooth scrolling, idling the looper is enough for the pager to create the
            // page.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The placeholder entries name their own day.
            String expected = day.get(Calendar.DAY_OF_MONTH) + " " + DateName.monthNames[day.get(Calendar.MONTH)] + " "
                    + day.get(Calendar.YEAR);
            // The pager also keeps neighbouring pages alive, so the page is found by its seciliGun
            // text instead of by position; if none matches, page stays null and text throws.
            Fragment page = null;
            for (Fragment shown : activity.getFragmentManager().getFragments()) {
                if (shown.getView() != null && text(shown, R.id.seciliGun).equals(expected)) {
                    page = shown;
                }
            }
            assertEquals(expected, text(page, R.id.baslik));
            assertTrue(text(page, R.id.hadis).startsWith(expected));
            assertTrue(text(page, R.id.dua).startsWith(expected));
            days.add(expected);
            day.add(Calendar.DATE, 1);
        }
        // 31 distinct dates show that no two pages repeated a day.
        assertEquals(31, days.size());
    }

    @Test
    public void theFlipControlGoesBackToTheMainPage() {
        ArkaSayfaActivity activity = Robolectric.buildActivity(ArkaSayfaActivity.class).setup().get();
        TestHost.tap(activity.findViewById(R.id.sayfaDegistir));
        assertEquals(AnaSayfaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEarlierBackPageShowsTheSelectedDaysEntry() {
        ArkaSayfaActivityBackup activity = Robolectric.buildActivity(ArkaSayfaActivityBackup.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // CalendarUtil's month is used as a 0-based index into monthNames, as Calendar's is.
        CalendarUtil day = CalendarUtil.getInstance();
        String expected = day.getDayOfMonth() + " " + DateName.monthNames[day.getMonth()] + " " + day.getYear();
        assertEquals(expected, ((TextView) activity.findViewById(R.id.seciliGun)).getText().toString());
        assertEquals(expected, ((TextView) activity.findViewById(R.id.baslik)).getText().toString());
    }
}
