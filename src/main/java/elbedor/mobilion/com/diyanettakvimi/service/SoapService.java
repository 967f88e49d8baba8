/*
 * Calls a prayer-times SOAP service through ksoap2 and turns each response into model objects.
 * Each public static method builds a request for one operation and adds that operation's
 * parameters plus a shared username and a password obtained through getElbedorKey. It sends the
 * request in a SOAP 1.1 envelope and maps each child of the "<Operation>Result" element onto a
 * model object. The methods form a drill-down chain: country IDs from getCountries feed getCities,
 * city IDs feed getCounties, and county IDs feed the daily, weekly and monthly prayer-time calls.
 * The password is fetched once and cached in a static field that every request reads. Any
 * exception from the service call or from response parsing is printed and becomes a null return,
 * so callers must check for null instead of catching.
 */
package elbedor.mobilion.com.diyanettakvimi.service;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import elbedor.mobilion.com.diyanettakvimi.model.City;
import elbedor.mobilion.com.diyanettakvimi.model.Country;
import elbedor.mobilion.com.diyanettakvimi.model.County;
import elbedor.mobilion.com.diyanettakvimi.model.Day;
import elbedor.mobilion.com.diyanettakvimi.model.Saatler;
import elbedor.mobilion.com.diyanettakvimi.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP yanıt sınıflarını doldurmak için yazıldı.
 */

public class SoapService {

    /**
     * Endpoint that every HttpTransportSE in this class posts to.
     */
    private static final String URL = "http://namazvakti.elbedor.gov.tr/wsNamazVakti.svc";
    private static final String USERNAME = "namazuser";
    /**
     * Namespace for every request element. SOAP_ACTION_URL is joined with the same operation name
     * used for the request element to form each call's SOAP action.
     */
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String SOAP_ACTION_URL = "http://tempuri.org/IwsNamazVakti/";

    /**
     * Cached service password. getElbedorKey fills it on first use, and every later request reuses
     * it while the class stays loaded.
     */
    private static String elbedorKey = "";

