/*
 * Static helpers for blank checks, default values and replacing set character sequences with
 * Turkish capitals; none keeps state.
 */
package elbedor.mobilion.com.diyanettakvimi.util;

public class StringUtils {

    /**
     * Treats null, whitespace-only text and any letter case of "null" after trimming as empty.
     */
    public static boolean isNullOrEmpty(String string) {
        return
                string == null ||
                        string.trim().equals("") ||
                        string.trim().equalsIgnoreCase("null");
    }

    public static String ifEmptyPutDefault(String string, String defaultValue) {
        if (isNullOrEmpty(string)) return defaultValue;
        else return string;
    }

    /**
     * Zero counts as empty. Any other value, negative included, is returned as its decimal text,
     * so 42 gives "42".
     */
    public static String ifEmptyPutDefault(long line, String value) {
        if (line == 0) return value;
        else return String.valueOf(line);
    }

    /**
     * Each replace works on the result of the one before, so the order of these calls decides
     * which sequence wins where they overlap.
     */
    public static String clearTurkishCharacters(String content) {
        content = content.replace("Ä°", "İ");
        content = content.replace("Ã‡", "Ç");
        content = content.replace("\u00c3\u0087", "Ç");
        content = content.replace("Ãœ", "Ü");
        content = content.replace("\u00c3\u009c", "Ü");
        content = content.replace("\u00c5 ", "Ş");
        content = content.replace("\u00c5\u009e", "Ş");
        content = content.replace("\u00c3- ", "Ö");
        content = content.replace("\u00c3\u0096", "Ö");
        content = content.replace("Äž", "Ğ");

        return content;
    }

}
