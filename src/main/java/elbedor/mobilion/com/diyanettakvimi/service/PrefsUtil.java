package elbedor.mobilion.com.diyanettakvimi.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import elbedor.mobilion.com.diyanettakvimi.model.Konum;
import elbedor.mobilion.com.diyanettakvimi.model.Saatler;

import java.util.ArrayList;

/**
 * Keeps the saved locations and their monthly times in SharedPreferences as JSON. getInstance must
 * run first: it keeps the context that the static calls use.
 */
public class PrefsUtil {

    private static final String PREFS_NAME = "diyanettakvimi";
    private static final String KEY_KONUM = "konum";
    private static final String KEY_AYLIK_NAMAZ_SAATLERI = "aylikNamazSaatleri";

    private static PrefsUtil instance;
    private static Context context;
    private static final Gson gson = new Gson();

    private PrefsUtil() {
    }

    public static synchronized PrefsUtil getInstance(Context c) {
        context = c.getApplicationContext();
        if (instance == null) {
            instance = new PrefsUtil();
        }
        return instance;
    }

    /**
     * True when there is an active, connected network.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The saved locations in their order; an empty list when none is saved.
     */
    public static ArrayList<Konum> readKonum() {
        ArrayList<Konum> konumArray = read(KEY_KONUM, new TypeToken<ArrayList<Konum>>() {
        });
        return konumArray != null ? konumArray : new ArrayList<Konum>();
    }

    public static void writeKonum(ArrayList<Konum> konumArray) {
        write(KEY_KONUM, konumArray);
    }

    /**
     * The times stored by the last fetch: one list a location, in the locations' order; an empty
     * list when none is stored.
     */
    public static ArrayList<ArrayList<Saatler>> readAylikNamazSaatleri() {
        ArrayList<ArrayList<Saatler>> saatlerArray = read(KEY_AYLIK_NAMAZ_SAATLERI,
                new TypeToken<ArrayList<ArrayList<Saatler>>>() {
                });
        return saatlerArray != null ? saatlerArray : new ArrayList<ArrayList<Saatler>>();
    }

    public static void writeAylikNamazSaatler(ArrayList<ArrayList<Saatler>> saatlerArray) {
        write(KEY_AYLIK_NAMAZ_SAATLERI, saatlerArray);
    }

    /**
     * The stored value of that key, null when there is none.
     */
    private static <T> T read(String key, TypeToken<T> type) {
        return gson.fromJson(getPrefs().getString(key, null), type.getType());
    }

    private static void write(String key, Object value) {
        getPrefs().edit().putString(key, gson.toJson(value)).apply();
    }

    private static SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
