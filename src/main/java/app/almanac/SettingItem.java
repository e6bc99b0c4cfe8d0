/*
 * Plain holder for one search-result row: the constructor sets all three public fields, which stay
 * mutable afterwards, and enabled decides which text the row shows.
 */
package app.almanac;

/**
 * One row of a search result list: a header row (enabled) shows its description, an entry shows
 * its name, and its description holds what it stands for.
 */
public class SettingItem {
    public String name;
    public String description;
    public boolean enabled;

    public SettingItem(String name, String description, boolean enabled) {
        this.name = name;
        this.description = description;
        this.enabled = enabled;
    }
}
