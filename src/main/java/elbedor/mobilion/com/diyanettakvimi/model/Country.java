/*
 * Holds one country's numeric id and name through setters; the English name is set but has no
 * getter in this class.
 */
package elbedor.mobilion.com.diyanettakvimi.model;

/**
 * A country from the service's Ulkeler list.
 */
public class Country {

    private int id;
    private String name;
    private String nameEn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }
}
