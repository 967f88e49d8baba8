package elbedor.mobilion.com.diyanettakvimi.enums;

/**
 * The level of the location choice: country, city, then county.
 */
public enum LokasyonSecimSirasi {
    ULKE, SEHIR, ILCE
}
