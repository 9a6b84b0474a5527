/*
 * Drives a Resender by hand. Counted's send() counts calls and updates the resender's last-send
 * time and retry count. tick backdates the last-send time and then asks the resender whether to
 * resend. The test checks three things: no resend before the initial interval, a longer interval
 * after retries, and no further sends once the retry limit is reached, with the message gone from
 * ResendThread's registry.
 */
package cn.selmetia.wsrp.msg.wsrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.selmetia.wsrp.iface.ResendThread;

import org.junit.Test;

public class ResenderTest {

	/** IRT 1 s, MRC 3, MRT 100 s; send() counts and stamps as the real messages do */
	private static class Counted extends WSRPMsg implements ISendable, IResendable {
		Resender resender = new Resender(1, 3, 100);
		int sent;

		Counted() {
			setMsgHeader(new WSRPHeader(WSRPMsgConstant.MSG_TYPE_SOLICIT, 77));
			resender.setISendMsg(this);
		}

		public void send() {
			sent++;
			resender.setLastSendTime(System.currentTimeMillis());
			resender.setRc(resender.getRc() + 1);
		}

		public Resender getResender() {
			return resender;
		}

		public void doDuties() {
		}

		protected void createOption() {
		}

		protected void parseOption() {
		}
	}

	private static void tick(Counted msg, long sinceLastSend) {
		msg.resender.setLastSendTime(System.currentTimeMillis() - sinceLastSend);
		msg.resender.reSend();
	}

	@Test
	public void backsOffAndStopsAtMrc() {
		Counted msg = new Counted();
		msg.send();
		// The message is registered under 77, the same serial as its header, which is the key the
		// final assertNull looks up.
		ResendThread.putResendMsg(77L, msg);
		tick(msg, 500);
		assertEquals("not before IRT", 1, msg.sent);
		tick(msg, 2100);
		// 2100 ms is past IRT plus the largest random addition of IRT (1000 + 1000), so the resend
		// must happen whatever the random draw.
		assertEquals("after IRT + rand(IRT)", 2, msg.sent);
		tick(msg, 2100);
		assertEquals(3, msg.sent);
		tick(msg, 1500);
		// With the interval doubled, 1500 ms must be too early, while 6100 ms is expected to cover
		// the longer interval.
		assertEquals("interval doubled", 3, msg.sent);
		tick(msg, 6100);
		assertEquals(4, msg.sent);
		tick(msg, 60000);
		assertEquals("no resend past MRC", 4, msg.sent);
		assertNull(ResendThread.getResendMsg(77L));
	}
}
