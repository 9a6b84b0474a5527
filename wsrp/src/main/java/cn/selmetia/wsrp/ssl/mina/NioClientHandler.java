/*
 * Handles sessions the SSL connector opens to acc. Each received buffer is split into WSRP
 * messages. Report-info messages that pass the CRC check are queued together with their session,
 * and every other message goes to MsgHandler. A static thread, started when the class loads,
 * drains that queue and answers each report-info with a report built from the message, the
 * session's cached SolicitData and the configured renew lifetime. Closing a session sends a
 * release keyed by the session's hash code.
 */
package cn.selmetia.wsrp.ssl.mina;

import cn.selmetia.wsrp.app.Cacher;
import cn.selmetia.wsrp.app.SolicitData;
import cn.selmetia.wsrp.commons.SystemConfig;
import cn.selmetia.wsrp.iface.MsgHandler;
import cn.selmetia.wsrp.msg.wsrp.WSRPHeader;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPReport;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPReportInfo;
import cn.selmetia.wsrp.utils.ByteUtil;
import cn.selmetia.wsrp.utils.GeneralUtil;
import cn.selmetia.wsrp.utils.MsgUtil;
import cn.selmetia.wsrp.utils.Queue;

import org.apache.log4j.Logger;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public class NioClientHandler extends IoHandlerAdapter {

	private static Logger log = Logger.getLogger(NioClientHandler.class);
	
	/** report-info 数据及其来源 **/
	private static Queue<ReportInfoData> reportInfos = new Queue<ReportInfoData>();
	
	/**
	 * report-info处理线程,返回report消息
	 */
	static{
		// Single consumer of reportInfos; its loop has no exit, so it runs for the life of the
		// process.
		Runnable r = new Runnable(){
			@Override
			public void run() {
				while(true){
					ReportInfoData rid = reportInfos.take();
					log.info(new StringBuilder("handle report-info.the value is:")
					.append(ByteUtil.byte2String(rid.getData())).toString());
					IoSession session = rid.getIoSession();
					
					
					WSRPReportInfo reportInfo = new WSRPReportInfo(rid.getData());
	
					WSRPReport report = new WSRPReport();
					
					report.setAccsvrTag(reportInfo.getAccsvrTag());
					// The session hash code is the app server tag; sessionClosed and
					// exceptionCaught use the same value in the release message.
					report.setAppsvrTag(session.hashCode());
					
					//查找缓存
					SolicitData sd = Cacher.getSolicitData(session);
					// Precondition: Cacher must already hold SolicitData for this session when its
					// report-info is handled.
					report.setAppId(sd.getAppId());
					report.setSpId(sd.getSpId());
					report.setAccsvrAddr(sd.getAccsvrAddr());
					report.setAccsvrAddr6(sd.getAccsvrAddr6());

					// The configured renew lifetime is written as a 4-byte field.
					report.setLifeTime(ByteUtil.int2Bytes(SystemConfig.getRenewLifeTimeConfig(), 4));
					
					// report 消息类型 5
					WSRPHeader  header = new WSRPHeader(WSRPMsgConstant.MSG_TYPE_REPORT,GeneralUtil.getSerial());
					report.setMsgHeader(header);
					report.send();
				}
			}
		};
		new Thread(r).start();
	}
	
	
	
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		log.info("exceptionCaught",cause);
		Object att = session.getAttribute("msgType");
		// Only a session whose msgType attribute is the keepalive type gets a release here; for
		// any other session the error is just logged.
		if(att instanceof Integer && (Integer) att == WSRPMsgConstant.MSG_TYPE_KEEPALIVE){
			MsgUtil.sendRelease(session.hashCode());
		}
		super.exceptionCaught(session, cause);
	}

	/* (non-Javadoc)
	 * @see org.apache.mina.core.service.IoHandlerAdapter#messageReceived(org.apache.mina.core.session.IoSession, java.lang.Object)
	 */
	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		
		session.getConfig().setReadBufferSize(1);
		IoBuffer ioBuffer  = (IoBuffer) message;
		
		// The array is sized by the buffer's limit and filled from its current position.
		byte[] bs = new byte[ioBuffer.limit()];
		ioBuffer.get(bs);
		
		// One buffer may carry several WSRP messages; splitMsg separates them and each is handled
		// in order.
		for(byte[] b :ByteUtil.splitMsg(bs)){
			handleMsg(b,session);
		}
		
		super.messageReceived(session, message);
	}

	/**
	 * 处理一条从acc过来的数据
	 * @param b
	 * @param session
	 */
	private void handleMsg(byte[] b, IoSession session) {
		log.info(new StringBuilder("receive from acc , the value:").append(ByteUtil.byte2String(b)).toString());
		// This length check also guards the read of b[3] below.
		if(b.length<WSRPMsgConstant.HEADER_LENGTH){
			log.info("receive msg from acc ,but the msg length is less than 12 , discard the msg");
			return;
		}
		// The fourth byte of a message holds its type code.
		int type = b[3];
		
		/*加入到report-info缓存队列中，开启一个线程专门处理report-info*/
		if(type == WSRPMsgConstant.MSG_TYPE_REPORT_INFO){
			//crc check
			if(GeneralUtil.checkCrc(b)){
				reportInfos.put(new ReportInfoData(b, session));
			}else{
				log.info(new StringBuilder("report-info msg crc error,data: ").append(ByteUtil.byte2String(b)).append(",discard the msg").toString());
			}
		}else{
			// Every other type goes to MsgHandler without a CRC check here.
			MsgHandler.putMsg(b);
		}
	}

	@Override
	public void sessionClosed( IoSession session) throws Exception {
		log.info("session closed");
		// Release is keyed by the session hash code, the same value sent as the app server tag in
		// reports.
		MsgUtil.sendRelease(session.hashCode());
		super.sessionClosed(session);
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		log.info("session opened");
		super.sessionOpened(session);
	}
	
	
	/**
	 * Pairs a raw report-info message with the session it came from, so the worker thread can
	 * reply on that session.
	 */
	class ReportInfoData{
		private byte[] data;
		private IoSession ioSession;
		public ReportInfoData(byte[] data,IoSession ioSession){
			this.data = data;
			this.ioSession = ioSession;
		}
		
		public byte[] getData() {
			return data;
		}
		public IoSession getIoSession() {
			return ioSession;
		}
	}
}
