/*
 * A Serializable log row: user id and name, class name, thread, moduleId, level, message and a
 * Date stamp. There is only a no-argument constructor, so a row is filled field by field. LogDto
 * holds the same data, but with stamp as a String and no moduleId, so moving between the two needs
 * a date conversion.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 操作日志(由log4j的JDBC appender写入)
 */
public class Log implements Serializable {

	private static final long serialVersionUID = 4628151740573830972L;

	/**
	 * FIELD
	 */
	private Integer id;
	/**
	 * A String, as in LogDto, while UserDto uses an Integer userId.
	 */
	private String userId;
	private String userName;
	private String className;
	private String infoLevel;
	private String message;
	private String thread;
	/**
	 * A Date held by reference, unlike the String stamp in LogDto.
	 */
	private Date stamp;
	/**
	 * Has no counterpart field in LogDto.
	 */
	private String moduleId;

	public Log() {
		
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getInfoLevel() {
		return infoLevel;
	}

	public void setInfoLevel(String infoLevel) {
		this.infoLevel = infoLevel;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getThread() {
		return thread;
	}

	public void setThread(String thread) {
		this.thread = thread;
	}

	public Date getStamp() {
		return stamp;
	}

	public void setStamp(Date stamp) {
		this.stamp = stamp;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	
}
