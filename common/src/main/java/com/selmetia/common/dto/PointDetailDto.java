/*
 * Holds the details for one marker point: address, phone, car number, danger amount, fire engine
 * amount and status. It is nested under PointMarkerDto.
 */
package com.selmetia.common.dto;

public class PointDetailDto {
    private String detailAddress;
    private String detailPhone;
    private String detailCarNumber;
    /**
     * Boxed Integers, so an absent amount is null rather than 0.
     */
    private Integer detailDangerAmount;
    private Integer detailFireEngineAmount;
    /**
     * Boxed Byte, null until setDetailStatus is called.
     */
    private Byte detailStatus;

    /**
     * The only constructor sets address, phone and danger amount; car number, fire engine amount
     * and status stay null until their setters run. With no no-argument constructor, new
     * PointDetailDto() does not compile.
     */
    public PointDetailDto(String detailAddress, String detailPhone,
            Integer detailDangerAmount) {
        this.detailAddress = detailAddress;
        this.detailPhone = detailPhone;
        this.detailDangerAmount = detailDangerAmount;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getDetailPhone() {
        return detailPhone;
    }

    public void setDetailPhone(String detailPhone) {
        this.detailPhone = detailPhone;
    }

    public String getDetailCarNumber() {
        return detailCarNumber;
    }

    public void setDetailCarNumber(String detailCarNumber) {
        this.detailCarNumber = detailCarNumber;
    }

    public Integer getDetailDangerAmount() {
        return detailDangerAmount;
    }

    public void setDetailDangerAmount(Integer detailDangerAmount) {
        this.detailDangerAmount = detailDangerAmount;
    }

    public Integer getDetailFireEngineAmount() {
        return detailFireEngineAmount;
    }

    public void setDetailFireEngineAmount(Integer detailFireEngineAmount) {
        this.detailFireEngineAmount = detailFireEngineAmount;
    }

    public Byte getDetailStatus() {
        return detailStatus;
    }

    public void setDetailStatus(Byte detailStatus) {
        this.detailStatus = detailStatus;
    }
}
