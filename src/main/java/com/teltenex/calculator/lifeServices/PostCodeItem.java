/*
 * Plain holder for one postal-code row, a title and a description, both null until set.
 * PostCodeListAdapter shows them in a list row.
 */
package com.teltenex.calculator.lifeServices;

public class PostCodeItem {
    private String description;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
