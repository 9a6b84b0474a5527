package com.selmetia.common.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.selmetia.common.action.WsnActionTestBase;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;

public class UserActionTest extends WsnActionTestBase {

	@Test
	public void getImageWritesJpegAndKeepsCode() throws Exception {
		execute("user_getImage", null);
		assertEquals("image/jpeg", response.getContentType());
		assertEquals((byte) 0xFF, response.getContentAsByteArray()[0]);
		assertEquals((byte) 0xD8, response.getContentAsByteArray()[1]);
		assertEquals(4, ((String) request.getSession().getAttribute("randcode")).length());
	}

	@Test
	public void loginChecksCodeThenPassword() throws Exception {
		JSONObject r = login("user1", "123456", "zzzz");
		assertEquals(message(15016), r.getString("message"));
		r = login("user1", "654321", CODE);
		assertEquals(0, r.getInt("operationResult"));
		assertEquals(message(15004), r.getString("message"));
		assertNull(request.getSession().getAttribute("user"));
		r = login("user1");
		assertEquals(1, r.getInt("operationResult"));
		assertEquals(message(15101), r.getString("message"));
		assertNotNull(request.getSession().getAttribute("user"));
	}

	@Test
	public void getUserLoginInfoAfterLogin() throws Exception {
		login("user1");
		JSONObject r = call("user_getUserLoginInfo", null);
		assertEquals(message(15108), r.getString("message"));
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), r.getJSONObject("loginInfo").getInt("lastLoginYear"));
	}

	@Test
	public void redirectByRole() throws Exception {
		execute("user_redirect", null);
		assertEquals("/error.html", response.getForwardedUrl());
		login("user2");
		execute("user_redirect", null);
		assertEquals("/emergency.html", response.getForwardedUrl());
		login("user1");
		execute("user_redirect", null);
		assertEquals("/fire.html", response.getForwardedUrl());
	}

	@Test
	public void loginOutForgetsUser() throws Exception {
		login("user3");
		execute("user_loginOut", null);
		assertEquals("/login.html", response.getForwardedUrl());
		assertEquals(message(15012), call("user_getUserLoginInfo", null).getString("message"));
	}
}
