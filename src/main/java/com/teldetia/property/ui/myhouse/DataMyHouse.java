/*
 * Holds one house binding as six read-only strings set through reflection. role stays a string, so
 * role checks compare text rather than numbers. houseId and villageId are the identifiers of the
 * house and its village.
 */
package com.teldetia.property.ui.myhouse;

/**
 * A house the user is bound to (House/getHouseList); role "0" is the owner.
 */
public class DataMyHouse {

    private String houseId;
    private String role;
    private String villageName;
    private String buildingName;
    private String houseName;
    private String villageId;

    public String getHouseId() {
        return houseId;
    }

    public String getRole() {
        return role;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getVillageId() {
        return villageId;
    }
}
