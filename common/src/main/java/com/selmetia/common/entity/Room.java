/*
 * Room entity, per its doc the last level of the organization tree, with address, serial number,
 * plan image path, a byte key, and a width and height. Each room is owned by one User and holds a
 * set of Devices. Both constructors leave roomId null. The six-argument one chains to the
 * no-argument one and takes its values in the order address, serialNum, planImagePath, roomkey,
 * width, height.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 房间(树的最末一级组织节点)
 */
public class Room implements Serializable {

	private static final long serialVersionUID = 1960563404216432167L;

	/**
	 * FIELD
	 */
	private Integer roomId;
	private String address;
	private String serialNum;
	private String planImagePath;
	/**
	 * Boxed Byte, so it may be null, and any value lies in -128..127.
	 */
	private Byte roomkey;
	/**
	 * Width and height are boxed Integers and may be null; nothing here checks that they are
	 * positive.
	 */
	private Integer width;
	private Integer height;

	/**
	 * 属性间关系 
	 */
	private User user;
	/**
	 * Initialized to an empty HashSet. setDevicesSet stores the given reference, so a null
	 * argument makes getDevicesSet return null.
	 */
	private Set<Device> devicesSet = new HashSet<Device>();

	public Room() {
		
	}

	/**
	 * Arguments are stored as given with no checks. Width and height are adjacent Integers, so the
	 * compiler cannot catch them swapped at a call site.
	 */
	public Room(String address, String serialNum, String planImagePath,
			Byte roomkey, Integer width, Integer height) {
		this();
		this.address = address;
		this.serialNum = serialNum;
		this.planImagePath = planImagePath;
		this.roomkey = roomkey;
		this.width = width;
		this.height = height;
	}

	public Integer getRoomId() {
		return roomId;
	}

	public void setRoomId(Integer roomId) {
		this.roomId = roomId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getPlanImagePath() {
		return planImagePath;
	}

	public void setPlanImagePath(String planImagePath) {
		this.planImagePath = planImagePath;
	}

	public Byte getRoomkey() {
		return roomkey;
	}

	public void setRoomkey(Byte roomkey) {
		this.roomkey = roomkey;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Set<Device> getDevicesSet() {
		return devicesSet;
	}

	public void setDevicesSet(Set<Device> devicesSet) {
		this.devicesSet = devicesSet;
	}
	
}
