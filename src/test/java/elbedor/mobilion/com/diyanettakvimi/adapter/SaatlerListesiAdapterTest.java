/*
 * Checks two behaviours of SaatlerListesiAdapter over hand-made Saatler rows: which prayer time in
 * a row is drawn bold in the purple colour, and the extra progress row that follows the data while
 * loading. Rows are inflated straight through getView with a bare ListView parent, so no layout
 * pass or scrolling is involved. AboutActivity only supplies a themed context for inflation and
 * resources.
 */
package elbedor.mobilion.com.diyanettakvimi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.model.Saatler;
import elbedor.mobilion.com.diyanettakvimi.ui.AboutActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaatlerListesiAdapterTest {

    /**
     * JUnit builds a new instance of the class for each test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(AboutActivity.class);

    /**
     * Takes six strings in the order imsak, gunes, ogle, ikindi, aksam, yatsi; passing fewer
     * throws ArrayIndexOutOfBoundsException.
     */
    private static Saatler saatler(String... times) {
        Saatler saatler = new Saatler();
        saatler.setImsak(times[0]);
        saatler.setGunes(times[1]);
        saatler.setOgle(times[2]);
        saatler.setIkindi(times[3]);
        saatler.setAksam(times[4]);
        saatler.setYatsi(times[5]);
        return saatler;
    }

    /**
     * A time counts as marked only when both the bold style and the purple colour are present; a
     * null typeface means not marked instead of a failure.
     */
    private static boolean marked(View row, int id) {
        TextView time = (TextView) row.findViewById(id);
        return time.getTypeface() != null && time.getTypeface().getStyle() == Typeface.BOLD
                && time.getCurrentTextColor() == row.getResources().getColor(R.color.purpleFontColour);
    }

    @Test
    public void theFirstTimeStillToComeTodayIsMarked() {
        ArrayList<Saatler> list = new ArrayList<>();
        // "00:00" has always passed; "23:59" is still to come but in the day's last minute.
        list.add(saatler("00:00", "bozuk", "00:00", "23:59", "23:59", "23:59"));
        list.add(saatler("00:00", "00:00", "00:00", "00:00", "00:00", "00:00"));
        SaatlerListesiAdapter adapter = new SaatlerListesiAdapter(activity, R.layout.saatler_row, list);
        ListView parent = new ListView(activity);

        // In row 0, ogle at 00:00 has passed and ikindi at 23:59 is the first still to come, so
        // only ikindi may be marked although aksam also reads 23:59. The unparsable gunes value
        // must not stop the row from drawing.
        View row = adapter.getView(0, null, parent);
        assertEquals(false, marked(row, R.id.ogle));
        assertEquals(true, marked(row, R.id.ikindi));
        assertEquals(false, marked(row, R.id.aksam));
        // Row 1 has every time at 00:00, so nothing is left today and no field may be marked.
        View passed = adapter.getView(1, null, parent);
        for (int id : new int[]{R.id.imsak, R.id.gunes, R.id.ogle, R.id.ikindi, R.id.aksam, R.id.yatsi}) {
            assertEquals(false, marked(passed, id));
        }
    }

    @Test
    public void aProgressRowFollowsTheRowsUntilLoadingEnds() {
        ArrayList<Saatler> list = new ArrayList<>();
        list.add(saatler("05:00", "06:00", "12:00", "15:00", "18:00", "19:00"));
        SaatlerListesiAdapter adapter = new SaatlerListesiAdapter(activity, R.layout.saatler_row, list);
        ListView parent = new ListView(activity);
        // One data row plus the trailing progress row gives 2; after setLoading(false) only the
        // data row is counted.
        assertEquals(2, adapter.getCount());
        assertNotNull(adapter.getView(1, null, parent).findViewById(R.id.progressBarCircle));
        adapter.setLoading(false);
        assertEquals(1, adapter.getCount());
    }
}
