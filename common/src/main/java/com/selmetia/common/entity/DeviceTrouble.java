/*
 * Serializable fault report for one device. It records when the fault occurred, a description, who
 * detected it and its handling state, along with the time it was handled. The Byte constants
 * supply the codes for the detector and isHandler fields.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.Date;

public class DeviceTrouble implements Serializable {

	private static final long serialVersionUID = 2722517158671229754L;

	/**
	 * Codes for the detector field: found by the system or reported by a user.
	 */
	public static final Byte SYSTEM = (byte)0;   //系统
	public static final Byte USER = (byte)1;  //用户
	
	/**
	 * Handling-state codes for isHandler. They reuse the values 0 to 2, overlapping the detector
	 * codes.
	 */
	public static final Byte unHandler = (byte)0;	//未处理
	public static final Byte assigned = (byte)1;  //已分配
	public static final Byte handled = (byte)2;  //已处理
	
	private Integer troubleId;
	private Date troubleDate;
	private String description;
	/**
	 * Expected to hold one of the three handling-state codes above.
	 */
	private Byte isHandler;
	private Date handlerTime;
	private Byte detector;
	private Device device;

	public DeviceTrouble() {
	}

	/**
	 * Sets only the date, the description and the detector. isHandler is left null rather than
	 * unHandler, and handlerTime and device are also null, so the caller must set them.
	 */
	public DeviceTrouble(Date troubleDate, String description, Byte detector) {
		this.troubleDate = troubleDate;
		this.description = description;
		this.detector = detector;
	}

	public Integer getTroubleId() {
		return troubleId;
	}

	public void setTroubleId(Integer troubleId) {
		this.troubleId = troubleId;
	}

	public Date getTroubleDate() {
		return troubleDate;
	}

	public void setTroubleDate(Date troubleDate) {
		this.troubleDate = troubleDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Byte getIsHandler() {
		return isHandler;
	}

	public void setIsHandler(Byte isHandler) {
		this.isHandler = isHandler;
	}

	public Date getHandlerTime() {
		return handlerTime;
	}

	public void setHandlerTime(Date handlerTime) {
		this.handlerTime = handlerTime;
	}

	public Byte getDetector() {
		return detector;
	}

	public void setDetector(Byte detector) {
		this.detector = detector;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}
	
}
