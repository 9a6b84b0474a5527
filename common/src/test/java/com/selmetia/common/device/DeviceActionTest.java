/*
 * Drives the device_* actions through WsnActionTestBase: tree building, the finders behind
 * device_serviceDelegate, add, modify and delete, repair, detection against the DMS, and
 * room-level queries. Before the class runs, a Thrift CDMSService server is started whose handler
 * is a dynamic proxy, so every interface method goes through one lambda. dms() prepares the DMS
 * database from dms.sql and then runs extra statements, and devices() builds device_addDevice
 * input; both are public static so other test classes reuse them. Some tests edit t_device
 * directly with JdbcTemplate to create cases the actions cannot produce.
 */
package com.selmetia.common.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.selmetia.wsrp.commons.SystemConfig;

import com.selmetia.common.action.WsnActionTestBase;
import com.selmetia.common.comunication.wsnPlatformRPC.bean.CDMSService;
import com.selmetia.common.comunication.wsnPlatformRPC.bean.device_info;
import com.selmetia.common.entity.User;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Scanner;

import javax.sql.DataSource;

import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class DeviceActionTest extends WsnActionTestBase {

	/**
	 * 测试用的 DMS（测试配置 wsnFrameWork.properties 的端口）：只认识 NUI 81001，状态 expired
	 */
	@BeforeClass
	public static void startDms() throws Exception {
		// The lambda gets every Iface call; any method other than getDevice, and getDevice for any
		// NUI but 81001, receives null from it.
		final TThreadPoolServer dms = new TThreadPoolServer(new TThreadPoolServer.Args(new TServerSocket(new InetSocketAddress("127.0.0.1",
				19190))).processor(new CDMSService.Processor((CDMSService.Iface) Proxy.newProxyInstance(CDMSService.class.getClassLoader(),
				new Class[] { CDMSService.Iface.class }, (proxy, method, args) -> method.getName().equals("getDevice")
				&& (Long) args[0] == 81001 ? new device_info(81001, null, null, null, "expired") : null))));
		// serve() blocks, so it runs on a daemon thread that does not keep the JVM alive.
		Thread t = new Thread(dms::serve);
		t.setDaemon(true);
		t.start();
	}

	/**
	 * device_addDevice 的参数：一台设备，放在初始化的房间（编号 1，所在楼深度 2）
	 */
	public static String devices(String deviceId) {
		// The deviceId is also written into nui, which is why tests that need the DMS or the
		// platform to recognise a device add it under a numeric id.
		return "{\"devices\":[{\"deviceId\":\"" + deviceId + "\",\"deviceType\":0,\"deployDate\":\"2024-05-01\",\"vender\":\"无锡物联网\",\"x\":10,\"y\":20,"
				+ "\"locationDes\":\"崇安区,感知中国博览园,1楼\",\"Description\":\"烟感\",\"districtId\":2,\"nui\":\"" + deviceId + "\",\"groupId\":1,\"depth\":2}]}";
	}

	/**
	 * Sends no JSON body; the id goes in a separate device request parameter, and after a delete
	 * the response's device entry is null.
	 */
	private JSONObject device(String deviceId) throws Exception {
		return call("device_findDeviceById", null, "device", "{\"deviceId\":\"" + deviceId + "\"}");
	}

	@Test
	public void buildAndExpandDeviceTree() throws Exception {
		login("user1");
		JSONObject r = buildTree("device_buildDeviceTree");
		assertEquals("findDeviceByGroupId", treeClick(r).getString("functionMethod"));
		// 根 -> 单位 -> 楼 -> 房间
		assertEquals("感知中国博览园", call("device_expandDeviceTree", "{\"group\":{\"level\":0,\"groupId\":1}}").getJSONArray("groups").getJSONObject(0).getString("groupName"));
		// Each expansion sends the level and groupId of the node returned one step up, walking
		// groups 1, 2 and 3 down to the room.
		assertEquals("1号楼", call("device_expandDeviceTree", "{\"group\":{\"level\":1,\"groupId\":2}}").getJSONArray("groups").getJSONObject(0).getString("groupName"));
		assertEquals("1楼", call("device_expandDeviceTree", "{\"group\":{\"level\":2,\"groupId\":3}}").getJSONArray("groups").getJSONObject(0).getString("groupName"));
	}

	@Test
	public void serviceDelegateFindsSeededDevices() throws Exception {
		login("user1");
		// The id is read back from the session after login, so findDeviceByUserId asks for the
		// current user's devices.
		int userId = ((User) request.getSession().getAttribute("user")).getUserId();
		assertNotNull(find(cells(call("device_serviceDelegate", "{\"group\":{\"groupId\":1,\"destPage\":1,\"depth\":3}}", "serviceMethod", "findDeviceByGroupId")), "deviceId", "A0001"));
		assertNotNull(find(cells(call("device_serviceDelegate", "{\"device\":{\"type\":\"0\",\"status\":\"\",\"active\":\"1\"}}", "serviceMethod", "findDeviceBySearchCondition")), "deviceId", "A0002"));
		JSONObject r = call("device_serviceDelegate", "{\"device\":{\"userId\":" + userId + ",\"destPage\":1}}", "serviceMethod", "findDeviceByUserId");
		assertEquals(message(20108), r.getString("message"));
		assertNotNull(find(cells(r), "deviceId", "A0003"));
		// 没有房间的用户：没有设备
		login("user3");
		userId = ((User) request.getSession().getAttribute("user")).getUserId();
		r = call("device_serviceDelegate", "{\"device\":{\"userId\":" + userId + ",\"destPage\":1}}", "serviceMethod", "findDeviceByUserId");
		assertEquals(message(20108), r.getString("message"));
		// A user without rooms still gets the success message; only the page is null.
		assertTrue(r.isNull("page"));
	}

	@Test
	public void addFindModifyAndDeleteDevice() throws Exception {
		login("user1");
		assertEquals(message(20107), call("device_addDevice", devices("D8001")).getString("message"));
		JSONObject r = device("D8001");
		assertEquals(message(20108), r.getString("message"));
		assertEquals("烟感", r.getJSONObject("device").getString("description"));
		// 改用另一设备的nui：原设备的nui置空
		call("device_addDevice", devices("D8003"));
		call("device_modifyDevice", "{\"device\":{\"deviceId\":\"D8003\",\"description\":\"烟感\",\"status\":0,"
				+ "\"vender\":\"无锡物联网\",\"isActive\":1,\"deviceType\":0,\"nui\":\"D8001\"}}");
		assertTrue(device("D8001").getJSONObject("device").isNull("nui"));
		// 没有坐标的设备
		new JdbcTemplate(applicationContext.getBean(DataSource.class)).update("UPDATE t_device SET x = NULL, y = NULL WHERE deviceId = 'D8003'");
		// The lookup must still succeed after x and y have been set to NULL.
		assertEquals(message(20108), device("D8003").getString("message"));
		// nui is sent as the text "null"; afterwards the test checks only the message and the new
		// description.
		assertEquals(message(20109), call("device_modifyDevice", "{\"device\":{\"deviceId\":\"D8001\",\"description\":\"温感\",\"status\":0,"
				+ "\"vender\":\"无锡物联网\",\"isActive\":1,\"deviceType\":1,\"nui\":\"null\"}}").getString("message"));
		assertEquals("温感", device("D8001").getJSONObject("device").getString("description"));
		assertEquals(message(20118), call("device_delDevice", "{\"device\":{\"deviceId\":\"D8001\"}}").getString("message"));
		// After a delete, the same lookup returns a null device rather than an error.
		assertTrue(device("D8001").isNull("device"));
	}

	/**
	 * 在 DMS 的设备表（001 的 dms.jdbc.*，表由 dms.sql 建）上执行语句
	 */
	public static void dms(String... sqls) throws Exception {
		String url = SystemConfig.getValue("dms.jdbc.url");
		// The option is appended with '?' when the URL has no query string and with '&' when it
		// already has one.
		Connection c = DriverManager.getConnection(url + (url.contains("?") ? "&" : "?") + "createDatabaseIfNotExist=true",
				SystemConfig.getValue("dms.jdbc.user"), SystemConfig.getValue("dms.jdbc.password"));
		try {
			// The \A delimiter makes next() return the whole resource as one token; dms.sql runs
			// on every call and before the caller's statements, so the table exists even in a
			// newly created database.
			c.createStatement().execute(new Scanner(DeviceActionTest.class.getResourceAsStream("/dms.sql"), "UTF-8").useDelimiter("\\A").next());
			for (String sql : sqls) {
				c.createStatement().execute(sql);
			}
		} finally {
			// Closing in finally releases the connection even when a statement fails.
			c.close();
		}
	}

	@Test
	public void getNuiListReadsDmsTable() throws Exception {
		// REPLACE tolerates a row left behind by an earlier run, and the finally block deletes the
		// row again.
		dms("REPLACE INTO device (nui, app_id, stat) VALUES (81009, '1', 'active')");
		try {
			login("user1");
			JSONObject r = call("device_getNuiList", null);
			assertEquals(message(20121), r.getString("message"));
			// The NUI is matched as a quoted string inside the array's JSON text.
			assertTrue(r.getJSONArray("nuiList").toString().contains("\"81009\""));
		} finally {
			dms("DELETE FROM device WHERE nui = 81009");
		}
	}

	@Test
	public void detectDeviceAsksDms() throws Exception {
		login("user1");
		call("device_addDevice", devices("81001"));
		call("device_addDevice", devices("81002"));
		// 客户端每 2 秒重连一次 DMS
		for (int i = 0; i < 50 && !message(20119).equals(call("device_detectDevice", "{\"device\":{\"deviceId\":\"81001\"}}").getString("message")); i++) {
			Thread.sleep(200);
		}
		// The loop above repeats detectDevice every 200 ms, at most 50 times (about 10 s), until
		// 81001 returns message(20119); after the DMS answers "expired", the device's isActive
		// reads 2.
		assertEquals(2, device("81001").getJSONObject("device").getInt("isActive"));
		// The DMS handler returns null for 81002, and the action reports operationResult 1 with
		// message(20008).
		JSONObject r = call("device_detectDevice", "{\"device\":{\"deviceId\":\"81002\"}}");
		assertEquals(1, r.getInt("operationResult"));
		assertEquals(message(20008), r.getString("message"));
		// A0001 is a seeded device that was not added through the DMS-backed flow here, and it
		// gets message(20012).
		assertEquals(message(20012), call("device_detectDevice", "{\"device\":{\"deviceId\":\"A0001\"}}").getString("message"));
	}

	@Test
	public void repairDeviceOnceUntilHandled() throws Exception {
		login("user1");
		call("device_addDevice", devices("D8002"));
		String repair = "{\"device\":{\"deviceId\":\"D8002\",\"trouble\":{\"description\":\"不响\"}}}";
		assertEquals(message(20111), call("device_repairDevice", repair).getString("message"));
		// Repeating the same request while the first repair is open is refused with a different
		// message, and the device status stays 1.
		assertEquals(message(20011), call("device_repairDevice", repair).getString("message"));
		assertEquals(1, device("D8002").getJSONObject("device").getInt("status"));
	}

	@Test
	public void roomDistributionAlarmDevicesAndRealTimeData() throws Exception {
		login("user1");
		JSONObject r = call("device_findDeviceDistribution", "{\"room\":{\"roomId\":1}}");
		assertEquals(message(20108), r.getString("message"));
		// The first data row of A0001 holds 25, the same value findRealTimeData returns below.
		assertEquals("25", find(list(r.getJSONArray("devices")), "deviceId", "A0001").getJSONArray("deivceDatas").getJSONObject(0).getString("dataValue"));
		JSONObject a0002 = find(list(call("device_findAlarmDevices", "{\"rooms\":[{\"roomId\":1}]}").getJSONArray("devices")), "deviceId", "A0002");
		assertEquals("测试报警2", a0002.getJSONArray("events").getJSONObject(0).getString("description"));
		r = call("device_findRealTimeData", "{\"device\":{\"deviceId\":\"A0001\"}}");
		assertEquals(message(20120), r.getString("message"));
		assertEquals("25", r.getJSONObject("realTimeData").getString("dataValue"));
		// 还没有数据的设备
		r = call("device_findRealTimeData", "{\"device\":{\"deviceId\":\"A0002\"}}");
		assertEquals(message(20120), r.getString("message"));
		assertTrue(r.isNull("realTimeData"));
	}
}
