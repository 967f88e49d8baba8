/*
 * Tests for two helpers. StringUtil folds Turkish letters to lower-case ASCII and treats null,
 * blank text and the word null as empty. StringUtils puts a default in place of empty text or a
 * zero number, and mends misread Turkish letters.
 */
package elbedor.mobilion.com.diyanettakvimi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void stringUtilLowersAndClearsTurkishLetters() {
        assertEquals("cgiiosu cgiiosu", StringUtil.clearTurkishChars("ÇĞIİÖŞÜ çğıiöşü"));
        assertTrue(StringUtil.isNullOrEmpty(null));
        assertTrue(StringUtil.isNullOrEmpty("  "));
        assertTrue(StringUtil.isNullOrEmpty(" Null "));
        assertFalse(StringUtil.isNullOrEmpty("a"));
    }

    @Test
    public void stringUtilsPutsDefaultsAndMendsMisreadLetters() {
        assertEquals("-", StringUtils.ifEmptyPutDefault(" null", "-"));
        // Non-empty text comes back as it was given, with its spaces kept.
        assertEquals(" a ", StringUtils.ifEmptyPutDefault(" a ", "-"));
        assertEquals("-", StringUtils.ifEmptyPutDefault(0L, "-"));
        // For a number only zero counts as empty, so -1 is kept.
        assertEquals("-1", StringUtils.ifEmptyPutDefault(-1L, "-"));
        assertEquals("İSTANBUL ÇÜ", StringUtils.clearTurkishCharacters("Ä°STANBUL Ã‡Ãœ"));
    }
}
