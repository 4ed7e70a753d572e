package com.teldetia.property.utils.wdigit.xbanner.base;

/**
 * One banner page: the image to show and the link it opens.
 */
public class BannerItem {

    private String imgUrl;
    private String link;

    public String getImgUrl() {
        return imgUrl;
    }

    public BannerItem setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getLink() {
        return link;
    }

    public BannerItem setLink(String link) {
        this.link = link;
        return this;
    }
}
