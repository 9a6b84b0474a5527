/*
 * Holds one inspection result: its id, time, result and target text, and the id of the request it
 * belongs to.
 */
package com.selmetia.common.dto;

import java.sql.Timestamp;

public class InspectionDto {
	
	/**
	 * Primitive ints, so an unset id reads as 0 rather than null.
	 */
	private int inspectionId;
	/**
	 * java.sql.Timestamp, whereas InspectionSolicitDto keeps solicitTime as a String.
	 */
	private Timestamp inspectionTime;
	private String inspectionResult;		// 巡检结果
	private String inspectionTarget;		// 巡检对象
	private int solicitId;			// 所属巡检任务ID
	
	public int getInspectionId() {
		return inspectionId;
	}
	public void setInspectionId(int inspectionId) {
		this.inspectionId = inspectionId;
	}
	public Timestamp getInspectionTime() {
		return inspectionTime;
	}
	public void setInspectionTime(Timestamp inspectionTime) {
		this.inspectionTime = inspectionTime;
	}
	public String getInspectionResult() {
		return inspectionResult;
	}
	public void setInspectionResult(String inspectionResult) {
		this.inspectionResult = inspectionResult;
	}
	public String getInspectionTarget() {
		return inspectionTarget;
	}
	public void setInspectionTarget(String inspectionTarget) {
		this.inspectionTarget = inspectionTarget;
	}
	public int getSolicitId() {
		return solicitId;
	}
	public void setSolicitId(int solicitId) {
		this.solicitId = solicitId;
	}
	
}
