/*
 * Runs HicriObtainerTask over a list of Konum and runs the main looper until its listener is
 * called. The task is expected to skip locations the service has no times for, hand on the times
 * of the first one that has them, and hand on null when none do.
 */
package elbedor.mobilion.com.diyanettakvimi.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import elbedor.mobilion.com.diyanettakvimi.TestHost;
import elbedor.mobilion.com.diyanettakvimi.model.Konum;
import elbedor.mobilion.com.diyanettakvimi.model.Saatler;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HicriObtainerTaskTest {

    @Test
    public void handsOnTodaysTimesOfTheFirstKnownLocation() throws Exception {
        TestHost.service();
        ArrayList<Konum> konumlar = new ArrayList<>();
        // Id 1 is unknown to the service, so ANKARA, the next entry, is the first known location;
        // İSTANBUL after it must not be used.
        konumlar.add(TestHost.konum(1, "YOK", "YOK"));
        konumlar.add(TestHost.konum(9213, "ANKARA", "POLATLI"));
        konumlar.add(TestHost.konum(9542, "İSTANBUL", "ÜSKÜDAR"));
        // A one-slot array lets the anonymous listener write the result where the waiting test can
        // read it.
        final Saatler[] result = new Saatler[1];
        new HicriObtainerTask(konumlar, new TaskListener<Saatler>() {
            @Override
            public void onTaskFinished(Saatler data) {
                result[0] = data;
            }
        }).execute();
        TestHost.waitFor(() -> result[0] != null);
        // getSehir joins the city and the county with " - ".
        assertEquals("ANKARA - POLATLI", result[0].getSehir());
        assertFalse(result[0].getHicri().isEmpty());
    }

    @Test
    public void withNoTimesForAnyLocationItHandsOnNull() throws Exception {
        TestHost.service();
        ArrayList<Konum> konumlar = new ArrayList<>();
        konumlar.add(TestHost.konum(1, "YOK", "YOK"));
        // The slot starts non-null, so waiting for null proves the listener ran and passed null.
        final Saatler[] result = {new Saatler()};
        new HicriObtainerTask(konumlar, data -> result[0] = data).execute();
        TestHost.waitFor(() -> result[0] == null);
    }
}
