/*
 * Holds both kinds of deduction row in one class so that a single list can mix them, with viewType
 * telling the kinds apart. Group rows also carry the list's UI state (expanded, checked, the
 * chosen index and the total), which callers change through the setters.
 */
package calculator.data;

/**
 * One row of the special additional deductions list: a group (view type 0: title, description,
 * the chosen item's index and monthly amount) or one of its items (view type 1: name and monthly
 * amount, under the group parentId).
 */
public class AdditionalItem {
    private int id;
    private int parentId;
    private int viewType;
    private String title;
    private String desc;
    private String itemName;
    private int itemPrice;
    private int totalPrice;
    /**
     * -1 means no item of the group is chosen yet; a real pick is 0 or more.
     */
    private int selectedIndex = -1;
    private boolean expanded;
    private boolean checked;

    /** A group row. */
    public AdditionalItem(int id, String title, String desc) {
        // viewType and parentId keep their default 0, which is what marks this as a group row.
        this.id = id;
        this.title = title;
        this.desc = desc;
    }

    /** An item row of the group parentId, worth itemPrice a month. */
    public AdditionalItem(int id, int parentId, String itemName, int itemPrice) {
        this.id = id;
        this.parentId = parentId;
        // 1 marks an item row. Item rows never set title or desc, so those stay null.
        this.viewType = 1;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemPrice() {
        return itemPrice;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    /**
     * Starts at 0 and changes only through this setter; the item constructor never copies its
     * price into it.
     */
    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
