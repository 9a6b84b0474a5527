/*
 * View and filter object for logs. It mirrors a log row, but stamp is held as text and there is no
 * moduleId, unlike the Log entity. startTime and endTime carry a Date range for searching. Nothing
 * here converts stamp to or from a Date, or checks that startTime is before endTime.
 */
package com.selmetia.common.dto;

import java.util.Date;

/**
 * 日志
 */
public class LogDto extends BaseDto {
    private Integer id;
    /**
     * userId is a String, as in the Log entity, while UserDto uses an Integer userId.
     */
    private String userId;
    private String userName;
    private String className;
    /**
     * Free text; no set of allowed level values is enforced here.
     */
    private String infoLevel;
    private String message;
    private String thread;
    private String stamp;
    // 按时间查询的范围
    private Date startTime;
    /**
     * Either end may be left null; these fields are independent of stamp.
     */
    private Date endTime;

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

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

}
