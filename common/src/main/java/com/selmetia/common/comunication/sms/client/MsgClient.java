/*
 * Keeps a TCP connection to a message server, localhost:4001 by default, and runs its traffic on
 * worker threads. connect starts a sender, a receiver, a ResendThread and a ConnectTimer, and the
 * static isRunning flag ends the sender and receiver loops. The receiver passes raw replies to
 * MsgHandler, which clears acknowledged serials from the ResendThread table. That table also
 * limits when the sender writes.
 */
package com.selmetia.common.comunication.sms.client;

import com.selmetia.common.comunication.sms.msg.IMessage;
import com.selmetia.common.comunication.sms.msg.Message;
import cn.selmetia.wsrp.utils.Queue;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class MsgClient {
	public static Queue<IMessage> sendMsgs = new Queue<IMessage>();

	private Socket socket;
	public static volatile boolean isRunning = false;
	private String ipAddress = "localhost";
	private int port = 4001;
	private InputStream in = null;
	private BufferedOutputStream out = null;

	public void connect() {
		try {
			// While a socket is held, connect does nothing, so repeated calls start no duplicate
			// threads until closeSocket clears the field.
			if (socket == null) {

				socket = new Socket(ipAddress, port);
				isRunning = true;
				new SendThread().start();
				new ReceiveThread().start();
				new ResendThread().start();
				new ConnectTimer(this).start();

			}
		} catch (UnknownHostException e) {
			isRunning = false;
			e.printStackTrace();
		} catch (IOException e) {
			isRunning = false;
			e.printStackTrace();
		}
	}

	/**
	 * Opens the socket as connect does, but starts no threads.
	 */
	public void reconnect() {
		try {
			if (socket == null) {
				socket = new Socket(ipAddress, port);
				isRunning = true;
			}
		} catch (java.net.UnknownHostException e) {
			isRunning = false;
			e.printStackTrace();
		} catch (IOException e) {
			isRunning = false;
			e.printStackTrace();
		}
	}

	/**
	 * 测试与服务器是否连上没
	 * 
	 */
	public boolean testIsConnected() {
		// Java's isConnected stays true after a socket is closed, so the null check on the field
		// is what detects a dropped link.
		return getSocket() != null && getSocket().isConnected();
	}

	public void closeSocket() {
		
		try {
			
			if(socket != null){
				// Cleared first so that the send and receive loops exit at their next check.
				isRunning = false;
				if(in!=null){
					in.close();
					}
				if(out!=null){
					out.close();
				}
				socket.close();
			}
		} catch (Exception e) {
			System.out.println("Close   error: " + e);
			e.printStackTrace();
		}
		// 关闭后由定时器重新连接
		socket = null;
	}

	public static void sendMsg(IMessage msg) {
		synchronized (sendMsgs) {
			sendMsgs.put(msg);
		}
	}

	/**
	 * @return the socket
	 */
	public Socket getSocket() {
		return socket;
	}

	/**
	 * @param socket
	 *            the socket to set
	 */
	public void setSocket(Socket socket) {
		this.socket = socket;
	}

	class SendThread extends Thread {

		public SendThread() {

		}

		@Override
		public void run() {
			while (isRunning) {
				// Writes only when a message is queued and at most one message is awaiting
				// acknowledgment.
				if (sendMsgs.getSize() > 0
						&& ResendThread.getSendingMsgs().size() <= 1) {
					try {
						out = new BufferedOutputStream(socket.getOutputStream());
						Message sendMsg = (Message) sendMsgs.take();
						// 仅在没有待确认报文时登记到重发表
						if (ResendThread.getSendingMsgs().size() == 0) {
							ResendThread.putSendingMsg(sendMsg.getSerial(),
									sendMsg);
						}
						byte[] msg = sendMsg.getMsgBytes();
						out.write(msg, 0, msg.length);
						out.flush();

					} catch (IOException e) {
						// Closing the socket also clears isRunning, which stops this loop and the
						// receiver.
						closeSocket();
						e.printStackTrace();
					}
				}

			}
		}
	}

	class ReceiveThread extends Thread {

		public ReceiveThread() {
		}

		@Override
		public void run() {
			while (isRunning) {
				try {
					in = socket.getInputStream();
					if(in.available()<=0) continue;
					// Reads whatever has arrived as a single chunk, and chunks shorter than 3
					// bytes are dropped.
					byte[] data = new byte[in.available()];
					in.read(data);
					if (data.length >= 3) {
						// 把数据添加至解析队列中
						MsgHandler.putMsg(data);
					}
				} catch (IOException e) {
					closeSocket();
					e.printStackTrace();
				}
			}
		}
	}

}
