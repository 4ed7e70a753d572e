// Stand-in for UpdateAppUtils 2.x (Java view), written from this app's calls; it does not download.
package model;

/**
 * Look of the update dialog. The downloading text is kept but never shown, as nothing downloads.
 */
public class UiConfig {
    private String uiType;
    private int updateLogoImgRes;
    private int updateBtnBgRes;
    private int cancelBtnBgRes;
    private String downloadingBtnText;

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public int getUpdateLogoImgRes() {
        return updateLogoImgRes;
    }

    public void setUpdateLogoImgRes(int updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }

    public int getUpdateBtnBgRes() {
        return updateBtnBgRes;
    }

    public void setUpdateBtnBgRes(int updateBtnBgRes) {
        this.updateBtnBgRes = updateBtnBgRes;
    }

    public int getCancelBtnBgRes() {
        return cancelBtnBgRes;
    }

    public void setCancelBtnBgRes(int cancelBtnBgRes) {
        this.cancelBtnBgRes = cancelBtnBgRes;
    }

    public void setDownloadingBtnText(String downloadingBtnText) {
        this.downloadingBtnText = downloadingBtnText;
    }
}
