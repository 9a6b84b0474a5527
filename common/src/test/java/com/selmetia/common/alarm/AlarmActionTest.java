/*
 * Tests the alarm actions against the seeded data. It covers tree build and expansion, the service
 * delegate dispatching by serviceMethod, the live alarm panel for two accounts, adding and
 * handling an alarm, chart reports, and the GIS and fire-state company views. The database is
 * seeded once per run, so tests that add devices use distinct ids, D8201 and D8202, to keep their
 * rows apart.
 */
package com.selmetia.common.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selmetia.common.action.WsnActionTestBase;
import com.selmetia.common.dao.impl.AlarmDaoImpl;
import com.selmetia.common.device.DeviceActionTest;
import com.selmetia.common.entity.User;

import org.json.JSONObject;
import org.junit.Test;

public class AlarmActionTest extends WsnActionTestBase {

	/**
	 * alarm_serviceDelegate（另带的参数含 serviceMethod），结果应为查找成功
	 */
	private JSONObject delegate(String jsonParams, String... params) throws Exception {
		// Extra params are sent as request parameters beside jsonParams, and every delegate call
		// must return the message for code 16102.
		JSONObject r = call("alarm_serviceDelegate", jsonParams, params);
		assertEquals(message(16102), r.getString("message"));
		return r;
	}

	/**
	 * 当前用户的设备上的报警中描述为 description 者
	 */
	private JSONObject alarm(String description) throws Exception {
		// Searches only the rows the user-id query returns, and gives null when no row has that
		// description.
		return find(cells(call("alarm_findAlarmByUserId", null)), "description", description);
	}

	@Test
	public void buildAndExpandAlarmTree() throws Exception {
		login("user1");
		JSONObject r = buildTree("alarm_buildAlarmTree");
		assertEquals("findAlarmByGroupId", treeClick(r).getString("functionMethod"));
		// 展开楼之前先展开单位（记下单位的层数）
		assertEquals("1号楼", call("alarm_expandAlarmTree", "{\"group\":{\"level\":1,\"groupId\":2}}").getJSONArray("groups").getJSONObject(0).getString("groupName"));
		assertEquals("1楼", call("alarm_expandAlarmTree", "{\"group\":{\"level\":2,\"groupId\":3}}").getJSONArray("groups").getJSONObject(0).getString("groupName"));
	}

	@Test
	public void serviceDelegateFindsSeededAlarms() throws Exception {
		login("user1");
		// Reads the user that login stored in the session, so its id can be sent in the delegate
		// query.
		int userId = ((User) request.getSession().getAttribute("user")).getUserId();
		JSONObject alarm = find(cells(delegate("{\"alarm\":{\"userId\":" + userId + ",\"destPage\":1}}", "serviceMethod", "findAlarmByUserId")), "description", "测试报警1");
		assertEquals("A0001", alarm.getJSONObject("device").getString("deviceId"));
		// findAlarmById takes the alarm as a separate request parameter rather than in jsonParams,
		// and with currentPage 0 the seeded alarm must be the first row.
		assertEquals("测试报警1", cells(delegate(null, "serviceMethod", "findAlarmById", "alarm", "{\"eventId\":" + alarm.getInt("eventId") + ",\"currentPage\":0}"))
				.get(0).getString("description"));
		// 楼（深度 2）下的设备
		assertNotNull(find(cells(delegate("{\"group\":{\"groupId\":3,\"destPage\":1,\"depth\":2}}", "serviceMethod", "findAlarmByGroupId")), "description", "测试报警2"));
		// A start of 2000-01-01, an empty end and isHandler 0 must still include the seeded third
		// alarm.
		assertNotNull(find(cells(delegate("{\"event\":{\"isHandler\":\"0\",\"eventTimeS\":\"2000-01-01\",\"eventTimeE\":\"\"}}", "serviceMethod", "findAlarmBySearchCondition")),
				"description", "测试报警3"));
	}

	@Test
	public void getReallyAlarmForOperatorAndCompanyAdministrator() throws Exception {
		// Runs the same checks for two accounts, and each login replaces the session user of the
		// previous one.
		for (String user : new String[] { "user1", "user4" }) {
			login(user);
			JSONObject r = call("alarm_getReallyAlarm", null);
			assertEquals(message(16102), r.getString("message"));
			// At least three rather than exactly three, since other tests may add alarms to the
			// shared database.
			assertTrue(r.getJSONObject("alarms").getInt("totalSize") >= 3);
			assertEquals("感知中国博览园", r.getJSONObject("alarms").getJSONArray("list").getJSONObject(0).getJSONArray("locationDes").getString(1));
		}
		// 报警设备多于面板数量时，面板显示最新的报警
		login("user1");
		// The added alarm's time of 2030 makes it newer than the seeded ones, so with a panel
		// count of 1 it must be the one shown.
		call("device_addDevice", DeviceActionTest.devices("D8202"));
		call("alarm_addAlarm", null, "alarm", "{\"deviceId\":\"D8202\",\"eventTime\":\"2030-01-01 10:30\",\"handlerTime\":\"\","
				+ "\"eventLevel\":1,\"eventType\":0,\"description\":\"D8202烟雾\",\"isHandler\":0}");
		AlarmDaoImpl alarmDao = applicationContext.getBean(AlarmDaoImpl.class);
		// Changes a shared singleton bean, so the finally block sets it back to 10 even when the
		// assertion fails.
		alarmDao.setAlarmPanelCount("1");
		try {
			JSONObject r = call("alarm_getReallyAlarm", null);
			assertEquals("2030-01-01 10:30", r.getJSONObject("alarms").getJSONArray("list").getJSONObject(0).getString("eventTime"));
		} finally {
			alarmDao.setAlarmPanelCount("10");
		}
	}

