package com.selmetia.common.dao;

import com.selmetia.common.dto.CompanyDto;
import com.selmetia.common.dto.EventDto;
import com.selmetia.common.dto.GisBuildingDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.ReportDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.Event;
import com.selmetia.common.entity.User;

import java.util.Collection;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Alarms are handled as Event entities and EventDto values. Every method declares Spring's
 * DataAccessException, which is unchecked, so callers are not forced to catch it and storage
 * failures surface as runtime exceptions. Paged lookups return PageBeanDto, while getReallyAlarms
 * returns a plain list and getAllAlarmCount a bare count, both for the given User.
 */
public interface AlarmDao {

    /**
     * find endless alarms.
     */
    List<Event> getReallyAlarms(User user) throws DataAccessException;

    /**
     * Find Alarm by group id.
     */
    PageBeanDto findAlarmByGroupId(GroupDto group, User currentUser)
            throws DataAccessException;

    /**
     * Find Alarm by search condition.
     */
    PageBeanDto findAlarmBySearchCondition(EventDto alarm, User currentUser)
            throws DataAccessException;

    /**
     * Find Alarm by user id.
     */
    PageBeanDto findAlarmByUserId(UserDto user) throws DataAccessException;

    /**
     * Find alarm by id.
     */
    PageBeanDto findAlarmById(EventDto alarm) throws DataAccessException;

    /**
     * add alarm.
     */
    public boolean addAlarm(Event alarm) throws DataAccessException;

    /**
     * change alarm state.
     */
    public EventDto changeEventStatus(EventDto alarm) throws DataAccessException;

    /**
     * find event report.
     */
    List<ReportDto> findAlarmReport(ReportDto report) throws DataAccessException;

    /**
     * Find all alarm groups
     */
    Collection<CompanyDto> findLastAlarmGroups() throws DataAccessException;

    /**
     * Get all alarm room
     */
    List<GisBuildingDto> findFireState() throws DataAccessException;

    /**
     * 获取所有的未完成的event信息
     */
    int getAllAlarmCount(User user) throws DataAccessException;

}
