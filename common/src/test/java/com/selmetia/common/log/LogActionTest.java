/*
 * Tests log_buildLogTree and the finder branches of log_serviceDelegate. log() puts moduleId and
 * userName in the MDC of a separate, joined thread and logs one message there; the test then reads
 * the row back by user name, by module 9001 and by system 1, including the class name stored with
 * it. page() fails unless the response carries message(18101).
 */
package com.selmetia.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selmetia.common.action.WsnActionTestBase;

import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.json.JSONObject;
import org.junit.Test;

public class LogActionTest extends WsnActionTestBase {

	@Test
	public void buildLogTreeListsSystemAndModules() throws Exception {
		assertEquals(message(15012), call("log_buildLogTree", "{\"moduleId\":\"1\"}").getString("message"));
		login("user3");
		JSONObject r = buildTree("log_buildLogTree");
		assertNotNull(find(list(r.getJSONArray("groups")), "groupName", "日志管理"));
		assertEquals("findLogBySystemId", treeClick(r).getString("functionMethod"));
	}

	/**
	 * 日志行由日志表写入器（log4j.properties 的 db）写下；main 线程的日志被 ThreadFilter 滤掉，故另起线程
	 */
	private void log(final String moduleId, final String userName, final String message) throws Exception {
		Thread writer = new Thread("log-writer") {
			public void run() {
				MDC.put("moduleId", moduleId);
				MDC.put("userName", userName);
				Logger.getLogger(LogActionTest.class).info(message);
			}
		};
		writer.start();
		// join waits for the logging call to return before the test queries the table.
		writer.join();
	}

	/**
	 * log_serviceDelegate 的 serviceMethod 分支，返回各行
	 */
	private List<JSONObject> page(String serviceMethod, String jsonParams) throws Exception {
		JSONObject r = call("log_serviceDelegate", jsonParams, "serviceMethod", serviceMethod);
		assertEquals(message(18101), r.getString("message"));
		return cells(r);
	}

	@Test
	public void serviceDelegateFindsWrittenRows() throws Exception {
		log("9001", "日志测试员", "日志管理测试");
		login("user3");
		List<JSONObject> rows = page("findLogBySearchCondition", "{\"log\":{\"userName\":\"日志测试\",\"startTime\":\"\",\"endTime\":\"\",\"destPage\":1}}");
		// The search string is only part of the name 日志测试员, and exactly one row must match it.
		assertEquals(1, rows.size());
		assertEquals("日志管理测试", rows.get(0).getString("message"));
		assertEquals(LogActionTest.class.getName(), rows.get(0).getString("className"));
		rows = page("findLogByModuleId", "{\"group\":{\"groupId\":9001,\"destPage\":1}}");
		assertEquals("日志测试员", find(rows, "message", "日志管理测试").getString("userName"));
		// System 1 must return at least one row, with no fixed count.
		assertTrue(page("findLogBySystemId", "{\"group\":{\"groupId\":1,\"destPage\":1}}").size() > 0);
		// A log object without any search fields yields message(18001) instead of rows.
		assertEquals(message(18001), call("log_serviceDelegate", "{\"log\":{}}", "serviceMethod", "findLogBySearchCondition").getString("message"));
	}
}
