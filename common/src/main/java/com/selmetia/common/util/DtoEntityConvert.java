/*
 * Static converters turn persistence entities (users, accounts, rooms, groups, devices, events,
 * troubles, logs and others) into DTOs for display and JSON exchange, and turn a smaller set of
 * DTOs back into new entities. Most list and set overloads loop over their input and hand each
 * element to the single-object converter, so a change to a mapping usually belongs in the
 * single-object method. Converters nest: a user pulls in its account, group, roles and rooms; a
 * device pulls in its room and data readings; events and troubles pull in their devices. Dates
 * become text with fixed patterns, and the reverse converters parse them with the same patterns.
 * Rooms, systems, modules and permissions can also be reshaped into GroupDto tree nodes, and no
 * state is kept between calls.
 */
package com.selmetia.common.util;

import com.selmetia.common.comunication.wsnPlatformRPC.bean.device_info;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dto.AccountDto;
import com.selmetia.common.dto.DeviceDataDto;
import com.selmetia.common.dto.DeviceDto;
import com.selmetia.common.dto.DeviceTroubleDto;
import com.selmetia.common.dto.DistrictDto;
import com.selmetia.common.dto.EventDto;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.LogDto;
import com.selmetia.common.dto.ModuleDto;
import com.selmetia.common.dto.PermissionDto;
import com.selmetia.common.dto.PointDetailDto;
import com.selmetia.common.dto.PointMarkerDto;
import com.selmetia.common.dto.ReportDto;
import com.selmetia.common.dto.RoleDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.dto.Row;
import com.selmetia.common.dto.SystemDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.Account;
import com.selmetia.common.entity.Device;
import com.selmetia.common.entity.DeviceData;
import com.selmetia.common.entity.DeviceTrouble;
import com.selmetia.common.entity.District;
import com.selmetia.common.entity.Event;
import com.selmetia.common.entity.Function;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.Log;
import com.selmetia.common.entity.Module;
import com.selmetia.common.entity.Permission;
import com.selmetia.common.entity.PointDetail;
import com.selmetia.common.entity.PointMarker;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.Room;
import com.selmetia.common.entity.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * dto entity的相互转换工具类.  
 * 
 * @see DtoEntityConvert
 */
public class DtoEntityConvert {
	
	/**
	 * 将Module-->ModuleDto.
	 */
	public static  ModuleDto convertModule2ModuleDto(Module module)
	{
		// Every field goes through the constructor positionally, so the argument order must match
		// ModuleDto's constructor; swapping two string arguments would still compile.
		ModuleDto dto = new ModuleDto(module.getModuleId(), module.getModuleName(),
				  module.getKeyString(), module.getModuleIconPath(), 
				  module.getTreeIconPath(), module.getActionMethod(), 
				  module.getCustomerModuleIconPath(), module.getExpandTreeNodeUrl());
		
		return dto;
	}
	/**
	 * 将long数组转化成string类型，以“,”分隔.
	 * 
	 * @param data 传过来的long数组
	 */
	public static String convertLongArray2String(long[] data)
	{
		StringBuilder stringData = new StringBuilder();
		// Separators go only between elements: {3, 7, 9} gives "3,7,9", a single {5} gives "5",
		// and an empty array gives an empty string.
		for(int i=0;i<data.length;i++)
		{
			stringData.append(data[i]);
			if(i!=data.length-1)
				stringData.append(",");
		}
		
		return stringData.toString();
	}
	/**
	 * 将user->userDto. 
	 * 
	 */
	public static UserDto convertUserToDto(User user)
	{
		// Scalar fields are copied directly; the related sets go through the other converters in
		// this class.
		UserDto userDto = new UserDto();
		
		userDto.setUserId(user.getUserId());
		userDto.setName(user.getName());
		userDto.setEmail(user.getEmail());
		userDto.setSex(user.getSex());
		userDto.setPhoneNumber(user.getPhoneNumber());
		
		// Only the first account the set's iterator yields is kept, so with several accounts the
		// choice follows the set's iteration order; a null or empty set leaves the account unset.
		if(user.getAccountSet()!=null && !user.getAccountSet().isEmpty())	
		userDto.setAccount(convertAccountToDto(user.getAccountSet().iterator().next()));
		// The group follows the same rule as the account: only the first element is converted, and
		// a null or empty set leaves it unset.
		if(user.getGroupSet()!=null && user.getGroupSet().size()>0)
		userDto.setGroup(convertGroupToDto(user.getGroupSet().iterator().next()));
		// Roles and rooms are copied into an ArrayList because the list converters take a List; a
		// null set leaves the field unset, while an empty set yields an empty list.
		if(user.getRoleSet()!=null)
		userDto.setRoles(convertRoleToDto(new ArrayList<Role>(user.getRoleSet())));
		if(user.getRoomSet()!=null)
		userDto.setRooms(convertRoomToDto(new ArrayList<Room>(user.getRoomSet())));
		
		return userDto;
		
	}
	/**
	 * 将user->userDto. 
	 * 
	 */
	public static List<UserDto> convertUserToDto(List<User> users)
	{
		// Each user goes through the single-user converter, so the result keeps the input's size
		// and order.
		List<UserDto> userDtos = new ArrayList<UserDto>();
		for(User user:users)
		{
			UserDto dto = convertUserToDto(user);
			userDtos.add(dto);
		}
		return userDtos;
	}
	/**
	 * 将List:user,account->json通讯的List<Row>. 
	 * 
	 */
	public static List<Row> convertDtoToRow(List<?> dtos)
	{
		List<Row> rows = new ArrayList<Row>();
		Row row = null;
		int i=0;
		for(Object o:dtos)
		{
			// Each element is wrapped as a Row whose id is its position, counting from 0: three
			// DTOs give ids 0, 1 and 2, each with the DTO itself as the cell.
			row = new Row();
			row.setId(i);
			row.setCell(o);
			rows.add(row);
			i++;
		}
		return rows;
	}
	
