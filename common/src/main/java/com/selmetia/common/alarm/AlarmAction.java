/*
 * Handles web requests about alarm events. Each public method reads request values (the raw alarm
 * JSON string or entries of jsonParamsObj), builds a DTO or entity, calls the injected
 * IAlarmService, and records an outcome code plus any payload in the inherited results map. Errors
 * are never thrown to the caller: they become OPERATION_FAILURE with a message code and the method
 * still returns SUCCESS. buildAlarmTree chooses which lookup a tree click triggers, and
 * serviceDelegate later runs that lookup by name.
 */
package com.selmetia.common.alarm;

import com.selmetia.common.action.BaseAction;
import com.selmetia.common.alarm.service.IAlarmService;
import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dto.CompanyDto;
import com.selmetia.common.dto.EventDto;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.ListObjectDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.ReportDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.Device;
import com.selmetia.common.entity.Event;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.util.DateUtils;
import com.selmetia.common.util.DtoEntityConvert;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONObject;

public class AlarmAction extends BaseAction {
	private static final long serialVersionUID = 6911102117396727373L;
	private String alarm;
	private String group;
	private IAlarmService alarmService;
	/**
	 * Last result of getReallyAlarm, kept so it can also be read through getAlarms.
	 */
	private ListObjectDto<EventDto> alarms;
	public String expandAlarmTree(){
		return expandGroupStructTree(true);
	}
	public String buildAlarmTree(){
		User user = null;
		try {
			user = (User) this.getCurrentUser();
			// Only the role that the set's iterator yields first is used; an empty role set throws
			// NoSuchElementException, which is handled by the generic catch below.
			Role role = user.getRoleSet().iterator().next();
			List<FunctionDto> treeClick = new ArrayList<FunctionDto>();
			// Levels above 3 get a group tree whose clicks call findAlarmByGroupId through
			// serviceDelegate; level 3 and below get clicks wired to findAlarmByUserId instead.
			// The function name set here must match a branch in serviceDelegate.
			if(role.getRoleLevel()>3){
				groups = groupService.findGroupByUserId(user, true);
				results.put("groups", groups);
				FunctionDto byGroupId = new FunctionDto();
				byGroupId.setActionMethod("alarm_serviceDelegate.action");
				byGroupId.setFunctionMethod("findAlarmByGroupId");
				treeClick.add(byGroupId);
				allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
			}else{
				FunctionDto byUserId = new FunctionDto();
				byUserId.setActionMethod("alarm_serviceDelegate.action");
				byUserId.setFunctionMethod("findAlarmByUserId");
				treeClick.add(byUserId);
				allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
			}
		} catch (WsnException e) {
			// A service error keeps its own code, and returning here skips building the tree
			// panel.
			addToResults(OPERATION_FAILURE, e.getErrorCode());
			return SUCCESS;
		} catch (Exception e) {
			// Any other failure, such as an empty role set, gets the generic find error.
			addFailureUnlessReported(WsnMessageCode.ALARM_FIND_ERROR);
			return SUCCESS;
		}
		return super.bulidTreePanel(user);
	}
	public String serviceDelegate(){
		PageBeanDto page = null;
		try {
			// The overload is found by reflection with exact parameter types, so each branch's
			// types must match the IAlarmService signature. A service exception arrives wrapped in
			// InvocationTargetException, so the final catch reports ALARM_FIND_ERROR, not the
			// service's own code.
			if(serviceMethod.equals("findAlarmById")){
				JSONObject dtoData = new JSONObject(alarm);
				EventDto dto = new EventDto();
				dto.setEventId(dtoData.getInt("eventId"));
				// Only this branch shifts the page number, for example currentPage 2 becomes
				// destPage 3; the other branches pass destPage unchanged.
				dto.setDestPage(dtoData.getInt("currentPage")+1);
				page = (PageBeanDto)IAlarmService.class.getDeclaredMethod(serviceMethod, EventDto.class).invoke(alarmService, dto);
			}
			else if(serviceMethod.equals("findAlarmByGroupId")){
				JSONObject dtoData = new JSONObject(jsonParamsObj.getString("group"));
				GroupDto dto = new GroupDto();
				dto.setGroupId(dtoData.getInt("groupId"));
				dto.setDestPage(dtoData.getInt("destPage"));
				// The cast keeps only the low byte, so depth must stay within -128..127.
				dto.setDepth((byte)dtoData.getInt("depth"));
				page = (PageBeanDto)IAlarmService.class.getDeclaredMethod(serviceMethod, GroupDto.class, User.class).invoke(alarmService, dto, (User) this.getCurrentUser());
			}
			else if(serviceMethod.equals("findAlarmBySearchCondition")){
				JSONObject dtoData = new JSONObject(jsonParamsObj.getString("event"));
				EventDto dto = new EventDto();
				// An empty isHandler string means no status filter, so the DTO field is left
				// unset; any other value must parse as an int.
				if(!"".equals(dtoData.getString("isHandler")))
				dto.setIsHandler((byte)dtoData.getInt("isHandler"));
				// Both bounds are date-only (yyyy-MM-dd), and both keys are required.
				dto.setEventTimeS(DateUtils.getDate(dtoData.getString("eventTimeS"), "yyyy-MM-dd"));
				dto.setEventTimeE(DateUtils.getDate(dtoData.getString("eventTimeE"), "yyyy-MM-dd"));
				page = (PageBeanDto)IAlarmService.class.getDeclaredMethod(serviceMethod, EventDto.class, User.class).invoke(alarmService, dto, (User) this.getCurrentUser());
			}
			else if(serviceMethod.equals("findAlarmByUserId")){
				User user = (User) this.getCurrentUser();
				// For role level 3 the user id comes from the session user and only destPage is
				// read from the user parameter; any other level takes both values from the alarm
				// parameter.
				int roleLevel = user.getRoleSet().iterator().next().getRoleLevel();
				int userId = 0;		int destPage = 0;
				if(roleLevel==3){
					userId = user.getUserId();
					JSONObject dtoData = new JSONObject(jsonParamsObj.getString("user"));
					destPage = dtoData.getInt("destPage");
				}else{
					JSONObject dtoData = new JSONObject(jsonParamsObj.getString("alarm"));
					userId = dtoData.getInt("userId");
					destPage = dtoData.getInt("destPage");
				}
				UserDto dto = new UserDto();
				dto.setUserId(userId);
				dto.setDestPage(destPage);
				page = (PageBeanDto)IAlarmService.class.getDeclaredMethod(serviceMethod, UserDto.class).invoke(alarmService, dto);
			}
			// If serviceMethod matches no branch, no service call is made and page is stored as
			// null alongside the success code.
			addToResults(OPERATION_SUCCESS, WsnMessageCode.ALARM_FIND_SUCCESS);
			results.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.ALARM_FIND_ERROR);
			return SUCCESS;
		}
		return SUCCESS;
	}
	public String getReallyAlarm(){
		try {
			alarms = alarmService.findAllAlarmRecord((User)this.getCurrentUser());
			addToResults(OPERATION_SUCCESS, WsnMessageCode.ALARM_FIND_SUCCESS);
			results.put("alarms", alarms);
		} catch (WsnException e) {
			addToResults(OPERATION_FAILURE, e.getErrorCode());
		} catch (Exception e) {
			addFailureUnlessReported(WsnMessageCode.ALARM_FIND_ERROR);
		}
		return SUCCESS;
	}
	public String addAlarm(){
		try {
			JSONObject jo = new JSONObject(this.alarm);
			Event event = new Event();
			// Both times have minute precision (yyyy-MM-dd HH:mm), and both keys are required.
			event.setEventTime(DateUtils.getDate(jo.getString("eventTime"), "yyyy-MM-dd HH:mm"));
			event.setHandlerTime(DateUtils.getDate(jo.getString("handlerTime"), "yyyy-MM-dd HH:mm"));
			// Byte casts keep only the low eight bits, so for example an eventLevel of 300 is
			// stored as 44.
			event.setEventLevel((byte)jo.getInt("eventLevel"));
			event.setEventType((byte)jo.getInt("eventType"));
			event.setDescription(jo.getString("description"));
			event.setIsHandler((byte)jo.getInt("isHandler"));
			// Only the device id is set on a new Device; that id is all the event carries about
			// its device.
			event.setDevice(new Device());
			event.getDevice().setDeviceId(jo.getString("deviceId"));
			alarmService.addAlarm(event);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.ALARM_ADD_SUCCESS);
		}catch (WsnException e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, e.getErrorCode());
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.ALARM_ADD_ERROR);
			return SUCCESS;
		}
		return SUCCESS;
	}
	public String changeStatus(){
		try {
			JSONObject jo = new JSONObject(jsonParamsObj.getString("event"));
			EventDto dto = new EventDto();
			dto.setEventId(jo.getInt("eventId"));
			dto.setIsHandler((byte)jo.getInt("isHandler"));
			// The handler time is taken from the server clock when the call runs, not from the
			// request; the client supplies only the id, the status and the description.
			dto.setHandlerTime(DateUtils.getCurrentTimeStamp("yyyy-MM-dd HH:mm:ss"));
			dto.setDescription(jo.getString("description"));
			alarmService.changeEventStatus(dto);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.ALARM_MODIFY_SUCCESS);
		}catch (WsnException e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, e.getErrorCode());
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.ALARM_MODIFY_ERROR);
			return SUCCESS;
		}
		return SUCCESS;
	}
	public String findAlarmByUserId(){
		User user = null;
		PageBeanDto page = null;
		
		try {
			user = (User) this.getCurrentUser();
			// Unlike the serviceDelegate branch, this reads no page number from the request; the
			// DTO holds whatever the conversion copies from the session user.
			page = alarmService.findAlarmByUserId(DtoEntityConvert.convertUserToDto(user));
		} catch (Exception e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.ALARM_FIND_ERROR);
			return SUCCESS;
		}
		addToResults(OPERATION_SUCCESS, WsnMessageCode.ALARM_FIND_SUCCESS);
		results.put("page", page);
		return SUCCESS;
	}
	public String getCharReportData() {
		List<ReportDto> reportDatas = null;
		try {
			JSONObject jo = new JSONObject(jsonParamsObj.getString("report"));
			// All four keys are required: year and month as strings, groupId as an int and byTime
			// as a boolean.
			ReportDto dto=new ReportDto(jo.getString("year"),jo.getString("month"),jo.getInt("groupId"),jo.getBoolean("byTime"));
			reportDatas = alarmService.findAlarmReport(dto);
		} catch (NoSuchElementException e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.ALARM_FIND_ERROR);
			return SUCCESS;
		} catch (ParseException e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.ALARM_FIND_ERROR);
			return SUCCESS;
		} catch (WsnException e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.ALARM_FIND_ERROR);
			return SUCCESS;
		}
		// Success uses the report-specific code, while every failure uses the generic find error.
		addToResults(OPERATION_SUCCESS, WsnMessageCode.ALARM_REPORT_SUCCESS);
		results.put("reports", reportDatas);
		return SUCCESS;
	}
	
	public String findAlarmGisGroups(){
		Collection<CompanyDto> groups = null;
		try {
			groups = alarmService.findAlarmMarker();
		} catch (WsnException e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.ALARM_FIND_ERROR);
			return SUCCESS;
		}
		addToResults(OPERATION_SUCCESS, WsnMessageCode.ALARM_FIND_SUCCESS);
		results.put("GisCompanyDto", groups);
		return SUCCESS;
	}
	public String findAlarmFireStateGroups(){
		List<CompanyDto> groups= null;
		try {
			GroupDto dto=null;
			// The group parameter is optional; without it dto stays null and the service returns
			// every company.
			if(jsonParamsObj.has("group")){
			JSONObject jo= new JSONObject(jsonParamsObj.getString("group"));
			 dto = new GroupDto();
			dto.setGroupId(jo.getInt("groupId"));
			}
			groups=alarmService.findFireState(dto);
			results.put("company", groups);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.ALARM_FIND_SUCCESS);
		} catch (WsnException e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.ALARM_FIND_ERROR);
			return SUCCESS;
		}catch (NoSuchElementException e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.ALARM_FIND_ERROR);
		} catch (ParseException e) {
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, WsnMessageCode.ALARM_FIND_ERROR);
		}
		return SUCCESS;
	}
	public String findAlarmFireStateData(){
		return SUCCESS;
	}
	/**
	 * Raw JSON text read by the findAlarmById branch of serviceDelegate and by addAlarm.
	 */
	public String getAlarm() {
		return alarm;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
	
	public IAlarmService getAlarmService() {
		return alarmService;
	}
	public void setAlarmService(IAlarmService alarmService) {
		this.alarmService = alarmService;
	}
	public ListObjectDto<EventDto> getAlarms() {
		return alarms;
	}
	public void setAlarms(ListObjectDto<EventDto> alarms) {
		this.alarms = alarms;
	}
}
