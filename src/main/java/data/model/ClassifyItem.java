/*
 * Holds one category entry whose subclasses persist it: a title that doubles as primary key, a
 * sort position, a checked flag, plain and checked logos in int and string form, and a selected
 * color. It declares no table itself, so its annotated columns land in whichever table a subclass
 * names. Items sort by sequence through compareTo, and a second set of accessors exposes the same
 * fields under list-oriented names.
 */
package data.model;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;

@SuppressWarnings("unused")
public class ClassifyItem implements Comparable<ClassifyItem>{


    /**
     * Primary key, so two items with the same title map to one row; it is not generated, so it
     * must be set before saving.
     */
    @DatabaseField(id = true,columnName = "title")
    private String title;//显示标题也是id

    @DatabaseField(columnName = "sequence")
    private int sequence;//排序使用 0 在最前

    @DatabaseField(columnName = "isCheck")
    private boolean isCheck;//是否被选中


    @DatabaseField(columnName = "logo")
    private int logo;

    @DatabaseField(columnName = "logoString")
    private String logoString;

    public String getCheckLogoString() {
        return checkLogoString;
    }

    public void setCheckLogoString(final String checkLogoString) {
        this.checkLogoString = checkLogoString;
    }

    @DatabaseField(columnName = "checkLogo")
    private int checkLogo;//项目选中的时候的 logo

    @DatabaseField(columnName = "checkLogoString")
    private String checkLogoString;

    public int getColorSelect() {
        return colorSelect;
    }

    public void setColorSelect(final int colorSelect) {
        this.colorSelect = colorSelect;
    }

    @DatabaseField(columnName = "colorSelect")
    private int colorSelect;//选中的颜色


    public int getCheckLogo() {
        return checkLogo;
    }

    public void setCheckLogo(final int checkLogo) {
        this.checkLogo = checkLogo;
    }

    public void setIsCheck(final boolean isCheck) {
        this.isCheck = isCheck;
    }

    public int getSequence() {
        return sequence;
    }

    public void setLogo(final int logo) {
        this.logo = logo;
    }

    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogoString(final String logoString) {
        this.logoString = logoString;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public String getLogoString() {
        return logoString;
    }

    // 列表与分类管理使用的名称
    public String getName() { return title; }
    /**
     * getColor and getSelectedColor both read colorSelect, and getIcon and getUnselectedIcon both
     * read logoString, so each alias pair always returns the same value.
     */
    public int getColor() { return colorSelect; }
    public boolean isSelected() { return isCheck; }
    public void setSelected(final boolean selected) { this.isCheck = selected; }
    public int getSortOrder() { return sequence; }
    public void setSortOrder(final int sortOrder) { this.sequence = sortOrder; }
    public String getIcon() { return logoString; }
    public String getSelectedIcon() { return checkLogoString; }
    public String getUnselectedIcon() { return logoString; }
    public int getSelectedColor() { return colorSelect; }


    /**
     * Orders ascending by sequence through subtraction, e.g. 0 against 3 gives -3 so the 0 item
     * comes first; sequence values are expected to stay in a range where the difference fits in an
     * int.
     */
    @Override
    public int compareTo(@NonNull final ClassifyItem item) {
        return sequence - item.getSequence();
    }
}
