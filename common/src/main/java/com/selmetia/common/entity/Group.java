/*
 * A Serializable organisation tree node. Each group names its parent by parentId and has a
 * hasChild flag. It holds totalLevel, floors, a district id, one PointMarker and a set of User
 * objects. The two six-argument constructors differ only in their last parameter, districtId as an
 * Integer or floors as a Byte; each sets one and leaves the other null. userSet starts as an empty
 * HashSet.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 组织机构(单位,建筑,楼层等树节点)
 */
public class Group implements Serializable {

	private static final long serialVersionUID = -6178390473626981046L;

	/**
	 * FIELD
	 */
	private Integer groupId;
	private String groupName;
	private String address;
	private Byte totalLevel;
	private Integer parentId;
	private Boolean hasChild;
	private Byte floors;
	private Integer districtId;

	/**
	 * 属性间关系 
	 */
	private PointMarker point;
	/**
	 * Starts empty so users can be added at once; setUserSet replaces it by reference.
	 */
	private Set<User> userSet = new HashSet<User>();

	public Group() {
		
	}

	/**
	 * Chosen when the last argument is an Integer. An int literal such as 5 boxes to Integer and
	 * lands here; reaching the other overload needs (byte) 5. A null last argument matches both
	 * overloads and does not compile.
	 */
	public Group(String groupName, String address, Byte totalLevel,
			Integer parentId, boolean hasChild, Integer districtId) {
		this();
		this.groupName = groupName;
		this.address = address;
		this.totalLevel = totalLevel;
		this.parentId = parentId;
		// The primitive boolean argument is boxed, so a group built by either constructor never
		// has a null hasChild.
		this.hasChild = hasChild;
		this.districtId = districtId;
	}

	/**
	 * Sets floors and leaves districtId null; the hasChild and parentId rules are the same as in
	 * the other constructor.
	 */
	public Group(String groupName, String address, Byte totalLevel,
			Integer parentId, boolean hasChild, Byte floors) {
		this();
		this.groupName = groupName;
		this.address = address;
		this.totalLevel = totalLevel;
		this.parentId = parentId;
		this.hasChild = hasChild;
		this.floors = floors;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Byte getTotalLevel() {
		return totalLevel;
	}

	public void setTotalLevel(Byte totalLevel) {
		this.totalLevel = totalLevel;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Boolean getHasChild() {
		return hasChild;
	}

	public void setHasChild(Boolean hasChild) {
		this.hasChild = hasChild;
	}

	public Byte getFloors() {
		return floors;
	}

	public void setFloors(Byte floors) {
		this.floors = floors;
	}

	public Integer getDistrictId() {
		return districtId;
	}

	public void setDistrictId(Integer districtId) {
		this.districtId = districtId;
	}

	public PointMarker getPoint() {
		return point;
	}

	public void setPoint(PointMarker point) {
		this.point = point;
	}

	public Set<User> getUserSet() {
		return userSet;
	}

	public void setUserSet(Set<User> userSet) {
		this.userSet = userSet;
	}
	
}
