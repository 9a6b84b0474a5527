package stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.selmetia.wsrp.app.Proxy;
import cn.selmetia.wsrp.commons.SystemConfig;
import cn.selmetia.wsrp.iface.IFaceMgr;
import cn.selmetia.wsrp.iface.RenewData;
import cn.selmetia.wsrp.iface.ResendThread;
import cn.selmetia.wsrp.iface.SendRenewThread;
import cn.selmetia.wsrp.rmi.RMIClient4Plat;
import cn.selmetia.wsrp.rmi.Runner;
import cn.selmetia.wsrp.utils.ByteUtil;

import com.selmetia.common.comunication.wsnPlatformRPC.DMSConfigClient;

import java.net.Socket;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The gateway as Runner.main starts it, beside the stand-ins: one test per job. */
public class GatewayTest extends Hosts {
	private static final byte[] APP = { 0, 1 }, SP = { 0, 2 }, NUI = { 0, 0, 0, 0, 0, 0, 0, 9 };

	@BeforeClass
	public static void startGateway() throws Exception {
		Runner.main(null);
		until(() -> app.client);
	}

	private static void send(String dcp) throws Exception {
		app.send(APP, SP, NUI, dcp.getBytes());
	}

	/** downlink over a new TLS session, up to the renew data kept for its registration: its Report */
	private static Frame openSession(String dcp) throws Exception {
		int mark = esb.received.size();
		send(dcp);
		Frame report = frame(esb.received, mark, f -> f.type() == 5);
		until(() -> {
			Integer index = esb.sslIndexes.get(report.optInt(6));
			return index == null ? null : SendRenewThread.getRenewData(index);
		});
		return report;
	}

	@Test
	public void job01Start() throws Exception {
		assertTrue(app.client instanceof RMIClient4Plat);
		until(() -> esb.out);
	}

