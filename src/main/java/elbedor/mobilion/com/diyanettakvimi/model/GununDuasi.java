package elbedor.mobilion.com.diyanettakvimi.model;

/**
 * The back page's text for one day: its title, hadith and prayer.
 */
public class GununDuasi {

    public String title;
    public String content;
    public String pray;
}
