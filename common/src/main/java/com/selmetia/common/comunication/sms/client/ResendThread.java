/*
 * Holds the sent messages that still await a successful reply, keyed by serial, and once a second
 * asks each entry's resend object to act. MsgClient adds entries and MsgHandler removes them, both
 * while holding the map's lock.
 */
package com.selmetia.common.comunication.sms.client;

import com.selmetia.common.comunication.sms.msg.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResendThread extends Thread {
	// 把每次发出去的消息都放到一个队列中，每隔一段时间查看对方是否发送成功，若没成功则进行重发
	private static Map<Long, Message> sendingMsgs = new HashMap<Long, Message>();

	public static void putSendingMsg(Long serial, Message sendMsg) {
		synchronized (sendingMsgs) {
			sendingMsgs.put(serial, sendMsg);
		}
	}

	public static void removeSendingMsg(Long serial) {
		synchronized (sendingMsgs) {
			sendingMsgs.remove(serial);
			System.out.println("删除报文");
		}
	}

	public ResendThread() {
		System.out.println("重发线程启动");
	}

	@Override
	public void run() {
		Object obj = new Object();
		while (true) {
			// Holding the lock for the whole pass keeps puts and removals from interleaving with
			// it.
			synchronized (sendingMsgs) {
				System.out.println("发送队列长度：" + sendingMsgs.size());
				// 重发次数用完的报文会从表中删除，故遍历其副本
				for (Message m : new ArrayList<Message>(sendingMsgs.values())) {
					m.getResend().resend();
				}
			}
			try {
				synchronized (obj) {
					// Nothing notifies this object, so the wait is a one-second pause between
					// passes.
					obj.wait(1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the sendingMsgs
	 */
	public static Map<Long, Message> getSendingMsgs() {
		return sendingMsgs;
	}

	/**
	 * @param sendingMsgs
	 *            the sendingMsgs to set
	 */
	public static void setSendingMsgs(Map<Long, Message> sendingMsgs) {
		ResendThread.sendingMsgs = sendingMsgs;
	}
}
