/*
 * Handles sessions accepted by the SSL server. On open it registers the session with IFaceMgr
 * under its hash code and sends a report-info carrying that hash as the app server tag. Each
 * received buffer of at least header length goes to MsgHandler whole. On close it sends a release
 * and unbinds the listening address the session came through.
 */
package cn.selmetia.wsrp.ssl.mina;

import cn.selmetia.wsrp.iface.IFaceMgr;
import cn.selmetia.wsrp.iface.MsgHandler;
import cn.selmetia.wsrp.msg.wsrp.WSRPHeader;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPReportInfo;
import cn.selmetia.wsrp.utils.GeneralUtil;
import cn.selmetia.wsrp.utils.MsgUtil;

import org.apache.log4j.Logger;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public class NioServerHandler extends IoHandlerAdapter {

	private static Logger log = Logger.getLogger(NioServerHandler.class);
	
	
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		log.info("exceptionCaught",cause);
		Object att = session.getAttribute("msgType");
		// Same keepalive check as the client handler: only sessions tagged with the keepalive
		// msgType get a release.
		if(att instanceof Integer && (Integer) att == WSRPMsgConstant.MSG_TYPE_KEEPALIVE){
			MsgUtil.sendRelease(session.hashCode());
		}
		super.exceptionCaught(session, cause);
	}

	/* (non-Javadoc)
	 * @see org.apache.mina.core.service.IoHandlerAdapter#messageReceived(org.apache.mina.core.session.IoSession, java.lang.Object)
	 */
	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		session.getConfig().setReadBufferSize(1);
		IoBuffer ioBuffer  = (IoBuffer) message;
		// Unlike the client handler, the buffer is not split; it is passed on as one message.
		byte[] b = new byte[ioBuffer.limit()];
		ioBuffer.get(b);
		if(b.length<WSRPMsgConstant.HEADER_LENGTH){
			log.info("receive msg from acc ,but the msg length is less than 12 , discard the msg");
		}else{
			MsgHandler.putMsg(b);
		}
		
		super.messageReceived(session, message);
	}

	@Override
	public void sessionClosed( IoSession session) throws Exception {
		log.info("session closed");
		MsgUtil.sendRelease(session.hashCode());
		// Stops listening on the address this session was accepted on.
		SSLProxy.getInstance().unbind(session);
		super.sessionClosed(session);
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		log.info("session opened");
		IFaceMgr.getInstance().addIFace(session.hashCode(), session);
		WSRPReportInfo reportInfo = new WSRPReportInfo(session);
		
		reportInfo.setAppsvrTag(session.hashCode());
		
		// report-info 消息类型 12
		WSRPHeader  header = new WSRPHeader(WSRPMsgConstant.MSG_TYPE_REPORT_INFO,GeneralUtil.getSerial());
		reportInfo.setMsgHeader(header);
		reportInfo.send();
		super.sessionOpened(session);
	}
	

}
