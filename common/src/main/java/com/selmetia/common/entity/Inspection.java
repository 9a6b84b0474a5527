/*
 * A Serializable record of one inspection: an Integer id, a time, free-text result and target, and
 * a reference to one InspectionSolicit. There is only a no-argument constructor, so every value,
 * including the solicit link, is set through setters.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 年检记录(属于一个年检申请)
 */
public class Inspection implements Serializable {

	private static final long serialVersionUID = -5023174096837195623L;

	/**
	 * FIELD
	 */
	private Integer inspectionId;
	/**
	 * A Date held by reference, so later changes to the passed object show here.
	 */
	private Date inspectionTime;
	private String inspectionResult;		// 巡检结果
	private String inspectionTarget;		// 巡检对象

	/**
	 * 属性间关系 
	 */
	private InspectionSolicit solicit;

	public Inspection() {
		
	}

	public Integer getInspectionId() {
		return inspectionId;
	}

	public void setInspectionId(Integer inspectionId) {
		this.inspectionId = inspectionId;
	}

	public Date getInspectionTime() {
		return inspectionTime;
	}

	public void setInspectionTime(Date inspectionTime) {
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

	public InspectionSolicit getSolicit() {
		return solicit;
	}

	public void setSolicit(InspectionSolicit solicit) {
		this.solicit = solicit;
	}
	
}
