/*
 * Carries one event record: time, handling time, description, type, level, handling flag, alarm
 * total, location parts and device. It also carries BaseDto paging and sorting. eventTimeS and
 * eventTimeE hold Date bounds next to the string eventTime.
 */
package com.selmetia.common.dto;

import java.util.Date;

public class EventDto extends BaseDto {
    private Integer eventId;
    private String eventTime;
    private String handlerTime;
    private String description;
    private Byte eventType;
    private Byte eventLevel;
    private Byte isHandler;
    /**
     * Boxed Long, so an unset total is null rather than 0.
     */
    private Long totalAlarmCount;
    // 几层楼，几房，几排
    private String[] locationDes;

    /**
     * Both are java.util.Date while eventTime is a String; nothing here converts between them, so
     * each is set independently.
     */
    private Date eventTimeS;
    private Date eventTimeE;
    private DeviceDto device;

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    /**
     * eventTime and handlerTime are free strings; no format is checked in this class.
     */
    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getHandlerTime() {
        return handlerTime;
    }

    public void setHandlerTime(String handlerTime) {
        this.handlerTime = handlerTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Byte getEventType() {
        return eventType;
    }

    public void setEventType(Byte eventType) {
        this.eventType = eventType;
    }

    public Byte getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(Byte eventLevel) {
        this.eventLevel = eventLevel;
    }

    public Byte getIsHandler() {
        return isHandler;
    }

    public void setIsHandler(Byte isHandler) {
        this.isHandler = isHandler;
    }

    public Long getTotalAlarmCount() {
        return totalAlarmCount;
    }

    public void setTotalAlarmCount(Long totalAlarmCount) {
        this.totalAlarmCount = totalAlarmCount;
    }

    /**
     * Returns the stored array itself, so changes to its elements show in this DTO.
     */
    public String[] getLocationDes() {
        return locationDes;
    }

    /**
     * Stores the caller's array reference without copying it.
     */
    public void setLocationDes(String[] locationDes) {
        this.locationDes = locationDes;
    }

    public DeviceDto getDevice() {
        return device;
    }

    public void setDevice(DeviceDto device) {
        this.device = device;
    }

    public Date getEventTimeS() {
        return eventTimeS;
    }

    public void setEventTimeS(Date eventTimeS) {
        this.eventTimeS = eventTimeS;
    }

    public Date getEventTimeE() {
        return eventTimeE;
    }

    public void setEventTimeE(Date eventTimeE) {
        this.eventTimeE = eventTimeE;
    }

}
