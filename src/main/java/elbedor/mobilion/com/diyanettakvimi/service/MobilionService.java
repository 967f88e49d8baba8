package elbedor.mobilion.com.diyanettakvimi.service;

import com.google.gson.Gson;

import elbedor.mobilion.com.diyanettakvimi.model.VersionInfo;

/**
 * Asks the app manager server for the newest version of the app.
 */
public class MobilionService {

    private static final String VERSION_URL = "http://appmanager.mobilion.com/version";

    /**
     * The newest version, fetched over HTTP on the calling thread from JSON such as
     * {"versionNo":"1.2","forceForUpdate":false}; null when the request or the parsing fails.
     */
    public static VersionInfo getVersion() {
        try {
            return new Gson().fromJson(AppManagerNetService.httpGet(VERSION_URL), VersionInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
