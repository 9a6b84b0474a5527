/*
 * Implements the alarm service as a thin layer over AlarmDao. Most methods forward one DAO call
 * and replace any exception with a WsnException that carries a method-specific message code.
 * findAlarmMarker, findAlarmReport and findFireState call the DAO without that mapping, and
 * findFireState filters the result afterwards. findAllAlarmRecord combines two DAO calls into one
 * list-plus-total result, and alarmDao must be set through setAlarmDao before any call.
 */
package com.selmetia.common.alarm.service.impl;

import com.selmetia.common.alarm.service.IAlarmService;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dao.AlarmDao;
import com.selmetia.common.dto.CompanyDto;
import com.selmetia.common.dto.EventDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.ListObjectDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.ReportDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.Event;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.util.DtoEntityConvert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AlarmServiceImpl implements IAlarmService {
	private AlarmDao alarmDao;
	public boolean addAlarm(Event alarm) throws WsnException {
		boolean result = false;
		try {
			result = alarmDao.addAlarm(alarm);
		} catch (Exception e) {
			// The DAO's exception is replaced, so its message and stack trace are lost and callers
			// see only ALARM_ADD_ERROR.
			throw new WsnException(WsnMessageCode.ALARM_ADD_ERROR);
		}
		return result;
	}
	public PageBeanDto findAlarmById(EventDto alarm) throws WsnException {
		PageBeanDto page = null;
		try {
			page = alarmDao.findAlarmById(alarm);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.ALARM_FINDALARMBYID_ERROR);		}
		return page;
	}
	public PageBeanDto findAlarmByGroupId(GroupDto group,User user)throws WsnException {
		PageBeanDto page = null;
		try {
			page = alarmDao.findAlarmByGroupId(group,user);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.ALARM_FINDALARMBYGROUPID_ERROR);

		}
		return page;
	}
	public EventDto changeEventStatus(EventDto alarm) throws WsnException {
		EventDto e = null;
		try {
			e = alarmDao.changeEventStatus(alarm);
		} catch (Exception exception) {
			throw new WsnException(WsnMessageCode.ALARM_MODIFY_ERROR);
		}
		return e;
	}
	public PageBeanDto findAlarmBySearchCondition(EventDto alarm,
			User user)throws WsnException {
		PageBeanDto page = null;
		try {
			page = alarmDao.findAlarmBySearchCondition(alarm,user);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.ALARM_FINDALARMBYSEARCHCONDITION_ERROR);
		}
		return page;
	}
	public ListObjectDto<EventDto> findAllAlarmRecord(User user)throws WsnException {
		ListObjectDto<EventDto> alarmDto=new ListObjectDto<EventDto>();
		try {
			// The current alarms are converted to DTOs, while the total comes from a separate DAO
			// count rather than from the list's size. A failure in either call fails the whole
			// method.
			alarmDto.setList(DtoEntityConvert.convertEventToDto(alarmDao.getReallyAlarms(user)));
			alarmDto.setTotalSize(alarmDao.getAllAlarmCount(user));
		} catch (Exception e) {
			e.printStackTrace();
			throw new WsnException(WsnMessageCode.ALARM_FIND_ERROR);
		}
		return alarmDto;
	}
	public PageBeanDto findAlarmByUserId(UserDto userDto)
			throws WsnException {
		PageBeanDto page=null;
		try {
			page = alarmDao.findAlarmByUserId(userDto);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.ALARM_FINDALARMBYUSERID_ERROR);
		}
		return page;
	}
	@Override
	public Collection<CompanyDto> findAlarmMarker() throws WsnException {
		// DAO exceptions pass through here unchanged, with no mapping to a message code.
		return alarmDao.findLastAlarmGroups();
	}

	@Override
	public List<ReportDto> findAlarmReport(ReportDto reportDto)
			throws WsnException {
		return alarmDao.findAlarmReport(reportDto);
	}
	public AlarmDao getAlarmDao() {
		return alarmDao;
	}
	public void setAlarmDao(AlarmDao alarmDao) {
		this.alarmDao = alarmDao;
	}

	@Override
	public List<CompanyDto> findFireState(GroupDto group) throws WsnException {
		// Only the first company whose companyId equals the group id is returned, even if later
		// ones also match. For example, companies 5, 7 and 7 with group 7 give a one-element list
		// holding the first 7.
		List<CompanyDto> dtos = new ArrayList<CompanyDto>();
		Collection<CompanyDto> alarms = alarmDao.findLastAlarmGroups();
		if (group!=null) {
			for (CompanyDto c : alarms) {
				// equals is called on getCompanyId, so that value must not be null for any company
				// in the collection.
				if (c.getCompanyId().equals(group.getGroupId())) {
					dtos.add(c);
					return dtos;
				}
			}
		}
		// no group given or no matching company: return all
		dtos.addAll(alarms);
		return dtos;
	}

}
