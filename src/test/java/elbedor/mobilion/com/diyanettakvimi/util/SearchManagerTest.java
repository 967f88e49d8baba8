package elbedor.mobilion.com.diyanettakvimi.util;

import static org.junit.Assert.assertEquals;

import elbedor.mobilion.com.diyanettakvimi.model.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SearchManagerTest {

    private static List<String> names(List<City> cities) {
        List<String> names = new ArrayList<>();
        for (City city : cities) {
            names.add(city.getName());
        }
        return names;
    }

    /**
     * Builds one City per given name, in order, with only its name set; an empty string gives a
     * city with a blank name.
     */
    private static ArrayList<City> cities(String... names) {
        ArrayList<City> cities = new ArrayList<>();
        for (String name : names) {
            City city = new City();
            city.setName(name);
            cities.add(city);
        }
        return cities;
    }

    @Test
    public void prefixMatchesComeBeforeMatchesInsideAndBlankNamesAreSkipped() {
        ArrayList<City> list = cities("KARS", "", "ANKARA", "KASTAMONU", "AKSARAY");
        // Spaces and case in the query are ignored: KARS and KASTAMONU start with ka, ANKARA only
        // contains it, AKSARAY has no ka at all, and the blank entry is skipped.
        assertEquals(Arrays.asList("KARS", "KASTAMONU", "ANKARA"), names(SearchManager.fillListCity(" ka ", list)));
    }

    @Test
    public void dottedAndDotlessIMatchEitherWay() {
        ArrayList<City> list = cities("IĞDIR", "İSTANBUL", "ISPARTA", "ANKARA");
        // ISPARTA (dotless I) and İSTANBUL (dotted İ) both match is, but IĞDIR does not, because
        // its second letter is Ğ.
        assertEquals(Arrays.asList("İSTANBUL", "ISPARTA"), names(SearchManager.fillListCity("is", list)));
        assertEquals(Arrays.asList("IĞDIR"), names(SearchManager.fillListCity("ığ", list)));
    }

    @Test
    public void atMostSixtyAreReturned() {
        ArrayList<String> many = new ArrayList<>();
        for (int i = 0; i < 70; i++) {
            many.add("X" + i);
        }
        // AX, which only contains x, goes first in the input, yet X0 is expected first in the
        // result. The 70 prefix matches fill the 60 places.
        many.add(0, "AX");
        List<String> found = SearchManager.fillList("x", many);
        assertEquals(60, found.size());
        assertEquals("X0", found.get(0));
    }
}
