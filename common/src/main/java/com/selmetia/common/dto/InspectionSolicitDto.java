/*
 * Holds one inspection request: id, request date, department and user names, status, Group entity,
 * linked inspection result id and requesting user id.
 */
package com.selmetia.common.dto;

import com.selmetia.common.entity.Group;

public class InspectionSolicitDto {

	/**
	 * solicitId, inspectionId and userId are primitive ints, so each reads 0 until set and can
	 * never be null.
	 */
	private int solicitId;		
	/**
	 * Kept as a String, so no date format is enforced here, unlike InspectionDto's Timestamp.
	 */
	private String solicitTime;			// 申请日期
	private String solicitGroupname;		// 部门名称
	private String solicitUsername;		// 申请用户（自定义）
	/**
	 * Boxed Byte, so an unset status is null.
	 */
	private Byte solicitStatus;			// 当前状态
	/**
	 * An entity type held by reference, next to the separate solicitGroupname string; nothing
	 * keeps the two in step.
	 */
	private Group group;				// 巡检部门 
	private int inspectionId;			// 所属巡检结果ID
	private int  userId;				// 申请人,该巡检任务申请人
	
	public int getSolicitId() {
		return solicitId;
	}
	public void setSolicitId(int solicitId) {
		this.solicitId = solicitId;
	}
	public String getSolicitTime() {
		return solicitTime;
	}
	public void setSolicitTime(String solicitTime) {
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
	public int getInspectionId() {
		return inspectionId;
	}
	public void setInspectionId(int inspectionId) {
		this.inspectionId = inspectionId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	
}
