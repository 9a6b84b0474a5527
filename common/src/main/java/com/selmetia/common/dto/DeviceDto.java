/*
 * View object for a device. It joins the device's own attributes with its placement (floor, x and
 * y, room, district id) and three related collections: reported data, events and troubles. Scalar
 * fields are wrappers or Strings, so unset values stay null. events and deviceTroubles start as
 * empty lists that callers can add to at once, while deivceDatas starts null. Setters replace a
 * list reference instead of copying its contents.
 */
package com.selmetia.common.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备
 */
public class DeviceDto extends BaseDto {
    /**
     * The device key is a String here, while the room and district keys are Integers.
     */
    private String deviceId;
    private String nui;
    // yyyy-MM-dd
    private String deployDate;
    private String description;
    /**
     * Free text like deployDate; no date format is enforced.
     */
    private String lastMaintainDate;
    private String vender;
    private String locationDes;
    private Byte status;
    private Byte deviceType;
    private Byte isActive;
    /**
     * A Byte, so only floor values from -128 to 127 fit.
     */
    private Byte floor;
    /**
     * x and y are nullable Floats; nothing here fixes their unit or range.
     */
    private Float x;
    private Float y;
    /**
     * The whole room object is embedded, while the district is held only by districtId.
     */
    private RoomDto room;
    private Integer districtId;
    /**
     * Null until setDeivceDatas is called, so getDeivceDatas can return null.
     */
    private List<DeviceDataDto> deivceDatas;
    /**
     * Starts empty, so getEvents returns null only after setEvents(null).
     */
    private List<EventDto> events = new ArrayList<EventDto>();
    private List<DeviceTroubleDto> deviceTroubles = new ArrayList<DeviceTroubleDto>();

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNui() {
        return nui;
    }

    public void setNui(String nui) {
        this.nui = nui;
    }

    public String getDeployDate() {
        return deployDate;
    }

    public void setDeployDate(String deployDate) {
        this.deployDate = deployDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLastMaintainDate() {
        return lastMaintainDate;
    }

    public void setLastMaintainDate(String lastMaintainDate) {
        this.lastMaintainDate = lastMaintainDate;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public String getLocationDes() {
        return locationDes;
    }

    public void setLocationDes(String locationDes) {
        this.locationDes = locationDes;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Byte deviceType) {
        this.deviceType = deviceType;
    }

    public Byte getIsActive() {
        return isActive;
    }

    public void setIsActive(Byte isActive) {
        this.isActive = isActive;
    }

    public Byte getFloor() {
        return floor;
    }

    public void setFloor(Byte floor) {
        this.floor = floor;
    }

    public Float getX() {
        return x;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public Float getY() {
        return y;
    }

    public void setY(Float y) {
        this.y = y;
    }

    public RoomDto getRoom() {
        return room;
    }

    public void setRoom(RoomDto room) {
        this.room = room;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public List<DeviceDataDto> getDeivceDatas() {
        return deivceDatas;
    }

    public void setDeivceDatas(List<DeviceDataDto> deivceDatas) {
        this.deivceDatas = deivceDatas;
    }

    public List<EventDto> getEvents() {
        return events;
    }

    /**
     * Replaces the initial empty list; the caller's list is then shared, not copied.
     */
    public void setEvents(List<EventDto> events) {
        this.events = events;
    }

    public List<DeviceTroubleDto> getDeviceTroubles() {
        return deviceTroubles;
    }

    /**
     * The same applies here: the passed list replaces the initial empty one by reference.
     */
    public void setDeviceTroubles(List<DeviceTroubleDto> deviceTroubles) {
        this.deviceTroubles = deviceTroubles;
    }

}
