/*
 * Seeds one room with three devices into the database through SystemDaoImpl. Each device gets one
 * event and one trouble record, and the first device also gets a data reading. It then adds a
 * company group with a map marker and an admin user, plus a building group, and registers the
 * admin, the room and every device as tree nodes. The @Before method looks up an existing account,
 * group and district, so the rows from the other seed tests must be in the database first. Because
 * rollback is off, every run commits a fresh copy of all these rows.
 */
package com.selmetia.common.test;

import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.dao.impl.SystemDaoImpl;
import com.selmetia.common.entity.Account;
import com.selmetia.common.entity.Device;
import com.selmetia.common.entity.DeviceData;
import com.selmetia.common.entity.DeviceTrouble;
import com.selmetia.common.entity.District;
import com.selmetia.common.entity.Event;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.PointDetail;
import com.selmetia.common.entity.PointMarker;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.Room;
import com.selmetia.common.entity.User;
import com.selmetia.common.util.SecurityUtils;

import java.util.Date;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.annotation.Rollback;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.AbstractTransactionalJUnit4SpringContextTests;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.transaction.TransactionConfiguration;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
		// SpringJUnit支持，由此引入Spring-Test框架支持！
@ContextConfiguration(locations = { "classpath:WsnCommonContext.xml" })
// 注小点1：配置要测试的Spring配置文件的位置
// 如果不配置下面配置文件的事务管理器，则默认寻找事务管理器id为：transactionManager。
@TransactionConfiguration(transactionManager = "transactionManager", defaultRollback = false)
@Transactional
public class BuildRoomAndDevice extends AbstractTransactionalJUnit4SpringContextTests {
	@Resource
	private SystemDaoImpl systemDao;

	// Set by getUserAndGroup before each test and shared with createRoomAndDevice.
	User superUser;
	User systemUser;
	Group group;
	District district;

	@Before
	public void getUserAndGroup() {
		// get(0) throws IndexOutOfBoundsException when no account named user1 exists;
		// buildUserAndGroup creates that account. If several match, the first row wins.
		superUser = (User) systemDao.listByHql("select a.user From Account as a where a.userName=?", new Object[] { "user1" }).get(0);
		systemUser = systemDao.getById(User.class, 1);
		group = systemDao.getById(Group.class, 1);
		// The district with id 2 must already exist; every device and the company group below are
		// tied to it.
		district = systemDao.getById(District.class, 2);
	}

