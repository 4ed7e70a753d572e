package com.teldetia.property.ui.party;

/**
 * A party news item of PartyNews/getPartyNewsList; blank ones serve as skeleton rows.
 */
public class DataBeanPartys {

    private String h5_url;
    private String title_img;
    private String title;
    private String create_time;

    public String getH5_url() {
        return h5_url;
    }

    public String getTitle_img() {
        return title_img;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }
}
