/*
 * Describes one module: id, name, value, key string, two module icon paths, a tree icon path, an
 * action method and a URL for expanding its tree node. It also carries BaseDto paging and sorting.
 */
package com.selmetia.common.dto;

public class ModuleDto extends BaseDto {
    private Integer moduleId;
    private String moduleName;
    private String moduleValue;
    private String keyString;
    private String moduleIconPath;
    // 用于客户使用系统的图标
    private String customerModuleIconPath;
    /**
     * treeIconPath is separate from both module icon paths and is set only through the constructor
     * or its own setter.
     */
    private String treeIconPath;
    private String actionMethod;
    /**
     * Stored as a plain string; nothing here checks that it is a valid URL.
     */
    private String expandTreeNodeUrl;

    /**
     * Leaves all own fields null.
     */
    public ModuleDto() {
    }

    /**
     * Sets every field except moduleValue, which stays null until setModuleValue is called. The
     * parameter order puts customerModuleIconPath after actionMethod, not beside moduleIconPath,
     * so positional calls must follow the signature.
     */
    public ModuleDto(Integer moduleId, String moduleName, String keyString,
            String moduleIconPath, String treeIconPath, String actionMethod,
            String customerModuleIconPath, String expandTreeNodeUrl) {
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.keyString = keyString;
        this.moduleIconPath = moduleIconPath;
        this.treeIconPath = treeIconPath;
        this.actionMethod = actionMethod;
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

    /**
     * Returns null for objects built by either constructor unless setModuleValue was called.
     */
    public String getModuleValue() {
        return moduleValue;
    }

    public void setModuleValue(String moduleValue) {
        this.moduleValue = moduleValue;
    }

    public String getKeyString() {
        return keyString;
    }

    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    public String getModuleIconPath() {
        return moduleIconPath;
    }

    public void setModuleIconPath(String moduleIconPath) {
        this.moduleIconPath = moduleIconPath;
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
