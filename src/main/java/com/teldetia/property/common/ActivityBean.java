package com.teldetia.property.common;

import android.app.Activity;

/**
 * An activity registered in App under a tag, so every activity of one flow can be finished
 * together.
 */
public class ActivityBean {

    private final Activity activity;
    private final String tag;

    public ActivityBean(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getTag() {
        return tag;
    }
}