	/**
	 * 将List<Account>-->List<AccountDto>. 
	 */
	public static List<AccountDto> convertAccountToDto(List<Account> accounts)
	{
		// Converts each account in list order; an empty list gives an empty list.
		Iterator<Account> it = accounts.iterator();
		Account account = null;
		AccountDto accountDto = null;
		List<AccountDto> list = new ArrayList<AccountDto>();
		while(it.hasNext())
		{
			account = it.next();
			accountDto = convertAccountToDto(account);
			list.add(accountDto);
		}
		return list;
	}
	
	/**
	 * 将Account-->AccountDto. 
	 */
	public static AccountDto convertAccountToDto(Account account)
	{
		AccountDto accountDto = new AccountDto();
		accountDto.setAccountId(account.getAccountId());
		// The dates are rendered with the day-only pattern, so no time of day reaches the DTO;
		// convertDtoToAccount parses them back with the same pattern.
		accountDto.setCreateTime(DateUtils.formatDate(account.getCreateTime(), "yyyy-MM-dd"));
		accountDto.setExpireTime(DateUtils.formatDate(account.getExpireTime(), "yyyy-MM-dd"));
		// Access time is optional: when it is null, the DTO's access time stays unset and is not
		// formatted.
		if(account.getAccessTime()!=null)
		accountDto.setAccessTime(DateUtils.formatDate(account.getAccessTime(), "yyyy-MM-dd"));
		accountDto.setPassword(account.getPassword());
		accountDto.setStatus(account.getStatus());
		accountDto.setUserName(account.getUserName());
		
		return accountDto;
	}
	
	/**
	 * 将 Room-->RoomDto. 
	 * 
	 */
	public static RoomDto convertRoomToDto(Room room)
	{
		RoomDto roomDto = new RoomDto();
		roomDto.setRoomId(room.getRoomId());
		roomDto.setSerialNum(room.getSerialNum());
		roomDto.setAddress(room.getAddress());
		// The plan image path is not the stored path but a URL built by convertImagePath, and it
		// is empty when the room has no plan.
		roomDto.setPlanImagePath(convertImagePath(room));
		roomDto.setRoomkey(room.getRoomkey());
		roomDto.setWidth(room.getWidth());
		roomDto.setHeight(room.getHeight());
		
		return roomDto;
	}
	
	/**
	 * 将List<Room>-->List<RoomDto>. 
	 * 
	 */
	public static List<RoomDto> convertRoomToDto(List<Room> rooms)
	{
		Iterator<Room> it = rooms.iterator();
		Room room = null;
		RoomDto roomDto = null;
		List<RoomDto> list = new ArrayList<RoomDto>();
		while(it.hasNext())
		{
			room = it.next();
			roomDto = convertRoomToDto(room);
			list.add(roomDto);
		}
		return list;
	}
	
	/**
	 * 将 Group-->GroupDto. 
	 * 
	 */
	public static GroupDto convertGroupToDto(Group group)
	{
		GroupDto groupDto = new GroupDto();
		groupDto.setGroupId(group.getGroupId());
		groupDto.setGroupName(group.getGroupName());
		groupDto.setParentId(group.getParentId());
		groupDto.setAddress(group.getAddress());
		groupDto.setTotalLevel(group.getTotalLevel());
		groupDto.setFloors(group.getFloors());
		groupDto.setHasChild(group.getHasChild());
		groupDto.setDistrictId(group.getDistrictId());
		
		return groupDto;
	}
	
	/**
	 * 将List<Group>-->List<GroupDto>. 
	 * 
	 */
	public static List<GroupDto> convertGroupToDto(List<Group> groups)
	{
		Iterator<Group> it = groups.iterator();
		Group group = null;
		GroupDto groupDto = null;
		List<GroupDto> list = new ArrayList<GroupDto>();
		while(it.hasNext())
		{
			group = it.next();
			groupDto = convertGroupToDto(group);
			list.add(groupDto);
		}
		return list;
	}
	
	
	
