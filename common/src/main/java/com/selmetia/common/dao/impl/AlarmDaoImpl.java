/*
 * Data access for alarm events. It lists and counts unhandled alarms, saves a new alarm and sends
 * an SMS about it, and runs paged searches over events by id, tree node, owner or search fields.
 * It also changes an event's handling status, runs a report through a stored procedure, and groups
 * devices with unhandled alarms into company, building and room DTOs. A user whose first role has
 * level 5 only sees events of devices returned by getDeviceListByRtree. The alarmPanelCount and
 * i18NMessageUtils setters must be called before getReallyAlarms and addAlarm run.
 */
package com.selmetia.common.dao.impl;

import com.selmetia.common.comunication.http.SmsClient;
import com.selmetia.common.comunication.sms.httpSms.HttpMessage;
import com.selmetia.common.dao.AlarmDao;
import com.selmetia.common.dto.CompanyDto;
import com.selmetia.common.dto.EventDto;
import com.selmetia.common.dto.GisBuildingDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.ReportDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.Device;
import com.selmetia.common.entity.Event;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.PointMarker;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.Room;
import com.selmetia.common.entity.User;
import com.selmetia.common.util.DateUtils;
import com.selmetia.common.util.DtoEntityConvert;
import com.selmetia.common.util.I18NMessageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

/**
 * 报警信息数据操作类。<br>
 * 该类中实现了所有对报警信息的数据操作。
 */
public class AlarmDaoImpl extends BaseDAOImpl implements AlarmDao {
    
    // 获取未处理报警的Hql语句，按设备汇总报警数量
    private final String SELECT_REALLY_ALARM = "Select event.eventTime,"
        + "event.device.locationDes, event.eventType, Count(event.device.deviceId)"
        + "as alarmCount From Event event where event.isHandler = 'false' ";
    
    // 获取未处理报警时的分组及排序语句
    private final String SELECT_REALLY_ALARM_GROUPBY = " group by event.device.deviceId "
        + "order by event.eventTime desc";
    
    // 获取所有未处理报警总数的Hql语句
    private final String SELECT_TOTAL_UNHANDLER_ALARM = " Select event.eventId from Event "
        + "as event where event.isHandler = 'false'";
    
    // 获取最新报警信息的最大数量
    private String alarmPanelCount;
    
    // 国际化资源处理工具
    private I18NMessageUtils i18NMessageUtils;
    
    /**
     * SMS客户端工具
     */
    private SmsClient client;
    
    /**
     * 获取最新的指定数量的报警信息。<br>
     * 每个设备只汇总为一条未处理的信息。
     */
    @Override
    public List<Event> getReallyAlarms( User user ) throws DataAccessException {
        
        // The device filter is appended to the base select before SELECT_REALLY_ALARM_GROUPBY,
        // because the group by and order by clauses must come last in the HQL.
        String hql = SELECT_REALLY_ALARM;
        // Only the first role of the set is used. An empty role set makes next() throw
        // NoSuchElementException.
        Role role = user.getRoleSet().iterator().next();
        List<String> deviceId = null;
        
        List<Event> events = new ArrayList<Event>();
        // Level 5 users are limited to the devices under their own tree node at depth 1. Other
        // levels see unhandled alarms of all devices.
        if (role.getRoleLevel().byteValue() == 5) {
            // 未处理报警中，获取的数据对deviceId进行过滤
            
            deviceId = this.getDeviceListByRtree(user, null, (byte)1);
            
            // With no devices the method returns the empty list at once, instead of running a
            // query whose IN clause is built from an empty join.
            if (deviceId.size() == 0) {
                
                return events;
            }
            
            // Each id is quoted inside the IN list. For example, ids A1 and B2 join to A1', 'B2,
            // which gives in ('A1', 'B2').
            hql = hql + " and event.device.deviceId in ('" + StringUtils.join(deviceId, "', '") + "')";
        }
        // 添加分组及排序语句
        hql = hql + SELECT_REALLY_ALARM_GROUPBY;
        
        List<?> alarms = null;
        // 获取所有未处理报警
        alarms = super.listByPage(hql, 0, Integer.parseInt(alarmPanelCount));
        
        Event event = null;
        // Each row is an Object[] in the select's column order: time, location, type, count. The
        // casts below rely on that order.
        for (int i = 0; i < alarms.size(); i++) {
            
            event = new Event();
            event.setEventTime((Date)(((Object[])alarms.get(i))[0]));
            event.setLocationDes((String)(((Object[])alarms.get(i))[1]));
            event.setEventType((Byte)(((Object[])alarms.get(i))[2]));
            // HQL count() yields a Long, which is why the fourth column is cast to Long.
            event.setAlarmCount((Long)(((Object[])alarms.get(i))[3]));
            events.add(event);
        }
        
        return events;
    }
    
