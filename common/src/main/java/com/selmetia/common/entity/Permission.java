/*
 * Serializable permission record. It holds an owner string and two check-value strings, one for
 * functions and one for modules, plus a link to a System and a set of Roles. The check values are
 * stored as text and not parsed here.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Permission implements Serializable {

	private static final long serialVersionUID = -4300227215415853410L;

	/**
	 * FIELD
	 */
	private Integer permissionId;
	private String owner;
	private String functionCheckValue;
	private String moduleCheckValue;
	
	/**
	 * 属性间关系 
	 */
	private System system;
	/**
	 * Starts empty. The getter returns this same live set.
	 */
	private Set<Role> roleSet = new HashSet<Role>();
	

	public Set<Role> getRoleSet() {
		return roleSet;
	}

	public void setRoleSet(Set<Role> roleSet) {
		this.roleSet = roleSet;
	}

	public Permission() {
		
	}
	
	/**
	 * Delegates to the no-arg constructor. permissionId and system are left null, to be set later
	 * through setters.
	 */
	public Permission(String owner, String functionCheckValue, 
			String moduleCheckValue) {
		this();
		this.owner = owner;
		this.functionCheckValue = functionCheckValue;
		this.moduleCheckValue = moduleCheckValue;
	}

	public Integer getPermissionId() {
		return permissionId;
	}

	public void setPermissionId(Integer permissionId) {
		this.permissionId = permissionId;
	}
	
	public String getFunctionCheckValue() {
		return functionCheckValue;
	}

	public void setFunctionCheckValue(String functionCheckValue) {
		this.functionCheckValue = functionCheckValue;
	}

	public String getModuleCheckValue() {
		return moduleCheckValue;
	}

	public void setModuleCheckValue(String moduleCheckValue) {
		this.moduleCheckValue = moduleCheckValue;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public System getSystem() {
		return system;
	}

	public void setSystem(System system) {
		this.system = system;
	}

	
}
