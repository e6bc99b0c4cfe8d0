/*
 * Holds a city as read by Gson. The JSON key "district", in the singular, fills the districts list
 * of District objects, and that list stays null when the key is absent. The getter returns the
 * stored list itself.
 */
package app.almanac.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CityInfo  {
    @SerializedName("id")
    private String id;
    @SerializedName("city")
    private String city;
    @SerializedName("district")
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

    public List<District> getDistricts() {
        return districts;
    }

    public void setDistricts(List<District> districts) {
        this.districts = districts;
    }
}
