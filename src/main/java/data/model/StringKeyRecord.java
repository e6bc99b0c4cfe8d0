/*
 * Stores rows of the ClassifyAddData table with the same columns as ClassifyItem except sequence,
 * keyed by title. It does not extend ClassifyItem and has no compareTo, so it carries no built-in
 * ordering and turning it into a category item means copying its fields one by one.
 */
package data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ClassifyAddData")
public class StringKeyRecord {

    /**
     * Set by the caller rather than generated, and a second record with an equal title addresses
     * the same row.
     */
    @DatabaseField(id = true,columnName = "title")
    private String title;//显示标题也是id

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

    /**
     * Stored alongside the int checkLogo; neither pair of accessors updates the other, so the two
     * forms can disagree.
     */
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

    public void setLogo(final int logo) {
        this.logo = logo;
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
}