	/**
	 * 将群组下的楼层room-->GroupDto. 
	 */
	public static List<GroupDto> convertRoomDtoToGroupDto(List<RoomDto> rooms)
	{
		// Presents each floor room as a leaf GroupDto. The room id becomes the group id and the
		// serial number becomes the group name, so tree code can mix floors with real groups. The
		// plan image path is copied as already built in the RoomDto.
		Iterator<RoomDto> it1 = rooms.iterator();
		List<GroupDto> list = new ArrayList<GroupDto>();
		RoomDto room = null;
		GroupDto groupDto = null;
		while(it1.hasNext())
		{
			room = it1.next();
			groupDto = new GroupDto();
			groupDto.setAddress(room.getAddress());
			groupDto.setGroupId(room.getRoomId());
			groupDto.setGroupName(room.getSerialNum());
			groupDto.setHasChild(false);
			groupDto.setPlanImagePath(room.getPlanImagePath());
			groupDto.setWidth(room.getWidth());
			groupDto.setHeight(room.getHeight());
			groupDto.setRoomkey(room.getRoomkey());
			list.add(groupDto);
		}
		return list;
	}
	
	
	/**
	 * 将群组下的楼层room-->GroupDto. 
	 */
	public static List<GroupDto> convertRoomToGroupDto(List<Room> rooms)
	{
		Iterator<Room> it1 = rooms.iterator();
		List<GroupDto> list = new ArrayList<GroupDto>();
		Room room = null;
		
		while(it1.hasNext())
		{
			room = it1.next();
			// Each room is delegated to the single-room overload, which builds the image path from
			// the entity.
			list.add(convertRoomToGroupDto(room));
		}
		return list;
	}
	
	
	/**
	 * 将群组下的楼层room-->GroupDto. 
	 */
	public static GroupDto convertRoomToGroupDto(Room room)
	{
		// Same mapping as convertRoomDtoToGroupDto, but from the entity, so the image path is
		// built here by convertImagePath; hasChild false marks the floor as a leaf.
		GroupDto groupDto = new GroupDto();
		groupDto.setAddress(room.getAddress());
		groupDto.setGroupId(room.getRoomId());
		groupDto.setGroupName(room.getSerialNum());
		groupDto.setHasChild(false);
		groupDto.setPlanImagePath(convertImagePath(room));
		groupDto.setWidth(room.getWidth());
		groupDto.setHeight(room.getHeight());
		groupDto.setRoomkey(room.getRoomkey());
		return groupDto;
	}
	
	/**
	 * 将system-->groupDto. 
	 * 
	 */
	public static GroupDto convertSystemToGroupDto(com.selmetia.common.entity.System system)
	{
		// A system becomes a tree node that has children: its id and description fill the group id
		// and name, the level is fixed at 2, and the other GroupDto fields keep their defaults.
		GroupDto groupDto = new GroupDto();
		groupDto.setGroupId(system.getSystemId());
		groupDto.setGroupName(system.getDescription());
		groupDto.setTotalLevel((byte)2);
		groupDto.setHasChild(true);
		return groupDto;
	}
	
	/**
	 * 将module-->groupDto. 
	 * 
	 */
	public static GroupDto convertModuleToGroupDto(Module module)
	{
		// A module becomes a leaf node carrying only its id and name.
		GroupDto groupDto = new GroupDto();
		groupDto.setGroupId(module.getModuleId());
		groupDto.setGroupName(module.getModuleName());
		groupDto.setHasChild(false);
		return groupDto;
	}
	/**
	 * 将Permission-->groupDto.
	 */
	public static GroupDto convertPermissionToGroupDto(Permission permission)
	{
		// A permission becomes a leaf node named after its owner.
		GroupDto groupDto = new GroupDto();
		groupDto.setGroupId(permission.getPermissionId());
		groupDto.setGroupName(permission.getOwner());
		groupDto.setHasChild(false);
		
		return groupDto;
	}
	
	/**
	 * 将District-->DistrictDto.
	 */
	public static DistrictDto convertDistrictToDto(District district)
	{
		// Fields go through the constructor positionally, so the order must follow DistrictDto's
		// constructor.
		DistrictDto dto = new DistrictDto(district.getDistrictId(),
				district.getDistrictName(), district.getZipCord(), district.getParentId(), district.getPhoneNum());
		return dto;
	}
	
