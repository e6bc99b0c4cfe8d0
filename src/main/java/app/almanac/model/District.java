package app.almanac.model;

public class District {
    /**
     * The JSON key "district" maps to name, not to a nested list.
     */
    @t5.c_2("id")
    private String id;
    @t5.c_2("district")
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
