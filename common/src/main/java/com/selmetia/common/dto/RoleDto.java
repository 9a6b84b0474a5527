/*
 * Role view object with an id, a name, a roleLevel and one PermissionDto. roleLevel is a primitive
 * int, so an unset level reads as 0, while id is a nullable Integer.
 */
package com.selmetia.common.dto;

/**
 * 角色
 */
public class RoleDto extends BaseDto {
    private Integer id;
    private String roleName;
    private int roleLevel;
    private PermissionDto permission;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public PermissionDto getPermission() {
        return permission;
    }

    public void setPermission(PermissionDto permission) {
        this.permission = permission;
    }

}
