/*
 * Gson model of one province. The annotations map the JSON keys id, province and city onto private
 * fields, which are read only through getters. A key that is absent leaves its field null.
 */
package app.almanac.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A province of the area list (assets area.json): the JSON key "city" fills the list of cities.
 */
public class Province {
    @SerializedName("id")
    private String id;
    @SerializedName("province")
    private String name;
    @SerializedName("city")
    private List<CityInfo> cities;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityInfo> getCities() {
        return cities;
    }
}
