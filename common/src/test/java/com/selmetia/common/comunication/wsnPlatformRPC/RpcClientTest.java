/*
 * Starts a Thrift server implementing rpc.Iface before the test, queues one DCP value in the
 * shared values list, then polls the database until the platform client in the application context
 * has fetched that value and turned it into an event. AppGetDcpValue and the test both touch
 * values only inside synchronized (values). The test passes when one matching t_event row exists
 * and the device's status has become 2.
 */
package com.selmetia.common.comunication.wsnPlatformRPC;

import static org.junit.Assert.assertEquals;

import com.selmetia.common.action.WsnActionTestBase;
import com.selmetia.common.device.DeviceActionTest;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class RpcClientTest extends WsnActionTestBase {

	/** 平台待交出的 DCP 值，各交出一次 */
	private static final List<String> values = new ArrayList<String>();

	/**
	 * 测试用的共性平台（测试配置 wsnFrameWork.properties 的端口），上下文中的 RpcClient 自己连上来
	 */
	@BeforeClass
	public static void startPlatform() throws Exception {
		final TThreadPoolServer platform = new TThreadPoolServer(new TThreadPoolServer.Args(new TServerSocket(new InetSocketAddress("127.0.0.1",
				19191))).processor(new rpc.Processor(new rpc.Iface() {
			public List<String> AppGetDcpValue() {
				synchronized (values) {
					// Copying and clearing inside one lock means a value the test adds at the same
					// moment lands in this batch or the next one, and is neither dropped nor
					// returned twice.
					List<String> out = new ArrayList<String>(values);
					values.clear();
					return out;
				}
			}

			public boolean AppSendDcpValue(String dcpValue, long NUI, short APPID, short SPID) {
				return true;
			}
		})));
		// serve() blocks, so it runs on its own thread; making it a daemon lets the JVM exit
		// without stopping the server.
		Thread t = new Thread(platform::serve);
		t.setDaemon(true);
		t.start();
	}

	@Test
	public void dcpValueBecomesAlarmOfTheDevice() throws Exception {
		login("user1");
		call("device_addDevice", DeviceActionTest.devices("81201"));
		// 20 字节，大端：长度、类型 1、级别 3、NUI、时间
		byte[] value = ByteBuffer.allocate(20).putShort((short) 20).put((byte) 1).put((byte) 3).putLong(81201).putLong(1714530600000L).array();
		synchronized (values) {
			// ISO-8859-1 maps each byte to exactly one char, so the 20-byte frame survives as a
			// 20-character string.
			values.add(new String(value, "ISO-8859-1"));
		}
		JdbcTemplate db = new JdbcTemplate(applicationContext.getBean(DataSource.class));
		String events = "SELECT COUNT(*) FROM t_event WHERE deviceId = '81201' AND eventType = 1 AND eventLevel = 3 AND eventTime = FROM_UNIXTIME(1714530600)";
		// The value is picked up asynchronously, so this polls up to 50 times at 200 ms (about 10
		// s); the 1714530600000 ms in the frame equals the 1714530600 seconds passed to
		// FROM_UNIXTIME.
		for (int i = 0; i < 50 && db.queryForObject(events, Integer.class) == 0; i++) {
			Thread.sleep(200);
		}
		assertEquals(1, (int) db.queryForObject(events, Integer.class));
		// The same alarm must also change the status of the device added at the start of the test
		// to 2.
		assertEquals(2, (int) db.queryForObject("SELECT status FROM t_device WHERE deviceId = '81201'", Integer.class));
	}
}
