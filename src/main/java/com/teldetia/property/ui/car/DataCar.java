/*
 * Holds one vehicle row for the car list as plain fields with getters and setters. The one
 * exception is is_permanent, which is stored as an int but read back as a boolean. AdapterCars
 * reads all six getters when it binds a row.
 */
package com.teldetia.property.ui.car;

public class DataCar {

    private String number;
    private int is_permanent;
    private String valid_date;
    private int is_end;
    private int parking_type;
    private String village_name;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Only the exact value 1 counts as permanent; 0, 2 or any other int reads as false. No getter
     * returns the raw int, so the stored number cannot be read back as it was set.
     */
    public boolean getIs_permanent() {
        return is_permanent == 1;
    }

    public void setIs_permanent(int is_permanent) {
        this.is_permanent = is_permanent;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public int getParking_type() {
        return parking_type;
    }

    public void setParking_type(int parking_type) {
        this.parking_type = parking_type;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }
}
