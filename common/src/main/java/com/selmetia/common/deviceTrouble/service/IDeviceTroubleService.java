package com.selmetia.common.deviceTrouble.service;

import com.selmetia.common.dto.DeviceTroubleDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;

/**
 * Paged lookups of device troubles by trouble, group, search condition or user, plus one status
 * change. Every method declares WsnException.
 */
public interface IDeviceTroubleService {
    
    /**
     * 根据故障信息获取设备故障信息
     * @param trouble 查询实体
     * @throws WsnException 
     */
    PageBeanDto findTroubleById(DeviceTroubleDto trouble) throws WsnException;
    /**
     * 根据用户查看其组下的所有设备故障
     * @param user
     * @throws WsnException
     */
    PageBeanDto findTroubleByGroupId(GroupDto group,User user) throws WsnException;
    /**
     * Unlike the lookups in this interface, this returns a single DeviceTroubleDto rather than a
     * PageBeanDto.
     */
    DeviceTroubleDto changeTroubleStatus(DeviceTroubleDto trouble) throws WsnException;
    /**
     * 根据查询条件查看设备故障
     * @param user
     * @throws WsnException
     */
    PageBeanDto findDeviceTroubleBySearchCondition(DeviceTroubleDto trouble, User user) throws WsnException;
    /**
     * 根据用户查看人工提交的设备故障
     * @param user
     * @throws WsnException
     */
    PageBeanDto findTroubleByUserId(UserDto user) throws WsnException;
}
