/*
 * One reported data point from a device: an id, a time, a Byte type code and the value as text. It
 * does not extend BaseDto, unlike the other device-related DTOs.
 */
package com.selmetia.common.dto;

import java.util.Date;

/**
 * 设备上报的数据
 */
public class DeviceDataDto {
    private Integer dataId;
    private Date dataTime;
    private Byte dataType;
    /**
     * Always a String whatever dataType holds, so a numeric reading must be parsed by whoever
     * reads it.
     */
    private String dataValue;

    public Integer getDataId() {
        return dataId;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }

    public Date getDataTime() {
        return dataTime;
    }

    public void setDataTime(Date dataTime) {
        this.dataTime = dataTime;
    }

    public Byte getDataType() {
        return dataType;
    }

    public void setDataType(Byte dataType) {
        this.dataType = dataType;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

}
