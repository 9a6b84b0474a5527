/*
 * A tree node for groups. Each node names its parent by parentId and has a hasChild flag and a
 * depth. It also carries building data (floors, totalLevel, a plan image with width and height,
 * roomkey), a phone number, a map position as lon and lat, and an icon path. There are only
 * getters and setters, so nothing here keeps parentId, depth and hasChild consistent; whoever
 * builds the tree must set them together.
 */
package com.selmetia.common.dto;

/**
 * 组（树节点），房间在树上也以组表示
 */
public class GroupDto extends BaseDto {
    private Integer groupId;
    private String groupName;
    private String address;
    /**
     * Links to the parent by id only. The node holds no list of children, so hasChild is the only
     * sign of children here.
     */
    private Integer parentId;
    /**
     * totalLevel, floors, roomkey and depth are Bytes, so only values from -128 to 127 fit.
     */
    private Byte totalLevel;
    private Byte floors;
    /**
     * A Boolean wrapper, so it can be null as well as true or false; unboxing a null throws, so
     * Boolean.TRUE.equals(getHasChild()) is the null-tolerant test.
     */
    private Boolean hasChild;
    private Integer districtId;
    private String planImagePath;
    /**
     * width and height are nullable Integers; nothing here checks them against the image at
     * planImagePath.
     */
    private Integer width;
    private Integer height;
    private Byte roomkey;
    // 节点在树中的深度，根为0
    private Byte depth;
    private String phone;
    /**
     * lon and lat are Floats with 24 significant bits. Near 116 degrees, neighbouring floats
     * differ by 2^-17, about 0.0000076, so roughly five decimal places survive.
     */
    private Float lon;
    private Float lat;
    private String iconPath;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Byte getTotalLevel() {
        return totalLevel;
    }

    public void setTotalLevel(Byte totalLevel) {
        this.totalLevel = totalLevel;
    }

    public Byte getFloors() {
        return floors;
    }

    public void setFloors(Byte floors) {
        this.floors = floors;
    }

    public Boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(Boolean hasChild) {
        this.hasChild = hasChild;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public String getPlanImagePath() {
        return planImagePath;
    }

    public void setPlanImagePath(String planImagePath) {
        this.planImagePath = planImagePath;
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

    public Byte getRoomkey() {
        return roomkey;
    }

    public void setRoomkey(Byte roomkey) {
        this.roomkey = roomkey;
    }

    public Byte getDepth() {
        return depth;
    }

    public void setDepth(Byte depth) {
        this.depth = depth;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Float getLon() {
        return lon;
    }

    public void setLon(Float lon) {
        this.lon = lon;
    }

    public Float getLat() {
        return lat;
    }

    public void setLat(Float lat) {
        this.lat = lat;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

}
