/*
 * Immutable pair of a tab title and a styling flag. Both are set in the constructor and only read
 * afterwards.
 */
package com.jalroza.fragment.single.spotlabel;

/**
 * 景点标签页的顶部页签：标题，以及未选中时是否用浅色（normal 为 true 时用 white_gray）
 */
public class LabelTab {
    private String title;
    private boolean normal;

    public LabelTab(String title, boolean normal) {
        this.title = title;
        this.normal = normal;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNormal() {
        return normal;
    }
}
