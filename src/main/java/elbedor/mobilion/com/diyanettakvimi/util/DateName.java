package elbedor.mobilion.com.diyanettakvimi.util;

/**
 * Turkish month names, indexed by Calendar's 0-based month.
 */
public class DateName {

    public static final String[] monthNames = {"Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran",
            "Temmuz", "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık"};
}
