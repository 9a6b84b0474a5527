/*
 * Supplies MINA's keep-alive filter with WSRP keepalive messages, building a new one with a
 * keepalive header and a fresh serial on each call. getRequest sends one itself and returns null.
 * Request and response detection both compare the incoming message with a newly built keepalive
 * through equals, so matching depends on how WSRPKeepalive defines equals.
 */
package cn.selmetia.wsrp.ssl.mina;

import cn.selmetia.wsrp.msg.wsrp.WSRPHeader;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPKeepalive;
import cn.selmetia.wsrp.utils.GeneralUtil;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {

	
	public static final WSRPKeepalive keepaliveMessageReturn(IoSession session) {
		WSRPKeepalive keepAlive = new WSRPKeepalive(session);
		// 消息类型 10
		WSRPHeader  msgHeader = new WSRPHeader(WSRPMsgConstant.MSG_TYPE_KEEPALIVE,GeneralUtil.getSerial());
		keepAlive.setMsgHeader(msgHeader);
		return keepAlive;
	}
	

	public Object getRequest(IoSession session) {
		keepaliveMessageReturn(session).send();
		return null;
	}

	public Object getResponse(IoSession session, Object request) {
		return keepaliveMessageReturn(session);
	}

	public boolean isRequest(IoSession session, Object message) {
		return message.equals(keepaliveMessageReturn(session));
	}

	public boolean isResponse(IoSession session, Object message) {
		return message.equals(keepaliveMessageReturn(session));
	}

}
