package com.selmetia.common.dao;

import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.PermissionDto;
import com.selmetia.common.dto.RoleDto;
import com.selmetia.common.dto.SystemDto;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Roles are read through PageBeanDto pages, and addRole, modifyRole and deleteRole each return a
 * RoleDto rather than a count or flag. Permission tree nodes come back as GroupDto values, the
 * same type GroupDao uses for groups.
 */
public interface PermissionDao {

    /**
     * Find role by permission id.
     */
    PageBeanDto findRoleByPermissionID(PermissionDto permission)
            throws DataAccessException;

    /**
     * Find role by role id.
     */
    PageBeanDto findRoleByRoleId(RoleDto role) throws DataAccessException;

    /**
     * Find role by search condition.
     */
    PageBeanDto findRoleBySearchCondition(RoleDto role)
            throws DataAccessException;

    /**
     * Find role by system id.
     */
    PageBeanDto findRoleBySystemId(SystemDto system)
            throws DataAccessException;

    /**
     * add role.
     */
    RoleDto addRole(RoleDto role) throws DataAccessException;

    /**
     * modify role.
     */
    RoleDto modifyRole(RoleDto role) throws DataAccessException;

    /**
     * delete role.
     */
    RoleDto deleteRole(RoleDto role) throws DataAccessException;

    /**
     * Find permission tree nodes.
     */
    List<GroupDto> findPermissionTreeNodes() throws DataAccessException;
}
