/*
 * Plain serializable holder for one dream entry: a description, title, category, dream name and
 * count. Each field has its own getter and setter with no checks, so any string may be null.
 */
package com.teltenex.calculator.lifeServices;

import java.io.Serializable;

public class DreamInfo implements Serializable {
    //梦境描述
    private String description;
    //梦境标题
    private String title;
    //周公解梦分类
    private String category;
    private String dreamName;
    /**
     * Starts at 0 until setCount is called, and any int, negative included, is stored as given.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setDreamName(String dreamName) {
        this.dreamName = dreamName;
    }

    public String getDreamName() {
        return dreamName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
