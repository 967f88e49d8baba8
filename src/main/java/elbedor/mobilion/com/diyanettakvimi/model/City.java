package elbedor.mobilion.com.diyanettakvimi.model;

/**
 * A city from the service's Sehirler list. code is the local city code, filled for country 2 only.
 */
public class City {

    private int id;
    private String name;
    private String nameEn;
    private int countrID;
    private String code;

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

    public int getCountrID() {
        return countrID;
    }

    public void setCountrID(int countrID) {
        this.countrID = countrID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