    /**
     * 获取数据库中所有的未处理报警记录的总数。
     */
    @Override
    public int getAllAlarmCount( User user ) throws DataAccessException {
        
        String hql = SELECT_TOTAL_UNHANDLER_ALARM;
        Role role = user.getRoleSet().iterator().next();
        List<String> deviceId = null;
        
        if (role.getRoleLevel().byteValue() == 5) {
            // 获取获取报警总数的hql进行deviceId过滤
            
            deviceId = this.getDeviceListByRtree(user, null, (byte)1);
            // Unlike getReallyAlarms, the filter is appended before the empty check. With no
            // devices the method returns 0 and the built HQL is never run.
            hql = hql + " and event.device.deviceId in ('" + StringUtils.join(deviceId, "', '") + "')";
            if (deviceId.size() == 0) {
                
                return 0;
            }
        }
        // The total is the size of the fetched id list, so every matching event id is loaded into
        // memory to be counted.
        return getHibernateTemplate().find(hql).size();
    }
    
    /**
     * 为设备添加一个报警
     * 
     * @param alarm
     * @throws DataAccessException
     */
    @Override
    public boolean addAlarm( Event alarm ) throws DataAccessException {
        
        // 查找这个事件是属于哪个设备的，并更新device状态
        Device device = super.getById(Device.class, alarm.getDevice().getDeviceId());
        
        // If the device id is unknown, nothing is saved, no SMS is sent and false is returned.
        if (device != null) {
            device.setStatus(Device.ALARM);
            alarm.setDevice(device);
            // 保存事件
            super.save(alarm);
            List<String> numbers = new ArrayList<String>();
            // The message arguments below use location[0] to location[2]. The location description
            // needs at least three comma-separated parts, or an ArrayIndexOutOfBoundsException is
            // thrown after the event is already saved.
            String[] location = device.getLocationDes().split(",");
            String event = DtoEntityConvert.convertEventType(alarm, i18NMessageUtils);
            // The device owner is reached through its room. The owner's phone is always the first
            // SMS recipient.
            User user = device.getRoom().getUser();
            String phone = user.getPhoneNumber();
            numbers.add(phone);
            // Phones of related users are looked up by the owner's id as a positional parameter.
            String userRelationHql = "select u.phoneNum from UserRelation as u where userId=?";
            List<String> ul = (List<String>)super.listByHql(userRelationHql, new Object[] { user.getUserId()});
            String userRelationPhone = "";
            // Each related phone becomes a separate recipient and is also joined into one
            // comma-separated string for the message text. For example, 111 and 222 give
            // "111,222".
            for (String s : ul) {
                if ("".equals(userRelationPhone)) {
                    userRelationPhone = s;
                }
                else {
                    userRelationPhone = userRelationPhone + "," + s;
                }
                numbers.add(s);
            }
            
            // The device's depth-1 tree group is taken from the first list entry, so the lookup
            // must return at least one group.
            int groupId = this.getGroupByDeviceIAndDepth(alarm.getDevice().getDeviceId(),
                (byte)1).get(0).getTreeNodeId();
            Group group = super.getById(Group.class, groupId);
            
            // The district phone comes from the first user in the group's user set. Which user
            // that is depends on the set's iteration order.
            String districtPhone = group.getUserSet().iterator().next().getPhoneNumber();
            numbers.add(districtPhone);
            // 保存事件后发送短信通知
            Object[] args = new Object[] {location[0], location[1], location[2], event,
                phone, userRelationPhone, "", districtPhone};
            
            // Text comes from the i18n key with eight arguments: three location parts, event type
            // text, owner phone, related phones, an empty slot and district phone. Recipients are
            // ordered owner, related users, district.
            HttpMessage message = new HttpMessage(numbers, i18NMessageUtils.getMessage(
                "XEN.VM.MIGRATE.BEGIN.MSG", args));
            
            // sendMsg is called statically on SmsClient, after the event has been saved.
            SmsClient.sendMsg(message);
            return true;
        }
        return false;
    }
    
