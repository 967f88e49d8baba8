/*
 * Exercises SoapService's static calls against the local service that TestHost.service() starts
 * and routes the JVM's HTTP proxy to. Day, week and month queries are checked for their length and
 * time format, the city list for the codes it gets with the application context, and the failure
 * paths for null results.
 */
package elbedor.mobilion.com.diyanettakvimi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import elbedor.mobilion.com.diyanettakvimi.TestHost;
import elbedor.mobilion.com.diyanettakvimi.model.City;
import elbedor.mobilion.com.diyanettakvimi.model.Day;

import java.util.ArrayList;

import namazvakti.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoapServiceTest {

    /**
     * Two digits, a colon and two digits, as in 05:42; monthly days carry seconds, so the month
     * check appends :00.
     */
    private static final String TIME = "\\d\\d:\\d\\d";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the proxy points at the shared service again even when an
        // earlier test routed it elsewhere.
        TestHost.service();
    }

    /**
     * Checks all seven time fields, the Mecca time included; a null field throws
     * NullPointerException from matches instead of failing the assertion.
     */
    private static void assertTimes(Day day, String pattern) {
        for (String time : new String[]{day.getFasting(), day.getSun(), day.getMidday(), day.getMidafternoon(),
                day.getNight(), day.getIsha(), day.getTimeOfMecca()}) {
            assertTrue(time, time.matches(pattern));
        }
    }

    @Test
    public void dayWeekAndMonthCallsReturnFilledDays() {
        Day today = SoapService.getNamazTimeByDay(9542);
        assertTimes(today, TIME);
        assertTrue(today.getHegiraDateLong().matches("\\d+ \\S+ \\d{4}"));

        ArrayList<Day> week = SoapService.getNamazTimesByWeekly(9542);
        assertEquals(7, week.size());
        // The week starts with today, so its first date must equal the single-day result.
        assertEquals(today.getChristianEraDateShort(), week.get(0).getChristianEraDateShort());
        assertTimes(week.get(6), TIME);

        ArrayList<Day> month = SoapService.getNamazTimesByMonthly(9542);
        // The monthly call returns 31 days, and their times carry seconds.
        assertEquals(31, month.size());
        assertTimes(month.get(30), TIME + ":00");
    }

    @Test
    public void turkishCitiesTakeTheirCodesFromTheAppsFile() {
        ArrayList<City> cities = SoapService.getCities(2, RuntimeEnvironment.getApplication());
        // Index 3 of the list for country 2 is İSTANBUL with code 34; for country 13 the code
        // stays null.
        assertEquals("İSTANBUL", cities.get(3).getName());
        assertEquals("34", cities.get(3).getCode());
        assertEquals(2, cities.get(3).getCountrID());
        assertNull(SoapService.getCities(13, RuntimeEnvironment.getApplication()).get(0).getCode());
    }

    @Test
    public void aRefusedKeyOrAnUnknownCountyGivesNothing() throws Exception {
        assertNotNull(SoapService.getCounties(539));
        // County 9542 answers, but county id 1 is unknown and yields null instead of an exception.
        assertNull(SoapService.getNamazTimeByDay(1));

        // The key kept from the first answer is not the other service's.
        StandInServer other = StandInServer.start(0);
        try {
            TestHost.useProxy(other);
            assertNull(SoapService.getCountries());
        } finally {
            // Stopping the second service and routing back to the shared one in finally keeps the
            // later tests working even when the assertion fails.
            other.stop();
            TestHost.service();
        }
    }
}
