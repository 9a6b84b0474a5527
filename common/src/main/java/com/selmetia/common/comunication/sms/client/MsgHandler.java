/*
 * Parses the raw reply bytes that the receiver queues, on a background loop. For each successful
 * reply, it removes the matching serial from the ResendThread table.
 */
package com.selmetia.common.comunication.sms.client;

import com.selmetia.common.comunication.sms.msg.MessageAnswer;
import com.selmetia.common.comunication.sms.msg.MessageFactory;
import cn.selmetia.wsrp.utils.Queue;

import java.io.IOException;

// 收到报文后的处理
public class MsgHandler extends Thread {

	private static Queue<byte[]> msgs = new Queue<byte[]>();

	public void run() {
		while (true) {
			try {
				// Any exception from parsing is swallowed, so one bad reply does not end the loop.
				handleData(msgs.take());
			} catch (java.io.IOException e) {

			} catch (Exception e) {
			}
		}
	}

	public static void putMsg(byte[] data) {
		synchronized (msgs) {
			msgs.put(data);
		}
	}

	/*
	 * 解析应答报文，成功则从重发表中移除对应报文
	 */
	private void handleData(byte[] data) throws IOException {
		MessageAnswer answer = MessageFactory.getInstance()
				.parseMessage(data);
		if(answer.getIsSuccess()==1){
			ResendThread.removeSendingMsg(answer.getSerial());
			System.out.println("删除："+answer.getSerial());
		}
	}
}
