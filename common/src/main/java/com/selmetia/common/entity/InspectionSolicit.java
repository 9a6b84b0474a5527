/*
 * Serializable request record. It holds an id, a time, a group name, a user name and a status
 * byte, together with links to a Group, a User and a set of Inspections. The name strings are
 * stored alongside the linked Group and User objects, but the code never keeps the two in sync.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class InspectionSolicit implements Serializable {

	private static final long serialVersionUID = -3753323505343462357L;

	/**
	 * FIELD
	 */
	private Integer solicitId;
	private Date solicitTime;
	private String solicitGroupname;
	private String solicitUsername;
	/**
	 * Its status codes are not defined in this class.
	 */
	private Byte solicitStatus;
	

	/**
	 * 属性间关系 
	 */
	private Group group;
	/**
	 * Starts empty. The getter returns this live set, so changes to it affect the record.
	 */
	private Set<Inspection> inspectionSet = new HashSet<Inspection>();
	private User user;
	
	/**
	 * The only constructor, so every field is filled through setters.
	 */
	public InspectionSolicit(){
		
	}

	public Integer getSolicitId() {
		return solicitId;
	}

	public void setSolicitId(Integer solicitId) {
		this.solicitId = solicitId;
	}

	public Date getSolicitTime() {
		return solicitTime;
	}

	public void setSolicitTime(Date solicitTime) {
		this.solicitTime = solicitTime;
	}

	public String getSolicitGroupname() {
		return solicitGroupname;
	}

	public void setSolicitGroupname(String solicitGroupname) {
		this.solicitGroupname = solicitGroupname;
	}

	public String getSolicitUsername() {
		return solicitUsername;
	}

	public void setSolicitUsername(String solicitUsername) {
		this.solicitUsername = solicitUsername;
	}

	public Byte getSolicitStatus() {
		return solicitStatus;
	}

	public void setSolicitStatus(Byte solicitStatus) {
		this.solicitStatus = solicitStatus;
	}

	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Set<Inspection> getInspectionSet() {
		return inspectionSet;
	}

	public void setInspectionSet(Set<Inspection> inspectionSet) {
		this.inspectionSet = inspectionSet;
	}
	
}