	/**
	 * 将List<District>-->List<DistrictDto>
	 */
	public static List<DistrictDto> convertDistrictToDto(List<District> districts)
	{
		List<DistrictDto> dtos = new ArrayList<DistrictDto>();
		for(District district:districts)
		{
		  DistrictDto dto = convertDistrictToDto(district);
		  dtos.add(dto);
		}
		return dtos;
	}
	
	
	/**
	 * 将Role--->RoleDto. 
	 * 
	 */
	public static RoleDto convertRoleToDto(Role role)
	{
		RoleDto roleDto = new RoleDto();
		roleDto.setId(role.getRoleId());
		// The role's permission is converted nested, so a role with a null permission throws
		// NullPointerException inside convertPermissionToDto; the role level is narrowed to byte
		// with byteValue.
		roleDto.setPermission(convertPermissionToDto(role.getPermission()));
		roleDto.setRoleLevel(role.getRoleLevel().byteValue());
		roleDto.setRoleName(role.getRoleName());
		
		return roleDto;
	}
	
	/**
	 * 将List<Role>--->List<RoleDto>. 
	 * 
	 */
	public static List<RoleDto> convertRoleToDto(List<Role> roles)
	{
		Iterator<Role> it = roles.iterator();
		Role role = null;
		RoleDto roleDto = null;
		List<RoleDto> list = new ArrayList<RoleDto>();
		while(it.hasNext())
		{
			role = it.next();
			// Converts each role in list order.
			roleDto = convertRoleToDto(role);
			list.add(roleDto);
		}
		return list;
	}
	
	/**
	 * 将Permission-->PermissionDto. 
	 * 
	 */
	public static PermissionDto convertPermissionToDto(Permission permission)
	{
		PermissionDto permissionDto = new PermissionDto();
		permissionDto.setId(permission.getPermissionId());
		permissionDto.setFunctionCheckValue(permission.getFunctionCheckValue());
		permissionDto.setOwner(permission.getOwner());
		return permissionDto;
	}
	
	/**
	 * 将AccountDto-->Account. 
	 */
	public static Account convertDtoToAccount(AccountDto accountDto)
	{
		// Builds a new Account without copying the DTO's account id. The three dates are parsed
		// with the same day-only pattern that convertAccountToDto writes.
		Account account = new Account();
		account.setCreateTime(DateUtils.string2Date(accountDto.getCreateTime(), "yyyy-MM-dd"));
		account.setExpireTime(DateUtils.string2Date(accountDto.getExpireTime(), "yyyy-MM-dd"));
		account.setAccessTime(DateUtils.string2Date(accountDto.getAccessTime(), "yyyy-MM-dd"));
		account.setPassword(accountDto.getPassword());
		account.setUserName(accountDto.getUserName());
		account.setStatus(accountDto.getStatus());
		
		return account;
	}
	
	/**
	 * 将AccountDto-->Set<Account>. 
	 */
	public static Set<Account> convertDtoToAccount(List<AccountDto> accountDtos)
	{
		// Results go into a HashSet, so accounts that Account's equals and hashCode treat as equal
		// collapse into one, and the input list order is not kept.
		Set<Account> accounts = new HashSet<Account>();
		for(AccountDto dto:accountDtos)
		{
			accounts.add(convertDtoToAccount(dto));
		}
		return accounts;
	}
	
	/**
	 * 由GroupDto生成一个新的空Group. 
	 */
	public static Group convertDtoToGroup(GroupDto groupDto)
	{
		Group group = new Group();
		return group;
	}
	
	/**
	 * 将Function-->FunctionDto. 
	 */
	public static FunctionDto convertFunctionToDto(Function fun)
	{
		FunctionDto dto = new FunctionDto();
		dto.setActionMethod(fun.getActionMethod());
		dto.setFunctionCB(fun.getFunctionCB());
		dto.setFunctionIconPath(fun.getFunctionIconPath());
		dto.setFunctionId(fun.getFunctionId());
		dto.setFunctionMethod(fun.getFunctionMethod());
		dto.setFunctionName(fun.getFunctionName());
		dto.setKeyString(fun.getKeyString());
		dto.setSortValue(fun.getSortValue());
		dto.setTreeFunctionLevel(fun.getTreeFunctionLevel());
		dto.setFunctionValue(fun.getFunctionValue());
		return dto;
	}
	
	
	/**
	 * 将List<Function>-->List<FunctionDto>
	 */
	public static List<FunctionDto> convertFunctionToDto(List<Function> functions)
	{
		FunctionDto dto = null;
		List<FunctionDto> dtos = new ArrayList<FunctionDto>();
		for(Function fun:functions)
		{
			// Each DTO is filled field by field here rather than taken from the single-function
			// converter, so a field added to one mapping must be added to the other as well.
			dto = new FunctionDto();
			convertFunctionToDto(fun);
			dto.setActionMethod(fun.getActionMethod());
			dto.setFunctionCB(fun.getFunctionCB());
			dto.setFunctionIconPath(fun.getFunctionIconPath());
			dto.setFunctionId(fun.getFunctionId());
			dto.setFunctionMethod(fun.getFunctionMethod());
			dto.setFunctionName(fun.getFunctionName());
			dto.setFunctionValue(fun.getFunctionValue());
			dto.setKeyString(fun.getKeyString());
			dto.setSortValue(fun.getSortValue());
			dto.setTreeFunctionLevel(fun.getTreeFunctionLevel());
			dtos.add(dto);
		}
		
		return dtos;
	}
	
	
	/**
	 * 将List<System>-->List<SystemDto>
	 */
	public static List<SystemDto> convertSystemToDto(List<com.selmetia.common.entity.System> systems)
	{
		SystemDto dto = null;
		List<SystemDto> dtos = new ArrayList<SystemDto>();
		for(com.selmetia.common.entity.System sys:systems)
		{
			// Each SystemDto is built inline with only the id and description, the same two fields
			// the single-system overload copies.
			dto = new SystemDto();
			dto.setSystemId(sys.getSystemId());
			dto.setDescription(sys.getDescription());
			dtos.add(dto);
		}
		
		return dtos;
	}
	
