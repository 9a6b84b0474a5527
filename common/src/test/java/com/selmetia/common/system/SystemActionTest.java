/*
 * Tests the system_* actions as user3: module lists by role, the system tree, the finder branches
 * of system_serviceDelegate, and adding, modifying and deleting functions in the module of
 * user_buildUserTree.action. page() can add one more request parameter and fails unless the
 * response carries message(13101); the two findFunction overloads search through it by name or by
 * id. addFunction() returns the first row of a name search, so each test uses a different function
 * name and removes its function with delFunction.
 */
package com.selmetia.common.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.selmetia.common.action.WsnActionTestBase;
import com.selmetia.common.constants.IWsnConstants;

import java.util.List;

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

	@Test
	public void buildSystemTreeForSystemAdministrator() throws Exception {
		assertEquals(message(15012), call("system_buildSystemTree", "{\"moduleId\":\"1\"}").getString("message"));
		login("user3");
		JSONObject r = buildTree("system_buildSystemTree");
		assertNotNull(find(list(r.getJSONArray("groups")), "groupName", "消防管理与应急系统"));
		assertNotNull(find(list(r.getJSONArray("groups")), "groupName", "用户管理"));
		assertEquals("findFunctionBySystemId", treeClick(r).getString("functionMethod"));
		// 其他角色没有系统树节点
		login("user1");
		// user1 gets a response that has no groups key at all.
		assertFalse(call("system_buildSystemTree", "{\"moduleId\":\"" + moduleId("user_buildUserTree.action") + "\"}").has("groups"));
	}

	/**
	 * system_serviceDelegate 的 serviceMethod 分支，另带请求参数 name、value（可为 null），返回各行
	 */
	private List<JSONObject> page(String serviceMethod, String jsonParams, String name, String value) throws Exception {
		// A null name means only serviceMethod is sent as an extra parameter.
		JSONObject r = name == null ? call("system_serviceDelegate", jsonParams, "serviceMethod", serviceMethod)
				: call("system_serviceDelegate", jsonParams, "serviceMethod", serviceMethod, name, value);
		assertEquals(message(13101), r.getString("message"));
		return cells(r);
	}

	/**
	 * 按名称查找功能
	 */
	private List<JSONObject> findFunction(String functionName) throws Exception {
		return page("findFunctionBySearchCondition", "{\"func\":{\"functionName\":\"" + functionName
				+ "\",\"sortValue\":\"\",\"treeFunctionLevel\":\"\",\"destPage\":1}}", null, null);
	}

	/**
	 * 按编号查找功能
	 */
	private List<JSONObject> findFunction(int functionId) throws Exception {
		// The id goes in a separate function request parameter with currentPage 0, while the JSON
		// body stays null.
		return page("findFunctionById", null, "function", "{\"functionId\":" + functionId + ",\"currentPage\":0}");
	}

	@Test
	public void serviceDelegateFindsModulesAndFunctions() throws Exception {
		login("user3");
		String userModule = moduleId("user_buildUserTree.action");
		// moduleId() returns a String, which find compares with the row's moduleId.
		assertNotNull(find(page("findModuleBySystemId", null, "system", "{\"systemId\":1,\"currentPage\":0}"), "moduleId", userModule));
		JSONObject reset = find(page("findFunctionByModuleId", "{\"group\":{\"groupId\":" + userModule + ",\"destPage\":1}}", null, null),
				"functionName", "重置密码");
		assertEquals("resetPassword", reset.getString("functionMethod"));
		assertNotNull(find(page("findFunctionBySystemId", "{\"group\":{\"groupId\":1,\"destPage\":1}}", null, null), "functionName", "添加用户"));
		// Fetching by the id taken from the module listing returns the same function.
		assertEquals("重置密码", findFunction(reset.getInt("functionId")).get(0).getString("functionName"));
		assertNotNull(find(findFunction("重置"), "functionMethod", "resetPassword"));
	}

	/**
	 * 系统管理员在用户管理模块添加网格面板功能（功能值 1），返回按名称查到的功能
	 */
	private JSONObject addFunction(String functionName) throws Exception {
		login("user3");
		JSONObject r = call("system_addFunction", "{\"functionDto\":{\"functionName\":\"" + functionName + "\",\"functionValue\":\"1\",\"functionIconPath\":\"\","
				+ "\"sortValue\":9,\"functionMethod\":\"exportUser\",\"treeFunctionLevel\":0,\"moduleId\":" + moduleId("user_buildUserTree.action") + "}}");
		assertEquals(message(13103), r.getString("message"));
		// Takes the first row of the name search, which is the new function only while the name is
		// unique.
		return findFunction(functionName).get(0);
	}

	/**
	 * 删除功能
	 */
	private JSONObject delFunction(JSONObject function) throws Exception {
		return call("system_delFunction", "{\"func\":{\"functionId\":" + function.getInt("functionId") + "}}");
	}

	@Test
	public void addFunctionShowsInTree() throws Exception {
		JSONObject function = addFunction("导出用户");
		assertEquals(1, function.getInt("functionValue"));
		JSONObject r = buildTree("user_buildUserTree");
		// The user tree lists functions by level under allLevelFuntions, keyed by the string form
		// of GRID_PANEL_FUNCTION.
		assertNotNull(find(list(r.getJSONObject("allLevelFuntions").getJSONArray(IWsnConstants.GRID_PANEL_FUNCTION.toString())),
				"functionName", "导出用户"));
		// Deleting afterwards keeps the added function out of later tests and runs.
		delFunction(function);
	}

	@Test
	public void modifyFunctionChangesFields() throws Exception {
		int functionId = addFunction("导出账号").getInt("functionId");
		JSONObject r = call("system_modifyFunction", "{\"func\":{\"functionId\":" + functionId + ",\"functionName\":\"导出全部账号\",\"functionIconPath\":\"\","
				+ "\"sortValue\":9,\"functionMethod\":\"exportUser\",\"actionMethod\":\"user_exportUser.action\",\"treeFunctionLevel\":0,\"functionCB\":\"\"}}");
		assertEquals(message(13102), r.getString("message"));
		JSONObject function = findFunction(functionId).get(0);
		assertEquals("导出全部账号", function.getString("functionName"));
		assertEquals("user_exportUser.action", function.getString("actionMethod"));
		delFunction(function);
	}

	@Test
	public void delFunctionRemovesIt() throws Exception {
		JSONObject function = addFunction("导出电话");
		JSONObject r = delFunction(function);
		assertEquals(1, r.getInt("operationResult"));
		assertEquals(message(13104), r.getString("message"));
		// After the delete, the lookup by id returns no rows, and a func without functionId yields
		// message(13000).
		assertEquals(0, findFunction(function.getInt("functionId")).size());
		assertEquals(message(13000), call("system_delFunction", "{\"func\":{}}").getString("message"));
	}
}
