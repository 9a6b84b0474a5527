/*
 * Holds one permission record: an id, function and module check-value strings and an owner string,
 * with BaseDto paging and sorting.
 */
package com.selmetia.common.dto;

public class PermissionDto extends BaseDto {
    private Integer id;
    /**
     * Both check values are held as single strings with no parsing in this class, and either may
     * be null, since no constructor sets them.
     */
    private String functionCheckValue;
    private String moduleCheckValue;
    private String owner;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

}
