/*
 * Holds the details of a map annotation point, such as address, phone, vehicle plate and counts of
 * hazardous goods and fire engines, as a serializable bean linked to its PointMarker. The public
 * constructor sets every detail field except the id and the marker, which stay null until
 * setDetailId and setMarker are called. The package-private no-argument constructor leaves all
 * fields null.
 */
package com.selmetia.common.entity;

import java.io.Serializable;

/**
 * 标注点的详情对象,比如消防重点,危化品仓库等
 * 
 */
public class PointDetail implements Serializable{
	private static final long serialVersionUID = 6296490683871734223L;
	/**
	 * Stays null after the public constructor; only setDetailId fills it, so code reading it must
	 * allow null until the id is assigned.
	 */
	private Integer detailId;					//标注点详情id(序列)
	private String detailAddress;				//详细地址
	private String detailPhone;					//移动电话
	private String detailCarNumber;				//车牌号
	private Integer detailDangerAmount;			//危化品数量
	private Integer detailFireEngineAmount;		//消防车数量
	private Byte detailStatus;					//该标注点的状态(直接关联设备)
	/**
	 * Neither constructor sets this; attach the owning marker with setMarker.
	 */
	private PointMarker marker;				//标注点表
	
	/**
	 * Package-private, so only classes in com.selmetia.common.entity can build an empty instance;
	 * callers elsewhere must use the six-argument constructor.
	 */
	PointDetail(){}
	public PointDetail(String detailAddress,String detailPhone,
			String detailCarNumber,Integer detailDangerAmount,
			Integer detailFireEngineAmount,Byte detailStatus){
		
		this.detailAddress = detailAddress;
		this.detailPhone = detailPhone;
		this.detailCarNumber = detailCarNumber;
		this.detailDangerAmount = detailDangerAmount;
		this.detailFireEngineAmount = detailFireEngineAmount;
		this.detailStatus = detailStatus;
		
	}
	public Integer getDetailId() {
		return detailId;
	}
	public void setDetailId(Integer detailId) {
		this.detailId = detailId;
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
	public PointMarker getMarker() {
		return marker;
	}
	public void setMarker(PointMarker marker) {
		this.marker = marker;
	}
}
