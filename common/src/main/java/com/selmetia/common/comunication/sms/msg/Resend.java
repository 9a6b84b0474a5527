/*
 * Retry counter for one message, bounded by maxCount.
 */
package com.selmetia.common.comunication.sms.msg;

import com.selmetia.common.comunication.sms.client.ResendThread;

public class Resend {
	private int maxCount;
	private int sendCount = 1;
	private IMessage msg;

	Resend(IMessage msg, int maxCount) {
		this.msg = msg;
		this.maxCount = maxCount;
	}

	public void resend() {
		// With maxCount 2, the first two calls resend and the third removes the message from
		// ResendThread by serial; the cast requires a Message.
		if (sendCount <= maxCount) {
			msg.send();
			sendCount++;
			System.out.println("重发" + (sendCount - 1) + "次");
		} else {
			ResendThread.removeSendingMsg(((Message) msg).getSerial());
			System.out.println("删除此发送报文in Resend"
					+ ((Message) msg).getSerial());
		}
	}
}
