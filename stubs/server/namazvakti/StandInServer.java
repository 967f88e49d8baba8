/*
 * A stand-in for the prayer-times SOAP service (http://namazvakti.elbedor.gov.tr/wsNamazVakti.svc)
 * and for its key service (http://appmanager.mobilion.com/elbedorkey), which can't be reached from
 * here. The tests and the project's start command run it on 127.0.0.1; the app reaches it through
 * the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=its port), so the server sees
 * absolute URIs and answers them by path. Countries, cities and counties come from
 * stubs/server/konumlar.txt; prayer times are computed with the adhan library, the qibla time from
 * the sun's position and the hijri date with java.time's HijrahDate.
 */
package namazvakti;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.Qibla;
import com.batoulapps.adhan.data.DateComponents;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The stand-in server: GET /elbedorkey answers the key made at start, POST /wsNamazVakti.svc the
 * SOAP 1.1 operations Ulkeler, Sehirler, Ilceler, GunlukNamazVakti, HaftalikNamazVakti and
 * AylikNamazVakti. A wrong username or key, an unknown id or operation gets a SOAP Fault (HTTP 500).
 */
public class StandInServer {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String DATA_FILE = "stubs/server/konumlar.txt";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String[] HIJRI_MONTHS = {"Muharrem", "Safer", "Rebiülevvel", "Rebiülahir",
            "Cemaziyelevvel", "Cemaziyelahir", "Recep", "Şaban", "Ramazan", "Şevval", "Zilkade", "Zilhicce"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DATE_SHORT = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter DATE_LONG =
            DateTimeFormatter.ofPattern("d MMMM yyyy EEEE", new Locale("tr", "TR"));
    /** Diyanet-like angles: fajr 18°, isha 17°, asr at one shadow length. */
    private static final CalculationParameters PARAMETERS = new CalculationParameters(18.0, 17.0);

    /** A country, city or county; only counties have coordinates and a time zone. */
    private static class Place {
        final int id;
        final String name;
        final String nameEn;
        final List<Place> children = new ArrayList<Place>();
        double latitude;
        double longitude;
        ZoneId zone;

        Place(int id, String name, String nameEn) {
            this.id = id;
            this.name = name;
            this.nameEn = nameEn;
        }
    }

    /** A reason to answer with a SOAP Fault. */
    private static class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    private final String key = UUID.randomUUID().toString().replace("-", "");
    private final List<Place> countries = new ArrayList<Place>();
    private final Map<Integer, Place> countryById = new HashMap<Integer, Place>();
    private final Map<Integer, Place> cityById = new HashMap<Integer, Place>();
    private final Map<Integer, Place> countyById = new HashMap<Integer, Place>();
    private HttpServer server;

