/*
 * Holds one location's prayer times for one day, plus hijri and Gregorian dates, moon shape, qibla
 * and city name, all as strings. DashboardFragment puts a day's list into its Bundle through
 * Serializable, and PrefsUtil saves nested lists of these with Gson. Both tie stored data to this
 * class's fields: Gson keys by field name, and serialization uses a default serialVersionUID.
 */
package elbedor.mobilion.com.diyanettakvimi.model;

import java.io.Serializable;

/**
 * One day's prayer times of one location. yilinGunu is the day of the year the entry belongs to.
 * Serializable because DashboardFragment keeps its day's list in its arguments Bundle.
 */
public class Saatler implements Serializable {

    /**
     * No serialVersionUID is declared, so adding or removing a field changes the computed one and
     * breaks reading instances serialized before the change.
     */
    private String imsak;
    private String gunes;
    private String ogle;
    private String ikindi;
    private String aksam;
    private String yatsi;
    private String kible;
    private String hicri;
    private String miladi;
    private String ayinSekli;
    private String sehir;
    /**
     * When Gson reads JSON that lacks id or yilinGunu, these int fields stay at their default 0.
     */
    private int id;
    /**
     * Set together with the rest of the entry but has no getter, so this class gives the day of
     * the year no way out.
     */
    private int yilinGunu;

    public String getImsak() {
        return imsak;
    }

    public void setImsak(String imsak) {
        this.imsak = imsak;
    }

    public String getGunes() {
        return gunes;
    }

    public void setGunes(String gunes) {
        this.gunes = gunes;
    }

    public String getOgle() {
        return ogle;
    }

    public void setOgle(String ogle) {
        this.ogle = ogle;
    }

    public String getIkindi() {
        return ikindi;
    }

    public void setIkindi(String ikindi) {
        this.ikindi = ikindi;
    }

    public String getAksam() {
        return aksam;
    }

    public void setAksam(String aksam) {
        this.aksam = aksam;
    }

    public String getYatsi() {
        return yatsi;
    }

    public void setYatsi(String yatsi) {
        this.yatsi = yatsi;
    }

    public String getKible() {
        return kible;
    }

    public void setKible(String kible) {
        this.kible = kible;
    }

    public String getHicri() {
        return hicri;
    }

    public void setHicri(String hicri) {
        this.hicri = hicri;
    }

    public void setMiladi(String miladi) {
        this.miladi = miladi;
    }

    public void setAyinSekli(String ayinSekli) {
        this.ayinSekli = ayinSekli;
    }

    public String getSehir() {
        return sehir;
    }

    public void setSehir(String sehir) {
        this.sehir = sehir;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setYilinGunu(int yilinGunu) {
        this.yilinGunu = yilinGunu;
    }
}
