/*
 * Serializable record of one deployed device. It holds the device's identity, deployment and
 * maintenance dates, a status code and an activation code (both drawn from the Byte constants
 * below), plane coordinates, and links to a Room, a District and sets of its events, troubles and
 * readings. The event and trouble sets start as empty HashSets, but the reading set starts null.
 * Coordinates have two setter overloads each, one taking a primitive float and one taking a
 * nullable Float.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Device implements Serializable {

	/**
	 * Fixed stream id. Changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3665079778636369336L;

	/**
	 * Codes for the status field. Their values 0 to 2 are the same as the activation codes below,
	 * so comparing a status against an activation constant matches silently.
	 */
	public static final Byte NORMAL = (byte)0;   //正常
	public static final Byte TROUBLE = (byte)1;  //故障
	public static final Byte ALARM = (byte)2;    //报警
	
	/**
	 * Codes for the isActive field, kept apart from the status codes even though they share the
	 * same numbers.
	 */
	public static final Byte ACTIVE = (byte)0;	//已激活
	public static final Byte UNACTIVE = (byte)1;	//未激活
	public static final Byte EXPIRED = (byte)2;	//已过期
	
	private String deviceId;
	private String nui;
	private Date deployDate;
	private String vender;
	private String description;
	private Date lastMaintainDate;
	private Byte deviceType;
	private Byte status;
	private String locationDes;
	private Byte isActive;
	private Float x;
	private Float y;
	private Room room;
	private District district;
	/**
	 * Starts as an empty set, so getEventsSet returns non-null until a setter puts in something
	 * else. The getter hands back this same live set.
	 */
	private Set<Event> eventsSet = new HashSet<Event>();
	private Set<DeviceTrouble> deviceTroubleSet = new HashSet<DeviceTrouble>();
	/**
	 * Has no initializer, so it is null until setDeviceDataSet is called. Callers must check for
	 * null before iterating.
	 */
	private Set<DeviceData> deviceDataSet;
	
	/**
	 * Leaves every field null except the two preset sets.
	 */
	public Device() {
	}
	
	public Set<Event> getEventsSet() {
		return eventsSet;
	}

	public void setEventsSet(Set<Event> eventsSet) {
		this.eventsSet = eventsSet;
	}

	/**
	 * Delegates to the no-arg constructor first. Note that the parameter order differs from the
	 * field order: x and y come before nui, which is last. The room, district and the three sets
	 * are not taken here.
	 */
	public Device(String deviceId, Date deployDate, String vender,
			String description, Date lastMaintainDate, Byte status,
			String locationDes, Byte deviceType, Byte isActive, Float x, Float y,String nui) {
		this();
		this.deviceId = deviceId;
		this.deployDate = deployDate;
		this.vender = vender;
		this.description = description;
		this.lastMaintainDate = lastMaintainDate;
		this.status = status;
		this.locationDes = locationDes;
		this.deviceType = deviceType;
		this.isActive = isActive;
		this.x = x;
		this.y = y;
		this.nui = nui;
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public Date getDeployDate() {
		return this.deployDate;
	}

	public void setDeployDate(Date deployDate) {
		this.deployDate = deployDate;
	}

	public String getVender() {
		return this.vender;
	}

	public void setVender(String vender) {
		this.vender = vender;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getLastMaintainDate() {
		return this.lastMaintainDate;
	}

	public void setLastMaintainDate(Date lastMaintainDate) {
		this.lastMaintainDate = lastMaintainDate;
	}

	public Byte getStatus() {
		return this.status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}
	
	public Byte getIsActive() {
		return this.isActive;
	}

	public void setIsActive(Byte isActive) {
		this.isActive = isActive;
	}

	public Set<DeviceTrouble> getDeviceTroubleSet() {
		return this.deviceTroubleSet;
	}

	public void setDeviceTroubleSet(Set<DeviceTrouble> deviceTroubleSet) {
		this.deviceTroubleSet = deviceTroubleSet;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public String getLocationDes() {
		return locationDes;
	}

	public void setLocationDes(String locationDes) {
		this.locationDes = locationDes;
	}

	public Byte getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(Byte deviceType) {
		this.deviceType = deviceType;
	}

	public Float getX() {
		return x;
	}

	/**
	 * Primitive overload, which autoboxes. For example, setX(1.5f) picks this one, while
	 * setX(null) picks the Float overload below.
	 */
	public void setX(float x) {
		this.x = x;
	}

	public Float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public District getDistrict() {
		return district;
	}

	public void setDistrict(District district) {
		this.district = district;
	}

	/**
	 * Boxed overload. It accepts null, which clears the coordinate.
	 */
	public void setX(Float x) {
		this.x = x;
	}

	public void setY(Float y) {
		this.y = y;
	}

	public String getNui() {
		return nui;
	}

	public void setNui(String nui) {
		this.nui = nui;
	}
	
	/**
	 * May return null, because this set has no default value.
	 */
	public Set<DeviceData> getDeviceDataSet() {
		return this.deviceDataSet;
	}

	public void setDeviceDataSet(Set<DeviceData> deviceDataSet) {
		this.deviceDataSet = deviceDataSet;
	}
}
