package com.teldetia.property.ui.pay;

/**
 * A label/value row of the bill detail, with an optional extra note.
 */
public class DataKV {

    private String key;
    private String value;
    private String extra;

    public DataKV(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public DataKV setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }
}