	/**
	 * 将System-->SystemDto
	 */
	public static SystemDto convertSystemToDto(com.selmetia.common.entity.System system)
	{
		SystemDto dto = null;
			dto = new SystemDto();
			dto.setSystemId(system.getSystemId());
			dto.setDescription(system.getDescription());
		
		return dto;
	}
	
	
	/**
	 * 将List<Module>转化成List<ModuleDto>.
	 */
	public static List<ModuleDto> convertModuleToDto(List<Module> modules)
	{
		List<ModuleDto> dtos = new ArrayList<ModuleDto>();
		for(Module mos:modules)
		{
			// Each module is delegated to convertModule2ModuleDto, so the output keeps input
			// order.
			dtos.add(convertModule2ModuleDto(mos));
		}
		
		return dtos;
	}
	/**
	 * 将List<Log>转化成List<LogDto>.
	 * 
	 * @param logs 传过来的日志
	 */
	public static List<LogDto> convertLogToDto(List<Log> logs)
	{
		LogDto dto = null;
		List<LogDto> dtos = new ArrayList<LogDto>();
		for(Log log:logs)
		{
			
			dto = new LogDto();
			dto.setId(log.getId());
			dto.setUserId(log.getUserId());
			dto.setUserName(log.getUserName());
			dto.setClassName(log.getClassName());
			dto.setInfoLevel(log.getInfoLevel());
			dto.setMessage(log.getMessage());
			dto.setThread(log.getThread());
			// Log timestamps keep seconds, unlike the day-only account and device dates; this
			// class has no reverse converter for logs.
			dto.setStamp(DateUtils.formatDate(log.getStamp(), "yyyy-MM-dd HH:mm:ss"));
			dtos.add(dto);
		}
		
		return dtos;
	}
	
	/**
	 * 将RoomDto -->Room.
	 */
	public static Room convertDtoToRoom(RoomDto dto)
	{
		 Room r = new Room();
		 // Only the room id and serial number are copied; every other Room field keeps its
		 // default.
		 r.setRoomId(dto.getRoomId());
		 r.setSerialNum(dto.getSerialNum());
		 return r;
	}
	
	/**
	 * 将Device ->DeviceDto.
	 */
	public static DeviceDto convertDeviceToDto(Device device)
	{
		DeviceDto dto = new DeviceDto();
		dto.setDeviceId(device.getDeviceId());
		dto.setNui(device.getNui());
		// The deploy date is formatted without a null check, unlike the last maintenance date
		// below, which stays unset when null.
		dto.setDeployDate(DateUtils.formatDate(device.getDeployDate(), "yyyy-MM-dd"));
		dto.setDescription(device.getDescription());
		if(device.getLastMaintainDate() != null) {
		dto.setLastMaintainDate(DateUtils.formatDate(device.getLastMaintainDate(), "yyyy-MM-dd"));
		}
		dto.setVender(device.getVender());
		dto.setStatus(device.getStatus());
		dto.setDeviceType(device.getDeviceType());
		dto.setIsActive(device.getIsActive());
		dto.setLocationDes(device.getLocationDes());
		dto.setX(device.getX());
		dto.setY(device.getY());
		// The room must be non-null: it is converted in full, and its room key, narrowed to byte,
		// becomes the floor number.
		dto.setRoom(convertRoomToDto(device.getRoom()));
		dto.setFloor(device.getRoom().getRoomkey().byteValue());
		
		// Data readings are converted only when the set is not null. Events and troubles are not
		// converted here, which keeps convertEventToDto and convertTroubleToDto from looping back
		// through the device.
		if(device.getDeviceDataSet()!=null)
			dto.setDeivceDatas(convertDeviceDataToDto(device.getDeviceDataSet()));
		
		return dto;
		
	}
	
	/**
	 * 将Set<DeviceData>->List<DeviceDataDto>.
	 */
	public static List<DeviceDataDto> convertDeviceDataToDto(Set<DeviceData> deviceData)
	{
		List<DeviceDataDto> dtos = new ArrayList<DeviceDataDto>();
		// The output order follows the set's iteration order.
		for(DeviceData data:deviceData)
			dtos.add(convertDeviceDataToDto(data));
		
		return dtos;
	}
	
