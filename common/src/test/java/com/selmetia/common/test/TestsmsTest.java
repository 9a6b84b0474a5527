/*
 * Tests the SMS client that Testsms starts, using a local ServerSocket on port 4001 as the modem,
 * along with ResendThread's handling of pending messages and the device listing printed by
 * Testsms.main. The tests share static client state (MsgClient.isRunning, MsgClient.sendMsgs and
 * ResendThread's pending map), so each one ends by clearing isRunning or calling settle(). The
 * frame test reads a fixed 38-byte frame for a 13-character body and checks the fields at their
 * offsets.
 */
package com.selmetia.common.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmetia.common.comunication.sms.client.MsgClient;
import com.selmetia.common.comunication.sms.client.ResendThread;
import com.selmetia.common.comunication.sms.msg.Message;
import com.selmetia.common.comunication.sms.msg.MessageFactory;
import com.selmetia.common.device.DeviceActionTest;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TestsmsTest {

	@Test
	public void testSendWritesOneFrameToTheModem() throws Exception {
		ServerSocket modem = new ServerSocket(4001, 50, InetAddress.getByName("127.0.0.1"));
		try {
			new Testsms().testSend();
			Socket socket = modem.accept();
			socket.setSoTimeout(5000);
			// The frame is 25 bytes plus a 13-byte body: a short at 0, the number at 10..20, the
			// body length at 22, the body at 23..35 and a short at 36..37.
			byte[] frame = new byte[25 + 13];
			new DataInputStream(socket.getInputStream()).readFully(frame);
			ByteBuffer b = ByteBuffer.wrap(frame);
			assertEquals(1, b.getShort(0));
			assertEquals("13900000000", new String(frame, 10, 11, "UTF-8"));
			assertEquals(13, frame[22]);
			assertEquals("aaaaaaaaaaaaa", new String(frame, 23, 13, "UTF-8"));
			assertEquals(2, b.getShort(36));
		} finally {
			// Stops the client's loops and frees the port so the next test can bind 4001 again.
			MsgClient.isRunning = false;
			modem.close();
		}
	}

	@Test
	public void reconnectsAfterTheModemDropsTheConnection() throws Exception {
		ServerSocket modem = new ServerSocket(4001, 50, InetAddress.getByName("127.0.0.1"));
		// accept() waits at most 10 s, so a client that never reconnects fails the test instead of
		// hanging it.
		modem.setSoTimeout(10000);
		Socket again = null;
		try {
			new Testsms().testSend();
			modem.accept().close();
			// 重发写入已断开的连接出错，关闭后由定时器重新连接
			again = modem.accept();
		} finally {
			settle();
			modem.close();
			if (again != null) {
				again.close();
			}
		}
	}

	@Test
	public void resendDropsSpentMessagesAndKeepsRunning() throws Exception {
		final List<Throwable> errors = new ArrayList<Throwable>();
		// Exceptions on other threads such as ResendThread never reach JUnit, so a default handler
		// collects them for the assert below.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				errors.add(e);
			}
		});
		try {
			Message a = MessageFactory.getInstance().createMessage("13900000001", (byte) 1, "a");
			Message b = MessageFactory.getInstance().createMessage("13900000002", (byte) 1, "b");
			// The pending map is keyed by serial, so two messages need different serials.
			assertTrue(a.getSerial() != b.getSerial());
			ResendThread.putSendingMsg(a.getSerial(), a);
			ResendThread.putSendingMsg(b.getSerial(), b);
			new ResendThread().start();
			// Waits up to 100 × 100 ms (10 s) for b, the later entry, to leave the map.
			for (int i = 0; i < 100 && ResendThread.getSendingMsgs().containsKey(b.getSerial()); i++) {
				Thread.sleep(100);
			}
			assertTrue(errors.toString(), errors.isEmpty());
			assertFalse(ResendThread.getSendingMsgs().containsKey(a.getSerial()) || ResendThread.getSendingMsgs().containsKey(b.getSerial()));
		} finally {
			// Restores the default handler even when an assertion fails.
			Thread.setDefaultUncaughtExceptionHandler(null);
			settle();
		}
	}

	/**
	 * 等进行中的连接完成后停下收发线程，再等重发表中的报文用完重发次数、清空发送队列，使后面的测试只收到自己的报文
	 */
	private static void settle() throws InterruptedException {
		Thread.sleep(500);
		MsgClient.isRunning = false;
		Thread.sleep(500);
		for (int i = 0; i < 100 && !ResendThread.getSendingMsgs().isEmpty(); i++) {
			Thread.sleep(100);
		}
		// take() is called only while getSize() is positive, so draining the queue does not block.
		while (MsgClient.sendMsgs.getSize() > 0) {
			MsgClient.sendMsgs.take();
		}
	}

	@Test
	public void mainListsTheApplicationsDevices() throws Exception {
		String appId = "http://203.0.113.58:8080/IntegratedHomeSystems1/";
		DeviceActionTest.dms("REPLACE INTO device (nui, app_id, stat) VALUES (81301, '" + appId + "', 'active')");
		// System.out is redirected into a UTF-8 buffer and restored in finally, so main's output
		// can be searched for the inserted NUI.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			Testsms.main(new String[0]);
		} finally {
			System.setOut(out);
			// The DMS row is deleted even if main throws.
			DeviceActionTest.dms("DELETE FROM device WHERE nui = 81301");
		}
		assertTrue(printed.toString("UTF-8").contains("81301"));
	}
}