	@Test
	public void job02Downlink() throws Exception {
		send("fire");
		Frame relay = dcp(acc.received, "fire");
		assertArrayEquals(NUI, relay.opt(1));
		assertEquals(16, relay.opt(13).length);
		try {
			app.send(new byte[3], SP, NUI, "x".getBytes());
			fail();
		} catch (RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("IllegalArgument:APP-ID"));
		}
	}

	@Test
	public void job03ExistingSession() throws Exception {
		Frame report = openSession("three");
		Object session = dcp(acc.received, "three").source;
		esb.reuse(report.optInt(6));
		send("reused");
		assertSame(session, dcp(acc.received, "reused").source);
		int mark = esb.received.size();
		esb.reuse(12345);
		send("unknown");
		assertEquals(12345, frame(esb.received, mark, f -> f.type() == 11).optInt(6));
		assertNotSame(session, dcp(acc.received, "unknown").source);
	}

	@Test
	public void job04Registration() throws Exception {
		Frame report = openSession("four");
		assertTrue(report.optInt(5) > 0);
		assertNotNull(IFaceMgr.getInstance().getSSLIoSessionById(report.optInt(6)));
		RenewData rd = SendRenewThread.getRenewData(esb.sslIndexes.get(report.optInt(6)));
		assertEquals(SystemConfig.getRenewLifeTimeConfig(), ByteUtil.bytesToInt(rd.getLifeTime()));
	}

	@Test
	public void job05Renew() throws Exception {
		Frame report = openSession("five");
		int index = esb.sslIndexes.get(report.optInt(6));
		long registered = SendRenewThread.getRenewData(index).getLastRenewTime();
		Frame renew = frame(esb.received, 0, f -> f.type() == 6 && f.optInt(15) == index);
		long after = renew.time - registered, lifetime = 1000L * renew.optInt(14);
		assertTrue(after + " ms", after >= lifetime / 2 && after < lifetime);
	}

	@Test
	public void job06Advertise() throws Exception {
		int mark = esb.received.size();
		esb.advertise();
		Frame confirm = frame(esb.received, mark, f -> f.type() == 3);
		assertEquals(1, confirm.optInt(4));
		Socket s = acc.connect(confirm.optInt(8));
		Frame info = frame(acc.received, 0, f -> f.source == s && f.type() == 12);
		assertNotNull(IFaceMgr.getInstance().getSSLIoSessionById(info.optInt(6)));
	}

	@Test
	public void job07Keepalive() throws Exception {
		openSession("seven");
		int mark = acc.received.size();
		for (Socket s : acc.sessions) {
			Frame first = frame(acc.received, mark, f -> f.source == s && f.type() == 10);
			Frame next = frame(acc.received, acc.received.indexOf(first) + 1, f -> f.source == s && f.type() == 10);
			long gap = next.time - first.time, period = 1000L * SystemConfig.getKeepAliveRepeatPeriod();
			assertTrue(gap + " ms", Math.abs(gap - period) < period / 2);
		}
	}

	@Test
	public void job08Release() throws Exception {
		Frame report = openSession("eight");
		int tag = report.optInt(6), index = esb.sslIndexes.get(tag);
		int mark = esb.received.size();
		((Socket) dcp(acc.received, "eight").source).close();
		assertEquals(tag, frame(esb.received, mark, f -> f.type() == 11).optInt(6));
		until(() -> IFaceMgr.getInstance().getSSLIoSessionById(tag) == null && SendRenewThread.getRenewData(index) == null);
	}

	@Test
	public void job09Resend() throws Exception {
		esb.mute = true;
		try {
			int mark = esb.received.size();
			send("nine");
			long serial = frame(esb.received, mark, f -> f.type() == 1).serial();
			until(() -> ResendThread.getResendMsg(serial) == null);
			List<Frame> sent = new ArrayList<Frame>();
			for (Frame f : esb.received) {
				if (f.type() == 1 && f.serial() == serial) {
					sent.add(f);
				}
			}
			assertEquals(1 + SystemConfig.getSolicitMRC(), sent.size());
			for (int i = 1; i < sent.size(); i++) {
				assertTrue(sent.get(i).time - sent.get(i - 1).time > 900 * SystemConfig.getSolicitIRT());
			}
		} finally {
			esb.mute = false;
		}
	}

	@Test
	public void job10Uplink() throws Exception {
		send("ten");
		acc.report((Socket) dcp(acc.received, "ten").source, "smoke".getBytes());
		esb.report("heat".getBytes());
		until(() -> {
			List<String> texts = new ArrayList<String>();
			for (byte[] data : app.received) {
				texts.add(new String(data));
			}
			return texts.containsAll(Arrays.asList("smoke", "heat"));
		});
	}

	@Test
	public void job11DeviceState() throws Exception {
		device(1101, "app-11", "active");
		assertEquals("active", app.gateway().getDeviceState(1101));
		assertNull(app.gateway().getDeviceState(1199));
		// the DMS goes down and comes back: the gateway connects again
		dms.stop();
		dms = new DmsServer(Integer.parseInt(SystemConfig.getThriftDMSServerPort()));
		assertEquals("active", until(() -> app.gateway().getDeviceState(1101)));
		// a new NUI registered once: the DMS's answer to that registration
		DMSConfigClient client = new DMSConfigClient();
		client.NUIRemove(1102);
		assertEquals("success", client.NUIReg(1102));
		assertEquals("success", client.NUIRemove(1102));
	}

	@Test
	public void job12DeviceList() throws Exception {
		device(1201, "http://app-12/", "active");
		device(1202, "http://app-12/", "expired");
		HashSet<String> nuis = new HashSet<String>(Arrays.asList("1201", "1202"));
		assertEquals(nuis, new HashSet<Object>(app.gateway().getDeviceList("http://app-12/")));
		assertEquals(nuis, new HashSet<String>(Proxy.getInstance().getDeviceList("http://app-12/")));
	}
}
