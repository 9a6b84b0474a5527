/*
 * Passes each device trouble query or status change to a DeviceTroubleDao. A failure becomes a
 * WsnException that carries a message code specific to that operation. The DAO is the only state;
 * it is injected through the setter, and every method needs it set first. Query methods return the
 * DAO's PageBeanDto unchanged, and the status change returns the DAO's updated DeviceTroubleDto.
 */
package com.selmetia.common.deviceTrouble.service.impl;

import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dao.DeviceTroubleDao;
import com.selmetia.common.deviceTrouble.service.IDeviceTroubleService;
import com.selmetia.common.dto.DeviceTroubleDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;

import org.springframework.dao.DataAccessException;

public class DeviceTroubleServiceImpl implements IDeviceTroubleService {
    /**
     * Set only through setDeviceTroubleDao; until then it is null, and a call through it throws a
     * NullPointerException, which the methods catching Exception report as their own WsnException
     * code.
     */
    private DeviceTroubleDao deviceTroubleDao;
    /**
     * 根据故障信息获取设备故障信息
     * @param trouble 查询实体
     * @throws WsnException 
     */
    @Override
    public PageBeanDto findTroubleById(DeviceTroubleDto trouble) throws WsnException {
        PageBeanDto page =  null;
        try {
            // Any exception from the DAO, checked or unchecked, is replaced by a WsnException
            // built from the message code alone, so the caught exception is not passed on.
            page = deviceTroubleDao.findTroubleById(trouble);
        } catch (Exception e) {
            throw new WsnException(WsnMessageCode.TROUBLEDEVICE_FINDTROUBLEBYID_ERROR);
        }
        return page;
    }
    /**
     * 根据用户查看其组下的所有设备故障
     * @param user
     * @throws WsnException
     */
    @Override
    public PageBeanDto findTroubleByGroupId(GroupDto group,User user) throws WsnException {
        PageBeanDto page =  null;
        try {
            page  = deviceTroubleDao.findTroubleByGroupId(group,user);
        } catch (Exception e) {
            throw new WsnException(WsnMessageCode.TROUBLEDEVICE_FINDTROUBLEBYGROUPID_ERROR);
        }
        return page;
    }
    @Override
    public DeviceTroubleDto changeTroubleStatus(DeviceTroubleDto trouble) throws WsnException {
        try {
            // Unlike the query methods, only Spring's DataAccessException is converted here; any
            // other exception from the DAO reaches the caller as is.
            return deviceTroubleDao.changeTroubleStatus(trouble);
        } catch (DataAccessException e) {
            throw new WsnException(WsnMessageCode.TROUBLEDEVICE_MODIFY_ERROR);
        }
    }
    /**
     * 根据用户查看人工提交的设备故障
     * @param user
     * @throws WsnException
     */
    @Override
    public PageBeanDto findTroubleByUserId(UserDto user) throws WsnException {
        PageBeanDto page = null;
        try {
            page  = deviceTroubleDao.findTroubleByUserId(user);
        } catch (Exception e) {
            throw new WsnException(WsnMessageCode.TROUBLEDEVICE_FINDTROUBLEBYUSERID_ERROR);
        }
        return page;
    }
    /**
     * 根据查询条件查看设备故障
     * @param user
     * @throws WsnException
     */
    @Override
    public PageBeanDto findDeviceTroubleBySearchCondition(DeviceTroubleDto trouble, User user)
            throws WsnException {
        try {
            return deviceTroubleDao.findTroubleBySearchCondition(trouble, user);
        } catch (Exception e) {
            throw new WsnException(WsnMessageCode.TROUBLEDEVICE_FINDDEVICETROUBLEBYSEARCHCONDITION_ERROR);
        }
    }
    public DeviceTroubleDao getDeviceTroubleDao() {
        return deviceTroubleDao;
    }
    public void setDeviceTroubleDao(DeviceTroubleDao deviceTroubleDao) {
        this.deviceTroubleDao = deviceTroubleDao;
    }
    
}
