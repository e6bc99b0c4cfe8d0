/*
 * Holds one generic detail entry made entirely of String fields, each with a getter and setter
 * that store or return the reference unchanged. The class parses and checks nothing, so which
 * fields are set depends wholly on the code that fills it, and unset ones stay null.
 */
package app.almanac.model;

public class DetailInfo {
    /**
     * Type and tag are free text. Nothing here limits them to a fixed set, so any branching on
     * them must cope with unexpected values and null.
     */
    String type;
    String tag;
    String title;
    String description;
    String subtitle;
    String content;
    String value;

    String detail;
    /**
     * Status is a String, not a number or enum, so callers compare it as text, with equals rather
     * than ==.
     */
    String status;

    /**
     * Remark, like detail and status, is only stored. No method combines it with the main text
     * fields.
     */
    String remark;


    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getDetail() {
        return detail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
