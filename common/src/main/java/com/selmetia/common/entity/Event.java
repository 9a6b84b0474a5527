/*
 * Serializable alarm event raised by a device. It carries a type code from the constants below, a
 * level, the time it occurred, a handled flag and the time it was handled. alarmCount and
 * locationDes are annotated @Transient, so JPA does not map them. The constructor that takes an
 * RpcMessage builds a new, unhandled event linked to a Device stub that carries only an id.
 */
package com.selmetia.common.entity;

import com.selmetia.common.comunication.wsnPlatformRPC.RpcMessage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Transient;

public class Event implements Serializable {

	private static final long serialVersionUID = 8418705221576526420L;

	/**
	 * Type codes for eventType. They are primitive byte and autobox when stored in the Byte field.
	 * The values jump from 5 to 10 and then to 100.
	 */
	public static final byte FIRE = 0;
	
	public static final byte GASLEAKAGE = 1;
	
	public static final byte THEFT = 2;
	
	public static final byte FIREHYDRANT = 3;
	
	public static final byte FIREDOOR = 4;
	
	public static final byte HYDRAULIPRESSURE = 5;
	
	public static final byte MISINFORMED = 10;
	
	public static final byte OTHER = 100;
	
	/**
	 * FIELD
	 */
	private Integer eventId;
	
	private Date eventTime;
	
	private Date handlerTime;
	
	private String description;
	
	private Byte eventType;
	
	private Byte eventLevel;
	
	private Byte isHandler;
	
	/**
	 * The JPA annotation only excludes this from persistence mapping. It is not the transient
	 * keyword, so Java serialization still writes it.
	 */
	@Transient
	private Long alarmCount;
	
	@Transient
	private String locationDes;
	
	/**
	 * 属性间关系 
	 */
	private Device device;
	
	public Event(){
		
	}

	/**
	 * Fills every scalar field but leaves device null.
	 */
	public Event(Integer eventId, Date eventTime, Date handlerTime, 
			String description, Byte eventType, Byte eventLevel, Byte isHandler) {
		this.eventId = eventId;
		this.eventTime = eventTime;
		this.handlerTime = handlerTime;
		this.description = description;
		this.eventType = eventType;
		this.eventLevel = eventLevel;
		this.isHandler = isHandler;
	}
	
	/**
	 * Copies the level and type, and reads the message time as milliseconds since the epoch for
	 * Date. The device id is passed through Long.valueOf and back to text, which gives its
	 * canonical decimal form. The resulting Device stub has every other field null, and eventId
	 * and description stay null.
	 */
	public Event(RpcMessage msg){
		eventLevel = msg.getLevel();
		eventType = msg.getType();
		eventTime = new Date(msg.getTime());
		// A new event from the network always starts at 0, meaning unhandled.
		isHandler = 0;
		this.device = new Device();
		this.device.setDeviceId( (Long.valueOf( msg.getDevice() )).toString());
	}

	public Integer getEventId() {
		return this.eventId;
	}

	public void setEventId(Integer eventId) {
		this.eventId = eventId;
	}

	public Date getEventTime() {
		return this.eventTime;
	}

	public void setEventTime(Date eventTime) {
		this.eventTime = eventTime;
	}

	public Date getHandlerTime() {
		return this.handlerTime;
	}

	public void setHandlerTime(Date handlerTime) {
		this.handlerTime = handlerTime;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Byte getEventType() {
		return this.eventType;
	}

	public void setEventType(Byte eventType) {
		this.eventType = eventType;
	}

	public Byte getEventLevel() {
		return this.eventLevel;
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


	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public Long getAlarmCount() {
		return alarmCount;
	}

	public void setAlarmCount(Long alarmCount) {
		this.alarmCount = alarmCount;
	}

	public String getLocationDes() {
		return locationDes;
	}

	public void setLocationDes(String locationDes) {
		this.locationDes = locationDes;
	}
	
	
}
