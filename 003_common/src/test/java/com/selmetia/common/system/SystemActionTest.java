package com.selmetia.common.system;

import static org.junit.Assert.assertEquals;

import com.selmetia.common.action.WsnActionTestBase;

import org.json.JSONObject;
import org.junit.Test;

public class SystemActionTest extends WsnActionTestBase {

	@Test
	public void getModulesByUserRoleForSystemAdministrator() throws Exception {
		login("user3");
		JSONObject r = call("system_getModulesByUserRole", null);
		assertEquals(message(13101), r.getString("message"));
		// 系统管理员的模块值 255：前 8 个模块
		assertEquals(8, r.getJSONArray("modules").length());
	}
}
