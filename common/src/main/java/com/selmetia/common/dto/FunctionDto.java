/*
 * Describes one function entry: its name, value, icon path, sort value, method and action strings,
 * tree level, a functionCB string and a Module entity. It also inherits BaseDto paging and
 * sorting. Objects are built either empty and filled through setters, or all at once through the
 * eleven-argument constructor.
 */
package com.selmetia.common.dto;

import com.selmetia.common.entity.Module;

public class FunctionDto extends BaseDto {
    private Integer functionId;
    private String functionName;
    private String functionValue;
    private String functionIconPath;
    /**
     * Byte, so sort values range from -128 to 127, and the field can be null when set through
     * setSortValue.
     */
    private Byte sortValue;
    private String functionMethod;
    /**
     * keyString is a plain string; nothing here checks it for uniqueness.
     */
    private String keyString;
    private String actionMethod;
    private Byte treeFunctionLevel;
    private String functionCB;
    /**
     * An entity type rather than a DTO, held by reference.
     */
    private Module module;

    /**
     * Leaves all own fields null apart from those inherited from BaseDto.
     */
    public FunctionDto() {
    }

    /**
     * sortValue is taken as a primitive byte and boxed into the Byte field, so this path can never
     * store null there, unlike setSortValue; every other argument is stored as given, module by
     * reference.
     */
    public FunctionDto(Integer functionId, String functionName,
            String functionValue, String functionIconPath, byte sortValue,
            String functionMethod, String keyString, String actionMethod,
            Byte treeFunctionLevel, String functionCB, Module module) {
        this.functionId = functionId;
        this.functionName = functionName;
        this.functionValue = functionValue;
        this.functionIconPath = functionIconPath;
        this.sortValue = sortValue;
        this.functionMethod = functionMethod;
        this.keyString = keyString;
        this.actionMethod = actionMethod;
        this.treeFunctionLevel = treeFunctionLevel;
        this.functionCB = functionCB;
        this.module = module;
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

    public String getKeyString() {
        return keyString;
    }

    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    public String getActionMethod() {
        return actionMethod;
    }

    public void setActionMethod(String actionMethod) {
        this.actionMethod = actionMethod;
    }

    /**
     * Byte like sortValue; the class sets no range on the level.
     */
    public Byte getTreeFunctionLevel() {
        return treeFunctionLevel;
    }

    public void setTreeFunctionLevel(Byte treeFunctionLevel) {
        this.treeFunctionLevel = treeFunctionLevel;
    }

    public String getFunctionCB() {
        return functionCB;
    }

    public void setFunctionCB(String functionCB) {
        this.functionCB = functionCB;
    }

    public Module getModule() {
        return module;
    }

    public void setModule(Module module) {
        this.module = module;
    }

}
