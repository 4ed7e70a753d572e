package com.teldetia.property.ui.userinfo;

/**
 * The id of an uploaded face photo (Face/upFace).
 */
public class DataCertifyImg {

    private String imageId;

    public String getImageId() {
        return imageId;
    }
}
