/*
 * Serializable holder of public, unchecked fields for one item: text, paths, tags, flags and
 * counters.
 */
package app.almanac;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

public class ItemModel implements Serializable {
    public String key;
    public long timestamp = 0;
    public int count;
    /**
     * Serializing an instance needs icon to be null, as Drawable does not implement Serializable.
     */
    public Drawable icon;
    public String title;
    public String subtitle;
    public String note;
    public String path;
    public String url;
    public String tag;
    public List<String> tags;
    public boolean checked;
    public boolean selected;
    public boolean expanded = false;
    public boolean locked;
    public boolean enabled;
    public boolean visible;
    public int position;
}