	/**
	 * 将DeviceData->DeviceDataDto.
	 */
	public static DeviceDataDto convertDeviceDataToDto(DeviceData deviceData)
	{
		DeviceDataDto dto = new DeviceDataDto();
		dto.setDataId(deviceData.getDataId());
		// The data time is passed through without a DateUtils call, unlike the other dates in this
		// class.
		dto.setDataTime(deviceData.getDataTime());
		dto.setDataType(deviceData.getDataType());
		dto.setDataValue(deviceData.getDataValue());
		
		return dto;
	}


	/**
	 * 将Device集合 ->DeviceDto链表.
	 */
	public static List<DeviceDto> convertDeviceToDto(Set<Device> devices)
	{
		List<DeviceDto> dtos = new ArrayList<DeviceDto>();
		DeviceDto dto = null;
		for(Device device:devices)
		{
			// One DTO per device, in the set's iteration order.
			dto = convertDeviceToDto(device);
			dtos.add(dto);
		}		
		return dtos;
	}
	
	/**
	 * 将Device 链表 ，转换为设备Dto.
	 */
	public static List<DeviceDto> convertDeviceToDto(List<Device> devices)
	{
		List<DeviceDto> dtos = new ArrayList<DeviceDto>();
		DeviceDto dto = null;
		for(Device device:devices)
		{
			// One DTO per device, keeping list order.
			dto = convertDeviceToDto(device);
			dtos.add(dto);
		}		
		return dtos;
	}
	
	
	/**
	 * 将DeviceDto ->Device.
	 */
	public static Device convertDtoToDevice(DeviceDto dto)
	{
		Device d = new Device();
		// Builds a new Device without its id, coordinates or data readings. Dates are parsed with
		// the day-only pattern used by convertDeviceToDto, and the room is reduced to its id and
		// serial number by convertDtoToRoom.
		d.setDeployDate(DateUtils.string2Date(dto.getDeployDate(), "yyyy-MM-dd"));
		d.setDescription(dto.getDescription());
		d.setStatus(dto.getStatus());
		d.setRoom(DtoEntityConvert.convertDtoToRoom(dto.getRoom()));
		d.setVender(dto.getVender());
		d.setDeviceType(dto.getDeviceType());
		d.setLocationDes(dto.getLocationDes());
		d.setLastMaintainDate(DateUtils.string2Date(dto.getLastMaintainDate(), "yyyy-MM-dd"));
		d.setIsActive(dto.getIsActive());
		d.setNui(dto.getNui());
		
		Set<Event> eventsSet = new HashSet<Event>();
		// The DTO's event and trouble lists must be non-null because both are iterated without a
		// check. Each event goes through convertDtoToEvent, which converts the event's own device
		// again when one is attached.
		for(EventDto ed:dto.getEvents())
		   eventsSet.add(convertDtoToEvent(ed));
		d.setEventsSet(eventsSet);
		
		// Troubles, like events, are collected into a new HashSet, so entries that are equal by
		// their equals and hashCode collapse into one.
		Set<DeviceTrouble> deviceTroubleSet = new HashSet<DeviceTrouble>();
		for(DeviceTroubleDto dd:dto.getDeviceTroubles())
			deviceTroubleSet.add(convertDtoToTrouble(dd));
		d.setDeviceTroubleSet(deviceTroubleSet);
		
		return d;
	}
	
	
	/**
	 * Converts a trouble record together with its device. Trouble and handler times are formatted
	 * to the minute only when present, and the device must be non-null because convertDeviceToDto
	 * reads its room.
	 */
	public static DeviceTroubleDto convertTroubleToDto(DeviceTrouble trouble)
	{
		DeviceTroubleDto dto = new DeviceTroubleDto();
		dto.setTroubleId(trouble.getTroubleId());
		if(trouble.getTroubleDate() != null)
		dto.setTroubleDate(DateUtils.formatDate(trouble.getTroubleDate(), "yyyy-MM-dd HH:mm"));
		dto.setDescription(trouble.getDescription());
		dto.setIsHandler(trouble.getIsHandler());
		if(trouble.getHandlerTime() != null)
		dto.setHandlerTime(DateUtils.formatDate(trouble.getHandlerTime(), "yyyy-MM-dd HH:mm"));
		dto.setDetector(trouble.getDetector());
		dto.setDevice(convertDeviceToDto(trouble.getDevice()));
		return dto;
	}
	
	
	/**
	 * Builds a new DeviceTrouble, parsing the trouble date with the same minute pattern used by
	 * convertTroubleToDto; the id, handler time and device are not copied.
	 */
	public static DeviceTrouble convertDtoToTrouble(DeviceTroubleDto dto)
	{
		DeviceTrouble dt = new DeviceTrouble();
		dt.setTroubleDate(DateUtils.string2Date(dto.getTroubleDate(), "yyyy-MM-dd HH:mm"));
		dt.setDescription(dto.getDescription());
		dt.setIsHandler(dto.getIsHandler());
		dt.setDetector(dto.getDetector());
		return dt;
	}
	
	
	/**
	 * Converts each trouble in list order. Every trouble's device is converted in full, so
	 * troubles on one device each carry their own DeviceDto copy.
	 */
	public static List<DeviceTroubleDto> convertTroubleToDto(List<DeviceTrouble> troubles)
	{
		List<DeviceTroubleDto> dtos = new ArrayList<DeviceTroubleDto>();
		DeviceTroubleDto dto = null;
		for(DeviceTrouble t:troubles)
		{
			dto = convertTroubleToDto(t);
			dtos.add(dto);
		}
		
		return dtos;
	}
	
