package com.selmetia.common.dao;

import com.selmetia.common.dto.DeviceDataDto;
import com.selmetia.common.dto.DeviceDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.Device;
import com.selmetia.common.entity.User;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Device operations for gateways, data collectors and detectors. Group and search finders take the
 * current user alongside the criteria and return paged results as PageBeanDto.
 */
public interface DeviceDao {

    /**
     * add or modify device = {gateway, data collector, detector}.
     */
    DeviceDto addDevice(DeviceDto device) throws DataAccessException;

    /**
     * add device data to share table with gis.
     * 
     * @param device
     * @throws DataAccessException
     */
    void addDeviceData(Device device) throws DataAccessException;

    /**
     * add batch device = {gateway, data collector, detector}.
     */
    List<DeviceDto> addDevice(List<DeviceDto> devices)
            throws DataAccessException;

    /**
     * modify device = {gateway, data collector, detector}.
     */
    DeviceDto modifyDevice(DeviceDto device) throws DataAccessException;

    /**
     * repair device = {gateway, data collector, detector}.
     */
    DeviceDto repairDevice(DeviceDto device) throws DataAccessException;

    /**
     * delete device = {gateway, data collector, detector}.
     */
    DeviceDto deleteDevice(DeviceDto device) throws DataAccessException;

    /**
     * find device by group id.
     */
    PageBeanDto findDeviceByGroupId(GroupDto group, User currentUser)
            throws DataAccessException;

    /**
     * find device by user id.
     */
    PageBeanDto findDeviceByUserId(UserDto user) throws DataAccessException;

    /**
     * find device by id = {gateway, data collector, detector}.
     */
    DeviceDto findDeviceById(DeviceDto device) throws DataAccessException;

    /**
     * find device by search condition.
     */
    PageBeanDto findDeviceBySearchCondition(DeviceDto device,
            User currentUser) throws DataAccessException;
    
    /**
     * Find device by room id.
     */
    List<DeviceDto> findDevicesByRoomId(RoomDto room) throws DataAccessException;
    
    /**
     * Find device distribution.
     */
    List<DeviceDto> findDeviceDistribution(RoomDto room) throws DataAccessException;
    
    /**
     * Find alarm devices.
     */
    List<DeviceDto> findAlarmDevices(List<RoomDto> rooms) throws DataAccessException;
    
    /**
     * detect device voltage.
     */
    DeviceDto detectDevice(List<DeviceDto> devices) throws DataAccessException;

    /**
     * Find real time data
     * @param device
     * @return
     */
    DeviceDataDto findRealTimeData(DeviceDto device) throws DataAccessException;

}
