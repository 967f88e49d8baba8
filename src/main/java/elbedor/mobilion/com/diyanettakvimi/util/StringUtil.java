/*
 * Lower-cases text with Turkish rules, maps Turkish letters to plain ones, and tests for blank
 * text.
 */
package elbedor.mobilion.com.diyanettakvimi.util;

import java.util.Locale;

public class StringUtil {

    public static String clearTurkishChars(String input) {
        return input.toLowerCase(new Locale("tr"))
                .replaceAll("ç", "c")
                .replaceAll("ğ", "g")
                .replaceAll("ı", "i")
                .replaceAll("ö", "o")
                .replaceAll("ş", "s")
                .replaceAll("ü", "u");

    }
    /**
     * Also true for text that trims to "null" in any letter case.
     */
    public static boolean isNullOrEmpty(String string) {
        return
                string == null ||
                        string.trim().equals("") ||
                        string.trim().equalsIgnoreCase("null");
    }


}
