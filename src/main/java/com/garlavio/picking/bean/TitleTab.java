package com.garlavio.picking.bean;

/**
 * A tab of a list screen: its title, the status code it lists, its badge count and whether it is
 * the selected one.
 */
public class TitleTab {
    private String title;
    private int typeCode;
    private int count;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
