// Stand-in for UpdateAppUtils 2.x (Java view), written from this app's calls; it does not download.
package model;

/**
 * Update options. Only force changes the dialog; the others concern downloading, which this
 * stand-in leaves to the system.
 */
public class UpdateConfig {
    private boolean checkWifi;
    private boolean force;
    private int notifyImgRes;
    private boolean showNotification;
    private boolean thisTimeShow;

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setThisTimeShow(boolean thisTimeShow) {
        this.thisTimeShow = thisTimeShow;
    }
}
