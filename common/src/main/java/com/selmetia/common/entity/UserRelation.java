/*
 * Contact phone number tied to a user, per its doc an extra receiver of alarm text messages. The
 * owner is kept as a plain userId Integer rather than a User reference, so only its id is known
 * here.
 */
package com.selmetia.common.entity;

import java.io.Serializable;

/**
 * 用户的联系人(报警短信的附加接收号码)
 */
public class UserRelation implements Serializable {

	private static final long serialVersionUID = 6873420919535102740L;

	/**
	 * FIELD
	 */
	private Integer id;
	private Integer userId;
	private String phoneNum;

	public UserRelation() {
		
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	
}