	@Test
	public void addAlarmMarksDeviceThenChangeStatus() throws Exception {
		login("user1");
		call("device_addDevice", DeviceActionTest.devices("D8201"));
		// eventTime has minute precision and is read back in the same form; handlerTime is left
		// empty.
		assertEquals(message(16101), call("alarm_addAlarm", null, "alarm", "{\"deviceId\":\"D8201\",\"eventTime\":\"2024-05-01 10:30\",\"handlerTime\":\"\","
				+ "\"eventLevel\":1,\"eventType\":0,\"description\":\"D8201烟雾\",\"isHandler\":0}").getString("message"));
		JSONObject alarm = alarm("D8201烟雾");
		assertEquals("2024-05-01 10:30", alarm.getString("eventTime"));
		// Adding the alarm must also set the device's status to 2.
		assertEquals(2, alarm.getJSONObject("device").getInt("status"));
		assertEquals(message(16103), call("alarm_changeStatus", "{\"event\":{\"eventId\":" + alarm.getInt("eventId") + ",\"isHandler\":2,\"description\":\"D8201已处理\"}}")
				.getString("message"));
		// The handled alarm is looked up by its new description, because changeStatus replaced it.
		assertEquals(2, alarm("D8201已处理").getInt("isHandler"));
		// An alarm carrying only a deviceId must be rejected with the message for code 16001.
		assertEquals(message(16001), call("alarm_addAlarm", null, "alarm", "{\"deviceId\":\"D8201\"}").getString("message"));
		// An event id that does not exist must give the message for code 16003 instead of success.
		assertEquals(message(16003), call("alarm_changeStatus", "{\"event\":{\"eventId\":999999,\"isHandler\":2,\"description\":\"\"}}").getString("message"));
	}

	@Test
	public void charReportDataFromProcedures() throws Exception {
		login("user1");
		// Taken from the running clock, so the report queries the current calendar year.
		String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
		JSONObject r = call("alarm_getCharReportData", "{\"report\":{\"year\":\"" + year + "\",\"month\":\"-1\",\"groupId\":1,\"byTime\":false}}");
		assertEquals(message(16104), r.getString("message"));
		// The district must be among the reports with a count of at least three; find returns
		// null, and the test throws, if it is absent.
		assertTrue(find(list(r.getJSONArray("reports")), "x", "崇安区").getInt("count") >= 3);
		r = call("alarm_getCharReportData", "{\"report\":{\"year\":\"" + year + "\",\"month\":\"-1\",\"groupId\":1,\"byTime\":true}}");
		assertTrue(r.getJSONArray("reports").length() > 0);
		// 缺少参数时报告失败，不是成功
		assertEquals(message(16002), call("alarm_getCharReportData", "{\"report\":{\"year\":\"" + year + "\"}}").getString("message"));
	}

	@Test
	public void gisAndFireStateGroupsShowTheCompany() throws Exception {
		login("user1");
		JSONObject r = call("alarm_findAlarmGisGroups", null);
		assertEquals(message(16102), r.getString("message"));
		// Only the company with id "2" is checked; if it is missing, find returns null and the
		// next line throws.
		JSONObject company = find(list(r.getJSONArray("GisCompanyDto")), "companyId", "2");
		assertEquals("感知中国博览园", company.getJSONObject("pointMarkerDto").getString("markerName"));
		assertEquals("崇安区感知中国博览园1层平面图", company.getJSONArray("builds").getJSONObject(0).getJSONArray("rooms").getJSONObject(0).getString("address"));
		r = call("alarm_findAlarmFireStateGroups", "{\"group\":{\"groupId\":2}}");
		// This action reports its outcome through operationResult rather than a message string.
		assertEquals(1, r.getInt("operationResult"));
		assertEquals(2, r.getJSONArray("company").getJSONObject(0).getInt("companyId"));
		// 房间本身的地址不变
		assertEquals("感知中国博览园", call("device_findDeviceDistribution", "{\"room\":{\"roomId\":1}}").getJSONArray("devices").getJSONObject(0)
				.getJSONObject("room").getString("address"));
	}
}
