/*
 * Holds one saved location as an id and a display name at each of three levels: country (ulke),
 * city (sehir) and county (ilce). PrefsUtil stores lists of these with Gson, which uses the field
 * names as JSON keys, so renaming a field makes earlier saved values load as 0 or null.
 */
package elbedor.mobilion.com.diyanettakvimi.model;

/**
 * A saved location: the country, city and county picked in LokasyonActivity.
 */
public class Konum {

    private int ulkeId;
    private String ulke;
    private int sehirId;
    private String sehir;
    private int ilceId;
    private String ilce;

    public int getUlkeId() {
        return ulkeId;
    }

    public void setUlkeId(int ulkeId) {
        this.ulkeId = ulkeId;
    }

    public String getUlke() {
        return ulke;
    }

    public void setUlke(String ulke) {
        this.ulke = ulke;
    }

    public int getSehirId() {
        return sehirId;
    }

    public void setSehirId(int sehirId) {
        this.sehirId = sehirId;
    }

    public String getSehir() {
        return sehir;
    }

    public void setSehir(String sehir) {
        this.sehir = sehir;
    }

    public int getIlceId() {
        return ilceId;
    }

    public void setIlceId(int ilceId) {
        this.ilceId = ilceId;
    }

    public String getIlce() {
        return ilce;
    }

    public void setIlce(String ilce) {
        this.ilce = ilce;
    }
}
