/*
 * Describes one truck assigned to a booking: its number plate, driver name and mobile, its
 * TruckType, and two verification flags. Each field is read and written only through its plain
 * getter and setter.
 */
package in.rallenix.model.booking;

import in.rallenix.model.TruckType;

import java.io.Serializable;

public class TruckDriver implements Serializable {

    private String truck_number_palate;
    private String driver_name;
    /**
     * A boxed Long, so an unknown mobile stays null rather than defaulting to 0; unboxing a null
     * value throws.
     */
    private Long driver_mobile;
    /**
     * Primitive flags, so a fresh instance reads as unverified (false) by both user and admin
     * until a setter runs.
     */
    private boolean varified_by_user;
    private boolean varified_by_admin;
    /**
     * Serializing this object also serializes the referenced TruckType, so that type must be
     * Serializable too.
     */
    private TruckType truckType;

    public TruckType getTruckType() {
        return truckType;
    }

    public void setTruckType(TruckType truckType) {
        this.truckType = truckType;
    }

    public Long getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(Long driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    public String getTruck_number_palate() {
        return truck_number_palate;
    }

    public void setTruck_number_palate(String truck_number_palate) {
        this.truck_number_palate = truck_number_palate;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public boolean isVarified_by_user() {
        return varified_by_user;
    }

    public void setVarified_by_user(boolean varified_by_user) {
        this.varified_by_user = varified_by_user;
    }

    public boolean isVarified_by_admin() {
        return varified_by_admin;
    }

    public void setVarified_by_admin(boolean varified_by_admin) {
        this.varified_by_admin = varified_by_admin;
    }
}
