/*
 * Ordering uses only pinned and sortOrder; name, hidden and the other fields do not affect it.
 */
package app.almanac;

/**
 * One recommended app: its name, icon, download address and package; pinned once it is
 * installed. Sorting puts the apps not yet installed first, in their given order.
 */
public class PriorityItem implements Comparable<PriorityItem> {
    public String name;
    public String iconUrl;
    public String summary;
    public String packageName;
    public boolean pinned;
    public boolean hidden;
    public int sortOrder;

    @Override
    public int compareTo(PriorityItem other) {
        if (pinned != other.pinned) {
            return pinned ? 1 : -1;
        }
        // Within the same pinned state, a lower sortOrder comes first, e.g. 2 before 5; an
        // unpinned item with sortOrder 9 still precedes a pinned one with 0, and the values must
        // be close enough that their difference fits in an int.
        return sortOrder - other.sortOrder;
    }
}
