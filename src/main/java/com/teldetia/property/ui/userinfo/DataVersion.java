package com.teldetia.property.ui.userinfo;

/**
 * The latest app release (Version/getLastVersion).
 */
public class DataVersion {

    private int version_code;
    private String version_name;
    private String download_url;
    private int is_force;

    /**
     * is_force is sent as 1 (forced update) or 0.
     */
    public boolean getIs_force() {
        return is_force == 1;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getDownload_url() {
        return download_url;
    }
}
