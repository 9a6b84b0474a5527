/*
 * Carries one device trouble record, with its description, handling state, detector and device,
 * plus paging and sorting inherited from BaseDto. handlerTimeS and handlerTimeE hold Date values
 * beside the string times. The same type serves as a result row and, in the service's search
 * methods, as the query criteria.
 */
package com.selmetia.common.dto;

import java.util.Date;

public class DeviceTroubleDto extends BaseDto {
    /**
     * Byte constants 0 and 1; the class itself never reads or assigns them, so callers decide
     * which field they are compared with.
     */
    public static final Byte SYSTEM = 0;
    public static final Byte USER = 1;
    private Integer troubleId;
    private String troubleDate;
    private String description;
    private Byte isHandler;
    private String handlerTime;
    private Byte detector;
    private DeviceDto device;
    private Date handlerTimeS;
    private Date handlerTimeE;
    
    /**
     * Leaves every own field null; destPage then reads 0 and sortFields is the empty map from
     * BaseDto.
     */
    public DeviceTroubleDto(){}
    /**
     * Parameter order is description, detector, isHandler, troubleDate, handlerTime, not field
     * order; troubleId, device and both Date bounds stay null.
     */
    public DeviceTroubleDto(String description, Byte detector,Byte isHandler, String troubleDate,String handlerTime){
        this.troubleDate = troubleDate;
        this.description = description;
        this.detector = detector;
        this.isHandler = isHandler;
        this.handlerTime = handlerTime;
    }
    public Integer getTroubleId() {
        return troubleId;
    }

    public void setTroubleId(Integer troubleId) {
        this.troubleId = troubleId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Byte getIsHandler() {
        return isHandler;
    }

    public void setIsHandler(Byte isHandler) {
        this.isHandler = isHandler;
    }

    public Byte getDetector() {
        return detector;
    }

    public void setDetector(Byte detector) {
        this.detector = detector;
    }
    
    public DeviceDto getDevice() {
        return device;
    }

    public void setDevice(DeviceDto device) {
        this.device = device;
    }  
    public String getTroubleDate() {
        return troubleDate;
    }
    public void setTroubleDate(String troubleDate) {
        this.troubleDate = troubleDate;
    }
    public String getHandlerTime() {
        return handlerTime;
    }
    public void setHandlerTime(String handlerTime) {
        this.handlerTime = handlerTime;
    }
    public Date getHandlerTimeS() {
        return handlerTimeS;
    }
    public void setHandlerTimeS(Date handlerTimeS) {
        this.handlerTimeS = handlerTimeS;
    }
    public Date getHandlerTimeE() {
        return handlerTimeE;
    }
    public void setHandlerTimeE(Date handlerTimeE) {
        this.handlerTimeE = handlerTimeE;
    } 
    
}
