/*
 * Serializable entry for one function within a Module. It holds the display name, value, icon
 * path, sort value, method names, key string, tree level and a functionCB string. The module link
 * is set separately. Module keeps a set of these, but neither side's setter updates the other, so
 * the caller must set both directions.
 */
package com.selmetia.common.entity;

import java.io.Serializable;

public class Function implements Serializable {

	private static final long serialVersionUID = 8774663372488891273L;

	/**
	 * FIELD
	 */
	private Integer functionId;
	private String functionName;
	private String functionValue;
	private String functionIconPath;
	/**
	 * A Byte, so only values from -128 to 127 fit.
	 */
	private Byte sortValue;
	private String functionMethod;
	private String keyString;
	private String actionMethod;
	/**
	 * Also a Byte, with the same range limit as sortValue.
	 */
	private Byte treeFunctionLevel;
	private String functionCB;
	
	/**
	 * 属性间关系 
	 */
	private Module module;

	public Function() {
		
	}
	
	/**
	 * The parameter order differs from both the field order and the order of assignment.
	 * actionMethod is the third parameter, keyString the eighth and functionCB the last. Because
	 * most parameters are Strings, a swapped argument still compiles. functionId and module are
	 * left null.
	 */
	public Function(String functionName, String functionValue, String actionMethod, 
			String functionIconPath, Byte sortValue, String functionMethod, 
			Byte treeFunctionLevel, String keyString, String functionCB) {
		this.functionName = functionName;
		this.functionValue = functionValue;
		this.functionIconPath = functionIconPath;
		this.sortValue = sortValue;
		this.functionMethod = functionMethod;
		this.treeFunctionLevel = treeFunctionLevel;
		this.keyString = keyString;
		this.functionCB = functionCB;
		this.actionMethod = actionMethod;
	}

	public Integer getFunctionId() {
		return functionId;
	}

	public void setFunctionId(Integer functionId) {
		this.functionId = functionId;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getFunctionValue() {
		return functionValue;
	}

	public void setFunctionValue(String functionValue) {
		this.functionValue = functionValue;
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}
	
	public String getFunctionIconPath() {
		return functionIconPath;
	}

	public void setFunctionIconPath(String functionIconPath) {
		this.functionIconPath = functionIconPath;
	}

	public Byte getSortValue() {
		return sortValue;
	}

	public void setSortValue(Byte sortValue) {
		this.sortValue = sortValue;
	}

	public String getFunctionMethod() {
		return functionMethod;
	}

	public void setFunctionMethod(String functionMethod) {
		this.functionMethod = functionMethod;
	}

	public Byte getTreeFunctionLevel() {
		return treeFunctionLevel;
	}

	public void setTreeFunctionLevel(Byte treeFunctionLevel) {
		this.treeFunctionLevel = treeFunctionLevel;
	}

	public String getKeyString() {
		return keyString;
	}

	public void setKeyString(String keyString) {
		this.keyString = keyString;
	}

	public String getFunctionCB() {
		return functionCB;
	}

	public void setFunctionCB(String functionCB) {
		this.functionCB = functionCB;
	}

	public String getActionMethod() {
		return actionMethod;
	}

	public void setActionMethod(String actionMethod) {
		this.actionMethod = actionMethod;
	}
	
}
