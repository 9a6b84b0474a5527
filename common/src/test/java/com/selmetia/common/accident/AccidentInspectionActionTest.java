/*
 * Tests the accident and inspection tree actions through the shared base class. For each tree it
 * checks the message returned when building before login, builds it as a logged-in user, checks
 * the root group and click function, then expands the root. A direct SQL query confirms that the
 * seeded functions of module indexes 8 and 9 repeat neither method nor permission value within a
 * module.
 */
package com.selmetia.common.accident;

import static org.junit.Assert.assertEquals;

import com.selmetia.common.action.WsnActionTestBase;

import javax.sql.DataSource;

import org.json.JSONObject;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 事故管理与年检管理的结构树（消防运营中心的 user1 拥有这两个模块）
 */
public class AccidentInspectionActionTest extends WsnActionTestBase {

	/**
	 * 构建 prefix 的树，检查组织与点击树节点时的功能，再展开根节点
	 */
	private void buildAndExpand(String prefix, String tree, String treeClick) throws Exception {
		// Runs before login in this test with a fixed module id of 1 and expects the message for
		// code 15012.
		assertEquals(message(15012), call(prefix + "_build" + tree, "{\"moduleId\":\"1\"}").getString("message"));
		login("user1");
		JSONObject r = buildTree(prefix + "_build" + tree);
		assertEquals("消防运营中心", r.getJSONArray("groups").getJSONObject(0).getString("groupName"));
		JSONObject click = treeClick(r);
		assertEquals(prefix + "_serviceDelegate.action", click.getString("actionMethod"));
		assertEquals(treeClick, click.getString("functionMethod"));
		// Expands level 0, group 1, the root whose name was checked above; only the returned
		// message is compared.
		r = call(prefix + "_expand" + tree, "{\"group\":{\"level\":0,\"groupId\":1}}");
		assertEquals(message(14103), r.getString("message"));
		// getJSONArray throws JSONException when groups is missing or not an array, so this line
		// asserts its presence.
		r.getJSONArray("groups");
	}

	@Test
	public void buildAndExpandAccidentTree() throws Exception {
		buildAndExpand("accident", "AccidentTree", "findAccidentEvaluationsByGroupId");
	}

	@Test
	public void buildAndExpandInspectionTree() throws Exception {
		buildAndExpand("inspection", "InspectionTree", "findInspectionsByGroupId");
	}

	@Test
	public void seededAccidentAndInspectionFunctionsAreDistinct() throws Exception {
		login("user1");
		assertEquals("accident_expandAccidentTree.action", find(list(call("system_getModulesByUserRole", null).getJSONArray("modules")),
				"actionMethod", "accident_buildAccidentTree.action").getString("expandTreeNodeUrl"));
		// 同一模块内的功能方法与权限位各不相同
		JdbcTemplate jdbc = new JdbcTemplate(applicationContext.getBean(DataSource.class));
		for (String column : new String[] { "functionMethod", "functionValue" }) {
			// Groups the functions by module and column and counts the groups with more than one
			// row, where zero means no duplicates. The column name is the assertion message, so a
			// failure says which column repeats.
			assertEquals(column, 0, jdbc.queryForInt("SELECT COUNT(*) FROM (SELECT f.moduleId FROM t_function f JOIN t_module m ON f.moduleId = m.moduleId"
					+ " WHERE m.moduleIndex IN (8, 9) GROUP BY f.moduleId, f." + column + " HAVING COUNT(*) > 1) d"));
		}
	}
}
