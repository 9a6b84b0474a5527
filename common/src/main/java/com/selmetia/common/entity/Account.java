/*
 * A Serializable account record: user name, password, a Byte status and three Date times, with a
 * link to one User. The full constructor sets everything except accountId and user, so accountId
 * stays null until assigned and the link must be made through setUser.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户账号
 */
public class Account implements Serializable {

	/**
	 * A fixed serialVersionUID. Changing it makes streams written with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -2166416410390581275L;

	/**
	 * A boxed Byte, so compare with ACTIVE.equals(status): == tests identity and fails for a Byte
	 * made with new Byte.
	 */
	public static final Byte ACTIVE = (byte)0;	//已激活

	/**
	 * FIELD
	 */
	private Integer accountId;
	private String userName;
	private String password;
	private Byte status;
	/**
	 * The Date fields hold the caller's objects by reference, so changing a Date after setting it
	 * also changes this account.
	 */
	private Date createTime;
	private Date expireTime;
	private Date accessTime;

	/**
	 * 属性间关系 
	 */
	private User user;

	public Account() {
		
	}

	/**
	 * For a record without an id yet: accountId and user stay null after this call.
	 */
	public Account(String userName, String password, Byte status,
			Date createTime, Date expireTime, Date accessTime) {
		this.userName = userName;
		this.password = password;
		this.status = status;
		this.createTime = createTime;
		this.expireTime = expireTime;
		this.accessTime = accessTime;
	}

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

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
	}

	public Date getAccessTime() {
		return accessTime;
	}

	public void setAccessTime(Date accessTime) {
		this.accessTime = accessTime;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
}
