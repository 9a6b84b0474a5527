/*
 * User entity with contact details, an admin flag and a sex field, linked to sets of Accounts,
 * Roles, Groups and Rooms. Role.userSet and Room.user point the other way. Nothing in these
 * classes keeps the two sides in step, so adding a role or room here leaves the other side
 * unchanged.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户
 */
public class User implements Serializable {

	private static final long serialVersionUID = 5362718853304713428L;

	/**
	 * FIELD
	 */
	private Integer userId;
	private String name;
	private String email;
	private String phoneNumber;
	/**
	 * Boxed Boolean, null after the no-argument constructor. The five-argument constructor takes a
	 * primitive boolean and autoboxes it, so objects built that way always hold true or false.
	 */
	private Boolean isAdmin;
	private String sex;

	/**
	 * 属性间关系 
	 */
	private Set<Account> accountSet = new HashSet<Account>();
	private Set<Role> roleSet = new HashSet<Role>();
	private Set<Group> groupSet = new HashSet<Group>();
	private Set<Room> roomSet = new HashSet<Room>();

	public User() {
		
	}

	/**
	 * Arguments are stored without checks. isAdmin is a primitive here, so callers cannot pass
	 * null for it.
	 */
	public User(String name, String email, String phoneNumber,
			boolean isAdmin, String sex) {
		this();
		this.name = name;
		this.email = email;
		this.phoneNumber = phoneNumber;
		this.isAdmin = isAdmin;
		this.sex = sex;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public Boolean getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(Boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Set<Account> getAccountSet() {
		return accountSet;
	}

	public void setAccountSet(Set<Account> accountSet) {
		this.accountSet = accountSet;
	}

	public Set<Role> getRoleSet() {
		return roleSet;
	}

	public void setRoleSet(Set<Role> roleSet) {
		this.roleSet = roleSet;
	}

	public Set<Group> getGroupSet() {
		return groupSet;
	}

	public void setGroupSet(Set<Group> groupSet) {
		this.groupSet = groupSet;
	}

	public Set<Room> getRoomSet() {
		return roomSet;
	}

	public void setRoomSet(Set<Room> roomSet) {
		this.roomSet = roomSet;
	}
	
}
