/*
 * Carries one truck and its assigned driver as a plain serializable value object: the truck's id,
 * number plate and type, plus the driver's id, name and mobile number. Each field is read and
 * written only through its getter and setter, with no validation or defaults, so unset fields stay
 * null.
 */
package in.rallenix.model;

import java.io.Serializable;

public class TruckDriverVO implements Serializable {

	private String truck_id;
	private String truck_number_palate;
	private String driver_id;
	private String driver_name;
	/**
	 * Boxed Long, so a missing number stays null instead of becoming zero.
	 */
	private Long driver_mobile;
	private TruckType truckType;
	
	public String getTruck_id() {
		return truck_id;
	}
	public void setTruck_id(String truck_id) {
		this.truck_id = truck_id;
	}
	public String getTruck_number_palate() {
		return truck_number_palate;
	}
	public void setTruck_number_palate(String truck_number_palate) {
		this.truck_number_palate = truck_number_palate;
	}
	public String getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}
	public String getDriver_name() {
		return driver_name;
	}
	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}
	/**
	 * Null until a phone number is set.
	 */
	public Long getDriver_phone() {
		return driver_mobile;
	}
	/**
	 * Bean introspection reports this property as driver_phone, not driver_mobile, because the
	 * accessor names differ from the field name.
	 */
	public void setDriver_phone(Long driver_phone) {
		this.driver_mobile = driver_phone;
	}
	public TruckType getTruckType() {
		return truckType;
	}
	public void setTruckType(TruckType truckType) {
		this.truckType = truckType;
	}
}
