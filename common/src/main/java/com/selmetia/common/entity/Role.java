/*
 * Role entity holding a name and a level, linked to one Permission and to the set of Users that
 * carry it. The two-argument constructor chains to the no-argument one, so the eagerly created
 * user set is kept and roleId stays null until setRoleId is called.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 角色
 */
public class Role implements Serializable {

	private static final long serialVersionUID = 3145063853740826529L;

	/**
	 * FIELD
	 */
	private Integer roleId;
	private String roleName;
	private Byte roleLevel;

	/**
	 * 属性间关系 
	 */
	private Permission permission;
	/**
	 * Starts as an empty HashSet, so getUserSet returns null only if setUserSet was given null.
	 * The setter stores the given reference, so later changes to the caller's set show here.
	 */
	private Set<User> userSet = new HashSet<User>();

	public Role() {
		
	}

	public Role(String roleName, Byte roleLevel) {
		this();
		this.roleName = roleName;
		this.roleLevel = roleLevel;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public Byte getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(Byte roleLevel) {
		this.roleLevel = roleLevel;
	}

	public Permission getPermission() {
		return permission;
	}

	public void setPermission(Permission permission) {
		this.permission = permission;
	}

	public Set<User> getUserSet() {
		return userSet;
	}

	public void setUserSet(Set<User> userSet) {
		this.userSet = userSet;
	}
	
}
