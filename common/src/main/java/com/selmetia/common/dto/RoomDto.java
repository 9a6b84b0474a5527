/*
 * Room view object holding an id, serialNum, address, a plan image path with width and height, and
 * roomkey. GroupDto carries the same plan and roomkey fields, and DeviceDto embeds a whole
 * RoomDto. Every field is a wrapper or a String and starts null.
 */
package com.selmetia.common.dto;

/**
 * 房间
 */
public class RoomDto extends BaseDto {
    private Integer roomId;
    private String serialNum;
    private String address;
    private String planImagePath;
    private Byte roomkey;
    /**
     * Nullable Integers; nothing here ties them to the actual size of the image at planImagePath.
     */
    private Integer width;
    private Integer height;

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlanImagePath() {
        return planImagePath;
    }

    public void setPlanImagePath(String planImagePath) {
        this.planImagePath = planImagePath;
    }

    public Byte getRoomkey() {
        return roomkey;
    }

    public void setRoomkey(Byte roomkey) {
        this.roomkey = roomkey;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

}
