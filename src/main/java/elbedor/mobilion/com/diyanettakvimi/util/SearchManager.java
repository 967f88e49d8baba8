/*
 * Filters a list down to the entries whose name matches a search text, returning at most 60 of
 * them, with names that start with the text ahead of names that only contain it. The four public
 * methods run the same two-pass scan over plain strings, countries, cities or counties. All of
 * them compare through formatString, which normalizes both sides the same way. No state is shared
 * between calls: each call builds new lists and leaves the input list as it was.
 */
package elbedor.mobilion.com.diyanettakvimi.util;

import android.annotation.SuppressLint;

import elbedor.mobilion.com.diyanettakvimi.model.City;
import elbedor.mobilion.com.diyanettakvimi.model.Country;
import elbedor.mobilion.com.diyanettakvimi.model.County;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("DefaultLocale")
public abstract class SearchManager {

    /**
     * Upper bound on returned entries; both passes stop as soon as the result holds this many.
     */
    private static final int LIST_SIZE = 60;

    /**
     * Scans the strings themselves and skips null or empty entries. A null search text or a null
     * list throws when it is formatted or iterated. Prefix matches come first and substring
     * matches second, and input order is kept inside each group.
     */
    public static ArrayList<String> fillList(String rawSearchText, ArrayList<String> searchContentList) {

        // Formatted once so every entry is compared against the same normalized form. A blank
        // search text trims to empty, which is a prefix of every name, so the first 60 non-empty
        // entries come back.
        String formattedSearchText = formatString(rawSearchText);

        ArrayList<String> tempList = new ArrayList<>();
        ArrayList<String> secondaryList = new ArrayList<>();

        Iterator<String> iterator = searchContentList.iterator();
        String searchItem;
        String retrievedText;
        while (iterator.hasNext()) {
            searchItem = iterator.next();
            retrievedText = searchItem;

            // Checked before formatString, which would throw on null.
            if (retrievedText != null && !retrievedText.equals("")) {

                retrievedText = formatString(retrievedText);

                try {

                    // Prefix matches go straight to the result. An entry that only contains the
                    // text elsewhere is held back, so it can never outrank a prefix match: for
                    // "ANK", "ANKARA" is a prefix match and "BANKA" a substring match.
                    if (retrievedText.startsWith(formattedSearchText)) {
                        tempList.add(searchItem);
                    } else if (retrievedText.contains(formattedSearchText)) {
                        secondaryList.add(searchItem);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stops the scan once 60 prefix matches are found, so entries after that point are
                // never checked and the substring pass below is skipped.
                if (tempList.size() == LIST_SIZE) {
                    break;
                }

            }
        }

        // Tops up with substring matches in their scan order. With 50 prefix matches and 20
        // substring matches, the first 10 substring matches are added and the result holds 60.
        if (tempList.size() < LIST_SIZE) {

            Iterator<String> iteratorSecond = secondaryList.iterator();
            while (iteratorSecond.hasNext()) {
                searchItem = iteratorSecond.next();
                tempList.add(searchItem);

                if (tempList.size() == LIST_SIZE) {
                    break;
                }
            }

        }

        return tempList;
    }

    /**
     * Same two passes as fillList, matching on getName(). A null name is skipped, but a null
     * element throws when getName is called.
     */
    public static ArrayList<Country> fillListCountry(String rawSearchText, ArrayList<Country> searchContentList) {

        String formattedSearchText = formatString(rawSearchText);

        ArrayList<Country> tempList = new ArrayList<>();
        ArrayList<Country> secondaryList = new ArrayList<>();

        Iterator<Country> iterator = searchContentList.iterator();
        Country searchItem;
        String retrievedText;
        while (iterator.hasNext()) {
            searchItem = iterator.next();
            retrievedText = searchItem.getName();

            if (retrievedText != null && !retrievedText.equals("")) {

                retrievedText = formatString(retrievedText);

                try {

                    if (retrievedText.startsWith(formattedSearchText)) {
                        tempList.add(searchItem);
                    } else if (retrievedText.contains(formattedSearchText)) {
                        secondaryList.add(searchItem);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (tempList.size() == LIST_SIZE) {
                    break;
                }

            }
        }

        if (tempList.size() < LIST_SIZE) {

            Iterator<Country> iteratorSecond = secondaryList.iterator();
            while (iteratorSecond.hasNext()) {
                searchItem = iteratorSecond.next();
                tempList.add(searchItem);

                if (tempList.size() == LIST_SIZE) {
                    break;
                }
            }

        }

        return tempList;
    }

    /**
     * Same as fillListCountry, for cities.
     */
    public static ArrayList<City> fillListCity(String rawSearchText, ArrayList<City> searchContentList) {

        String formattedSearchText = formatString(rawSearchText);

        ArrayList<City> tempList = new ArrayList<>();
        ArrayList<City> secondaryList = new ArrayList<>();

        Iterator<City> iterator = searchContentList.iterator();
        City searchItem;
        String retrievedText;
        while (iterator.hasNext()) {
            searchItem = iterator.next();
            retrievedText = searchItem.getName();

            if (retrievedText != null && !retrievedText.equals("")) {

                retrievedText = formatString(retrievedText);

                try {

                    if (retrievedText.startsWith(formattedSearchText)) {
                        tempList.add(searchItem);
                    } else if (retrievedText.contains(formattedSearchText)) {
                        secondaryList.add(searchItem);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (tempList.size() == LIST_SIZE) {
                    break;
                }

            }
        }

        if (tempList.size() < LIST_SIZE) {

            Iterator<City> iteratorSecond = secondaryList.iterator();
            while (iteratorSecond.hasNext()) {
                searchItem = iteratorSecond.next();
                tempList.add(searchItem);

                if (tempList.size() == LIST_SIZE) {
                    break;
                }
            }

        }

        return tempList;
    }

    /**
     * Same as fillListCountry, for counties.
     */
    public static ArrayList<County> fillListCounty(String rawSearchText, ArrayList<County> searchContentList) {

        String formattedSearchText = formatString(rawSearchText);

        ArrayList<County> tempList = new ArrayList<>();
        ArrayList<County> secondaryList = new ArrayList<>();

        Iterator<County> iterator = searchContentList.iterator();
        County searchItem;
        String retrievedText;
        while (iterator.hasNext()) {
            searchItem = iterator.next();
            retrievedText = searchItem.getName();

            if (retrievedText != null && !retrievedText.equals("")) {

                retrievedText = formatString(retrievedText);

                try {

                    if (retrievedText.startsWith(formattedSearchText)) {
                        tempList.add(searchItem);
                    } else if (retrievedText.contains(formattedSearchText)) {
                        secondaryList.add(searchItem);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (tempList.size() == LIST_SIZE) {
                    break;
                }

            }
        }

        if (tempList.size() < LIST_SIZE) {

            Iterator<County> iteratorSecond = secondaryList.iterator();
            while (iteratorSecond.hasNext()) {
                searchItem = iteratorSecond.next();
                tempList.add(searchItem);

                if (tempList.size() == LIST_SIZE) {
                    break;
                }
            }

        }

        return tempList;
    }

    private static String formatString(String unformatted) {
        return unformatted.trim().toUpperCase().replace("I", "İ");
    }

}
