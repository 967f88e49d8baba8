package elbedor.mobilion.com.diyanettakvimi.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the app manager server, which hands out the key SoapService sends as its password.
 */
public class AppManagerNetService {

    private static final String ELBEDOR_KEY_URL = "http://appmanager.mobilion.com/elbedorkey";

    /**
     * The current key, fetched over HTTP on the calling thread; "" when the request fails.
     */
    public static String getElbedorKey() {
        try {
            return httpGet(ELBEDOR_KEY_URL).trim();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The body of a GET request to url, read as UTF-8. An error status throws.
     */
    static String httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
