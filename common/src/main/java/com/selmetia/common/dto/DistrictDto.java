/*
 * Carries a district's id, name, zipCord, parent id and phone number. It can be built empty and
 * filled through setters, or built in one call with all five values.
 */
package com.selmetia.common.dto;

/**
 * 行政区
 */
public class DistrictDto extends BaseDto {
    private Integer districtId;
    private String districtName;
    private String zipCord;
    /**
     * Refers to another district by id only, and may be null; no DistrictDto object is held.
     */
    private Integer parentId;
    private String phoneNum;

    public DistrictDto() {
    }

    /**
     * Assigns all five fields as given. Any argument may be null, since every field is a wrapper
     * or a String.
     */
    public DistrictDto(Integer districtId, String districtName, String zipCord, Integer parentId, String phoneNum) {
        this.districtId = districtId;
        this.districtName = districtName;
        this.zipCord = zipCord;
        this.parentId = parentId;
        this.phoneNum = phoneNum;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getZipCord() {
        return zipCord;
    }

    public void setZipCord(String zipCord) {
        this.zipCord = zipCord;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

}
