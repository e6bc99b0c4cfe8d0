package app.almanac.model;

import java.util.List;

public class CityInfo  {
    /**
     * Serialized names for the fields; the JSON key "district" fills the list of districts.
     */
    @t5.c_2("id")
    private String id;
    @t5.c_2("city")
    private String city;
    @t5.c_2("district")
    private List<District> districts;

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the stored list itself, so changes made by callers show through in this object.
     */
    public List<District> getDistricts() {
        return districts;
    }

    public void setDistricts(List<District> districts) {
        this.districts = districts;
    }
}
