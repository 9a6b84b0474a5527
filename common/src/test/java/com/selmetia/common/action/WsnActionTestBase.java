/*
 * Base for Struts action tests run inside the Spring context. A one-time static seed drops and
 * recreates the test database and runs six seeding test classes. Helpers then send JSON requests
 * to actions while keeping one HTTP session, log in with a known captcha, and pick values out of
 * the JSON results. message maps numeric codes to text the same way the application does, so tests
 * compare against resolved messages. buildTree and moduleId read the logged-in user's modules, so
 * a test calls login before them.
 */
package com.selmetia.common.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.opensymphony.xwork2.ActionContext;
import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.test.BuildRoomAndDevice;
import com.selmetia.common.test.buildDistrict;
import com.selmetia.common.test.buildPermission;
import com.selmetia.common.test.buildUserAndGroup;
import com.selmetia.common.test.bulidSystem;
import com.selmetia.common.test.bulidone;
import com.selmetia.common.util.I18NMessageUtils;
import com.selmetia.common.util.MessageCodeUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.struts2.StrutsSpringJUnit4TestCase;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * 动作测试的父类：动作由 struts.xml 与 WsnCommonContext.xml 组装，
 * 测试库（test 下的 datasource.properties）在每次测试运行时重建一次，并由六个初始化类按顺序填充。
 * common 中用到 Spring 上下文的测试都应继承本类，使重建发生在上下文创建之前。
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:WsnCommonContext.xml" })
public abstract class WsnActionTestBase extends StrutsSpringJUnit4TestCase<BaseAction> {

	/** 测试中放入会话的验证码 */
	protected static final String CODE = "a1B2";

	// Static, so the rebuild happens once per JVM for all subclasses rather than once per test
	// class.
	private static boolean seeded;

	/**
	 * 重建测试库并按顺序运行初始化类
	 */
	@BeforeClass
	public static void seed() throws Exception {
		// @BeforeClass runs for each subclass; this flag makes the second and later runs return at
		// once.
		if (seeded) {
			return;
		}
		seeded = true;
		Properties props = new Properties();
		props.load(WsnActionTestBase.class.getResourceAsStream("/datasource.properties"));
		Connection con = DriverManager.getConnection(props.getProperty("jdbcUrl"), props.getProperty("user"), props.getProperty("password"));
		try {
			String db = con.getCatalog();
			// Connecting with the URL's catalog requires that database to exist. It is then
			// dropped and recreated empty with the utf8mb4 character set before any seeding.
			con.createStatement().execute("DROP DATABASE " + db);
			con.createStatement().execute("CREATE DATABASE " + db + " DEFAULT CHARACTER SET utf8mb4");
		} finally {
			con.close();
		}
		// Runs the seeding classes in the listed order, each as an ordinary JUnit run.
		Result result = JUnitCore.runClasses(bulidSystem.class, buildPermission.class, buildDistrict.class,
				buildUserAndGroup.class, BuildRoomAndDevice.class, bulidone.class);
		// Any seeding failure fails here, with the list of failures as the assertion message.
		assertTrue(result.getFailures().toString(), result.wasSuccessful());
	}

	/**
	 * 执行 <前缀>_<方法>.action（jsonParams 可为 null，params 为另带的请求参数，名与值交替），返回响应正文；
	 * 会话保留，请求、响应与 ActionContext 每次新建（否则 Struts 的 chain 拦截器把上一个动作的属性抄给本动作）
	 */
	protected String execute(String action, String jsonParams, String... params) throws Exception {
		// The session is taken from the previous request and reattached, so a login carries over
		// to later calls in the same test.
		HttpSession session = request.getSession();
		request = new MockHttpServletRequest(servletContext);
		request.setSession(session);
		response = new MockHttpServletResponse();
		if (jsonParams != null) {
			request.setParameter("jsonParams", jsonParams);
		}
		// params alternates names and values; an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		ActionContext.setContext(null);
		return executeAction("/" + action + ".action");
	}

	/**
	 * 执行动作，返回 results 的 JSON
	 */
	protected JSONObject call(String action, String jsonParams, String... params) throws Exception {
		// The body must be a JSON object; any other response makes the JSONObject constructor
		// throw.
		return new JSONObject(execute(action, jsonParams, params));
	}

