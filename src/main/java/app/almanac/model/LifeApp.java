package app.almanac.model;

import java.io.Serializable;

/**
 * The serialVersionUID is fixed so that serialized copies stay readable as long as the fields stay
 * compatible.
 */
public class LifeApp implements Serializable {
    private static final long serialVersionUID = 1129840984894048L;
    @t5.c_2("id")
    String id;
    @t5.c_2("name")
    String name;
    @t5.c_2("appType")
    String appType; //应用类型
    @t5.c_2("icon")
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
