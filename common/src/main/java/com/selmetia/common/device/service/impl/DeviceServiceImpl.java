/*
 * Implements the device service mostly by delegating to a DeviceDao and turning any exception into
 * a WsnException with an operation-specific message code. Callers therefore handle one exception
 * type, though the original cause is not passed along. detectDevice also queries the
 * DMSConfigClient and writes the refreshed active flag back through the DAO. getNuiList asks the
 * AppsJarRunner instead. The three collaborators are injected through setters and must be set
 * before use.
 */
package com.selmetia.common.device.service.impl;

import com.selmetia.common.comunication.javaAppsJar.AppsJarRunner;
import com.selmetia.common.comunication.wsnPlatformRPC.DMSConfigClient;
import com.selmetia.common.comunication.wsnPlatformRPC.bean.device_info;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dao.DeviceDao;
import com.selmetia.common.device.service.IDeviceService;
import com.selmetia.common.dto.DeviceDataDto;
import com.selmetia.common.dto.DeviceDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.DeviceTrouble;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.util.DtoEntityConvert;

import java.util.List;

public class DeviceServiceImpl implements IDeviceService {
	
	/**
	 * Backs every persistence call. If it is still null, each delegate's NullPointerException
	 * surfaces as that method's WsnException.
	 */
	private DeviceDao deviceDao;
	//设备服务调用
	private DMSConfigClient client;
	//平台调用
	private AppsJarRunner apps;
	
	public DeviceDto addDevice(DeviceDto device) throws WsnException{
		try {
			return deviceDao.addDevice(device);
		} catch (Exception e) {
			//添加设备异常
			throw new WsnException(WsnMessageCode.DEVICE_ADD_ERROR);
		}
	}
	public DeviceDto findDeviceById(DeviceDto device) throws WsnException{
		DeviceDto deviceDto = null;
		try {
			deviceDto = deviceDao.findDeviceById(device);
		} catch (Exception e) {
			//查找失败
			throw new WsnException(WsnMessageCode.DEVICE_FINDDEVICEBYID_ERROR);
		}
		
		return deviceDto;
	}
	public PageBeanDto findDeviceByGroupId(GroupDto group,User user)throws WsnException{
		PageBeanDto page = null;
		try {
			page = deviceDao.findDeviceByGroupId(group,user);
		} catch (Exception e) {
			//查询分组内的设备异常
			throw new WsnException(WsnMessageCode.DEVICE_FINDDEVICEBYGROUPID_ERROR);
		}
		return page;
	}
	/**
	 * Returns the caller's DTO as passed in, once the DAO update completes without an exception.
	 */
	public DeviceDto modifyDevice(DeviceDto device)throws WsnException{
		try {
			deviceDao.modifyDevice(device);
			return device;
		} catch (Exception e) {
			//修改设备信息
			throw new WsnException(WsnMessageCode.DEVICE_FINDDEVICEBYID_ERROR);
		}
	}
	public DeviceDto delDevice(DeviceDto device)throws WsnException{
		try {
			deviceDao.deleteDevice(device);
			return device;
		} catch (Exception e) {
			//删除设备异常
			throw new WsnException(WsnMessageCode.DEVICE_REMOVE_ERROR);
		}
	}
	/**
	 * The deviceId string is parsed as a long. A non-numeric id such as "A1" throws
	 * NumberFormatException, which surfaces as DEVICE_DETECT_ERROR. The remote device_info is then
	 * converted to an active status and written onto the caller's DTO, which is mutated in place.
	 * If the service returns null, the method returns null and writes nothing.
	 */
	public DeviceDto detectDevice(DeviceDto device)throws WsnException{
		DeviceDto deviceDto = null;
		try {
			device_info dInfo = client.getDevice(Long.parseLong(device.getDeviceId()));
			if(dInfo!=null){
				device.setIsActive(DtoEntityConvert.convertStatus(dInfo));
				deviceDto = device;
			}
			// Persisting only after a successful lookup keeps a missing remote record from
			// touching the stored row.
			if(deviceDto!=null){
				deviceDao.modifyDevice(deviceDto);
			}
		} catch (Exception e) {
			//检测设备异常
			throw new WsnException(WsnMessageCode.DEVICE_DETECT_ERROR);
		}
		return deviceDto;
	}
	
