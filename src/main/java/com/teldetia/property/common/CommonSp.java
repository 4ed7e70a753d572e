package com.teldetia.property.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences file, opened once through the application context.
 */
public class CommonSp {

    private static CommonSp instance;
    private final Context app;
    private final SharedPreferences sp;

    private CommonSp(Context app) {
        this.app = app;
        sp = app.getSharedPreferences("property_sp", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application (a new Application, as in each Robolectric test, gets a new
     * one).
     */
    public static synchronized CommonSp getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new CommonSp(app);
        }
        return instance;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every stored value.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
