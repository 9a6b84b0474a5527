/*
 * Tests the group_* actions: tree building, the login checks, adding and modifying groups, the
 * finders behind group_serviceDelegate, district lists, and adding a room with an uploaded plan
 * image. addGroup() logs in as user1 and adds a child of group 1, so each test that calls it
 * starts from a logged-in session and gets a new group id. addGroupWithImage() builds the request
 * by hand instead of using call(), because the action needs a File array set on it directly before
 * execute(). roomWithPlanImage first points the catalina.home system property at the temp
 * directory and then at a path that does not exist, which decides where the image is saved and
 * whether saving fails.
 */
package com.selmetia.common.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.opensymphony.xwork2.ActionProxy;
import com.selmetia.common.action.WsnActionTestBase;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpSession;

import org.apache.struts2.dispatcher.SessionMap;
import org.json.JSONObject;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class GroupActionTest extends WsnActionTestBase {

	@Test
	public void buildAndExpandGroupTree() throws Exception {
		login("user1");
		JSONObject r = buildTree("group_buildGroupTree");
		assertEquals("消防运营中心", r.getJSONArray("groups").getJSONObject(0).getString("groupName"));
		assertEquals("findGroupOrRoomByGroupId", treeClick(r).getString("functionMethod"));
		assertEquals(message(14103), call("group_expandGroupTree", "{\"group\":{\"level\":0,\"groupId\":1}}").getString("message"));
	}

	@Test
	public void jobsNeedLogin() throws Exception {
		// Without a login, the tree and add jobs answer message(15012), while serviceDelegate
		// answers message(14000).
		assertEquals(message(15012), call("group_buildGroupTree", "{\"moduleId\":\"1\"}").getString("message"));
		assertEquals(message(15012), call("group_expandGroupTree", "{\"group\":{\"level\":0,\"groupId\":1}}").getString("message"));
		assertEquals(message(15012), call("group_addGroup", "{\"group\":{\"groupName\":\"g\",\"address\":\"a\",\"parentId\":1,\"totalLevel\":2,\"depth\":0}}").getString("message"));
		assertEquals(message(14000), call("group_serviceDelegate", "{\"group\":{\"groupId\":1,\"destPage\":1,\"depth\":0}}",
				"serviceMethod", "findGroupOrRoomById").getString("message"));
	}

	/**
	 * user1 在组 1 下添加分组（JSON，带位置），返回其 GroupDto
	 */
	private JSONObject addGroup(String groupName) throws Exception {
		login("user1");
		JSONObject r = call("group_addGroup", "{\"group\":{\"groupName\":\"" + groupName + "\",\"address\":\"滨湖区\",\"parentId\":1,\"totalLevel\":2,"
				+ "\"depth\":0,\"phone\":\"0510-1\",\"iconPath\":\"fire.png\",\"districtId\":2,\"point\":{\"lon\":\"120.3\",\"lat\":\"31.5\"}}}");
		assertEquals(message(14101), r.getString("message"));
		return r.getJSONObject("group");
	}

	/**
	 * 按 serviceMethod 分页查找分组
	 */
	private JSONObject page(String serviceMethod, String group) throws Exception {
		JSONObject r = call("group_serviceDelegate", "{\"group\":" + group + "}", "serviceMethod", serviceMethod);
		assertEquals(message(14103), r.getString("message"));
		return r;
	}

	@Test
	public void addGroupThenFindIt() throws Exception {
		int groupId = addGroup("滨湖中队").getInt("groupId");
		// find compares values as strings, so the int id is turned into one with "" +.
		assertNotNull(find(cells(page("findGroupOrRoomByGroupId", "{\"groupId\":1,\"destPage\":1,\"depth\":0}")), "groupId", "" + groupId));
		assertNotNull(find(cells(page("findGroupBySearchCondition", "{\"groupName\":\"滨湖中\",\"address\":\"\",\"destPage\":1}")), "groupId", "" + groupId));
		// With its own id and depth 1, findGroupOrRoomById returns the group itself as the first
		// row.
		JSONObject group = cells(page("findGroupOrRoomById", "{\"groupId\":" + groupId + ",\"destPage\":1,\"depth\":1}")).get(0);
		assertEquals("滨湖中队", group.getString("groupName"));
		assertEquals(2, group.getInt("districtId"));
	}

	@Test
	public void modifyGroupRenames() throws Exception {
		int groupId = addGroup("惠山中队").getInt("groupId");
		JSONObject r = call("group_modifyGroup", "{\"group\":{\"groupName\":\"惠山二中队\",\"address\":\"惠山区\",\"groupId\":" + groupId + "}}");
		assertEquals(message(14102), r.getString("message"));
		JSONObject group = cells(page("findGroupOrRoomById", "{\"groupId\":" + groupId + ",\"destPage\":1,\"depth\":1}")).get(0);
		assertEquals("惠山二中队", group.getString("groupName"));
		assertEquals("惠山区", group.getString("address"));
	}

	@Test
	public void getDistrictListOfCity() throws Exception {
		login("user1");
		JSONObject r = call("group_getDistrictList", "{\"district\":{\"parentId\":1}}");
		assertEquals(message(14105), r.getString("message"));
		assertEquals("崇安区", r.getJSONArray("districts").getJSONObject(0).getString("districtName"));
	}

	/**
	 * 像上传那样执行 group_addGroup：files 为平面图，其余为请求参数（名与值交替）
	 */
	private JSONObject addGroupWithImage(File image, String... params) throws Exception {
		// The session object is kept while request and response are replaced, so the login carries
		// over into the upload request.
		HttpSession session = request.getSession();
		request = new MockHttpServletRequest(servletContext);
		request.setSession(session);
		response = new MockHttpServletResponse();
		// params must have an even length, alternating name and value.
		for (int i = 0; i < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		ActionProxy proxy = getActionProxy("/group_addGroup.action");
		// The invocation gets a SessionMap over the new request, so the action sees the same
		// logged-in session.
		proxy.getInvocation().getInvocationContext().setSession(new SessionMap<String, Object>(request));
		((GroupAction) proxy.getAction()).setFiles(new File[] { image });
		proxy.execute();
		// The action writes JSON to the response body, and the caller reads that body here.
		return new JSONObject(response.getContentAsString());
	}

	@Test
	public void roomWithPlanImage() throws Exception {
		// 分组及其管理员（级别 5），管理员在分组下添加带平面图的房间
		int groupId = addGroup("锡山中队").getInt("groupId");
		// The new user is created in the group just added, so after logging in it adds the room
		// under that group.
		assertEquals(message(15103), call("user_addUser", "{\"user\":{\"groupId\":" + groupId + ",\"username\":\"锡山管理员\",\"expireTime\":\"2030-01-01\","
				+ "\"name\":\"锡山管理员\",\"sex\":\"女\",\"email\":\"x@mail.example\",\"phoneNumber\":\"13900000081\",\"nodeLevel\":1}}").getString("message"));
		// The password comes from smsPassword for the new user's phone, together with the base
		// class's CODE.
		login("锡山管理员", smsPassword("13900000081", 23002), CODE);
		File plan = File.createTempFile("plan", ".jpg");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", plan);
		// The test expects the saved copy under 消防管理与应急系统 inside this directory, named after the
		// image name plus ".jpg", and schedules both files for deletion.
		System.setProperty("catalina.home", plan.getParent());
		plan.deleteOnExit();
		new File(plan.getParent(), "消防管理与应急系统" + File.separator + plan.getName() + ".jpg").deleteOnExit();
		JSONObject r = addGroupWithImage(plan, "imageName", plan.getName(), "groupName", "1楼", "address", "锡山区", "parentId", "" + groupId,
				"totalLevel", "2", "depth", "0", "roomkey", "1", "width", "800", "height", "600");
		assertEquals(message(14101), r.getString("message"));
		// 按分组与楼层找到房间，再取回平面图
		JSONObject room = call("group_getRoomByParentIdAndKey", "{\"group\":{\"groupId\":" + groupId + ",\"depth\":1,\"roomkey\":1}}")
				.getJSONObject("room");
		// The id in the add response and the roomId found by parent and roomkey must be the same.
		assertEquals(r.getJSONObject("group").getInt("groupId"), room.getInt("roomId"));
		assertEquals("group_getImage.action?groupId=" + room.getInt("roomId"), room.getString("planImagePath"));
		execute("group_getImage", null, "groupId", "" + room.getInt("roomId"));
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the bytes served by group_getImage begin
		// as a JPEG file.
		assertEquals((byte) 0xFF, response.getContentAsByteArray()[0]);
		assertEquals((byte) 0xD8, response.getContentAsByteArray()[1]);
		// 保存目录建不起来时平面图存不下，添加失败
		System.setProperty("catalina.home", plan.getPath() + "-无此目录");
		r = addGroupWithImage(plan, "imageName", plan.getName(), "groupName", "2楼", "address", "锡山区", "parentId", "" + groupId,
				"totalLevel", "2", "depth", "0", "roomkey", "2", "width", "800", "height", "600");
		// When the image cannot be stored, the add reports operationResult 0 with message(14001).
		assertEquals(0, r.getInt("operationResult"));
		assertEquals(message(14001), r.getString("message"));
	}
}
