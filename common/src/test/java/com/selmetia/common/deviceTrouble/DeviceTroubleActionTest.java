/*
 * Tests the trouble_* actions: building and expanding the trouble tree, the finder branches of
 * trouble_serviceDelegate against seeded troubles, and trouble_changeStatus on a trouble the test
 * creates itself with device_add and device_repairDevice. Every finder call goes through
 * delegate(), so each lookup asserts message(21101) before its rows are examined. Device input
 * comes from DeviceActionTest.devices.
 */
package com.selmetia.common.deviceTrouble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selmetia.common.action.WsnActionTestBase;
import com.selmetia.common.device.DeviceActionTest;

import org.json.JSONObject;
import org.junit.Test;

public class DeviceTroubleActionTest extends WsnActionTestBase {

	/**
	 * trouble_serviceDelegate（另带的参数含 serviceMethod），结果应为查找成功
	 */
	private JSONObject delegate(String jsonParams, String... params) throws Exception {
		JSONObject r = call("trouble_serviceDelegate", jsonParams, params);
		assertEquals(message(21101), r.getString("message"));
		return r;
	}

	@Test
	public void buildAndExpandTroubleTree() throws Exception {
		login("user1");
		JSONObject r = buildTree("trouble_buildTroubleTree");
		assertEquals("findTroubleByGroupId", treeClick(r).getString("functionMethod"));
		assertEquals("1号楼", call("trouble_expandDeviceTroubleTree", "{\"group\":{\"level\":1,\"groupId\":2}}").getJSONArray("groups").getJSONObject(0).getString("groupName"));
	}

	@Test
	public void serviceDelegateFindsSeededTroubles() throws Exception {
		login("user1");
		JSONObject trouble = find(cells(delegate("{\"user\":{\"destPage\":1}}", "serviceMethod", "findTroubleByUserId")), "description", "测试报修1");
		assertEquals("A0001", trouble.getJSONObject("device").getString("deviceId"));
		// findTroubleById takes the trouble as a separate request parameter with currentPage 0,
		// and the match is the first row.
		JSONObject byId = cells(delegate(null, "serviceMethod", "findTroubleById", "trouble", "{\"troubleId\":" + trouble.getInt("troubleId") + ",\"currentPage\":0}")).get(0);
		assertEquals("测试报修1", byId.getString("description"));
		// 单位（深度 1）下的设备
		assertNotNull(find(cells(delegate("{\"group\":{\"groupId\":2,\"destPage\":1,\"depth\":1}}", "serviceMethod", "findTroubleByGroupId")), "description", "测试报修2"));
		assertNotNull(find(cells(delegate("{\"deviceTrouble\":{\"isHandler\":\"0\",\"handlerTimeS\":\"\",\"handlerTimeE\":\"\"}}", "serviceMethod", "findDeviceTroubleBySearchCondition")),
				"description", "测试报修3"));
	}

	@Test
	public void changeStatusOfOwnTrouble() throws Exception {
		login("user1");
		call("device_addDevice", DeviceActionTest.devices("D8101"));
		call("device_repairDevice", "{\"device\":{\"deviceId\":\"D8101\",\"trouble\":{\"description\":\"D8101坏了\"}}}");
		// The repair response is not read; the new trouble's id is found by its unique description
		// among the user's troubles.
		int troubleId = find(cells(delegate("{\"user\":{\"destPage\":1}}", "serviceMethod", "findTroubleByUserId")), "description", "D8101坏了").getInt("troubleId");
		assertEquals(message(21102), call("trouble_changeStatus", null, "trouble", "{\"troubleId\":" + troubleId + ",\"isHandler\":2}").getString("message"));
		JSONObject trouble = cells(delegate(null, "serviceMethod", "findTroubleById", "trouble", "{\"troubleId\":" + troubleId + ",\"currentPage\":0}")).get(0);
		assertEquals(2, trouble.getInt("isHandler"));
		// Changing the status must also record a handler time.
		assertNotNull(trouble.getString("handlerTime"));
		// For an id that has no trouble, the action answers message(21006) instead of the success
		// message.
		assertEquals(message(21006), call("trouble_changeStatus", null, "trouble", "{\"troubleId\":999999,\"isHandler\":2}").getString("message"));
	}
}
