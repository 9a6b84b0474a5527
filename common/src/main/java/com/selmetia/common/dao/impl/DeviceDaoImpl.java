/*
 * Device reads and writes build on BaseDAOImpl. Paged searches limit the rows either through
 * TreeLevelId nodes, for the group search and, at role level 5, the condition search, or through
 * the rooms of one user, and they return Row objects converted from DeviceDto. Before a device
 * takes an nui, that nui is cleared on any other device that holds it. Adding a device saves it
 * under its room and district and then writes its tree nodes through saveTreeNodeId. Deleting
 * removes those tree nodes before the device. Other queries return the latest sensor data and the
 * devices with unhandled events, and all of them use the thread's current Hibernate session.
 */
package com.selmetia.common.dao.impl;

import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.dao.DeviceDao;
import com.selmetia.common.dto.DeviceDataDto;
import com.selmetia.common.dto.DeviceDto;
import com.selmetia.common.dto.EventDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.dto.Row;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.Device;
import com.selmetia.common.entity.DeviceData;
import com.selmetia.common.entity.DeviceTrouble;
import com.selmetia.common.entity.District;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.Room;
import com.selmetia.common.entity.User;
import com.selmetia.common.util.DateUtils;
import com.selmetia.common.util.DtoEntityConvert;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

public class DeviceDaoImpl extends BaseDAOImpl implements DeviceDao
{
    @SuppressWarnings("unchecked")
    @Override
    public PageBeanDto findDeviceByGroupId(GroupDto group, User user) throws DataAccessException
    {
        // A null Criteria means the group holds no devices, and the caller then gets null instead
        // of an empty page.
        Criteria criteria = findDeviceIdByGroupId(group, user);
        if (criteria == null)
        {
            return null;
        }

        // Sort orders must be added before findPageByCriteria, which counts and then lists with
        // the same Criteria.
        super.addOrders(criteria, group.getSortFields());

        PageBeanDto page = super.findPageByCriteria(criteria, group.getDestPage());
        page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
                .convertDeviceToDto((List<Device>) page.getRows())));
        return page;
    }

    /**
     * 通过用户和组找到设备列表的查询条件
     * 
     * @param group
     * @param user
     * @return
     */
    @SuppressWarnings("unchecked")
    public Criteria findDeviceIdByGroupId(GroupDto group, User user) throws DataAccessException
    {
        // Only the first role counts; at role level 5 the tree is searched one depth below the
        // group's own depth.
        Role role = user.getRoleSet().iterator().next();
        Byte depth = group.getDepth();
        if (role.getRoleLevel() == 5)
        {
            depth++;
        }

        List<String> deviceIdSet = new ArrayList<String>();

        // 获取设备列表
        deviceIdSet = getDeviceListByRtree(user, group, depth);

        // Returning early means no Restrictions.in is ever built from an empty list.
        if (deviceIdSet.size() == 0)
        {
            return null;
        }

        Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession()
                .createCriteria(Device.class);
        criteria.add(Restrictions.in("deviceId", deviceIdSet));
        return criteria;
    }

    @Override
    public PageBeanDto findDeviceByUserId(UserDto user) throws DataAccessException
    {

        // Rooms owned by the user; the condition 1 = 1 does not change the result.
        String hql = new StringBuilder("From Room as r where 1 = 1 and r.user.userId = ").append(
                user.getUserId()).toString();
        List<Room> rooms = (List<Room>) listByHql(hql);
        Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession()
                .createCriteria(Device.class);
        List<Integer> roomId = new ArrayList<Integer>();
        for (Room r : rooms)
        {
            roomId.add(r.getRoomId());
        }
        // A user with no rooms gets null rather than an empty page.
        if (roomId.size() == 0) return null;
        criteria.add(Restrictions.in("room.roomId", roomId));
        // Devices in the page are sorted by status, ascending.
        super.setOrderBy(criteria, "status", true);
        PageBeanDto page = super.findPageByCriteria(criteria, user.getDestPage());
        List<Device> devices = (List<Device>) page.getRows();
        for (Device d : devices)
        {
            // The trouble and event collections are set to null before conversion, so they are not
            // part of the converted rows.
            d.setDeviceTroubleSet(null);
            d.setEventsSet(null);
        }
        List<Row> rows = DtoEntityConvert.convertDtoToRow(DtoEntityConvert
                .convertDeviceToDto(devices));
        page.setRows(rows);

        return page;
    }

    @Override
    public DeviceDto addDevice(DeviceDto device) throws DataAccessException
    {
        // 查询被占用的nui，将其置空
        Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession()
                .createCriteria(Device.class);
        // uniqueResult throws if more than one device already holds this nui.
        criteria.add(Restrictions.eq("nui", device.getNui()));
        // Any device that already has the nui loses it before the new device takes it.
        Device d = (Device) criteria.uniqueResult();
        if (d != null)
        {
            d.setNui(null);
            updateInstance(d);
        }
        // 添加设备
        Device addDevice = new Device(device.getDeviceId(), DateUtils.string2Date(device
                .getDeployDate(), "yyyy-MM-dd"), device.getVender(), device.getDescription(), null,
                device.getStatus(), device.getLocationDes(), device.getDeviceType(), Device.UNACTIVE,
                device.getX(), device.getY(), device.getNui());
        // Both sides of the room and district links are set, so the in-session collections agree
        // with the saved row.
        Room room = super.getById(Room.class, device.getRoom().getRoomId());
        addDevice.setRoom(room);
        room.getDevicesSet().add(addDevice);
        // 分配片区
        District district = super.getById(District.class, device.getDistrictId());
        addDevice.setDistrict(district);
        district.getDeviceSet().add(addDevice);
        super.save(addDevice);

        // 添加树结点
        saveTreeNodeId(true, (byte) (device.getCurrentNodeLevel() + 1), room.getRoomId(),
                addDevice, IWsnConstants.ADD_DEVICE);
        return device;
    }

    @Override
    public DeviceDto modifyDevice(DeviceDto device) throws DataAccessException
    {
        Device dev = super.getById(Device.class, device.getDeviceId());
        // isActive is always written; the other fields change only when a device type is given.
        dev.setIsActive(device.getIsActive());
        // 只有传入设备类型时才更新其余字段
        if (device.getDeviceType() != null)
        {
            dev.setDeviceType(device.getDeviceType());
            dev.setDescription(device.getDescription());
            dev.setVender(device.getVender());
            dev.setStatus(device.getStatus());
            // 将被其他设备占用的nui置空
            getHibernateTemplate().bulkUpdate("update Device set nui = null where nui = ? and deviceId <> ?", new Object[] {device.getNui(), dev.getDeviceId()});
            dev.setNui(device.getNui());
        }
        super.updateInstance(dev);
        return device;
    }

    @Override
    public DeviceDto detectDevice(List<DeviceDto> devices) throws DataAccessException
    {

        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public DeviceDto repairDevice(DeviceDto deviceDto) throws DataAccessException
    {
        // Only the first trouble in the DTO is used.
        DeviceTrouble trouble = DtoEntityConvert
                .convertDtoToTrouble(deviceDto.getDeviceTroubles().get(0));
        Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession()
                .createCriteria(DeviceTrouble.class);
        criteria.add(Restrictions.eq("device.deviceId", deviceDto.getDeviceId()));
        criteria.add(Restrictions.ne("isHandler", DeviceTrouble.handled));
        List<DeviceTrouble> troubles = criteria.list();
        // A new trouble is saved, and the device marked TROUBLE, only when the device has no
        // unhandled trouble; a missing device gives null.
        if (troubles == null || troubles.size() == 0)
        {
            Device device = this.getById(Device.class, deviceDto.getDeviceId());
            if (device == null)
            {
                return null;
            }
            device.setStatus(Device.TROUBLE);
            trouble.setDevice(device);
            super.save(trouble);
        }
        else
        {
            // With an open trouble already present nothing is saved, and the DTO's status takes
            // that trouble's isHandler value.
            deviceDto.setStatus(troubles.get(0).getIsHandler());
        }
        return deviceDto;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PageBeanDto findDeviceBySearchCondition(DeviceDto device, User user)
            throws DataAccessException
    {
        Role role = user.getRoleSet().iterator().next();
        Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession()
                .createCriteria(Device.class);
        // Role level 5 sees only devices linked at depth 1 to the user's first group, and none at
        // all means null; other roles search every device.
        if (role.getRoleLevel() == 5)
        {
            List<String> deviceId = new ArrayList<String>();
            deviceId = getDeviceListByRtree(user, null, (byte) 1);
            if (deviceId.size() == 0)
            {
                return null;
            }
            criteria.add(Restrictions.in("deviceId", deviceId));
        }

        // Each filter applies only when its field is non-null, so an empty DTO matches every
        // device the role may see.
        if (device.getDeviceType() != null)
        {
            criteria.add(Restrictions.eq("deviceType", device.getDeviceType()));
        }
        if (device.getStatus() != null)
        {
            criteria.add(Restrictions.eq("status", device.getStatus()));
        }
        if (device.getIsActive() != null)
        {
            criteria.add(Restrictions.eq("isActive", device.getIsActive()));
        }

        super.addOrders(criteria, device.getSortFields());

        PageBeanDto page = super.findPageByCriteria(criteria, device.getDestPage());
        page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
                .convertDeviceToDto((List<Device>) page.getRows())));
        return page;
    }

    @Override
    public DeviceDto deleteDevice(DeviceDto device) throws DataAccessException
    {
        // Tree rows that reference the device are removed first by a bulk HQL delete, which
        // bypasses the session cache.
        String hql = "delete From TreeLevelId as t where 1 = 1 and t.device.deviceId = :deviceId";
        Query query = getHibernateTemplate().getSessionFactory().getCurrentSession().createQuery(
                hql);
        query.setString("deviceId", device.getDeviceId());
        query.executeUpdate();
        // The device is removed only if it still exists.
        super.deleteInstance(Device.class, device.getDeviceId());
        return device;
    }

    @Override
    public DeviceDto findDeviceById(DeviceDto device) throws DataAccessException
    {
        DeviceDto deviceDto = null;
        Device d = super.getById(Device.class, device.getDeviceId());
        if (d != null)
        {
            deviceDto = DtoEntityConvert.convertDeviceToDto(d);
        }
        return deviceDto;
    }

    @Override
    public List<DeviceDto> addDevice(List<DeviceDto> devices) throws DataAccessException
    {
        // Each device goes through the single add, with its own nui clearing and tree nodes.
        for (DeviceDto device : devices)
        {
            addDevice(device);
        }
        return devices;
    }

    @Override
    public void addDeviceData(Device device) throws DataAccessException
    {
        Device d = super.getById(Device.class, device.getDeviceId());
        // The argument supplies only the id; the stored device's status is set to NORMAL.
        d.setStatus(Device.NORMAL);
        this.updateInstance(d);
    }

    @Override
    public List<DeviceDto> findDevicesByRoomId(RoomDto room) throws DataAccessException 
    {
        Room r = super.getById(Room.class, room.getRoomId());
        List<DeviceDto> devices = DtoEntityConvert.convertDeviceToDto(r.getDevicesSet());
        return devices;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceDto> findDeviceDistribution(RoomDto room) throws DataAccessException
    {
        Room r = super.getById(Room.class, room.getRoomId());
        Set<Device> devices = r.getDevicesSet();
        // 每个设备只保留最新的一条数据
        for(Device d: devices)
        {
            Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession()
                    .createCriteria(DeviceData.class);
            // All data rows for the device are loaded, newest first, and only the first is kept.
            List<DeviceData> datas = criteria.addOrder(Order.desc("dataTime")).add(Restrictions.eq("device.deviceId", d.getDeviceId())).list();
            DeviceData data = null;
            Set<DeviceData> set = null;
            if(datas.size() != 0)
            {
                data = datas.get(0);
                set = new HashSet<DeviceData>();
                set.add(data);
            }
            // Each device ends up with a one-element data set, or null when it has no data.
            d.setDeviceDataSet(set);
        }
        
        List<DeviceDto> dtos = DtoEntityConvert.convertDeviceToDto(devices);
        return dtos;
    }

    /**
     * 查询给定房间内有未处理事件的设备，每个设备附带一条事件
     */
    @Override
    public List<DeviceDto> findAlarmDevices(List<RoomDto> rooms) throws DataAccessException
    {
        List<Integer> roomIds = new ArrayList<Integer>();
        for(RoomDto room: rooms)
        {
            roomIds.add(room.getRoomId());
        }
        // Returning early means the query never receives an empty in-list.
        if (roomIds.size() == 0) return new ArrayList<DeviceDto>();
        // Grouping by device id leaves one unhandled event per device; isHandler is compared with
        // the string 'false'.
        String hql = "From Event as e where e.isHandler = 'false' and e.device.room.roomId in (:roomIds) group by e.device.deviceId order by e.eventTime asc";
        Query query = getHibernateTemplate().getSessionFactory().getCurrentSession().createQuery(hql);
        query.setParameterList("roomIds", roomIds);
        List<EventDto> events = DtoEntityConvert.convertEventToDto(query.list());
        List<DeviceDto> devices = new ArrayList<DeviceDto>();
        // The device DTO comes from its event and carries that event as a one-element list.
        for(EventDto e: events)
        {
            DeviceDto d = e.getDevice();
            List<EventDto> dtos = new ArrayList<EventDto>();
            dtos.add(e);
            d.setEvents(dtos);
            devices.add(d);
        }
        return devices;
    }

    @SuppressWarnings("unchecked")
    @Override
    public DeviceDataDto findRealTimeData(DeviceDto device) throws DataAccessException
    {
        // The subquery finds the device's latest dataTime; the outer query returns the device's
        // rows at or after that time, which are the rows carrying that latest timestamp.
        String hql = "select data From DeviceData as data where data.dataTime >= (select max(data.dataTime) From DeviceData as data Where data.device.deviceId = :deviceId) and data.device.deviceId = :deviceId";
        Query query = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createQuery(hql);
        query.setString("deviceId", device.getDeviceId());
        List<DeviceData> datas = query.list();
        // Only the first of those rows is converted, and a device with no data gives null.
        DeviceDataDto data = datas.isEmpty() ? null : DtoEntityConvert.convertDeviceDataToDto(datas.get(0));
        return data;
    }

}
