/*
 * A Serializable map marker: an id, name, Byte type, icon and a longitude/latitude pair as Floats,
 * with one PointDetail and a set of Group objects. The five-argument constructor sets everything
 * except markerId, pointDetail and groups, which starts as an empty HashSet. Group points back
 * through its point field, but nothing here updates one side when the other changes, so both must
 * be set.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 地图上的标注点(单位在GIS中的位置)
 */
public class PointMarker implements Serializable {

	private static final long serialVersionUID = 2518037741294506381L;

	/**
	 * FIELD
	 */
	private Integer markerId;					//标注点id(序列)
	private String markerName;					//标注点名称
	private Byte markerType;					//标注点类型
	private String markerIcon;					//图标
	private Float markerPositionX;				//经度
	/**
	 * A Float keeps 24 significant bits. Near 39 degrees, neighbouring values differ by 2^-18,
	 * about 0.0000038, so roughly five decimal places survive.
	 */
	private Float markerPositionY;				//纬度

	/**
	 * 属性间关系 
	 */
	private PointDetail pointDetail;
	/**
	 * HashSet membership depends on Group.equals and hashCode; setGroups replaces the initial
	 * empty set by reference.
	 */
	private Set<Group> groups = new HashSet<Group>();

	public PointMarker() {
		
	}

	public PointMarker(String markerName, Byte markerType, String markerIcon,
			Float markerPositionX, Float markerPositionY) {
		// Runs the empty no-argument constructor; the groups initialiser applies in both
		// constructors.
		this();
		this.markerName = markerName;
		this.markerType = markerType;
		this.markerIcon = markerIcon;
		this.markerPositionX = markerPositionX;
		this.markerPositionY = markerPositionY;
	}

	public Integer getMarkerId() {
		return markerId;
	}

	public void setMarkerId(Integer markerId) {
		this.markerId = markerId;
	}

	public String getMarkerName() {
		return markerName;
	}

	public void setMarkerName(String markerName) {
		this.markerName = markerName;
	}

	public Byte getMarkerType() {
		return markerType;
	}

	public void setMarkerType(Byte markerType) {
		this.markerType = markerType;
	}

	public String getMarkerIcon() {
		return markerIcon;
	}

	public void setMarkerIcon(String markerIcon) {
		this.markerIcon = markerIcon;
	}

	public Float getMarkerPositionX() {
		return markerPositionX;
	}

	public void setMarkerPositionX(Float markerPositionX) {
		this.markerPositionX = markerPositionX;
	}

	public Float getMarkerPositionY() {
		return markerPositionY;
	}

	public void setMarkerPositionY(Float markerPositionY) {
		this.markerPositionY = markerPositionY;
	}

	public PointDetail getPointDetail() {
		return pointDetail;
	}

	public void setPointDetail(PointDetail pointDetail) {
		this.pointDetail = pointDetail;
	}

	public Set<Group> getGroups() {
		return groups;
	}

	public void setGroups(Set<Group> groups) {
		this.groups = groups;
	}
	
}
