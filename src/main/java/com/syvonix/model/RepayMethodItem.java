package com.syvonix.model;

/**
 * Row of RepayMethodDialog: type is the code that gets saved, name the text shown.
 */
public class RepayMethodItem {

    private String type;
    private String name;
    private boolean selected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
