/*
 * Holds one row: an icon id, a name, an explanation text, a boolean flag and an array of
 * permission strings. The constructor fills the first four, and permissions is set separately.
 */
package com.belsaren.health.project.module.controller.bean;

/**
 * A permission row of the guide page: icon, name, explanation, whether it is granted, and the permissions it asks for.
 */
public class BeanJurisdiction {
    private int img;
    private String name;
    private String text;
    /**
     * Stored exactly as given to the constructor or setType, and read through isType().
     */
    private boolean type;
    /**
     * Starts as an empty array rather than null, so callers can loop over getPermissions() before
     * setPermissions is called. setPermissions(null) would undo that.
     */
    private String[] permissions = new String[0];

    /**
     * Does not take permissions; call setPermissions afterwards when the row needs any.
     */
    public BeanJurisdiction(int img, String name, String text, boolean type) {
        this.img = img;
        this.name = name;
        this.text = text;
        this.type = type;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }
}
