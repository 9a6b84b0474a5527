/*
 * System entity grouping Modules and Permissions under one description. Its simple name matches
 * java.lang.System, and a class in the same package shadows java.lang. Code in this package, or
 * code importing this class, must therefore write java.lang.System to reach the standard class.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 系统(模块与权限的归属)
 */
public class System implements Serializable {

	private static final long serialVersionUID = -893120476582330175L;

	/**
	 * FIELD
	 */
	private Integer systemId;
	private String description;

	/**
	 * 属性间关系 
	 */
	private Set<Module> moduleSet = new HashSet<Module>();
	/**
	 * Both sets start empty, so callers can add to them without a null check; the setters store
	 * the given set reference.
	 */
	private Set<Permission> permissionSet = new HashSet<Permission>();

	public System() {
		
	}

	public System(String description) {
		this();
		this.description = description;
	}

	public Integer getSystemId() {
		return systemId;
	}

	public void setSystemId(Integer systemId) {
		this.systemId = systemId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Set<Module> getModuleSet() {
		return moduleSet;
	}

	public void setModuleSet(Set<Module> moduleSet) {
		this.moduleSet = moduleSet;
	}

	public Set<Permission> getPermissionSet() {
		return permissionSet;
	}

	public void setPermissionSet(Set<Permission> permissionSet) {
		this.permissionSet = permissionSet;
	}
	
}
