/*
 * Describes one marker by name, icon, X and Y position and an attached PointDetailDto, and is
 * itself held by CompanyDto.
 */
package com.selmetia.common.dto;

public class PointMarkerDto {
    private String markerName;
    private String markerIcon;
    /**
     * Boxed Floats, so a position can be null; no range or coordinate system is checked here.
     */
    private Float markerPositionX;
    private Float markerPositionY;
    /**
     * Completes the chain from CompanyDto to PointMarkerDto to PointDetailDto.
     */
    private PointDetailDto pointDetail;

    /**
     * The only constructor takes all five values, stores pointDetail by reference and accepts null
     * for it; there is no no-argument constructor.
     */
    public PointMarkerDto(String markerName, String markerIcon,
            Float markerPositionX, Float markerPositionY,
            PointDetailDto pointDetail) {
        this.markerName = markerName;
        this.markerIcon = markerIcon;
        this.markerPositionX = markerPositionX;
        this.markerPositionY = markerPositionY;
        this.pointDetail = pointDetail;
    }

    public String getMarkerName() {
        return markerName;
    }

    public void setMarkerName(String markerName) {
        this.markerName = markerName;
    }

    public String getMarkerIcon() {
        return markerIcon;
    }

    public void setMarkerIcon(String markerIcon) {
        this.markerIcon = markerIcon;
    }

    public Float getMarkerPositionX() {
        return markerPositionX;
    }

    public void setMarkerPositionX(Float markerPositionX) {
        this.markerPositionX = markerPositionX;
    }

    public Float getMarkerPositionY() {
        return markerPositionY;
    }

    public void setMarkerPositionY(Float markerPositionY) {
        this.markerPositionY = markerPositionY;
    }

    public PointDetailDto getPointDetail() {
        return pointDetail;
    }

    public void setPointDetail(PointDetailDto pointDetail) {
        this.pointDetail = pointDetail;
    }
}