	@Test
	@Rollback(value = false)
	public void createRoomAndDevice() {
		Room r = new Room("感知中国博览园", "1楼", null, (byte) 1, 800, 800);
		// The room is attached to the user1 owner loaded above.
		r.setUser(superUser);

		// create Devices
		Device d1 = new Device("A0001", new Date(), "无锡物联网1", "测试数据A0001", new Date(),
				(byte) 0, "崇安区,感知中国博览园,1楼", (byte) 0, (byte) 1, 0f, 0f, null);
		// create Events
		Event e1 = new Event(null, new Date(), new Date(), "测试报警1", (byte) 0, (byte) 0, (byte) 0);
		DeviceTrouble dt1 = new DeviceTrouble(new Date(), "测试报修1", (byte) 0);

		// Devices, events and troubles are never saved one by one; they reach the database only
		// through the later save of the room, so this graph must be complete before that call.
		r.getDevicesSet().add(d1);
		// add event to devide
		e1.setDevice(d1);
		// update the device and adding the device trouble
		dt1.setDevice(d1);
		dt1.setIsHandler((byte) 0);
		dt1.setHandlerTime(new Date());
		d1.setIsActive((byte) 1);
		// Both sides of the room–device link are set, so the in-memory objects agree within the
		// session.
		d1.setRoom(r);
		d1.getEventsSet().add(e1);
		d1.getDeviceTroubleSet().add(dt1);
		d1.setDistrict(district);
		// The already loaded district also gets the device added to its own set, so both ends of
		// that association match.
		district.getDeviceSet().add(d1);

		// create Devices
		Device d2 = new Device("A0002", new Date(), "无锡物联网2", "测试数据A0002", new Date(),
				(byte) 0, "崇安区,感知中国博览园,1楼", (byte) 0, (byte) 1, 0f, 0f, null);

		// create Events
		Event e2 = new Event(null, new Date(), new Date(), "测试报警2", (byte) 0, (byte) 0, (byte) 0);
		DeviceTrouble dt2 = new DeviceTrouble(new Date(), "测试报修2", (byte) 0);

		r.getDevicesSet().add(d2);
		// add event to devide
		e2.setDevice(d2);

		// update the device and adding the device trouble
		dt2.setDevice(d2);
		dt2.setIsHandler((byte) 0);
		dt2.setHandlerTime(new Date());
		d2.setIsActive((byte) 1);
		d2.setRoom(r);
		d2.getEventsSet().add(e2);
		d2.getDeviceTroubleSet().add(dt2);
		d2.setDistrict(district);
		district.getDeviceSet().add(d2);

		Device d3 = new Device("A0003", new Date(), "无锡物联网", "测试数据A0003", new Date(),
				(byte) 0, "崇安区,感知中国博览园,1楼", (byte) 0, (byte) 1, 0f, 0f, null);
		// create Events
		Event e3 = new Event(null, new Date(), new Date(), "测试报警3", (byte) 0, (byte) 0, (byte) 0);
		DeviceTrouble dt3 = new DeviceTrouble(new Date(), "测试报修3", (byte) 0);
		r.getDevicesSet().add(d3);
		// add event to devide
		e3.setDevice(d3);
		// update the device and adding the device trouble
		dt3.setDevice(d3);
		dt3.setIsHandler((byte) 0);
		dt3.setHandlerTime(new Date());
		d3.setIsActive((byte) 1);
		d3.setRoom(r);
		d3.getEventsSet().add(e3);
		d3.getDeviceTroubleSet().add(dt3);
		d3.setDistrict(district);
		district.getDeviceSet().add(d3);
		// This single save is meant to persist the room together with all three devices and their
		// events and troubles.
		systemDao.save(r);
		DeviceData data = new DeviceData();
		data.setDataType((byte) 0);
		data.setDataValue("25");
		data.setDataTime(new Date());
		// The reading points at d1, which was already saved with the room, so saving it second
		// keeps the reference valid.
		data.setDevice(d1);
		systemDao.save(data);
		// 单位（深度1，带地图标注点，管理员赵六为普通管理员）与其下的楼（深度2），房间放在楼下
		Group company = new Group("感知中国博览园", "崇安区", (byte) 3, group.getGroupId(), true, district.getDistrictId());
		PointMarker marker = new PointMarker("感知中国博览园", (byte) 0, null, 120.3f, 31.6f);
		PointDetail detail = new PointDetail("崇安区", "13800000004", null, null, null, null);
		detail.setMarker(marker);
		marker.setPointDetail(detail);
		company.setPoint(marker);
		// Marker and company reference each other, so the company is reachable from detail through
		// the marker.
		marker.getGroups().add(company);
		User admin = new User("赵六", "user@mail.example", "13800000004", true, "男");
		Account adminAccount = new Account("user4", SecurityUtils.parseCode("123456"), (byte) 0, new Date(), new Date(), new Date());
		admin.getAccountSet().add(adminAccount);
		adminAccount.setUser(admin);
		// Takes the first role with level 5; buildPermission creates one named 普通管理员 at that
		// level, and get(0) throws if none exists.
		Role adminRole = (Role) systemDao.listByHql("From Role as role where role.roleLevel=?", new Object[] { (byte) 5 }).get(0);
		admin.getRoleSet().add(adminRole);
		adminRole.getUserSet().add(admin);
		company.getUserSet().add(admin);
		admin.getGroupSet().add(company);
		// Only detail is saved explicitly, but company.getGroupId() is read on the next line, so
		// the company must already have an id from this save.
		systemDao.save(detail);
		systemDao.saveTreeNodeId(false, (byte) 1, company.getGroupId(), admin, IWsnConstants.ADD_USER);
		// The building's parent is the company's id, giving the company-then-building nesting
		// described in the comment above.
		Group building = new Group("1号楼", "崇安区", (byte) 3, company.getGroupId(), true, (byte) 5);
		systemDao.save(building);
		// group was loaded in this transaction, and no explicit save call follows this change.
		group.setHasChild(true);
		systemDao.saveTreeNodeId(false, (byte) 2, building.getGroupId(), r, IWsnConstants.ADD_ROOM);
		// Every device in the room is registered at depth 3 under the room's id, which is set only
		// after the earlier room save.
		for (Device d : r.getDevicesSet())
			systemDao.saveTreeNodeId(true, (byte) 3, r.getRoomId(), d, IWsnConstants.ADD_DEVICE);
	}
}
