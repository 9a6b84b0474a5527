/*
 * Declares the device operations callers use: adding, finding, paging, modifying, deleting,
 * detecting and repairing devices, plus per-room device lists and a device list from the platform.
 * Every method reports failure as a WsnException carrying a message code.
 */
package com.selmetia.common.device.service;

import com.selmetia.common.dto.DeviceDataDto;
import com.selmetia.common.dto.DeviceDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;

import java.util.List;

public interface IDeviceService {
	
	public DeviceDto addDevice(DeviceDto device) throws WsnException;
	public List<DeviceDto> addDevice(List<DeviceDto> device) throws WsnException;
	public DeviceDto findDeviceById(DeviceDto device) throws WsnException;
	/**
	 * Group and search-condition queries take the session User alongside the criteria and return a
	 * page rather than a full list.
	 */
	public PageBeanDto findDeviceByGroupId(GroupDto group,User user) throws WsnException;
	public PageBeanDto findDeviceBySearchCondition(DeviceDto device,User user) throws WsnException;
	public DeviceDto modifyDevice(DeviceDto device) throws WsnException;
	public DeviceDto delDevice(DeviceDto device) throws WsnException;
	public DeviceDto detectDevice(DeviceDto device) throws WsnException;
	public DeviceDto repairDevice(DeviceDto device) throws WsnException;
	public PageBeanDto findDeviceByUserId(UserDto user) throws WsnException;
	public DeviceDataDto findRealTimeData(DeviceDto deviceDto) throws WsnException;
	public boolean addDeviceDistributionPicture() throws WsnException;
	public List<DeviceDto> findDeviceDistribution(RoomDto room)throws WsnException;
	/**
	 * DeviceServiceImpl answers this room-list overload with an alarm-device query, not with the
	 * single-room distribution query.
	 */
	public List<DeviceDto> findDeviceDistribution(List<RoomDto> rooms)throws WsnException;
	
	public List<DeviceDto> findDevicesByRoomId(RoomDto room)throws WsnException;

	public List<String> getNuiList() throws WsnException;

}
