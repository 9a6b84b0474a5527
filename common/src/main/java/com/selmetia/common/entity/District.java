/*
 * A Serializable district record with a name, zipCord, phone number, parent id and a set of Device
 * objects. deviceSet starts as an empty HashSet, so devices can be added at once. The
 * three-argument constructor leaves districtId and parentId null.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 行政区域(片区)
 */
public class District implements Serializable {

	private static final long serialVersionUID = 7716842519283024513L;

	/**
	 * FIELD
	 */
	private Integer districtId;
	private String districtName;
	private String zipCord;
	private String phoneNum;
	/**
	 * An Integer id only, possibly null; no District object is held for the parent.
	 */
	private Integer parentId;

	/**
	 * 属性间关系 
	 */
	private Set<Device> deviceSet = new HashSet<Device>();

	public District() {
		
	}

	public District(String districtName, String zipCord, String phoneNum) {
		// Calls the empty no-argument constructor. Field initialisers such as the empty deviceSet
		// run either way.
		this();
		this.districtName = districtName;
		this.zipCord = zipCord;
		this.phoneNum = phoneNum;
	}

	public Integer getDistrictId() {
		return districtId;
	}

	public void setDistrictId(Integer districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getZipCord() {
		return zipCord;
	}

	public void setZipCord(String zipCord) {
		this.zipCord = zipCord;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Set<Device> getDeviceSet() {
		return deviceSet;
	}

	/**
	 * Replaces the set itself, so passing null makes getDeviceSet return null. HashSet membership
	 * depends on Device.equals and hashCode.
	 */
	public void setDeviceSet(Set<Device> deviceSet) {
		this.deviceSet = deviceSet;
	}
	
}
