package stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.selmetia.wsrp.app.Proxy;
import cn.selmetia.wsrp.commons.SPAPPConfig;
import cn.selmetia.wsrp.jar.InitJar;

import java.net.Socket;

import org.junit.Test;

/** The gateway embedded in the application's JVM (InitJar, Proxy), beside the stand-ins. */
public class EmbeddedTest extends Hosts {

	@Test(timeout = 30000)
	public void job13Embedded() throws Exception {
		InitJar.getInstance().initJarData();
		Proxy.getInstance().send(null, null, null, "embedded".getBytes());
		Frame relay = dcp(acc.received, "embedded");
		assertArrayEquals(SPAPPConfig.getNui(), relay.opt(1));
		acc.report((Socket) relay.source, "back".getBytes());
		assertEquals("back", new String(Proxy.getInstance().receive()));
	}
}