	public DeviceDto repairDevice(DeviceDto device) throws WsnException{
		DeviceDto deviceDto = null;
		try {
			deviceDto = deviceDao.repairDevice(device);
		} catch (Exception e) {
			//修复设备失败
			throw new WsnException(WsnMessageCode.DEVICE_REPAIR_ERROR);
		}
		// The DAO result decides the outcome. Null means the device could not be read, a null
		// status or DeviceTrouble.handled counts as repaired, and any other status is reported as
		// a repeated trouble report.
		if(deviceDto==null){
			//获取设备信息异常
			throw new WsnException(WsnMessageCode.DEVICE_FINDDEVICEBYID_ERROR);
		}else{
			//判断设备状态 如果是正常状态则返回，如果是不正常状态则抛出错误
			if(deviceDto.getStatus()== null || deviceDto.getStatus()== DeviceTrouble.handled){
				// Returns the caller's argument, not the DTO the DAO produced.
				return device;
			}else{
				//设备还是没有修复
				throw new WsnException(WsnMessageCode.DEVICE_TROUBLE_REPORT_REPEAT_ERROR);
			}
		}
		
	}
	
	public PageBeanDto findDeviceByUserId(UserDto user) throws WsnException {
		PageBeanDto page = null;
		try {
			page = deviceDao.findDeviceByUserId(user);
		} catch (Exception e) {
			//查询用户内的设备异常
			throw new WsnException(WsnMessageCode.DEVICE_FINDDEVICEBYUSERID_ERROR);
		}
		return page;
	}
	public PageBeanDto findDeviceBySearchCondition(DeviceDto device,
			User user) throws WsnException {
		PageBeanDto page = null;
		try {
			page = deviceDao.findDeviceBySearchCondition(device,user);
		} catch (Exception e) {
			//按条件查询设备异常
			throw new WsnException(WsnMessageCode.DEVICE_FINDDEVICEBYSEARCHCONDITION_ERROR);
		}
		
		return page;
	}
	
	public DeviceDataDto findRealTimeData(DeviceDto device) throws WsnException {
		DeviceDataDto data = null;
		try {
			data = deviceDao.findRealTimeData(device);
		} catch (Exception e) {
			//查询设备实时数据异常
			throw new WsnException(WsnMessageCode.DEVICE_FIND_REALDATA_ERROR);
		}
		
		return data;
	}
	public DeviceDao getDeviceDao() {
		return deviceDao;
	}
	public void setDeviceDao(DeviceDao deviceDao) {
		this.deviceDao = deviceDao;
	}
	public DMSConfigClient getClient() {
		return client;
	}
	public void setClient(DMSConfigClient client) {
		this.client = client;
	}
	@Override
	public boolean addDeviceDistributionPicture() throws WsnException {
		// Performs no work and returns false on every call.
		return false;
	}
	@Override
	public List<DeviceDto> addDevice(List<DeviceDto> device ) throws WsnException {
		List<DeviceDto> devices = null;
		try {
			devices = deviceDao.addDevice(device);
		} catch (Exception e) {
			//添加设备异常
			throw new WsnException(WsnMessageCode.DEVICE_ADD_ERROR);
		}
		return devices;
	}
	@Override
	public List<DeviceDto> findDevicesByRoomId(RoomDto room) throws WsnException {
		List<DeviceDto> devices = null;
		try {
			devices = deviceDao.findDevicesByRoomId(room);
		} catch (Exception e) {
			//查询房间内的设备异常
			throw new WsnException(WsnMessageCode.DEVICE_FINDDEVICEBYGROUPID_ERROR);
		}
		return devices;
	}
	@Override
	public List<DeviceDto> findDeviceDistribution(RoomDto room)
			throws WsnException {
		List<DeviceDto> devices = null;
		try {
			devices = deviceDao.findDeviceDistribution(room);
		} catch (Exception e) {
			// These last three delegates print the stack trace before rethrowing, so the cause
			// stays visible even though the WsnException carries only a code.
			e.printStackTrace();
			//查询房间内的设备异常
			throw new WsnException(WsnMessageCode.DEVICE_FINDDEVICEBYGROUPID_ERROR);
		}
		return devices;
	}
	@Override
	public List<DeviceDto> findDeviceDistribution(List<RoomDto> rooms)
			throws WsnException {
		List<DeviceDto> devices = null;
		try {
			devices = deviceDao.findAlarmDevices(rooms);
		} catch (Exception e) {
			e.printStackTrace();
			//查询房间内的告警设备异常
			throw new WsnException(WsnMessageCode.DEVICE_FINDDEVICEBYGROUPID_ERROR);
		}
		return devices;
	}
	@Override
	public List<String> getNuiList() throws WsnException {
		List<String> devices = null;
		try {
			// Reads the list from the platform through AppsJarRunner rather than the DAO. A null
			// apps field or any platform failure maps to a WsnException.
			devices = apps.getDeviceList();
		} catch (Exception e) {
			e.printStackTrace();
			//获取平台设备列表异常
			throw new WsnException(WsnMessageCode.DEVICE_FINDDEVICEBYGROUPID_ERROR);
		}
		return devices;
	}
	public AppsJarRunner getApps() {
		return apps;
	}
	public void setApps(AppsJarRunner apps) {
		this.apps = apps;
	}
	
	
}