	/**
	 * Converts an event, turning its comma-separated location into an array: "B1,F3" becomes
	 * {"B1", "F3"}. The event time is formatted without a null check, while the handler time,
	 * location and device are each optional.
	 */
	public static EventDto convertEventToDto(Event event)
	{
		EventDto dto = new EventDto();
		dto.setEventId(event.getEventId());
		dto.setEventLevel(event.getEventLevel());
		dto.setEventTime(DateUtils.formatDate(event.getEventTime(), "yyyy-MM-dd HH:mm"));
		dto.setEventType(event.getEventType());
		dto.setDescription(event.getDescription());
		if(event.getHandlerTime() != null)
		dto.setHandlerTime(DateUtils.formatDate(event.getHandlerTime(), "yyyy-MM-dd HH:mm"));
		dto.setIsHandler(event.getIsHandler());
		dto.setTotalAlarmCount(event.getAlarmCount());
		// String.split drops trailing empty pieces, so "B1,F3," also yields two elements, and
		// joining them back gives "B1,F3".
		if(event.getLocationDes()!=null)
		dto.setLocationDes(event.getLocationDes().split(","));
		//如果不为空才转换码！！
		if(event.getDevice()!=null)
		dto.setDevice(convertDeviceToDto(event.getDevice()));
		return dto;
	}
	
	
	/**
	 * One DTO per event in list order; events that share a device each get their own DeviceDto
	 * copy.
	 */
	public static List<EventDto> convertEventToDto(List<Event> events)
	{
		List<EventDto> dtos = new ArrayList<EventDto>();
		for(Event event:events)
		  dtos.add(convertEventToDto(event));
		
		return dtos;
	}
	
	/**
	 * Builds a new Event without its id or event time. The handler time is parsed with the minute
	 * pattern, and the location array is joined back with commas, the inverse of the split in
	 * convertEventToDto.
	 */
	public static Event convertDtoToEvent(EventDto dto)
	{
		Event e = new Event();
		e.setEventLevel(dto.getEventLevel());
		e.setEventType(dto.getEventType());
		e.setDescription(dto.getDescription());
		e.setHandlerTime(DateUtils.string2Date(dto.getHandlerTime(), "yyyy-MM-dd HH:mm"));
		e.setIsHandler(dto.getIsHandler());
		e.setAlarmCount(dto.getTotalAlarmCount());
		if(dto.getLocationDes()!=null)
		e.setLocationDes(String.join(",", dto.getLocationDes()));
		// An attached device DTO is converted in full by convertDtoToDevice, which in turn
		// converts that device's events, so each nested level is handled in turn.
		if(dto.getDevice()!=null)
		e.setDevice(convertDtoToDevice(dto.getDevice()));
		return e;
	}
	
	/**
	 * 删选 工作状态代码,默认是激活.
	 */
	public static byte convertStatus(device_info dInfo)
	{
		byte isAcive = 1;
		// The status text is matched exactly and case-sensitively. "active" and "expired" map to
		// their Device constants, and every other value, including "Active", maps to
		// Device.UNACTIVE. A null status throws NullPointerException from equals.
		if(dInfo.getStat().equals("active"))
			isAcive = Device.ACTIVE;
		else if(dInfo.getStat().equals("expired"))
			isAcive = Device.EXPIRED;
		else
			isAcive = Device.UNACTIVE;
		return isAcive;	
		}
	
