/*
 * Holds one county's numeric id and name through setters; the English name is set but has no
 * getter in this class.
 */
package elbedor.mobilion.com.diyanettakvimi.model;

/**
 * A county from the service's Ilceler list.
 */
public class County {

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
