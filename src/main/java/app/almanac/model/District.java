/*
 * Holds one district as read by Gson, with the JSON key "district" filling name and "id" filling
 * id. It is the element type of CityInfo's districts list.
 */
package app.almanac.model;
import com.google.gson.annotations.SerializedName;

public class District {
    @SerializedName("id")
    private String id;
    @SerializedName("district")
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
