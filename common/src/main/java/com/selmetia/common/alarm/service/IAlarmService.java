package com.selmetia.common.alarm.service;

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

import java.util.Collection;
import java.util.List;

/**
 * 报警信息管理
 */
public interface IAlarmService {
	/**
	 * "添加一条报警信息"
	 * 
	 * @param alarm
	 * @return boolean
	 */
	public boolean addAlarm(Event alarm) throws WsnException;

	/**
	 * "通过报警ID查找报警信息，返回分页"
	 * 
	 * @param alarmDto	
	 * @return PageBeanDto
	 */
	public PageBeanDto findAlarmById(EventDto alarmDto) throws WsnException;

	/**
	 * "通过机构ID查找所有报警信息，返回分页"
	 * 
	 * @param group	
	 * @param user	
	 * @return PageBeanDto
	 */
	public PageBeanDto findAlarmByGroupId(GroupDto group , User user) throws WsnException;

	/**
	 * 修改报警当前状态
	 * 
	 * @param alarmDto
	 * @return EventDto
	 */
	public EventDto changeEventStatus(EventDto alarmDto)throws WsnException;
	
	/**
	 * "通过搜索条件查找报警信息，返回分页"
	 * 
	 * @param alarm
	 * @param user
	 * @return PageBeanDto
	 */
	public PageBeanDto findAlarmBySearchCondition(EventDto alarm, User user)throws WsnException;
	/**
	 * "根据用户查找已发生的报警，并返回数据"
	 * 
	 * @param user
	 * @return ListObjectDto 封装着数据集合和数据总数
	 */
	public ListObjectDto<EventDto> findAllAlarmRecord(User user)throws WsnException;
	/**
	 * "通过用户ID查找所有报警信息，返回分页"
	 * 
	 * @param userDto	
	 * @return PageBeanDto
	 */
	public PageBeanDto findAlarmByUserId(UserDto userDto) throws WsnException;
	/**
	 * Returns the DAO's latest-alarm companies; the action sends them under GisCompanyDto.
	 */
	public Collection<CompanyDto> findAlarmMarker()throws WsnException;
	public List<ReportDto> findAlarmReport(ReportDto reportDto) throws WsnException;
	/**
	 * A null dto, or an id that matches no company, returns all companies; a matching id returns a
	 * one-element list.
	 */
	public List<CompanyDto> findFireState(GroupDto dto)throws WsnException;
}
