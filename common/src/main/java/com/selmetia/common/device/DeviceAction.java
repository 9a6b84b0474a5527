/*
 * Serves device requests for a web front end. Most handlers parse JSON text from request
 * parameters, copy the fields into DTOs and call IDeviceService, then record an outcome code and
 * any data in results. Errors are caught and become failure codes, so the device handlers return
 * SUCCESS whether or not the service call worked; buildDeviceTree and expandDeviceTree hand back
 * what inherited helpers return. buildDeviceTree registers a tree-click function that names one of
 * the finder branches of serviceDelegate, and the current user's role level picks which branch it
 * is.
 */
package com.selmetia.common.device;

import com.selmetia.common.action.BaseAction;
import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.device.service.IDeviceService;
import com.selmetia.common.dto.DeviceDataDto;
import com.selmetia.common.dto.DeviceDto;
import com.selmetia.common.dto.DeviceTroubleDto;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.Device;
import com.selmetia.common.entity.DeviceTrouble;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceAction extends BaseAction {

	private static final long serialVersionUID = 2963537575882937732L;

	/**
	 * Raw JSON text read by findDeviceById, which parses it itself instead of using jsonParamsObj.
	 */
	private String device;
	private String group;

	/**
	 * Receives every service call in this class, including the reflective ones in serviceDelegate;
	 * it is assigned through setDeviceService.
	 */
	private IDeviceService deviceService;

	/**
	 * 构建设备树
	 * 
	 * @return success or permission exception
	 */
	public String buildDeviceTree() {
		User user = null;
		Role role = null;
		List<FunctionDto> treeClick = null;
		try {
			user = (User) getCurrentUser();
			// 判断用户类别
			role = user.getRoleSet().iterator().next();
			treeClick = new ArrayList<FunctionDto>();
			// 系统负责人查看所有设备
			if (role.getRoleLevel() > 3) {
				groups = groupService.findGroupByUserId(user, false);
				results.put("groups", groups);
				FunctionDto byGroupId = new FunctionDto();
				byGroupId.setActionMethod("device_serviceDelegate.action");
				byGroupId.setFunctionMethod("findDeviceByGroupId");
				treeClick.add(byGroupId);
				allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
			}
			// 普通用户查看与自己相关的设备
			else {
				FunctionDto byUserId = new FunctionDto();
				byUserId.setActionMethod("device_serviceDelegate.action");
				byUserId.setFunctionMethod("findDeviceByUserId");
				treeClick.add(byUserId);
				allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
			}
		} catch (WsnException e) {
			addToResults(OPERATION_FAILURE, e.getErrorCode());
			// On failure the tree panel is not built, and the client reads the failure code from
			// results.
			return SUCCESS;
		} catch (Exception e) {
			addFailureUnlessReported(WsnMessageCode.DEVICE_FIND_ERROR);
			return SUCCESS;
		}
		return super.bulidTreePanel(user);
	}

	/**
	 * 展开主面板区域的设备树的各级组结构
	 * 
	 * @return success or permission exception
	 */
	public String expandDeviceTree() {
		return expandGroupStructTree(true);
	}

	/**
	 * 委托service调用设备相关服务
	 * 
	 * @return success or failed
	 */
	public String serviceDelegate() {
		JSONObject dtoData = null;
		PageBeanDto page = null;
		try {
			// serviceMethod chooses the branch. Each branch looks up a method of that same name on
			// IDeviceService, with fixed parameter types, and invokes it on deviceService. Any
			// other name skips every branch, leaving page null while a success code is still
			// recorded. A null serviceMethod throws here and lands in the catch.
			if (serviceMethod.equals("findDeviceByGroupId")) {
				dtoData = new JSONObject(jsonParamsObj.getString("group"));
				GroupDto dto = new GroupDto();
				dto.setGroupId(dtoData.getInt("groupId"));
				dto.setDestPage(dtoData.getInt("destPage"));
				// The int is narrowed to byte. A depth of 2 stays 2, but 300 would wrap to 44.
				dto.setDepth((byte) dtoData.getInt("depth"));
				// Exceptions thrown inside the service come back wrapped in
				// InvocationTargetException. The generic catch maps them to DEVICE_FIND_ERROR.
				page = (PageBeanDto) IDeviceService.class
						.getDeclaredMethod(serviceMethod, GroupDto.class, User.class).invoke(deviceService, dto,
								(User) getCurrentUser());
			} else if (serviceMethod.equals("findDeviceBySearchCondition")) {
				dtoData = new JSONObject(jsonParamsObj.getString("device"));
				DeviceDto dto = new DeviceDto();
				// An empty string leaves that filter unset. A value such as "2" is parsed by
				// getInt and applied as 2.
				if (!"".equals(dtoData.getString("type"))) {
					dto.setDeviceType((byte) dtoData.getInt("type"));
				}
				if (!"".equals(dtoData.getString("status"))) {
					dto.setStatus((byte) dtoData.getInt("status"));
				}
				if (!"".equals(dtoData.getString("active"))) {
					dto.setIsActive((byte) dtoData.getInt("active"));
				}
				page = (PageBeanDto) IDeviceService.class
						.getDeclaredMethod(serviceMethod, DeviceDto.class, User.class).invoke(deviceService, dto,
								(User) getCurrentUser());
			} else if (serviceMethod.equals("findDeviceByUserId")) {
				User user = (User) getCurrentUser();
				// 获取角色等级
				int roleLevel = user.getRoleSet().iterator().next().getRoleLevel();
				int userId;
				int destPage;
				// 如果是普通用户，查找她自己的信息
				if (roleLevel == 3) {
					userId = user.getUserId();
					dtoData = new JSONObject(jsonParamsObj.getString("user"));
					destPage = dtoData.getInt("destPage");
				} else {
					dtoData = new JSONObject(jsonParamsObj.getString("device"));
					userId = dtoData.getInt("userId");
					destPage = dtoData.getInt("destPage");
				}
				UserDto dto = new UserDto();
				dto.setUserId(userId);
				dto.setDestPage(destPage);
				page = (PageBeanDto) IDeviceService.class.getDeclaredMethod(serviceMethod, UserDto.class).invoke(
						deviceService, dto);
			}
			addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_FIND_SUCCESS);
			results.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.DEVICE_FIND_ERROR);
		}
		return SUCCESS;
	}

	/**
	 * 添加设备
	 * 
	 * @return success or failed
	 */
	public String addDevice() {
		try {
			JSONArray devicesJson = new JSONArray(jsonParamsObj.getString("devices"));
			List<DeviceDto> devices = new ArrayList<DeviceDto>();
			// A missing or mistyped key in any entry throws before the service is called once
			// after the loop, so a bad batch stores no device from it. An empty array passes an
			// empty list.
			for (int i = 0; i < devicesJson.length(); ++i) {
				DeviceDto dto = new DeviceDto();
				JSONObject deviceJson = devicesJson.getJSONObject(i);
				dto.setDeviceId(deviceJson.getString("deviceId"));
				dto.setDeviceType((byte) deviceJson.getInt("deviceType"));
				dto.setDeployDate(deviceJson.getString("deployDate"));
				// Status and activation are always set to NORMAL and UNACTIVE here, whatever the
				// client sends.
				dto.setStatus(Device.NORMAL);
				dto.setVender(deviceJson.getString("vender"));
				dto.setIsActive(Device.UNACTIVE);
				dto.setX((float) deviceJson.getDouble("x"));
				dto.setY((float) deviceJson.getDouble("y"));
				dto.setLocationDes(deviceJson.getString("locationDes"));
				// The key is case-sensitive and capitalized here, unlike "description" in
				// modifyDevice.
				dto.setDescription(deviceJson.getString("Description"));
				dto.setDistrictId(deviceJson.getInt("districtId"));
				dto.setNui(deviceJson.getString("nui"));
				RoomDto room = new RoomDto();
				// The client's groupId is used as the room id, and depth becomes the node level.
				room.setRoomId(deviceJson.getInt("groupId"));
				dto.setRoom(room);
				dto.setCurrentNodeLevel((byte) deviceJson.getInt("depth"));
				devices.add(dto);
			}
			deviceService.addDevice(devices);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_ADD_SUCCESS);
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.DEVICE_ADD_ERROR);
		}
		return SUCCESS;
	}

	/**
	 * 获取可用的NUI列表
	 */
	public String getNuiList() {
		List<String> nuiList = null;
		try {
			nuiList = deviceService.getNuiList();
		} catch (Exception e) {
			addToResults(OPERATION_FAILURE, WsnMessageCode.DEVICE_GET_NUI_ERROR);
			e.printStackTrace();
			// Returns early so that nuiList is not put into results after a failure.
			return SUCCESS;
		}
		results.put("nuiList", nuiList);
		addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_GET_NUI_SUCCESS);
		return SUCCESS;
	}

	/**
	 * 根据ID查找设备
	 * 
	 * @return success or failed
	 */
	public String findDeviceById() {
		try {
			// Only deviceId is set on the DTO, and the service returns the matching device for
			// results.
			JSONObject jo = new JSONObject(device);
			DeviceDto dto = new DeviceDto();
			dto.setDeviceId(jo.getString("deviceId"));
			results.put("device", deviceService.findDeviceById(dto));
			addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_FIND_SUCCESS);
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.DEVICE_FIND_ERROR);
		}
		return SUCCESS;
	}

	/**
	 * 编辑设备信息
	 * 
	 * @return success or failed or permission exception
	 */
	public String modifyDevice() {
		try {
			// Expects "device" as a nested JSON object, whereas most other handlers parse it from
			// a string with getString.
			JSONObject jo = jsonParamsObj.getJSONObject("device");
			DeviceDto dto = new DeviceDto();
			dto.setDeviceId(jo.getString("deviceId"));
			dto.setDescription(jo.getString("description"));
			dto.setStatus((byte) jo.getInt("status"));
			dto.setVender(jo.getString("vender"));
			dto.setIsActive((byte) jo.getInt("isActive"));
			dto.setDeviceType((byte) jo.getInt("deviceType"));
			// When nui reads as the text "null", setNui is skipped and the DTO's nui stays at its
			// default.
			if (!"null".equals(jo.getString("nui"))) {
				dto.setNui(jo.getString("nui"));
			}
			deviceService.modifyDevice(dto);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_MODIFY_SUCCESS);
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.DEVICE_MODIFY_ERROR);
		}
		return SUCCESS;
	}

	/**
	 * 检测设备状态
	 * 
	 * @return success or failed
	 */
	public String detectDevice() {
		try {
			JSONObject jo = new JSONObject(jsonParamsObj.getString("device"));
			String deviceId = jo.getString("deviceId");
			DeviceDto device = new DeviceDto();
			device.setDeviceId(deviceId);
			DeviceDto deviceDto = deviceService.detectDevice(device);
			// 检测到设备在线 / 未检测到设备
			if (deviceDto != null) {
				addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_DETECT_SUCCESS);
			} else {
				addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_FIND_ERROR);
			}
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.DEVICE_DETECT_ERROR);
		}
		return SUCCESS;
	}

	/**
	 * 根据id删除设备信息
	 * 
	 * @return success or failed or permission exception
	 */
	public String delDevice() {
		try {
			JSONObject jo = jsonParamsObj.getJSONObject("device");
			DeviceDto dto = new DeviceDto();
			dto.setDeviceId(jo.getString("deviceId"));
			deviceService.delDevice(dto);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_DELETE_SUCCESS);
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.DEVICE_DELETE_ERROR);
		}
		return SUCCESS;
	}

	/**
	 * 报修设备
	 * 
	 * @return success or failed or permission exception
	 */
	public String repairDevice() {
		try {
			JSONObject deviceJO = new JSONObject(jsonParamsObj.getString("device"));
			// The trouble record arrives as JSON text nested inside the device JSON.
			JSONObject troubleJO = new JSONObject(deviceJO.getString("trouble"));
			String description = troubleJO.getString("description");
			User user = (User) getCurrentUser();
			Role role = user.getRoleSet().iterator().next();
			Byte detector = DeviceTrouble.SYSTEM;
			// 普通用户处理
			if (role.getRoleLevel() == 3) {
				detector = DeviceTrouble.USER;
			}
			// The current time is kept to the minute, for example "2020-05-01 14:30", and the
			// trouble starts unhandled.
			String troubleDate = DateUtils.formatDate(DateUtils.getCurrentDate("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
			Byte isHandler = DeviceTrouble.unHandler;
			DeviceTroubleDto troubleDto = new DeviceTroubleDto(description, detector, isHandler, troubleDate, null);
			List<DeviceTroubleDto> troubles = new ArrayList<DeviceTroubleDto>();
			// Each request files exactly one trouble for the device.
			troubles.add(troubleDto);
			DeviceDto dto = new DeviceDto();
			dto.setDeviceId(deviceJO.getString("deviceId"));
			dto.setDeviceTroubles(troubles);
			deviceService.repairDevice(dto);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_REPAIR_SUCCESS);
		} catch (WsnException e) {
			// A WsnException carries its own error code back to the client. Any other exception
			// gets the generic repair error.
			addToResults(OPERATION_FAILURE, e.getErrorCode());
		} catch (Exception e) {
			addToResults(OPERATION_FAILURE, WsnMessageCode.DEVICE_REPAIR_ERROR);
		}
		return SUCCESS;
	}

	/**
	 * 根据房间（组）查询改房间（组）中设备的信息
	 * 
	 * @return success or failed
	 */
	public String findDeviceDistribution() {
		JSONObject dtoData = null;
		try {
			dtoData = new JSONObject(jsonParamsObj.getString("room"));
			RoomDto dto = new RoomDto();
			dto.setRoomId(dtoData.getInt("roomId"));
			// Looks up the devices of a single room. findAlarmDevices calls the list form of the
			// same method.
			List<DeviceDto> devices = deviceService.findDeviceDistribution(dto);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_FIND_SUCCESS);
			results.put("devices", devices);
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.DEVICE_FIND_ERROR);
		}
		return SUCCESS;
	}

	/**
	 * 查找报警设备信息
	 * 
	 * @return success or failed
	 */
	public String findAlarmDevices() {
		JSONArray dtoData = null;
		try {
			List<RoomDto> rooms = new ArrayList<RoomDto>();
			dtoData = new JSONArray(jsonParamsObj.getString("rooms"));
			for (int i = 0; i < dtoData.length(); ++i) {
				// An element that is not a JSON object throws ClassCastException, and the catch
				// reports DEVICE_FIND_ERROR.
				JSONObject jo = (JSONObject) dtoData.get(i);
				RoomDto dto = new RoomDto();
				dto.setRoomId(jo.getInt("roomId"));
				rooms.add(dto);
			}
			// Passes every requested room in one call. An empty array gives an empty list.
			List<DeviceDto> devices = deviceService.findDeviceDistribution(rooms);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_FIND_SUCCESS);
			results.put("devices", devices);
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.DEVICE_FIND_ERROR);
		}
		return SUCCESS;
	}

	/**
	 * 实时查询设备采集的数据
	 * 
	 * @return success or failed
	 */
	public String findRealTimeData() {
		try {
			JSONObject dtoData = new JSONObject(jsonParamsObj.getString("device"));
			DeviceDto dto = new DeviceDto();
			dto.setDeviceId(dtoData.getString("deviceId"));
			// Only deviceId is sent, and the returned data object goes into results as
			// "realTimeData".
			DeviceDataDto data = deviceService.findRealTimeData(dto);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.DEVICE_FIND_REALDATA_SUCCESS);
			results.put("realTimeData", data);
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.DEVICE_FIND_REALDATA_ERROR);
		}
		return SUCCESS;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public IDeviceService getDeviceService() {
		return deviceService;
	}

	public void setDeviceService(IDeviceService deviceService) {
		this.deviceService = deviceService;
	}
}
