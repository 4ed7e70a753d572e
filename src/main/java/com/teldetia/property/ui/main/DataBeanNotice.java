package com.teldetia.property.ui.main;

/**
 * A notice title of the home marquee.
 */
public class DataBeanNotice {

    private String title;

    public DataBeanNotice setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