	/**
	 * 把验证码 CODE 放入会话后调用 user_login
	 */
	protected JSONObject login(String username, String password, String code) throws Exception {
		// Setting randcode to CODE means a login that sends CODE matches the session captcha, and
		// passing another code exercises rejection.
		request.getSession().setAttribute("randcode", CODE);
		// Values are spliced into the JSON text unescaped, so username, password and code must not
		// contain quotes or backslashes.
		return call("user_login", "{\"user\":{\"code\":\"" + code + "\",\"username\":\"" + username
				+ "\",\"password\":\"" + password + "\"}}");
	}

	/**
	 * 以初始化的账号登录（user1 消防运营中心，user2 应急指挥中心，user3 系统管理员；口令 123456）
	 */
	protected JSONObject login(String username) throws Exception {
		return login(username, "123456", CODE);
	}

	/**
	 * 短信线程经 MessageTool 记入日志表的、发往该号码且以 message(code) 开头的最后一条短信中的密码
	 */
	protected String smsPassword(String phoneNumber, int code) throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(applicationContext.getBean(DataSource.class));
		String head = "发送号码：" + phoneNumber + ",短信内容：" + message(code);
		// Polls up to 50 times at 100 ms intervals, about five seconds, because the SMS thread
		// writes its log row separately from the request. Returns null if no row appears in that
		// time.
		for (int i = 0; i < 50; i++, Thread.sleep(100)) {
			// Rows are ordered by id and the last one is used, so earlier messages to the same
			// number with the same code are ignored.
			List<String> sent = jdbc.queryForList("SELECT message FROM t_log WHERE className LIKE '%MessageTool' AND message LIKE ? ORDER BY id",
					String.class, head + "%");
			if (!sent.isEmpty()) {
				String last = sent.get(sent.size() - 1);
				// Strips the known prefix and a suffix as long as the message for code 23001, so a
				// row of head + P + tail returns P. A row shorter than both throws
				// StringIndexOutOfBoundsException.
				return last.substring(head.length(), last.length() - message(23001).length());
			}
		}
		return null;
	}

	/**
	 * 消息代码对应的消息文字
	 */
	protected String message(int code) {
		// Uses the same code-to-key mapping as the application and resolves the key with no
		// arguments.
		return applicationContext.getBean(I18NMessageUtils.class).getMessage(MessageCodeUtils.getKey(code), null);
	}

	/**
	 * 当前用户的模块中入口为 actionMethod（如 user_buildUserTree.action）者的编号
	 */
	protected String moduleId(String actionMethod) throws Exception {
		// Takes the first of the current user's modules whose actionMethod matches. If none
		// matches, find returns null and getString throws NullPointerException.
		return find(list(call("system_getModulesByUserRole", null).getJSONArray("modules")), "actionMethod", actionMethod).getString("moduleId");
	}

	/**
	 * 以当前用户的模块编号调用 build...Tree 动作（如 user_buildUserTree），检查构建成功，返回 results
	 */
	protected JSONObject buildTree(String action) throws Exception {
		// The module id comes from the current user's modules, so a login must come first.
		JSONObject r = call(action, "{\"moduleId\":\"" + moduleId(action + ".action") + "\"}");
		// Fails unless the build returned the message for code 10500.
		assertEquals(message(10500), r.getString("message"));
		return r;
	}

	/**
	 * 树的结果中的第一个树节点点击功能
	 */
	protected JSONObject treeClick(JSONObject tree) throws Exception {
		// Looks up the array keyed by the string form of TREE_CLICK_FUNCTION inside
		// allLevelFuntions and returns its first entry.
		return tree.getJSONObject("allLevelFuntions").getJSONArray(IWsnConstants.TREE_CLICK_FUNCTION.toString()).getJSONObject(0);
	}

	/**
	 * JSON 数组的各对象
	 */
	protected List<JSONObject> list(JSONArray array) throws Exception {
		List<JSONObject> objects = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			objects.add(array.getJSONObject(i));
		}
		return objects;
	}

	/**
	 * results.page 中各行的 cell
	 */
	protected List<JSONObject> cells(JSONObject results) throws Exception {
		List<JSONObject> cells = new ArrayList<JSONObject>();
		// Each row must contain a cell object; a row without one throws JSONException.
		for (JSONObject row : list(results.getJSONObject("page").getJSONArray("rows"))) {
			cells.add(row.getJSONObject("cell"));
		}
		return cells;
	}

	/**
	 * 各对象中 key 的值为 value 的第一个，没有时为 null
	 */
	protected JSONObject find(List<JSONObject> objects, String key, String value) throws Exception {
		for (JSONObject o : objects) {
			// has() is checked first, so objects without the key are skipped instead of throwing.
			// value must not be null, since equals is called on it.
			if (o.has(key) && value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}
}
