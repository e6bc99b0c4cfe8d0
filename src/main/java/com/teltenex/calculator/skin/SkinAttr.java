/*
 * Holds one skinnable attribute of an inflated view: the attribute name, the type and entry name
 * of the app resource it referenced, and that resource's id. SkinView looks the entry name and
 * type up in the skin package and falls back to the id.
 */
package com.teltenex.calculator.skin;

/**
 * 存储换肤属性
 */
public class SkinAttr {
    /**
     * 属性名称，如：background
     */
    private String attrName;
    /**
     * 资源类型，如：color，drawable，或其它
     */
    private String typeName;

    /**
     * 资源id，如R.drawable.xxxRes，或其它
     */
    private int resId;
    /**
     * 资源名称，如：colorPrimary，或其它
     */
    private String entryName;

    /**
     * Note the argument order: entryName comes before the id.
     */
    public SkinAttr(String attrName, String typeName, String entryName, int resoId) {
        this.attrName = attrName;
        this.typeName = typeName;
        this.resId = resoId;
        this.entryName = entryName;
    }

    public String getAttrName() {
        return attrName;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getResId() {
        return resId;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public void setResId(int resoId) {
        this.resId = resoId;
    }
}
