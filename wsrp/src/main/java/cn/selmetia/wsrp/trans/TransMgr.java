/*
 * Keeps one TCP connection to the ESB. The run loop connects whenever no socket is held and checks
 * again every 2 s. sendMsg2ESB writes whole messages on the current socket, ReceiveThreadFromESB
 * reads it through getSocket, and close drops a failed socket so that the loop reconnects.
 */
package cn.selmetia.wsrp.trans;

import cn.selmetia.wsrp.commons.SystemConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * ClassName: TransMgr
 * Description: 报文处理中心(ESB)的TCP客户端. 线程负责建立并保持到
 * WSRP.ESBServer.Address:Port 的连接; 最近创建的实例即 getInstance() 返回的实例
 */
public class TransMgr extends Thread {
	private static Logger log = Logger.getLogger(TransMgr.class);
	private static TransMgr instance;
	private volatile Socket socket;

	public TransMgr() {
		synchronized (TransMgr.class) {
			// Each new instance replaces the shared one under the same class lock that getInstance
			// holds, so getInstance returns the most recently built object.
			instance = this;
		}
	}

	public static synchronized TransMgr getInstance() {
		if (instance == null) {
			instance = new TransMgr();
		}
		return instance;
	}

	@Override
	public void run() {
		while (true) {
			if (socket == null) {
				try {
					socket = new Socket(SystemConfig.getEsbServerAddress(), SystemConfig.getEsbServerPort());
					log.info("connected to esb " + socket.getRemoteSocketAddress());
				} catch (IOException e) {
					log.info("connect to esb fail: " + e.getMessage());
				}
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
		}
	}

	/** 发送一条完整的WSRP报文, 未连接时抛出IOException */
	public synchronized void sendMsg2ESB(byte[] msg) throws IOException {
		Socket s = socket;
		if (s == null) {
			throw new IOException("not connected to esb");
		}
		try {
			OutputStream out = s.getOutputStream();
			out.write(msg);
			out.flush();
		} catch (IOException e) {
			close(s);
			throw e;
		}
	}

	/** 当前连接, 未连接时为null */
	Socket getSocket() {
		return socket;
	}

	/** 关闭连接, 由本线程重连 */
	void close(Socket s) {
		// The field is cleared only if s is still the current socket, so a late close of an old
		// socket cannot drop a newer connection.
		if (s == socket) {
			socket = null;
		}
		try {
			s.close();
		} catch (IOException e) {
		}
	}
}
