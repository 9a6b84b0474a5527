/*
 * Serializable module that groups Function entries under a System. It holds a name, value, index
 * and sort value, three icon paths, an action method name, a tree-expansion URL and a key string.
 * The Function set starts empty, and its getter returns the live set. Linking is one-way per
 * setter: adding a Function here does not set that Function's module, so the caller must set both
 * sides. Within this package, a class named System takes precedence over java.lang.System, so
 * using the JDK class in this file would need its full name.
 */
package com.selmetia.common.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Module implements Serializable {

	private static final long serialVersionUID = -7808521143113426164L;

	/**
	 * FIELD
	 */
	private Integer moduleId;
	private String moduleName;
	private String moduleValue;
	/**
	 * Kept apart from sortValue. The code treats the two independently.
	 */
	private Integer moduleIndex;
	private Byte sortValue;
	private String moduleIconPath;
	private String customerModuleIconPath;
	private String treeIconPath;
	private String actionMethod;
	private String expandTreeNodeUrl;
	private String keyString;
	
	/**
	 * 属性间关系 
	 */
	private System system;
	/**
	 * Starts empty. Adding to the set returned by getFunctionSet changes this module's own set
	 * directly.
	 */
	private Set<Function> functionSet = new HashSet<Function>();

	public Set<Function> getFunctionSet() {
		return functionSet;
	}

	public void setFunctionSet(Set<Function> functionSet) {
		this.functionSet = functionSet;
	}

	public Module() {
		
	}
	
	/**
	 * Delegates to the no-arg constructor. The parameters come in a different order from the
	 * assignments: moduleName is first and expandTreeNodeUrl last. Because most are Strings,
	 * swapped arguments compile silently. moduleId and system are left null.
	 */
	public Module(String moduleName, String moduleIconPath, 
			Byte sortValue, String treeIconPath, String actionMethod,
			String moduleValue, Integer moduleIndex, String keyString,
			String customerModuleIconPath, String expandTreeNodeUrl) {
		this();
		this.moduleIconPath = moduleIconPath;
		this.sortValue = sortValue;
		this.treeIconPath = treeIconPath;
		this.actionMethod = actionMethod;
		this.moduleName = moduleName;
		this.moduleValue = moduleValue;
		this.moduleIndex = moduleIndex;
		this.keyString = keyString;
		this.customerModuleIconPath = customerModuleIconPath;
		this.expandTreeNodeUrl = expandTreeNodeUrl;
	}

	public Integer getModuleId() {
		return moduleId;
	}

	public void setModuleId(Integer moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleValue() {
		return moduleValue;
	}

	public void setModuleValue(String moduleValue) {
		this.moduleValue = moduleValue;
	}

	public Integer getModuleIndex() {
		return moduleIndex;
	}

	public void setModuleIndex(Integer moduleIndex) {
		this.moduleIndex = moduleIndex;
	}

	public System getSystem() {
		return system;
	}

	public void setSystem(System system) {
		this.system = system;
	}

	public Byte getSortValue() {
		return sortValue;
	}

	public void setSortValue(Byte sortValue) {
		this.sortValue = sortValue;
	}

	public String getTreeIconPath() {
		return treeIconPath;
	}

	public void setTreeIconPath(String treeIconPath) {
		this.treeIconPath = treeIconPath;
	}

	public String getActionMethod() {
		return actionMethod;
	}

	public void setActionMethod(String actionMethod) {
		this.actionMethod = actionMethod;
	}

	public String getModuleIconPath() {
		return moduleIconPath;
	}

	public void setModuleIconPath(String moduleIconPath) {
		this.moduleIconPath = moduleIconPath;
	}

	public String getKeyString() {
		return keyString;
	}

	public void setKeyString(String keyString) {
		this.keyString = keyString;
	}

	public String getCustomerModuleIconPath() {
		return customerModuleIconPath;
	}

	public void setCustomerModuleIconPath(String customerModuleIconPath) {
		this.customerModuleIconPath = customerModuleIconPath;
	}

	public String getExpandTreeNodeUrl() {
		return expandTreeNodeUrl;
	}

	public void setExpandTreeNodeUrl(String expandTreeNodeUrl) {
		this.expandTreeNodeUrl = expandTreeNodeUrl;
	}
	
	
}
