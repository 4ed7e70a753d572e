/*
 * Holds one visitor pass as plain getters and setters, which the visitor pass adapter reads to
 * fill each row; it has no behaviour of its own.
 */
package com.teldetia.property.ui.pass;

public class DataVisitor {

    private String id;
    private String name;
    private String villageId;
    /**
     * Expiry code: the adapter treats 0 as active (status enabled, show button) and 1 as expired
     * (renew button and overdue mark); other values leave those controls hidden.
     */
    private int isExpired;
    private String villageName;
    /**
     * Shown as-is in the row; the adapter also splits it on the character 至, so it is expected to
     * be a start至end range.
     */
    private String date;
    private String hasCar;
    private String carNumber;
    private String qrContent;

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getHasCar() {
        return hasCar;
    }

    public void setHasCar(String hasCar) {
        this.hasCar = hasCar;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getQrContent() {
        return qrContent;
    }

    public void setQrContent(String qrContent) {
        this.qrContent = qrContent;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
