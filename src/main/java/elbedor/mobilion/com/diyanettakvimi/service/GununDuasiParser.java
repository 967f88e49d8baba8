/*
 * Scans a yearly calendar XML stream for the gun element whose no attribute matches the requested
 * day and returns its title, hadith and prayer texts. Parsing streams: gun elements before the
 * match are skipped, and the fields fill as their tags appear inside the match. The method returns
 * at that gun's end tag without reading the rest.
 */
package elbedor.mobilion.com.diyanettakvimi.service;

import android.util.Xml;

import elbedor.mobilion.com.diyanettakvimi.model.GununDuasi;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one day's entry from a yearly calendar asset, takvim&lt;year&gt;.xml:
 * {@code <takvim yil="..."><gun no="day of the year"><baslik/><hadis/><dua/></gun>...</takvim>}.
 */
public class GununDuasiParser {

    /**
     * The entry whose no is dayOfYear, or null when the file has none. The stream is closed.
     */
    public static GununDuasi getGununDuasi(InputStream in, int dayOfYear) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Stays null until the matching gun starts; once it is non-null, the parser is inside
            // that gun, and baslik, hadis and dua are read.
            GununDuasi gununDuasi = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("gun".equals(name)) {
                        // Every gun tag met before the match needs a numeric no, or parseInt
                        // throws NumberFormatException; e.g. dayOfYear 45 checks and skips gun 1
                        // to 44 first.
                        if (Integer.parseInt(parser.getAttributeValue(null, "no")) == dayOfYear) {
                            gununDuasi = new GununDuasi();
                        }
                    } else if (gununDuasi != null) {
                        if ("baslik".equals(name)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the following next() moves past it.
                            gununDuasi.title = parser.nextText();
                        } else if ("hadis".equals(name)) {
                            gununDuasi.content = parser.nextText();
                        } else if ("dua".equals(name)) {
                            gununDuasi.pray = parser.nextText();
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG && gununDuasi != null && "gun".equals(parser.getName())) {
                    return gununDuasi;
                }
                eventType = parser.next();
            }
            // Reached only when no gun matches; TailBoardFragment then reads fields of null, and
            // its catch leaves the texts empty.
            return null;
        } finally {
            in.close();
        }
    }
}
