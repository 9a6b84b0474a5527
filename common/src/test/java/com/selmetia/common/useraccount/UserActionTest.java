/*
 * Runs the user_* actions through the test base's execute and call helpers. Each test checks the
 * content type, forwarded URL, session attributes or the text that message(code) gives for a
 * result code. Within a test the session carries over from call to call, so a login earlier in the
 * test decides what later guarded calls, redirects and logouts see. addUser and user build on
 * this: addUser logs in as user1 and adds a user to group 1, and user reads that user's row back
 * from group 1's listing. Some tests also read and write t_account directly through a JdbcTemplate
 * on the context's DataSource.
 */
package com.selmetia.common.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmetia.common.action.WsnActionTestBase;

import java.util.Calendar;

import javax.sql.DataSource;

import org.json.JSONObject;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class UserActionTest extends WsnActionTestBase {

	@Test
	public void getImageWritesJpegAndKeepsCode() throws Exception {
		execute("user_getImage", null);
		assertEquals("image/jpeg", response.getContentType());
		// 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the body itself must be JPEG
		// data and not only be labelled as one.
		assertEquals((byte) 0xFF, response.getContentAsByteArray()[0]);
		assertEquals((byte) 0xD8, response.getContentAsByteArray()[1]);
		// The code drawn in the image is kept in the session under randcode, and only its length
		// of 4 is fixed here.
		assertEquals(4, ((String) request.getSession().getAttribute("randcode")).length());
	}

	@Test
	public void loginChecksCodeThenPassword() throws Exception {
		// The code is checked before the password: zzzz gets 15016 and no password message.
		JSONObject r = login("user1", "123456", "zzzz");
		assertEquals(message(15016), r.getString("message"));
		// CODE passes the code check, so the wrong password 654321 reaches the password check and
		// gives operationResult 0 with 15004.
		r = login("user1", "654321", CODE);
		assertEquals(0, r.getInt("operationResult"));
		assertEquals(message(15004), r.getString("message"));
		// 验证码只能用一次：不重取验证码再登录被拒绝
		r = call("user_login", "{\"user\":{\"code\":\"" + CODE + "\",\"username\":\"user1\",\"password\":\"123456\"}}");
		assertEquals(message(15016), r.getString("message"));
		assertNull(request.getSession().getAttribute("user"));
		// A fresh login through the helper gives operationResult 1 with 15101, and only then does
		// the session hold a user.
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
		// The login one line above sets the last login, so its year equals the current calendar
		// year.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), r.getJSONObject("loginInfo").getInt("lastLoginYear"));
	}

	@Test
	public void redirectByRole() throws Exception {
		// With no user in the session the redirect goes to /error.html; after that each login
		// replaces the session user and the target follows that user: /emergency.html for user2,
		// /fire.html for user1.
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
		// After loginOut, getUserLoginInfo answers 15012, the same message that jobsNeedLogin
		// expects from guarded jobs without a login.
		assertEquals(message(15012), call("user_getUserLoginInfo", null).getString("message"));
	}

	@Test
	public void buildAndExpandUserTree() throws Exception {
		login("user1");
		JSONObject r = buildTree("user_buildUserTree");
		assertEquals("消防运营中心", r.getJSONArray("groups").getJSONObject(0).getString("groupName"));
		// Clicking a tree node names findUserAccountByGroupId, the same name that serviceDelegate
		// takes as its serviceMethod parameter below.
		assertEquals("findUserAccountByGroupId", treeClick(r).getString("functionMethod"));
		r = call("user_expandUserTree", "{\"group\":{\"level\":0,\"groupId\":1}}");
		assertEquals(message(14103), r.getString("message"));
	}

	@Test
	public void serviceDelegateFindsUsers() throws Exception {
		login("user3");
		// serviceDelegate picks its query from the serviceMethod parameter; the group 1 listing
		// holds 张三 with account user1, and that userId feeds the findUserAccountById call below.
		JSONObject user1 = find(cells(call("user_serviceDelegate", "{\"group\":{\"groupId\":1,\"destPage\":1,\"depth\":0}}",
				"serviceMethod", "findUserAccountByGroupId")), "name", "张三");
		assertEquals("user1", user1.getJSONObject("account").getString("userName"));
		// A search for 张 with the dates and phone left empty still finds 张三, so part of a name is
		// enough to match.
		JSONObject r = call("user_serviceDelegate", "{\"user\":{\"expstartTime\":\"\",\"expendTime\":\"\",\"name\":\"张\",\"phoneNumber\":\"\",\"destPage\":1}}",
				"serviceMethod", "findUserAccountBySearchCondition");
		assertEquals(message(15106), r.getString("message"));
		assertNotNull(find(cells(r), "name", "张三"));
		r = call("user_serviceDelegate", "{\"user\":{\"userId\":" + user1.getInt("userId") + ",\"destPage\":1}}", "serviceMethod", "findUserAccountById");
		assertEquals("张三", cells(r).get(0).getString("name"));
	}

	@Test
	public void jobsNeedLogin() throws Exception {
		// Each guarded job answers 15012 when the session has no user.
		assertEquals(message(15012), call("user_buildUserTree", "{\"moduleId\":\"1\"}").getString("message"));
		assertEquals(message(15012), call("user_expandUserTree", "{\"group\":{\"level\":0,\"groupId\":1}}").getString("message"));
		assertEquals(message(15012), call("user_serviceDelegate", "{\"user\":{\"userId\":1,\"destPage\":1}}",
				"serviceMethod", "findUserAccountById").getString("message"));
		assertEquals(message(15012), call("user_changeUserPwd", "{\"account\":{\"oldPassword\":\"1\",\"newPassword\":\"2\"}}").getString("message"));
	}

	/**
	 * user1 在组 1 下添加管理员（名与账号均为 name），返回该用户行
	 */
	private JSONObject addUser(String name, String phoneNumber) throws Exception {
		// Logs in as user1 first, so when this returns the session belongs to user1;
		// modifyUserChangesContact relies on the expiry 2030-01-01 set here.
		login("user1");
		JSONObject r = call("user_addUser", "{\"user\":{\"groupId\":1,\"username\":\"" + name + "\",\"expireTime\":\"2030-01-01\",\"name\":\""
				+ name + "\",\"sex\":\"男\",\"email\":\"a@mail.example\",\"phoneNumber\":\"" + phoneNumber + "\",\"nodeLevel\":0}}");
		assertEquals(message(15103), r.getString("message"));
		// The row is read back from the group listing, so the caller gets userId, roles and
		// account as the listing shows them.
		return user(name);
	}

	/**
	 * 组 1 下名为 name 的用户行，没有时为 null
	 */
	private JSONObject user(String name) throws Exception {
		// Only page 1 of group 1 is searched.
		return find(cells(call("user_serviceDelegate", "{\"group\":{\"groupId\":1,\"destPage\":1,\"depth\":0}}",
				"serviceMethod", "findUserAccountByGroupId")), "name", name);
	}

	@Test
	public void addUserSendsPassword() throws Exception {
		JSONObject added = addUser("赵添", "13900000071");
		assertEquals(5, added.getJSONArray("roles").getJSONObject(0).getInt("roleLevel"));
		// smsPassword, given the phone and 23002, returns the password that was sent: six
		// characters, and it logs 赵添 in.
		String password = smsPassword("13900000071", 23002);
		assertEquals(6, password.length());
		assertEquals(message(15101), login("赵添", password, CODE).getString("message"));
	}

	@Test
	public void resetPasswordSendsNewPassword() throws Exception {
		JSONObject account = addUser("赵重", "13900000072").getJSONObject("account");
		// user1 is still logged in from addUser, so the reset succeeds with 15102; accountId 0
		// matches no account and gives 15019.
		JSONObject r = call("user_resetPassword", "{\"account\":{\"accountId\":" + account.getInt("accountId") + "}}");
		assertEquals(message(15102), r.getString("message"));
		assertEquals(message(15019), call("user_resetPassword", "{\"account\":{\"accountId\":0}}").getString("message"));
		// The new password comes through smsPassword with 23003, and this login leaves 赵重 in the
		// session for the last call.
		assertEquals(message(15101), login("赵重", smsPassword("13900000072", 23003), CODE).getString("message"));
		// 角色在用户模块没有重置密码的权限
		assertEquals(message(15011), call("user_resetPassword", "{\"account\":{\"accountId\":" + account.getInt("accountId") + "}}").getString("message"));
	}

	@Test
	public void changeUserPwdChecksOldPassword() throws Exception {
		login("user3");
		JdbcTemplate jdbc = new JdbcTemplate(applicationContext.getBean(DataSource.class));
		// accessTime is set to a known value so that the count below shows whether changing the
		// password touched it.
		jdbc.update("UPDATE t_account SET accessTime = '2020-01-01 08:00:00' WHERE userName = 'user3'");
		JSONObject r = call("user_changeUserPwd", "{\"account\":{\"oldPassword\":\"123456\",\"newPassword\":\"654321\"}}");
		assertEquals(message(15107), r.getString("message"));
		// 改密码不是登录，库中的访问时间不变
		assertEquals(1, jdbc.queryForInt("SELECT COUNT(*) FROM t_account WHERE userName = 'user3' AND accessTime = '2020-01-01 08:00:00'"));
		// The password is now 654321, so the old password 123456 is rejected with 15013.
		r = call("user_changeUserPwd", "{\"account\":{\"oldPassword\":\"123456\",\"newPassword\":\"111111\"}}");
		assertEquals(message(15013), r.getString("message"));
		// 库中不存密码原文
		assertEquals(0, jdbc.queryForInt("SELECT COUNT(*) FROM t_account WHERE password = '654321'"));
		assertEquals(message(15101), login("user3", "654321", CODE).getString("message"));
		// Sets user3's password back to 123456, the value this test started from.
		call("user_changeUserPwd", "{\"account\":{\"oldPassword\":\"654321\",\"newPassword\":\"123456\"}}");
	}

	@Test
	public void modifyUserChangesContact() throws Exception {
		JSONObject added = addUser("赵修", "13900000074");
		// The account block carries only userName, so the expiry stays at the 2030-01-01 that
		// addUser set.
		JSONObject r = call("user_modifyUser", "{\"user\":{\"account\":{\"userName\":\"赵修\"},\"userId\":" + added.getInt("userId")
				+ ",\"name\":\"赵修\",\"email\":\"b@mail.example\",\"phoneNumber\":\"13900000075\"}}");
		assertEquals(message(15104), r.getString("message"));
		assertEquals("13900000075", user("赵修").getString("phoneNumber"));
		// 不传有效期时有效期不变，传入时改为传入的日期
		assertEquals("2030-01-01", user("赵修").getJSONObject("account").getString("expireTime"));
		call("user_modifyUser", "{\"user\":{\"account\":{\"userName\":\"赵修\",\"expireTime\":\"2031-06-30\"},\"userId\":" + added.getInt("userId")
				+ ",\"name\":\"赵修\",\"email\":\"b@mail.example\",\"phoneNumber\":\"13900000075\"}}");
		assertEquals("2031-06-30", user("赵修").getJSONObject("account").getString("expireTime"));
		// A user with only userId 1 and no name or account answers 11000.
		assertEquals(message(11000), call("user_modifyUser", "{\"user\":{\"userId\":1}}").getString("message"));
	}

	@Test
	public void deleteUserRemovesUserAndAccount() throws Exception {
		JSONObject added = addUser("赵删", "13900000076");
		// user1, logged in by addUser, does the delete.
		JSONObject r = call("user_deleteUser", "{\"user\":{\"userId\":" + added.getInt("userId") + "}}");
		assertEquals(1, r.getInt("operationResult"));
		assertEquals(message(15105), r.getString("message"));
		assertNull(user("赵删"));
		// After the delete, a login with the account's password from the earlier listing fails
		// with 15004, the wrong-password message.
		assertEquals(message(15004), login("赵删", added.getJSONObject("account").getString("password"), CODE).getString("message"));
		login("user1");
		// Deleting the same userId a second time answers 11000.
		assertEquals(message(11000), call("user_deleteUser", "{\"user\":{\"userId\":" + added.getInt("userId") + "}}").getString("message"));
	}
}
