/*
 * View and query object for accounts. It carries the id, name, credentials, status and times as
 * strings for input or display, plus a Date range used as a filter on expiry. There are only
 * getters and setters, so no value is validated, parsed or formatted here. Callers must give the
 * string times in the expected text form and set the range ends themselves.
 */
package com.selmetia.common.dto;

import java.util.Date;

/**
 * 帐号
 */
public class AccountDto extends BaseDto {
    private Integer accountId;
    private String userName;
    private String password;
    /**
     * A field separate from password, so one object can carry both values at once; neither field
     * is ever set from the other.
     */
    private String newPassword;
    /**
     * A nullable Byte, so an unset status stays null instead of reading as 0.
     */
    private Byte status;
    // yyyy-MM-dd
    private String createTime;
    /**
     * expireTime and accessTime are plain strings like createTime, and nothing here checks their
     * format.
     */
    private String expireTime;
    private String accessTime;
    // 按过期时间查询的范围
    private Date expireStartTime;
    /**
     * Either end of the range may be null, and nothing here checks that the start comes before the
     * end.
     */
    private Date expireEndTime;

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(String accessTime) {
        this.accessTime = accessTime;
    }

    public Date getExpireStartTime() {
        return expireStartTime;
    }

    public void setExpireStartTime(Date expireStartTime) {
        this.expireStartTime = expireStartTime;
    }

    public Date getExpireEndTime() {
        return expireEndTime;
    }

    public void setExpireEndTime(Date expireEndTime) {
        this.expireEndTime = expireEndTime;
    }

}
