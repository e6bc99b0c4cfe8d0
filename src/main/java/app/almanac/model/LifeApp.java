/*
 * Holds one life-service app entry, which LifeServiceRepository.loadLifeApps fills field by field
 * from each element of the reply's "data" array. Implementing Serializable lets instances be
 * stored as Serializable values, such as Bundle extras.
 */
package app.almanac.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class LifeApp implements Serializable {
    /**
     * The fixed serialVersionUID keeps previously serialized instances readable while the fields
     * stay compatible. Change it when they no longer are.
     */
    private static final long serialVersionUID = 1129840984894048L;
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("appType")
    String appType; //应用类型
    @SerializedName("icon")
    String icon; //应用图标

    public String getAppType() {
        return appType;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAppType(String type) {
        this.appType = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