    /**
     * Ülkeler (ID'si 2 olan ülke listenin başına alınır)
     */
    public static  ArrayList<Country> getCountries(){

        // Builds the "Ulkeler" request. Only the credentials are sent and there is no filter, so
        // the whole country list comes back.
        SoapObject Req = new SoapObject(NAMESPACE, "Ulkeler");
        Req.addProperty("username", USERNAME);
        // On the first request of the process, getElbedorKey may run a separate lookup before this
        // request is sent.
        Req.addProperty("password", getElbedorKey());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(Req);
        // Tells ksoap2 to encode the request in the style .NET services expect; every envelope in
        // this class sets this flag.
        envelope.dotNet = true;

        ArrayList<Country> ListCountries;

        try {
            // A new transport is created for each call; nothing is shared between requests except
            // the cached password.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION_URL + "Ulkeler", envelope);
            // bodyIn holds the parsed response body. If it is not a SoapObject, this cast throws
            // and the catch below returns null.
            SoapObject result = (SoapObject) envelope.bodyIn;

            SoapObject Res = (SoapObject) result.getProperty("UlkelerResult");

            ListCountries = new ArrayList<Country>();

            // Each child of UlkelerResult is one country record. The ID 2 check reorders the list
            // by insertion: IDs arriving as 1, 2, 3 end up as 2, 1, 3, and every other country
            // keeps service order. If several records had ID 2, the last one read would end up
            // first.
            for(int i=0; i<Res.getPropertyCount(); i++) {
                SoapObject ResObject = (SoapObject) Res.getProperty(i);
                Country tempCountry = new Country();
                tempCountry.setName(ResObject.getPropertyAsString("UlkeAdi"));
                tempCountry.setNameEn(ResObject.getPropertyAsString("UlkeAdiEn"));
                // UlkeID arrives as a string. Integer.valueOf throws NumberFormatException if it
                // is not numeric, and the catch then returns null for the whole list.
                tempCountry.setId(Integer.valueOf(ResObject.getPropertyAsString("UlkeID")));

                //ID'si 2 olan ülke listenin başına alınacak
                if (tempCountry.getId() == 2)
                    ListCountries.add(0, tempCountry);
                else
                    ListCountries.add(tempCountry);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Null signals failure to the caller. An empty list means the service answered with no
            // records.
            ListCountries = null;
        }

        return ListCountries;
    }

    /**
     *  Şehirler (UlkeID - ülke id'si, API'den çekilecek)
     */
    public static ArrayList<City> getCities(int UlkeID, Context context) {

        // Starts empty, so if the local codes are not read (any other country, or a parse failure)
        // the merge loop below has nothing to copy.
        ArrayList<City> CityCodes = new ArrayList<>();

        SoapObject Req = new SoapObject(NAMESPACE, "Sehirler");
        // The DataParserTask is built from the Context on every call but is used only in the
        // country-2 branch.
        DataParserTask dataParserTask = new DataParserTask(context);

        Req.addProperty("UlkeID", UlkeID);
        Req.addProperty("username", USERNAME);
        Req.addProperty("password", getElbedorKey());

        // For country ID 2, city codes come from DataParserTask.parseCitiesCode rather than from
        // the service. Parse errors are printed and leave CityCodes empty, so the cities still
        // load, just without codes.
        if (UlkeID == 2){
            try {
                CityCodes = dataParserTask.parseCitiesCode();
                for (City city : CityCodes) {
                    // Logs each id-code pair at warning level under the "cities" tag.
                    Log.w("cities", city.getId() + "-" + city.getCode());
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(Req);
        envelope.dotNet = true;

        ArrayList<City> ListCities;

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            // The city request goes out for every country, including ID 2; the local data only
            // supplies codes and never replaces the service's list.
            androidHttpTransport.call(SOAP_ACTION_URL + "Sehirler", envelope);
            SoapObject result = (SoapObject) envelope.bodyIn;

            SoapObject BodyResult = (SoapObject) result.getProperty("SehirlerResult");
            ListCities = new ArrayList<City>();


            for (int i = 0; i < BodyResult.getPropertyCount(); i++) {
                SoapObject ResObject = (SoapObject) BodyResult.getProperty(i);
                City tempCity = new City();
                tempCity.setName(ResObject.getPropertyAsString("SehirAdi"));
                tempCity.setNameEn(ResObject.getPropertyAsString("SehirAdiEn"));
                // The country ID is not read from the record; it comes from the UlkeID argument,
                // so every city in the list carries the same value.
                tempCity.setId(Integer.valueOf(ResObject.getPropertyAsString("SehirID")));
                tempCity.setCountrID(UlkeID);

                ListCities.add(tempCity);
            }

            // Yerel dosyadan okunan şehir kodları servisten gelen şehirlere aktarılır
            if (!ListCities.isEmpty() && ListCities.get(0).getCountrID() == 2){
                    // Codes are matched by city ID: each local entry's code is copied onto the
                    // service city with the same ID, so a local entry with id 34 sets the code of
                    // service city 34. Service cities with no local match keep whatever code City
                    // starts with, and if the local list repeats an ID the later entry wins. The
                    // guard above is true only when UlkeID is 2 and the service returned at least
                    // one city. The nested scan's cost grows with the product of both list sizes.
                    for (City city2 : CityCodes) {
                        for (City city1 : ListCities) {
                            if (city1.getId() == city2.getId())
                                city1.setCode(city2.getCode());
                        }
                    }
            }

            // Only shrinks the list's capacity to its size; the contents and their order are
            // unchanged.
            ListCities.trimToSize();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards the partly built list, so callers never get a half-filled one.
            ListCities = null;
        }

        return ListCities;
    }

    /**
     * İlçeler (City ID'si alınacak)
     */
    public static ArrayList<County> getCounties(int CityID) {

        // The city ID is sent as EyaletSehirID. Counties come back in service order, with no
        // reordering and no parent ID stored on the County objects.
        SoapObject Req = new SoapObject(NAMESPACE, "Ilceler");
        Req.addProperty("EyaletSehirID", CityID);
        Req.addProperty("username", USERNAME);
        Req.addProperty("password", getElbedorKey());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(Req);
        envelope.dotNet = true;

        ArrayList<County> ListCounties;

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION_URL + "Ilceler", envelope);
            SoapObject result = (SoapObject) envelope.bodyIn;

            SoapObject Res = (SoapObject) result.getProperty("IlcelerResult");
            ListCounties = new ArrayList<County>();

            for(int i=0; i<Res.getPropertyCount(); i++) {
                SoapObject ResObject = (SoapObject) Res.getProperty(i);
                County tempCounty = new County();
                tempCounty.setName(ResObject.getPropertyAsString("IlceAdi"));
                tempCounty.setNameEn(ResObject.getPropertyAsString("IlceAdiEn"));
                // The parsed IlceID becomes the county id that the prayer-time methods take as
                // their IlceID argument.
                tempCounty.setId(Integer.valueOf(ResObject.getPropertyAsString("IlceID")));

                ListCounties.add(tempCounty);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Like the other lookups, a parse or transport failure yields null rather than an
            // empty list.
            ListCounties = null;
        }

        return ListCounties;
    }

    /**
     *  7 Günlük Namaz Vakitleri (ilceID ye göre)
     * @param IlceID (district id'si)
     */
    public static ArrayList<Day> getNamazTimesByWeekly(int IlceID){

        // Replaces the calling thread's StrictMode policy with one that permits everything, so the
        // blocking HTTP call below is not reported as a violation even on the main thread. The new
        // policy stays on that thread after the method returns. The five prayer-time methods do
        // this, while the country, city and county lookups rely on the caller's thread policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SoapObject Request = new SoapObject(NAMESPACE, "HaftalikNamazVakti");

        Request.addProperty("IlceID", IlceID);
        Request.addProperty("username", USERNAME);
        Request.addProperty("password", getElbedorKey());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(Request);
        envelope.dotNet = true;

        ArrayList<Day> listDays;

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION_URL + "HaftalikNamazVakti", envelope);

            SoapObject Result = (SoapObject) envelope.bodyIn;
            SoapObject ResultContent = (SoapObject) Result.getProperty("HaftalikNamazVaktiResult");

            listDays = new ArrayList<>();

            // Builds one Day per child of the result, in service order. Times and dates are stored
            // exactly as sent, unlike getNamazTimesByMonthly, which appends seconds. The Turkish
            // response fields map onto English setters, for example Aksam to setNight, Imsak to
            // setFasting and KibleSaati to setTimeOfMecca.
            for (int j = 0; j < ResultContent.getPropertyCount(); j++) {
                SoapObject ResObject = (SoapObject) ResultContent.getProperty(j);

                Day tempDay = new Day();
                tempDay.setNight(ResObject.getPropertyAsString("Aksam"));
                tempDay.setMoonShapeURL(ResObject.getPropertyAsString("AyinSekliURL"));
                tempDay.setSun(ResObject.getPropertyAsString("Gunes"));
                tempDay.setSunset(ResObject.getPropertyAsString("GunesBatis"));
                tempDay.setSunrise(ResObject.getPropertyAsString("GunesDogus"));
                tempDay.setHegiraDateShort(ResObject.getPropertyAsString("HicriTarihKisa"));
                tempDay.setHegiraDateLong(ResObject.getPropertyAsString("HicriTarihUzun"));
                tempDay.setMidafternoon(ResObject.getPropertyAsString("Ikindi"));
                tempDay.setFasting(ResObject.getPropertyAsString("Imsak"));
                tempDay.setTimeOfMecca(ResObject.getPropertyAsString("KibleSaati"));
                tempDay.setChristianEraDateShort(ResObject.getPropertyAsString("MiladiTarihKisa"));
                tempDay.setChristianEraDateLong(ResObject.getPropertyAsString("MiladiTarihUzun"));
                tempDay.setMidday(ResObject.getPropertyAsString("Ogle"));
                tempDay.setIsha(ResObject.getPropertyAsString("Yatsi"));

                listDays.add(tempDay);
            }

            // Trims capacity only; the number and order of days are unchanged.
            listDays.trimToSize();

        } catch (IOException e) {
            e.printStackTrace();
            listDays = null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            listDays = null;
        } catch (Exception e) {
            e.printStackTrace();
            listDays = null;
        }

        return listDays;
    }