    /**
     * 查找指定事件Id的报警信息
     */
    @Override
    public PageBeanDto findAlarmById( EventDto alarm ) throws DataAccessException {
        
        // getCurrentSession needs a session bound to the current context, such as one opened by a
        // Spring-managed transaction.
        Criteria criteria = getHibernateTemplate().getSessionFactory().getCurrentSession()
            .createCriteria(Event.class);
        
        // At most one event matches, but the result still goes through the same paging and DTO
        // conversion as the other searches.
        criteria.add(Restrictions.eq("eventId", alarm.getEventId()));
        
        super.setOrderBy(criteria, "eventLevel", true);
        
        PageBeanDto page = super.findPageByCriteria(criteria, alarm.getDestPage());
        // Page rows are converted in two steps: entities to EventDto, then DTOs to row form. The
        // page's rows are replaced in place.
        page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
            .convertEventToDto((List<Event>)page.getRows())));
        
        return page;
        
    }
    
    /**
     * 根据逻辑树节点下的设备查询报警信息
     * 
     * @param group
     * @param user
     * @return
     * @throws DataAccessException
     */
    @Override
    public PageBeanDto findAlarmByGroupId( GroupDto group, User user )
                                                                      throws DataAccessException {
        
        // A null criteria means no devices are under the node. Callers then get null rather than
        // an empty page.
        Criteria criteria = this.findAlarmIdByGroupId(group, user);
        if (criteria == null) {
            return null;
        }
        super.setOrderBy(criteria, "eventLevel", true);
        
        PageBeanDto page = super.findPageByCriteria(criteria, group.getDestPage());
        page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
            .convertEventToDto((List<Event>)page.getRows())));
        
        return page;
    }
    
    /**
     * 根据逻辑树节点下的设备，构建查询事件的criteria
     * 
     * @param group
     * @param user
     * @return
     * @throws DataAccessException
     */
    public Criteria findAlarmIdByGroupId( GroupDto group, User user )
                                                                     throws DataAccessException {
        
        Role role = user.getRoleSet().iterator().next();
        
        // Unboxing in depth++ throws NullPointerException if the DTO has no depth.
        Byte depth = group.getDepth();
        
        Criteria criteria = getHibernateTemplate().getSessionFactory().getCurrentSession()
            .createCriteria(Event.class);
        
        // Level 5 users search one level below the requested depth. For example, depth 2 becomes 3
        // before the device lookup.
        if (role.getRoleLevel().byteValue() == 5) {
            depth++;
        }
        
        List<String> deviceIdSet = new ArrayList<String>();
        
        // 获取该节点下所有设备的deviceId,对事件的设备进行过滤
        deviceIdSet = getDeviceListByRtree(user, group, depth);
        
        // The null return lets callers tell apart the case of a node with no devices.
        if (deviceIdSet.size() == 0) {
            return null;
        }
        
        // The ids are passed to Restrictions.in as a list, so each one is bound as a parameter
        // rather than concatenated.
        criteria.add(Restrictions.in("device.deviceId", deviceIdSet));
        
        return criteria;
    }
    
    /**
     * 按条件查找报警信息
     */
    @Override
    public PageBeanDto findAlarmBySearchCondition( EventDto alarm, User user )
                                                                              throws DataAccessException {
        
        Role role = user.getRoleSet().iterator().next();
        
        Criteria criteria = getHibernateTemplate().getSessionFactory().getCurrentSession()
            .createCriteria(Event.class);
        
        // Same level 5 device restriction as getReallyAlarms, here applied through the criteria.
        if (role.getRoleLevel().byteValue() == 5) {
            
            // 对设备deviceId进行过滤
            List<String> deviceId = new ArrayList<String>();
            
            // 获取现所在的逻辑树节点下的所有设备的Id
            deviceId = getDeviceListByRtree(user, null, (byte)1);
            
            if (deviceId.size() == 0) {
                
                // Returns null instead of a page when a level 5 user has no devices.
                return null;
            }
            criteria.add(Restrictions.in("device.deviceId", deviceId));
        }
        
        Byte isHandler = alarm.getIsHandler();
        // Each search field is only applied when set. With all fields null, every visible event is
        // returned.
        if (isHandler != null) {
            criteria.add(Restrictions.eq("isHandler", isHandler));
        }
        
        Date eventS = alarm.getEventTimeS();
        Date eventE = alarm.getEventTimeE();
        // Both time bounds are strict (gt and lt). An event whose time equals either bound is
        // excluded.
        if (eventS != null) {
            criteria.add(Restrictions.gt("eventTime", eventS));
        }
        
        if (eventE != null) {
            criteria.add(Restrictions.lt("eventTime", eventE));
        }
        
        super.setOrderBy(criteria, "eventLevel", true);
        
        PageBeanDto page = super.findPageByCriteria(criteria, alarm.getDestPage());
        page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
            .convertEventToDto((List<Event>)page.getRows())));
        
        return page;
    }
    
    /**
     * 改变警报信息的状态和相关信息
     */
    @Override
    public EventDto changeEventStatus( EventDto alarm ) throws DataAccessException {
        
        // The event must exist. The handling fields are copied from the DTO onto the loaded entity
        // and then updated.
        Event e = super.getById(Event.class, alarm.getEventId());
        e.setIsHandler(alarm.getIsHandler());
        // The handler time string must match yyyy-MM-dd HH:mm:ss, with seconds precision.
        e.setHandlerTime(DateUtils.string2Date(alarm.getHandlerTime(),
            "yyyy-MM-dd HH:mm:ss"));
        e.setDescription(alarm.getDescription());
        super.updateInstance(e);
        
        // The DTO passed in is returned as it is, not reloaded from the saved entity.
        return alarm;
    }
    
    @Override
    public PageBeanDto findAlarmByUserId( UserDto user ) throws DataAccessException {
        
        // Finds devices whose room belongs to the user. The user id is concatenated into the HQL.
        String hql = "From Device as d where d.room.user.userId = " + user.getUserId();
        
        List<Device> devices = (List<Device>)super.listByHql(hql);
        
        Criteria criteria = getHibernateTemplate().getSessionFactory().getCurrentSession()
            .createCriteria(Event.class);
        
        List<String> devId = new ArrayList<String>();
        
        for (Device d : devices) {
            devId.add(d.getDeviceId());
        }
        
        // A user without devices gets null rather than an empty page.
        if (devId.size() == 0) {
            return null;
        }
        
        criteria.add(Restrictions.in("device.deviceId", devId));
        super.setOrderBy(criteria, "eventLevel", true);
        
        PageBeanDto page = super.findPageByCriteria(criteria, user.getDestPage());
        page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
            .convertEventToDto((List<Event>)page.getRows())));
        
        return page;
    }
    
    @Override
    public List<ReportDto> findAlarmReport( ReportDto report ) throws DataAccessException {
        
        // findByProceduce receives this DAO as the callback, so setProceduceParam below fills in
        // the stored procedure's parameters.
        return (List<ReportDto>)this.findByProceduce(report, this);
    }
    
    /**
     * 给存储过程设定参数
     */
    @Override
    public void setProceduceParam( SQLQuery query, ReportDto report ) throws DataAccessException {
        
        // Positional parameter 0 is the report year and 1 is the month, both bound as strings.
        query.setString(0, report.getYear());
        query.setString(1, report.getMonth());
    }
    
    @Override
    public Collection<CompanyDto> findLastAlarmGroups() throws DataAccessException {
        
        // 查询有报警状态的设备
        String hql = "From Device as d where d.deviceId in "
            + "(Select e.device.deviceId from Event e where e.isHandler = 'false' "
            + "group by e.device.deviceId ) group by d.room.roomId";
        // Selects devices that have unhandled events, grouped by room id.
        List<Device> devices = getHibernateTemplate().find(hql);
        
        CompanyDto company = null;
        GisBuildingDto building = null;
        Map<Integer, GisBuildingDto> buildingMap = new HashMap<Integer, GisBuildingDto>();
        Map<Integer, CompanyDto> companyMap = new HashMap<Integer, CompanyDto>();
        Group pointGroup = null;
        Group buildGroup = null;
        PointMarker marker = null;
        List<RoomDto> rooms = null;
        Room room = null;
        int groupId = 0;
        
        for (Device d : devices) {
            
            // The depth-1 group supplies the company and its point marker, and the depth-2 group
            // supplies the building. Both lookups need a non-empty result.
            groupId = this.getGroupByDeviceIAndDepth(d.getDeviceId(),
                (byte)1).get(0).getTreeNodeId();
            pointGroup = super.getById(Group.class, groupId);
            
            groupId = this.getGroupByDeviceIAndDepth(d.getDeviceId(),
                (byte)2).get(0).getTreeNodeId();
            buildGroup = super.getById(Group.class, groupId);
            
            marker = pointGroup.getPoint();
            
            room = d.getRoom();
            // The room's address is set only for display. Evicting the room detaches it from the
            // session, so this change is not flushed to the database.
            room.setAddress(DtoEntityConvert.converDeviceDesToBuildTitleOrFloorTitle(d, false));
            getHibernateTemplate().evict(room);
            
            // 如果buildingMap中已存在该楼，则只加入房间；否则新建一个楼对象并加入buildingMap中
            if ((building = buildingMap.get(buildGroup.getGroupId())) != null) {
                
                // For a building already seen, only the room is added. The continue skips the
                // company step because the building is already attached to its company.
                building.getRooms().add(DtoEntityConvert.convertRoomToDto(room));
                continue;
            }
            
            // A new building takes its title from the device description and its floor count from
            // the building group.
            building = new GisBuildingDto(DtoEntityConvert
                .converDeviceDesToBuildTitleOrFloorTitle(d, true), buildGroup.getFloors());
            rooms = building.getRooms();
            rooms.add(DtoEntityConvert.convertRoomToDto(room));
            
            buildingMap.put(buildGroup.getGroupId(), building);
            
            // 如果companyMap中不存在该区域，则新建一个区域对象并加入companyMap中
            if ((company = companyMap.get(pointGroup.getGroupId())) != null) {
                
                // If the company exists, the new building is added to it. For example, two alarm
                // rooms in different buildings under one point give one company with two
                // buildings.
                company.getBuilds().add(buildingMap.get(buildGroup.getGroupId()));
                continue;
            }
            
            // A first-seen company is keyed by the point group id and given that group's point
            // marker as a DTO.
            company = new CompanyDto(pointGroup.getGroupId());
            company.setPointMarkerDto(DtoEntityConvert.convertpointMarkerToDto(marker));
            company.getBuilds().add(building);
            
            companyMap.put(pointGroup.getGroupId(), company);
        }
        // Returns the map's values view. Its iteration order is not defined by HashMap.
        return companyMap.values();
    }
    
    // getters && setters
    
    public String getAlarmPanelCount() {
        
        return alarmPanelCount;
    }
    
    /**
     * The value is kept as a string and parsed to an int on each getReallyAlarms call.
     */
    public void setAlarmPanelCount( String alarmPanelCount ) {
        
        this.alarmPanelCount = alarmPanelCount;
    }
    
    public I18NMessageUtils getI18NMessageUtils() {
    
        return i18NMessageUtils;
    }
    
    public void setI18NMessageUtils( I18NMessageUtils i18nMessageUtils ) {
    
        i18NMessageUtils = i18nMessageUtils;
    }

    public SmsClient getClient() {
        return client;
    }

    public void setClient(SmsClient client) {
        this.client = client;
    }

	/**
	 * Always returns null, so callers must handle a null result.
	 */
	@Override
	public List<GisBuildingDto> findFireState() throws DataAccessException {
		return null;
	}
}
