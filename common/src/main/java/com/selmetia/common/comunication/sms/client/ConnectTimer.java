package com.selmetia.common.comunication.sms.client;

import com.selmetia.common.comunication.sms.msg.Message;

/**
 * Watches one MsgClient and calls connect() while its socket is gone. It ends once a connect
 * succeeds, since that connect starts its own threads and a new timer.
 */
public class ConnectTimer extends Thread {

	private MsgClient client;
	private int counter = 0;// 用来记录未连接的时间
	private Message msg;

	ConnectTimer(MsgClient client) {
		this.msg = new Message();
		this.client = client;
	}

	@Override
	public void run() {
		while (true) {
			if (!client.testIsConnected()) {
				client.connect();
				// 连上后 connect 已启动新的收发线程与定时器
				if (client.testIsConnected())
					return;
			}

			try {
				synchronized (this) {
					// Paces reconnect attempts at about one second each; counter therefore counts
					// roughly seconds.
					wait(1000);
					counter++;
					System.out.println("未连接时间：" + counter);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the client
	 */
	public MsgClient getClient() {
		return client;
	}

	/**
	 * @param client
	 *            the client to set
	 */
	public void setClient(MsgClient client) {
		this.client = client;
	}

	/**
	 * @return the counter
	 */
	public int getCounter() {
		return counter;
	}

	/**
	 * @param counter
	 *            the counter to set
	 */
	public void setCounter(int counter) {
		this.counter = counter;
	}

	/**
	 * @return the msg
	 */
	public Message getMsg() {
		return msg;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(Message msg) {
		this.msg = msg;
	}
}
