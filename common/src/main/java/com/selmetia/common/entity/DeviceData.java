/*
 * One reading from a device: an id, a type code, a value, a timestamp and the owning Device. The
 * class has only getters and setters.
 */
package com.selmetia.common.entity;

import java.util.Date;

public class DeviceData {

	private Integer dataId;
	
	private Byte dataType;
	
	/**
	 * The value is always stored as text, whatever dataType says, so the caller must parse it.
	 */
	private String dataValue;

	private Date dataTime;
	
	private Device device;

	public Integer getDataId() {
		return dataId;
	}

	public void setDataId(Integer dataId) {
		this.dataId = dataId;
	}

	public Byte getDataType() {
		return dataType;
	}

	public void setDataType(Byte dataType) {
		this.dataType = dataType;
	}

	public Date getDataTime() {
		return dataTime;
	}

	public void setDataTime(Date dataTime) {
		this.dataTime = dataTime;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public String getDataValue() {
		return dataValue;
	}

	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}
	
}
