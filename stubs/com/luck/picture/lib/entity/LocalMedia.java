// Stand-in for the PictureSelector 2.2-era API, written from this app's calls.
package com.luck.picture.lib.entity;

/** One picked (or previewed) image. */
public class LocalMedia {
    /**
     * cutPath and cut have no setters in this stub, so getCutPath always gives null and isCut
     * always false; PictureSelector's LocalMedia has setCutPath and setCut.
     */
    private String path;
    private String compressPath;
    private String cutPath;
    private int mimeType;
    private boolean compressed;
    private boolean cut;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCut() {
        return cut;
    }
}
