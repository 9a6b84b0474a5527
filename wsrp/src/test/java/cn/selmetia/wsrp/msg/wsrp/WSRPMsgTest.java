/*
 * Round-trips a Confirm message. It builds one with type 3, a serial and two options, checks its
 * total length and check value, then parses the bytes with WSRPAdvertise and compares the header
 * fields and option values. A second test flips one bit of the stored check value to show checkCrc
 * rejects it.
 */
package cn.selmetia.wsrp.msg.wsrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.selmetia.wsrp.commons.SystemConfig;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPAdvertise;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPConfirm;
import cn.selmetia.wsrp.utils.ByteUtil;
import cn.selmetia.wsrp.utils.GeneralUtil;

import org.junit.Test;

public class WSRPMsgTest {

	private static byte[] confirm() {
		WSRPConfirm confirm = new WSRPConfirm();
		confirm.setMsgHeader(new WSRPHeader(3, 0x12345678L));
		confirm.setResult(1);
		confirm.setAppsvrPort(40001);
		return confirm.create();
	}

	@Test
	public void writtenMessageParsesBack() {
		byte[] data = confirm();
		// The length is a 12-byte header plus the two options at 6 bytes each.
		assertEquals(12 + 2 * 6, data.length);
		// Pins getCRC to a known result on its own: the words 0x0100, 0x0C01 and 0x0001 sum to
		// 0x0D02, whose complement is 0xF2FD.
		assertEquals(0xF2FD, GeneralUtil.getCRC(new byte[] { 1, 0, 12, 1, 0, 0, 0, 1, 0, 0 }));
		assertTrue(GeneralUtil.checkCrc(data));

		// Parsing through a different message class shows that decoding does not depend on the
		// class that wrote the bytes.
		WSRPMsg parsed = new WSRPAdvertise(data);
		WSRPHeader header = parsed.getMsgHeader();
		assertEquals(SystemConfig.getVersion(), header.getVersion());
		assertEquals(data.length, header.getLength());
		assertEquals(3, header.getMsgType());
		assertEquals(0x12345678L, header.getSerial());
		assertEquals(1, ByteUtil.bytesToInt(parsed.getOptions().get(WSRPMsgConstant.OPTION_TYPE_RESULT).getOptionValue()));
		assertEquals(40001, ByteUtil.bytesToInt(parsed.getOptions().get(WSRPMsgConstant.OPTION_TYPE_APPSVR_PORT).getOptionValue()));
	}

	@Test
	public void wrongCheckValueIsRejected() {
		byte[] data = confirm();
		// Flips the low bit of the second check-value byte, so the stored value no longer matches
		// the computed one.
		data[11] ^= 1;
		assertFalse(GeneralUtil.checkCrc(data));
	}
}
