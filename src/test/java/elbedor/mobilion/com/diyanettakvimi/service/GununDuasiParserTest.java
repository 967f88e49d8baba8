/*
 * Feeds GununDuasiParser a small in-memory takvim document and checks that it returns the entry
 * whose gun no matches the requested day, with baslik, hadis and dua copied into title, content
 * and pray.
 */
package elbedor.mobilion.com.diyanettakvimi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import elbedor.mobilion.com.diyanettakvimi.model.GununDuasi;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GununDuasiParserTest {

    /**
     * A new stream is made on each call because the parser reads it to the end; the document has
     * entries only for days 1 and 12.
     */
    private static InputStream takvim() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><takvim yil=\"2027\">"
                + "<gun no=\"1\"><baslik>Bir</baslik><hadis>H1</hadis><dua>D1</dua></gun>"
                + "<gun no=\"12\"><baslik>On iki</baslik><hadis>H12</hadis><dua>D12</dua></gun>"
                + "</takvim>";
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void findsTheEntryOfTheDayAndNothingForADayItLacks() throws Exception {
        GununDuasi gun = GununDuasiParser.getGununDuasi(takvim(), 12);
        assertEquals("On iki", gun.title);
        assertEquals("H12", gun.content);
        assertEquals("D12", gun.pray);
        // Day 2 lies between the two present entries, so the parser must give null and not a
        // neighbouring day.
        assertNull(GununDuasiParser.getGununDuasi(takvim(), 2));
    }
}
