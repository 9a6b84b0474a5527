/*
 * Waits for TransMgr's current ESB socket, then cuts its byte stream into whole WSRP messages by
 * the length in header bytes 1-2 and hands each to MsgHandler.putMsg. When a read fails, it closes
 * that socket through TransMgr, whose thread reconnects, and goes back to waiting.
 */
package cn.selmetia.wsrp.trans;

import cn.selmetia.wsrp.commons.Constant;
import cn.selmetia.wsrp.iface.MsgHandler;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.utils.ByteUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * ClassName: ReceiveThreadFromESB
 * Description: 从ESB连接上读取完整的WSRP报文(按消息头中的长度), 只交给 MsgHandler, 不做处理
 */
public class ReceiveThreadFromESB extends Thread {
	private static Logger log = Logger.getLogger(ReceiveThreadFromESB.class);

	@Override
	public void run() {
		while (true) {
			TransMgr mgr = TransMgr.getInstance();
			Socket s = mgr.getSocket();
			if (s == null) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				continue;
			}
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream(),
						Constant.DEFAULT_READER_BUFFER));
				while (true) {
					byte[] header = new byte[WSRPMsgConstant.HEADER_LENGTH];
					in.readFully(header);
					int length = ByteUtil.bytesToInt(Arrays.copyOfRange(header, 1, 3));
					// A stated length below the header size still keeps the full header, so a
					// length of 0 yields a header-only message and nothing more is read.
					byte[] msg = Arrays.copyOf(header, Math.max(length, header.length));
					in.readFully(msg, header.length, msg.length - header.length);
					MsgHandler.putMsg(msg);
				}
			} catch (IOException e) {
				log.info("esb connection closed: " + e.getMessage());
				mgr.close(s);
			}
		}
	}
}
