/*
 * Checks that Proxy.send rejects an argument of the wrong size with a WSRPIllegalArgumentException
 * whose message names that argument. Each case keeps the other three arguments at accepted sizes
 * (2-byte IDs, 8-byte nui, 1-byte dcpValue), so only one check can fail.
 */
package cn.selmetia.wsrp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.selmetia.wsrp.exception.WSRPIllegalArgumentException;

import org.junit.Test;

public class ProxyTest {

	private static void assertRejected(String what, byte[] appId, byte[] spId, byte[] nui, byte[] dcp) {
		try {
			Proxy.getInstance().send(appId, spId, nui, dcp);
			fail(what + " accepted");
		} catch (WSRPIllegalArgumentException e) {
			assertEquals("IllegalArgument:" + what, e.getMessage());
		}
	}

	@Test
	public void sendChecksItsArguments() {
		byte[] two = new byte[2], nui = new byte[8], dcp = new byte[1];
		assertRejected("APP-ID", new byte[3], two, nui, dcp);
		assertRejected("SP-ID", two, new byte[1], nui, dcp);
		assertRejected("nui", two, two, new byte[7], dcp);
		// Both an oversized 1485-byte dcpValue and a null one must be reported under the same
		// name.
		assertRejected("dcpValue", two, two, nui, new byte[1485]);
		assertRejected("dcpValue", two, two, nui, null);
	}
}