    /** Starts a server on 127.0.0.1 at that port (0: any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.load();
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.createContext("/elbedorkey", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, 200, "text/plain; charset=utf-8", standIn.key);
            }
        });
        standIn.server.createContext("/wsNamazVakti.svc", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    send(exchange, 200, "text/xml; charset=utf-8", standIn.answer(exchange.getRequestBody()));
                } catch (Fault e) {
                    send(exchange, 500, "text/xml; charset=utf-8", fault(e.getMessage()));
                } catch (Exception e) {
                    send(exchange, 500, "text/xml; charset=utf-8", fault(e.toString()));
                }
            }
        });
        standIn.server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Reads the data file (its format is described at its top). */
    private void load() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(DATA_FILE), UTF8))) {
            Place country = null;
            Place city = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\\|");
                Place place = new Place(Integer.parseInt(fields[1]), fields[2], fields[3]);
                if ("U".equals(fields[0])) {
                    countries.add(place);
                    countryById.put(place.id, place);
                    country = place;
                } else if ("S".equals(fields[0])) {
                    country.children.add(place);
                    cityById.put(place.id, place);
                    city = place;
                } else {
                    place.latitude = Double.parseDouble(fields[4]);
                    place.longitude = Double.parseDouble(fields[5]);
                    place.zone = ZoneId.of(fields[6]);
                    city.children.add(place);
                    countyById.put(place.id, place);
                }
            }
        }
    }

    /** The reply envelope for one SOAP request. */
    private String answer(InputStream request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(request);
        Element operation = null;
        for (Node n = document.getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild(); operation == null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                operation = (Element) n;
            }
        }
        Map<String, String> args = new HashMap<String, String>();
        for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                args.put(n.getLocalName(), n.getTextContent().trim());
            }
        }
        if (!"namazuser".equals(args.get("username")) || !key.equals(args.get("password"))) {
            throw new Fault("Kullanıcı adı veya şifre hatalı.");
        }

        String name = operation.getLocalName();
        StringBuilder items = new StringBuilder();
        if ("Ulkeler".equals(name)) {
            places(items, "Ulke", countries);
        } else if ("Sehirler".equals(name)) {
            places(items, "Sehir", find(countryById, args.get("UlkeID")).children);
        } else if ("Ilceler".equals(name)) {
            places(items, "Ilce", find(cityById, args.get("EyaletSehirID")).children);
        } else if ("GunlukNamazVakti".equals(name) || "HaftalikNamazVakti".equals(name) || "AylikNamazVakti".equals(name)) {
            Place county = find(countyById, args.get("IlceID"));
            int days = name.startsWith("Gunluk") ? 1 : name.startsWith("Haftalik") ? 7 : 31;
            LocalDate today = LocalDate.now(county.zone);
            for (int i = 0; i < days; i++) {
                namazVakti(items, county, today.plusDays(i));
            }
        } else {
            throw new Fault("Bilinmeyen işlem: " + name);
        }
        return envelope("<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + items
                + "</" + name + "Result></" + name + "Response>");
    }

    private static Place find(Map<Integer, Place> places, String id) throws Fault {
        Place place = null;
        try {
            place = places.get(Integer.valueOf(id));
        } catch (NumberFormatException e) {
            // not a number: unknown as well
        }
        if (place == null) {
            throw new Fault("Bilinmeyen kimlik: " + id);
        }
        return place;
    }

    /** One element a place: e.g. <Ulke><UlkeID>2</UlkeID><UlkeAdi>..</UlkeAdi><UlkeAdiEn>..</UlkeAdiEn></Ulke>. */
    private static void places(StringBuilder out, String tag, List<Place> places) {
        for (Place place : places) {
            out.append('<').append(tag).append('>');
            field(out, tag + "ID", String.valueOf(place.id));
            field(out, tag + "Adi", place.name);
            field(out, tag + "AdiEn", place.nameEn);
            out.append("</").append(tag).append('>');
        }
    }

    /** One <NamazVakti> element: the county's times and dates for that day. */
    private static void namazVakti(StringBuilder out, Place county, LocalDate date) {
        PrayerTimes times = new PrayerTimes(new Coordinates(county.latitude, county.longitude),
                new DateComponents(date.getYear(), date.getMonthValue(), date.getDayOfMonth()), PARAMETERS);
        HijrahDate hijri = HijrahDate.from(date);
        int hijriDay = hijri.get(ChronoField.DAY_OF_MONTH);
        int hijriMonth = hijri.get(ChronoField.MONTH_OF_YEAR);
        int hijriYear = hijri.get(ChronoField.YEAR);

        out.append("<NamazVakti>");
        field(out, "Imsak", time(times.fajr, county.zone));
        field(out, "Gunes", time(times.sunrise, county.zone));
        field(out, "Ogle", time(times.dhuhr, county.zone));
        field(out, "Ikindi", time(times.asr, county.zone));
        field(out, "Aksam", time(times.maghrib, county.zone));
        field(out, "Yatsi", time(times.isha, county.zone));
        field(out, "KibleSaati", kibleSaati(county, date));
        field(out, "GunesDogus", time(times.sunrise, county.zone));
        field(out, "GunesBatis", time(times.maghrib, county.zone));
        field(out, "HicriTarihKisa", hijriDay + "." + hijriMonth + "." + hijriYear);
        field(out, "HicriTarihUzun", hijriDay + " " + HIJRI_MONTHS[hijriMonth - 1] + " " + hijriYear);
        field(out, "MiladiTarihKisa", date.format(DATE_SHORT));
        field(out, "MiladiTarihUzun", date.format(DATE_LONG));
        field(out, "AyinSekliURL", "http://namazvakti.elbedor.gov.tr/images/ay/" + hijriDay + ".gif");
        out.append("</NamazVakti>");
    }

    private static String time(Date date, ZoneId zone) {
        return date.toInstant().atZone(zone).format(TIME);
    }

    /**
     * The first minute of the day at which the sun, above the horizon, has reached the qibla's
     * direction from the county; "" when that does not happen.
     */
    private static String kibleSaati(Place county, LocalDate date) {
        double qibla = new Qibla(new Coordinates(county.latitude, county.longitude)).direction;
        ZonedDateTime end = date.plusDays(1).atStartOfDay(county.zone);
        double previous = Double.NaN;
        for (ZonedDateTime t = date.atStartOfDay(county.zone); t.isBefore(end); t = t.plusMinutes(1)) {
            double[] sun = sunPosition(t.toInstant().toEpochMilli(), county.latitude, county.longitude);
            double difference = ((sun[0] - qibla) % 360 + 540) % 360 - 180;
            if (previous < 0 && difference >= 0 && sun[1] > 0) {
                return t.format(TIME);
            }
            previous = difference;
        }
        return "";
    }

    /**
     * The sun's azimuth (degrees clockwise from north) and altitude (degrees) at that moment, from
     * the usual low-precision solar formulas (good to about a hundredth of a degree).
     */
    private static double[] sunPosition(long millis, double latitude, double longitude) {
        double n = millis / 86400000.0 + 2440587.5 - 2451545.0; // days since J2000.0
        double g = Math.toRadians(357.528 + 0.9856003 * n);
        double lambda = Math.toRadians(280.460 + 0.9856474 * n + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double epsilon = Math.toRadians(23.439 - 0.0000004 * n);
        double rightAscension = Math.atan2(Math.cos(epsilon) * Math.sin(lambda), Math.cos(lambda));
        double declination = Math.asin(Math.sin(epsilon) * Math.sin(lambda));
        double hourAngle = Math.toRadians(280.46061837 + 360.98564736629 * n + longitude) - rightAscension;
        double phi = Math.toRadians(latitude);
        double altitude = Math.asin(Math.sin(phi) * Math.sin(declination)
                + Math.cos(phi) * Math.cos(declination) * Math.cos(hourAngle));
        double azimuth = Math.atan2(-Math.sin(hourAngle) * Math.cos(declination),
                Math.sin(declination) * Math.cos(phi) - Math.cos(declination) * Math.sin(phi) * Math.cos(hourAngle));
        return new double[] {(Math.toDegrees(azimuth) + 360) % 360, Math.toDegrees(altitude)};
    }

    private static void field(StringBuilder out, String name, String value) {
        out.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
    }

    private static String fault(String message) {
        return envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>" + escape(message)
                + "</faultstring></s:Fault>");
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + ENV + "\"><s:Body>" + body
                + "</s:Body></s:Envelope>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