	/**
	 * 将事件类型转换为国际化的类型描述.
	 */
	public static String convertEventType(Event event,I18NMessageUtils i18NMessageUtils)
	{
		String type = "";
		// The message key is chosen by comparing the event type with the Event constants for fire,
		// gas leakage and theft, and any other type falls through to the generic other-alarm
		// message. Each key goes through MessageCodeUtils.getKey before the localized lookup.
		if(event.getEventType() == Event.FIRE)
			type = i18NMessageUtils.getMessage(MessageCodeUtils.getKey(WsnMessageCode.ALARM_TYPE_FIRE),null);
		else if(event.getEventType() == Event.GASLEAKAGE)
			type = i18NMessageUtils.getMessage(MessageCodeUtils.getKey(WsnMessageCode.ALARM_TYPE_GAS),null);
		else if(event.getEventType() == Event.THEFT)
			type = i18NMessageUtils.getMessage(MessageCodeUtils.getKey(WsnMessageCode.ALARM_TYPE_INTRUSION),null);
		else
			type = i18NMessageUtils.getMessage(MessageCodeUtils.getKey(WsnMessageCode.ALARM_TYPE_OTHER),null);
			
		return type;	
	}
	
	
	/**
	  * 生成楼层平面图的访问路径,没有平面图时返回空串.
	  */
	public static String convertImagePath(Room room)
	{
		// The URL is built from the room id, and the stored path only decides whether it is built:
		// a room with id 12 and any non-null plan path gives "group_getImage.action?groupId=12",
		// while a null path gives an empty string.
		String basePath = "group_getImage.action?groupId=";
		String imagePath = room.getPlanImagePath();
		String newImagepath = "";
		if(imagePath!=null )
			newImagepath = basePath + room.getRoomId();
		return newImagepath;
	}
	/**
	 * 将报表需要的阵列 Object[], 转换为ReportDto,用于表示. 
	 * 
	 */
	public static List<ReportDto> convertProduceBeanToReportDto(List<?> reportBean, boolean isByTime, boolean isByYear)
	{
		List<ReportDto> reports = new ArrayList<ReportDto>();
		
		ReportDto dto = null; 
		Object[] array = null;
		for(int i=0;i<reportBean.size();i++)
		{
			// Each row must be an Object[]; any other element throws ClassCastException.
			array = (Object[])reportBean.get(i);
			
			// Each else pairs with the nearest if, so the outer else handles isByTime false. Rows
			// need 4 columns when both flags are set, 5 for time alone, 3 for year alone and 4 for
			// neither, with the count always last. Without time the fourth argument is null, and
			// with year the second is null. The count is turned to text and parsed, so a Long 42
			// becomes 42, while a null count becomes "null" and throws NumberFormatException.
			if(isByTime)
				if(isByYear)
					dto = new ReportDto(String.valueOf(array[0]),null,String.valueOf(array[1]),String.valueOf(array[2]),
							Integer.valueOf(String.valueOf(array[3])));
				else
					dto = new ReportDto(String.valueOf(array[0]),String.valueOf(array[1]),String.valueOf(array[2]),
							String.valueOf(array[3]),Integer.valueOf(String.valueOf(array[4])));
			else
				if(isByYear)
					dto = new ReportDto(String.valueOf(array[0]),null,String.valueOf(array[1]),null,
							Integer.valueOf(String.valueOf(array[2])));
				else
					dto = new ReportDto(String.valueOf(array[0]),String.valueOf(array[1]),String.valueOf(array[2]),null,
							Integer.valueOf(String.valueOf(array[3])));
			
			reports.add(dto);
		}
		
		return reports;		
	}
	/**
	 * 转换设备的 d的描述,给出来另一个简短的描述，构建+建筑
	 * 
	 */
	public static String converDeviceDesToBuildTitleOrFloorTitle(Device d,boolean isBuildTitle)
	{
		// The location description must be non-null because it is split without a check. All
		// pieces except the last are concatenated into the building title, and the last piece
		// itself is never used.
		Room room = d.getRoom();		
		String[] deviceDes = d.getLocationDes().split(",");
		String buildTitle = "";
		String floorTitle = "";
		// Trace for "A,B,C" with room key 3: the building title becomes "AB", and the floor title
		// becomes "AB3层平面图". A single piece "A" gives an empty building title and the floor title
		// "3层平面图".
		for(int i=0;i<deviceDes.length;i++)
		{
			
			if(i!=deviceDes.length-1)
			{
				buildTitle += deviceDes[i];
				floorTitle = buildTitle;
			}
			else
			{
				floorTitle = floorTitle + room.getRoomkey() + "层";
				floorTitle = floorTitle + "平面图";
			}
			
		}
		
		return isBuildTitle?buildTitle:floorTitle;
	}
	
	
	/**
	 * 将PointMarker-->PointMarkerDto.
	 * 
	 */
	public static PointMarkerDto convertpointMarkerToDto(PointMarker marker)
	{
		// The nested point detail goes through convertPointDetailToDto, so a marker with a null
		// detail throws NullPointerException there.
		PointMarkerDto markerDto = new PointMarkerDto(marker.getMarkerName(),
				marker.getMarkerIcon(), marker.getMarkerPositionX(),marker.getMarkerPositionY(),
				convertPointDetailToDto(marker.getPointDetail()));

		return markerDto;
	}

	/**
	 * Passes the address, phone and danger amount to PointDetailDto's constructor in that order,
	 * so the order must match the constructor.
	 */
	public static PointDetailDto convertPointDetailToDto(PointDetail detail)
	{	
		PointDetailDto dto = new PointDetailDto(detail.getDetailAddress(), 
				detail.getDetailPhone(), detail.getDetailDangerAmount());
		return dto;
	}
	
	
}
