/*
 * Reads the bundled XML resource sehir_kodlari on the calling thread and turns each sehir element
 * into a City that has only an id and a code; the other City fields stay unset. The list keeps
 * document order.
 */
package elbedor.mobilion.com.diyanettakvimi.service;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.model.City;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the app's own city-code file, res/xml/sehir_kodlari.xml.
 */
public class DataParserTask {

    private Context context;

    public DataParserTask(Context context) {
        this.context = context;
    }

    /**
     * One City with only its id and code for each {@code <sehir id="..." kod="..."/>} element.
     */
    public ArrayList<City> parseCitiesCode() throws XmlPullParserException, IOException {
        ArrayList<City> cities = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.sehir_kodlari);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Text, other elements and nesting are passed over, so only sehir start tags add
                // entries.
                if (eventType == XmlPullParser.START_TAG && "sehir".equals(parser.getName())) {
                    City city = new City();
                    // A missing or non-numeric id makes parseInt throw NumberFormatException,
                    // which leaves the method, and the cities read so far are not returned.
                    city.setId(Integer.parseInt(parser.getAttributeValue(null, "id")));
                    city.setCode(parser.getAttributeValue(null, "kod"));
                    cities.add(city);
                }
                eventType = parser.next();
            }
        } finally {
            // Closing in finally releases the resource parser on the exception path as well.
            parser.close();
        }
        return cities;
    }
}
