package stubs;

import static org.junit.Assert.assertEquals;

import cn.selmetia.wsrp.rmi.RMISendThread;

import java.util.Arrays;

import org.junit.Test;

/** The RMI bridge alone, as RMISendThread.main starts it, beside the stand-ins. */
public class RMISendThreadTest extends Hosts {

	@Test
	public void job13RmiBridge() throws Exception {
		RMISendThread.main(null);
		until(() -> app.client);
		device(1301, "app-13", "expired");
		assertEquals("expired", app.gateway().getDeviceState(1301));
		assertEquals(Arrays.asList("1301"), app.gateway().getDeviceList("app-13"));
	}
}
