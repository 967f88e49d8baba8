/*
 * Holds one day's prayer times and dates, each kept as the String it was given, with no parsing or
 * checking. Values come in only through setters. moonShapeURL, sunset, sunrise, hegiraDateShort
 * and christianEraDateLong can be stored but not read back through this class.
 */
package elbedor.mobilion.com.diyanettakvimi.model;

/**
 * One day of prayer times as SoapService's day, week and month calls return it.
 */
public class Day {

    private String night;
    private String moonShapeURL;
    private String sun;
    private String sunset;
    private String sunrise;
    /**
     * Short and long forms of the same hijri date are kept side by side; only the long form has a
     * getter.
     */
    private String hegiraDateShort;
    private String hegiraDateLong;
    private String midafternoon;
    private String fasting;
    private String timeOfMecca;
    /**
     * Only the short form of the Gregorian date can be read back; the long form below it has just
     * a setter.
     */
    private String christianEraDateShort;
    private String christianEraDateLong;
    /**
     * Times are plain strings, so comparing or sorting them needs parsing by the caller; nothing
     * here converts them.
     */
    private String midday;
    private String isha;

    public String getNight() {
        return night;
    }

    public void setNight(String night) {
        this.night = night;
    }

    public void setMoonShapeURL(String moonShapeURL) {
        this.moonShapeURL = moonShapeURL;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setHegiraDateShort(String hegiraDateShort) {
        this.hegiraDateShort = hegiraDateShort;
    }

    public String getHegiraDateLong() {
        return hegiraDateLong;
    }

    public void setHegiraDateLong(String hegiraDateLong) {
        this.hegiraDateLong = hegiraDateLong;
    }

    public String getMidafternoon() {
        return midafternoon;
    }

    public void setMidafternoon(String midafternoon) {
        this.midafternoon = midafternoon;
    }

    public String getFasting() {
        return fasting;
    }

    public void setFasting(String fasting) {
        this.fasting = fasting;
    }

    public String getTimeOfMecca() {
        return timeOfMecca;
    }

    public void setTimeOfMecca(String timeOfMecca) {
        this.timeOfMecca = timeOfMecca;
    }

    public String getChristianEraDateShort() {
        return christianEraDateShort;
    }

    public void setChristianEraDateShort(String christianEraDateShort) {
        this.christianEraDateShort = christianEraDateShort;
    }

    public void setChristianEraDateLong(String christianEraDateLong) {
        this.christianEraDateLong = christianEraDateLong;
    }

    public String getMidday() {
        return midday;
    }

    public void setMidday(String midday) {
        this.midday = midday;
    }

    public String getIsha() {
        return isha;
    }

    public void setIsha(String isha) {
        this.isha = isha;
    }
}
