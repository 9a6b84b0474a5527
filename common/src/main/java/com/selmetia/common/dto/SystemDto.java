/*
 * Holds a system's Integer id and a description. Both start null and change only through the
 * setters.
 */
package com.selmetia.common.dto;

/**
 * 系统
 */
public class SystemDto extends BaseDto {
    private Integer systemId;
    private String description;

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

}
