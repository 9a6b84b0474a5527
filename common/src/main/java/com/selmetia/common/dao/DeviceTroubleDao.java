/*
 * Declares device-trouble lookups that return a PageBeanDto and one status change that returns a
 * DeviceTroubleDto; failures surface as Spring's unchecked DataAccessException.
 */
package com.selmetia.common.dao;

import com.selmetia.common.dto.DeviceTroubleDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.User;

import org.springframework.dao.DataAccessException;

public interface DeviceTroubleDao {

    PageBeanDto findTroubleByUserId(UserDto user) throws DataAccessException;

    /**
     * This lookup and the search-condition lookup also take the current User, unlike the by-user
     * and by-id lookups.
     */
    PageBeanDto findTroubleByGroupId(GroupDto group, User currentUser)
            throws DataAccessException;

    DeviceTroubleDto changeTroubleStatus(DeviceTroubleDto deviceTrouble)
            throws DataAccessException;

    PageBeanDto findTroubleById(DeviceTroubleDto deviceTrouble)
            throws DataAccessException;

    PageBeanDto findTroubleBySearchCondition(DeviceTroubleDto deviceTrouble,
            User currentUser) throws DataAccessException;

}