    /**
     * Günlük Namaz Vakti (ilceID ye göre)
     * @param IlceID (district id'si)
     */
    public static Day getNamazTimeByDay(int IlceID) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Uses the same GunlukNamazVakti operation as getNamazSaatleri, but maps the answer onto
        // Day and keeps every field, including sunrise, sunset and both date formats.
        SoapObject Request = new SoapObject(NAMESPACE, "GunlukNamazVakti");

        Request.addProperty("IlceID", IlceID);
        Request.addProperty("username", USERNAME);
        Request.addProperty("password", getElbedorKey());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(Request);
        envelope.dotNet = true;

        Day tempDay;

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION_URL + "GunlukNamazVakti", envelope);

            SoapObject Result = (SoapObject) envelope.bodyIn;
            SoapObject ResultContent = (SoapObject) Result.getProperty("GunlukNamazVaktiResult");

            // The daily result is one NamazVakti element looked up by name, not a list, so exactly
            // one Day is built. If that element or any field read below is absent, the lookup
            // fails and the catch returns null.
            SoapObject ResObject = (SoapObject) ResultContent.getProperty("NamazVakti");
            tempDay = new Day();
            tempDay.setNight(ResObject.getPropertyAsString("Aksam"));
            tempDay.setMoonShapeURL(ResObject.getPropertyAsString("AyinSekliURL"));
            tempDay.setSun(ResObject.getPropertyAsString("Gunes"));
            tempDay.setSunset(ResObject.getPropertyAsString("GunesBatis"));
            tempDay.setSunrise(ResObject.getPropertyAsString("GunesDogus"));
            tempDay.setHegiraDateShort(ResObject.getPropertyAsString("HicriTarihKisa"));
            tempDay.setHegiraDateLong(ResObject.getPropertyAsString("HicriTarihUzun"));
            tempDay.setMidafternoon(ResObject.getPropertyAsString("Ikindi"));
            tempDay.setFasting(ResObject.getPropertyAsString("Imsak"));
            tempDay.setTimeOfMecca(ResObject.getPropertyAsString("KibleSaati"));
            tempDay.setChristianEraDateShort(ResObject.getPropertyAsString("MiladiTarihKisa"));
            tempDay.setChristianEraDateLong(ResObject.getPropertyAsString("MiladiTarihUzun"));
            tempDay.setMidday(ResObject.getPropertyAsString("Ogle"));
            tempDay.setIsha(ResObject.getPropertyAsString("Yatsi"));

        } catch (IOException e) {
            e.printStackTrace();
            tempDay = null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            tempDay = null;
        } catch (Exception e) {
            e.printStackTrace();
            tempDay = null;
        }

        return tempDay;
    }

    /**
     * Günlük Namaz Vakitleri (ilceID ye göre)
     * @param IlceID (district id'si)
     */
    public static Saatler getNamazSaatleri(int IlceID) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Sends the same request as getNamazTimeByDay but fills a Saatler, which takes only the
        // long Hijri date, the short Gregorian date and the moon-shape URL, with no sunrise or
        // sunset fields.
        SoapObject Req = new SoapObject(NAMESPACE, "GunlukNamazVakti");

        Req.addProperty("IlceID", IlceID);
        Req.addProperty("username", USERNAME);
        Req.addProperty("password", getElbedorKey());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(Req);
        envelope.dotNet = true;

        Saatler tempDay;

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION_URL + "GunlukNamazVakti", envelope);

            SoapObject result = (SoapObject) envelope.bodyIn;

            SoapObject BodyResult = (SoapObject) result.getProperty("GunlukNamazVaktiResult");
            SoapObject ResObject = (SoapObject) BodyResult.getProperty("NamazVakti");

            tempDay = new Saatler();

            tempDay.setAksam(ResObject.getPropertyAsString("Aksam"));
            tempDay.setGunes(ResObject.getPropertyAsString("Gunes"));
            tempDay.setIkindi(ResObject.getPropertyAsString("Ikindi"));
            tempDay.setImsak(ResObject.getPropertyAsString("Imsak"));
            // KibleSaati goes to setKible here; Day stores the same field through setTimeOfMecca.
            tempDay.setKible(ResObject.getPropertyAsString("KibleSaati"));
            tempDay.setOgle(ResObject.getPropertyAsString("Ogle"));
            tempDay.setYatsi(ResObject.getPropertyAsString("Yatsi"));
            tempDay.setHicri(ResObject.getPropertyAsString("HicriTarihUzun"));
            tempDay.setMiladi(ResObject.getPropertyAsString("MiladiTarihKisa"));
            tempDay.setAyinSekli(ResObject.getPropertyAsString("AyinSekliURL"));

        } catch (IOException e) {
            e.printStackTrace();
            tempDay = null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            tempDay = null;
        } catch (Exception e) {
            e.printStackTrace();
            tempDay = null;
        }

        return tempDay;
    }

    /**
     * Aylık Namaz Vakitleri (ilceID ye göre)
     * @param IlceID (district id'si)
     */
    public static ArrayList<Day> getNamazTimesByMonthly(int IlceID){

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // AylikNamazVakti returns one record per day. The number of records is whatever the
        // service sends; nothing here checks it.
        SoapObject Request = new SoapObject(NAMESPACE, "AylikNamazVakti");

        Request.addProperty("IlceID", IlceID);
        Request.addProperty("username", USERNAME);
        Request.addProperty("password", getElbedorKey());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(Request);
        envelope.dotNet = true;

        ArrayList<Day> listDays;

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION_URL + "AylikNamazVakti", envelope);

            SoapObject Result = (SoapObject) envelope.bodyIn;
            SoapObject ResultContent = (SoapObject) Result.getProperty("AylikNamazVaktiResult");

            listDays = new ArrayList<>();

            for(int j=0; j<ResultContent.getPropertyCount(); j++) {

                SoapObject ResObject = (SoapObject) ResultContent.getProperty(j);

                Day tempDay = new Day();
                // Each time string gets ":00" appended, so a service value of "05:42" becomes
                // "05:42:00". Monthly Days therefore carry a seconds part that weekly and daily
                // Days do not. Date and moon-shape fields are left unchanged.
                tempDay.setNight(ResObject.getPropertyAsString("Aksam") + ":00");
                tempDay.setMoonShapeURL(ResObject.getPropertyAsString("AyinSekliURL"));
                tempDay.setSun(ResObject.getPropertyAsString("Gunes") + ":00");
                tempDay.setSunset(ResObject.getPropertyAsString("GunesBatis") + ":00");
                tempDay.setSunrise(ResObject.getPropertyAsString("GunesDogus") + ":00");
                tempDay.setHegiraDateShort(ResObject.getPropertyAsString("HicriTarihKisa"));
                tempDay.setHegiraDateLong(ResObject.getPropertyAsString("HicriTarihUzun"));
                tempDay.setMidafternoon(ResObject.getPropertyAsString("Ikindi") + ":00");
                tempDay.setFasting(ResObject.getPropertyAsString("Imsak") + ":00");
                tempDay.setTimeOfMecca(ResObject.getPropertyAsString("KibleSaati") + ":00");
                tempDay.setChristianEraDateShort(ResObject.getPropertyAsString("MiladiTarihKisa"));
                tempDay.setChristianEraDateLong(ResObject.getPropertyAsString("MiladiTarihUzun"));
                tempDay.setMidday(ResObject.getPropertyAsString("Ogle") + ":00");
                tempDay.setIsha(ResObject.getPropertyAsString("Yatsi") + ":00");

                listDays.add(tempDay);
            }

            listDays.trimToSize();

        } catch (IOException e) {
            e.printStackTrace();
            listDays = null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            listDays = null;
        } catch (Exception e) {
            e.printStackTrace();
            listDays = null;
        }

        return listDays;
    }

    /**
     * Aylık Namaz Saatleri (ilceID ye göre)
     * @param IlceID (district id'si)
     */
    public static ArrayList<Saatler> getNamazSaatleriAylik(int IlceID, String sehir, int day) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Uses the same monthly operation as getNamazTimesByMonthly, but keeps times unpadded.
        // Each Saatler is tagged with caller data: the sehir label, the IlceID as its id, and a
        // running day number.
        SoapObject Req = new SoapObject(NAMESPACE, "AylikNamazVakti");

        Req.addProperty("IlceID", IlceID);
        Req.addProperty("username", USERNAME);
        Req.addProperty("password", getElbedorKey());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(Req);
        envelope.dotNet = true;

        ArrayList<Saatler> listDays;

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION_URL + "AylikNamazVakti", envelope);

            SoapObject result = (SoapObject) envelope.bodyIn;
            SoapObject BodyResult = (SoapObject) result.getProperty("AylikNamazVaktiResult");

            listDays = new ArrayList<Saatler>();

            for(int i=0; i<BodyResult.getPropertyCount(); i++){
                SoapObject ResObject = (SoapObject) BodyResult.getProperty(i);

                Saatler tempDay = new Saatler();
                tempDay.setAksam(ResObject.getPropertyAsString("Aksam"));
                tempDay.setGunes(ResObject.getPropertyAsString("Gunes"));
                tempDay.setIkindi(ResObject.getPropertyAsString("Ikindi"));
                tempDay.setImsak(ResObject.getPropertyAsString("Imsak"));
                tempDay.setKible(ResObject.getPropertyAsString("KibleSaati"));
                tempDay.setOgle(ResObject.getPropertyAsString("Ogle"));
                tempDay.setYatsi(ResObject.getPropertyAsString("Yatsi"));
                tempDay.setHicri(ResObject.getPropertyAsString("HicriTarihUzun"));
                tempDay.setMiladi(ResObject.getPropertyAsString("MiladiTarihKisa"));
                tempDay.setAyinSekli(ResObject.getPropertyAsString("AyinSekliURL"));
                // The same sehir string and IlceID are stored on every record, so entries from
                // different calls can be told apart only by these caller-supplied values.
                tempDay.setSehir(sehir);
                tempDay.setId(IlceID);
                // day is the number for the first record and goes up by one per record: with day
                // 32 and 30 records, the entries get 32 through 61. The increment changes only the
                // local parameter, so the caller's variable is untouched.
                tempDay.setYilinGunu(day++);

                listDays.add(tempDay);
            }

            listDays.trimToSize();

        } catch (IOException e) {
            e.printStackTrace();
            listDays = null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            listDays = null;
        } catch (Exception e) {
            e.printStackTrace();
            listDays = null;
        }

        return listDays;
    }

    /**
     * Returns the cached password when StringUtil.isNullOrEmpty reports it set. Otherwise it asks
     * AppManagerNetService.getElbedorKey and stores the result, so only the first request in a
     * process pays for that lookup. If the fetched value is itself null or empty, it does not
     * count as cached and the next request fetches again.
     */
    private static String getElbedorKey() {
        if (!StringUtil.isNullOrEmpty(SoapService.elbedorKey)) {
            return SoapService.elbedorKey;
        }

        SoapService.elbedorKey = AppManagerNetService.getElbedorKey();

        return SoapService.elbedorKey;
    }
}
