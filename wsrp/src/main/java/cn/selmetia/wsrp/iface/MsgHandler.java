/*
 * Receives raw protocol frames, drops those that fail the CRC check, and processes the rest one at
 * a time on this thread. The message type byte selects a handler that parses the frame, updates
 * the shared pending-resend table, renewal table, interface registry and cache, and sends any
 * answer. Replies to solicits open or reuse an SSL session and forward the cached solicit data as
 * a DCP relay. Responses clear pending messages and create, refresh or drop renewal records keyed
 * by SSL index.
 */
package cn.selmetia.wsrp.iface;

import cn.selmetia.wsrp.app.Cacher;
import cn.selmetia.wsrp.app.SolicitData;
import cn.selmetia.wsrp.msg.wsrp.IResendable;
import cn.selmetia.wsrp.msg.wsrp.WSRPHeader;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPAdvertise;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPConfirm;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPDcpReportRelay;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPDcpRequestRelay;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPRelease;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPReply;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPResponse;
import cn.selmetia.wsrp.ssl.SSLMgr;
import cn.selmetia.wsrp.utils.ByteUtil;
import cn.selmetia.wsrp.utils.GeneralUtil;
import cn.selmetia.wsrp.utils.MsgUtil;
import cn.selmetia.wsrp.utils.Queue;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

public class MsgHandler extends Thread
{

	private static Logger log = Logger.getLogger(MsgHandler.class);
	/**
	 * Static, so every MsgHandler instance and every caller of putMsg share the same queue.
	 */
	private static Queue<byte[]> msgs = new Queue<byte[]>();

	@Override
	public void run()
	{
		// Any exception, including a frame too short to hold its type byte, is logged and the loop
		// moves on to the next frame.
		for (;;)
		{
			try
			{
				byte[] recd = msgs.take();
				handleData(recd);
			}
			catch (IOException e)
			{
				log.info(e.getMessage(), e);
			}
			catch (Exception e)
			{
				log.info(e.getMessage(), e);
			}

		}

	}

	public static void putMsg(byte[] data)
	{
		// Only frames that pass GeneralUtil.checkCrc are queued; the others are logged in hex and
		// dropped.
		if (GeneralUtil.checkCrc(data))
		{
			msgs.put(data);
		}
		else
		{
			log.info("msg crc error,data: " + ByteUtil.byte2String(data)
					+ ",discard the msg");
		}
	}

	private void handleData(byte[] data) throws IOException
	{
		// The fourth byte carries the message type; a type with no case here is logged and
		// otherwise ignored.
		int messageType = data[3];
		log.info("handle msg ,type is : " + messageType);
		switch (messageType)
		{
		case WSRPMsgConstant.MSG_TYPE_ADVERTISE:
			log.info("receive msg advertise ,the value is :"+ByteUtil.byte2String(data));
			handleAdvertise(data);
			break;
		case WSRPMsgConstant.MSG_TYPE_REPLY:
			log.info("receive msg reply ,the value is :"+ByteUtil.byte2String(data));
			handleReply(data);
			break;
		case WSRPMsgConstant.MSG_TYPE_RESPONSE:
			log.info("receive msg response ,the value is :"+ByteUtil.byte2String(data));
			handleResponse(data);
			break;
		case WSRPMsgConstant.MSG_TYPE_DCP_REPORT_RELAY:
			log.info("receive msg dcp_report_relay ,the value is :"+ByteUtil.byte2String(data));
			handleDcpReportRelay(data);
			break;
		case WSRPMsgConstant.MSG_TYPE_KEEPALIVE:
			log.info("receive msg keepalive ,the value is :"+ByteUtil.byte2String(data));
			handleKeepAlive(data);
			break;
		}
	}

	private void handleAdvertise(byte[] data)
	{
		WSRPAdvertise advertise = new WSRPAdvertise(data);
		long serial = advertise.getMsgHeader().getSerial();
		int port = 0;
		int result = 0;
		// On an IOException no port is obtained, so port stays 0 and the confirm goes out with the
		// failure result and no port set.
		try
		{
			port = SSLMgr.getInstance().createSSLServer();
			result = WSRPMsgConstant.RESULT_OP_SUCCESS;
		}
		catch (IOException e)
		{
			result = WSRPMsgConstant.RESULT_NO_APP_SSL;
		}
		WSRPConfirm confirm = new WSRPConfirm();
		// The confirm reuses the advertise serial so the peer can match it to its request.
		WSRPHeader confirmHeader = new WSRPHeader(WSRPMsgConstant.MSG_TYPE_CONFIRM,
				serial);
		confirm.setMsgHeader(confirmHeader);
		confirm.setResult(result);
		if (port != 0)
			confirm.setAppsvrPort(port);
		confirm.send();
	}

	private void handleReply(byte[] data) throws IOException
	{
		WSRPReply reply = new WSRPReply(data);
		int result = reply.getResult();
		long serial = reply.getMsgHeader().getSerial();
		// The pending message for this serial is removed before the result is checked, so
		// retransmission stops for every result; only the SSL_EXIST path may put it back.
		IResendable resend = ResendThread.removeResendMsg(serial);
		switch (result)
		{
		case WSRPMsgConstant.RESULT_OP_SUCCESS:
			// Solicit data is looked up by the reply's serial, the same serial the solicit was
			// cached under.
			SolicitData sd = Cacher.getSolicitData(serial);
			if (GeneralUtil.isNull(sd))
			{
				log.info("receive a reply msg ,with no solicit");
				return;
			}
			byte[] addr = null;
			// An IPv4 access-server address takes priority; the IPv6 one is used only when IPv4 is
			// absent.
			if (null != reply.getAccsvrAddr())
			{
				addr = reply.getAccsvrAddr();
				System.out.println(ByteUtil.ip4Recover(addr));
				sd.setAccsvrAddr(reply.getAccsvrAddr());
			}
			else
			{
				addr = reply.getAccsvrAddr6();
				sd.setAccsvrAddr6(reply.getAccsvrAddr6());
			}
			sd.setDna(reply.getDna());
			IoSession session = SSLMgr.getInstance().createSSLClient(addr,
					reply.getAccsvrPort());
			if (GeneralUtil.isNull(session))
			{
				log.info("set up ssl client fail.");
				return;
			}
			// The new session goes into the shared interface map under its hashCode, so the
			// keepalive thread covers it, and Cacher links it to the solicit serial.
			IFaceMgr.getInstance().addIFace(session.hashCode(), session);
			Cacher.putSessionSerial(session, serial);
			log.info("send dcp msg with new ssl ");
			sendDcpRequestRelay(session, sd);
			break;
		case WSRPMsgConstant.RESULT_NUI_ILLEGAL:
			log.info("handler reply case : nui illegal ");
			break;
		case WSRPMsgConstant.RESULT_NO_ACC_SERVER:
			log.info("handler reply case : no acc server ");
			break;
		case WSRPMsgConstant.RESULT_NO_ACC_SSL:
			log.info("handler reply case : no acc ssl");
			break;
		case WSRPMsgConstant.RESULT_SSL_EXIST:
			log.info("send dcp msg with exist ssl ");
			sd = Cacher.getSolicitData(serial);
			if (GeneralUtil.isNull(sd))
			{
				log.info("receive a reply msg ,with no solicit");
				return;
			}
			// The DNA from this reply replaces the cached one before the existing session is used.
			sd.setDna(reply.getDna());
			sendDcpRequestRelaySSLExist(reply.getAppsvrTag(), sd,serial,resend);
			break;
		}
	}

	private void sendDcpRequestRelay(IoSession session, SolicitData sd)
	{
		// Each relay gets a fresh serial rather than the reply's serial, and its fields are copied
		// from the cached solicit data.
		WSRPDcpRequestRelay dcp = new WSRPDcpRequestRelay(session);
		dcp.setAppId(sd.getAppId());
		dcp.setDcpValue(sd.getDcpValue());
		dcp.setNui(sd.getNui());
		dcp.setDna(sd.getDna());
		dcp.setSpId(sd.getSpId());
		dcp.setMsgHeader(new WSRPHeader(WSRPMsgConstant.MSG_TYPE_DCP_REQUEST_RELAY,
				GeneralUtil.getSerial()));
		dcp.send();
	}
	
	private void sendDcpRequestRelaySSLExist(int appsvrTag,SolicitData sd,long serial,IResendable resend)
	{
		IoSession session = IFaceMgr.getInstance().getSSLIoSessionById(appsvrTag);
		// When no session is registered under the tag, a release is sent for that tag. The message
		// removed in handleReply then goes back under its original serial so ResendThread sends it
		// again.
		if(GeneralUtil.isNull(session))
		{
			log.info("receive appsvrTag ,but the session Mapped by the appsvrTag is not exist,send release msg");
			MsgUtil.sendRelease(appsvrTag);
			log.info("put the solicit msg 2 ResendThread container");
			ResendThread.putResendMsg(serial, resend);
		}
		else
		{
			sendDcpRequestRelay(session, sd);
		}
	}

	private void handleResponse(byte[] data)
	{
		WSRPResponse response = new WSRPResponse(data);
		int result = response.getResult();
		int sslIndex = response.getSslIndex();
		byte[] lifeTime = response.getLifeTime();
		long serial = response.getMsgHeader().getSerial();
		// The pending message is read before it is removed, since only it tells whether this
		// response answers a release.
		WSRPMsg msg = (WSRPMsg)ResendThread.getResendMsg(serial);
		if(GeneralUtil.isNotNull(msg) && msg.getMsgHeader().getMsgType() == WSRPMsgConstant.MSG_TYPE_RELEASE)
		{
			log.info("response msg is for relase msg,remove iface and renewdata");
			// For a release response, the interface named by the release's tag and the renewal
			// record for this SSL index are both dropped.
			IFaceMgr.getInstance().removeIFace(((WSRPRelease)msg).getAppsvrTag());
			SendRenewThread.removeRenewData(sslIndex);
		}
		ResendThread.removeResendMsg(serial);
		switch (result)
		{
		case WSRPMsgConstant.RESULT_OP_SUCCESS:
			// An existing record keeps its last renew time and only takes the new lifetime; a new
			// record starts its clock now. With no lifetime in the response, nothing changes.
			RenewData rd = SendRenewThread.getRenewData(sslIndex);
			if (GeneralUtil.isNotNull(rd))
			{
				if (GeneralUtil.isNotNull(lifeTime))
				{
					rd.setLifeTime(lifeTime);
					log.info("reset renew lifetime:"
							+ ByteUtil.bytesToInt(lifeTime));
				}
			}
			else
			{
				if (GeneralUtil.isNotNull(lifeTime))
				{
					SendRenewThread.putRenewData(sslIndex, new RenewData(
							lifeTime, sslIndex, System.currentTimeMillis()));
					log.info("put renew data,the current time is "+System.currentTimeMillis());
					log.info("received renew lifetime :"
							+ ByteUtil.bytesToInt(lifeTime));
				}
			}
			break;
		// These results stop renewal for the SSL index; any other result leaves the record as it
		// is.
		case WSRPMsgConstant.RESULT_SSL_EXIST:
		case WSRPMsgConstant.RESULT_SP_APP_ERROR:
		case WSRPMsgConstant.RESULT_APP_APPADDR_ERROR:
		case WSRPMsgConstant.RESULT_UPDATE_SSL_CANCELLED:
			SendRenewThread.removeRenewData(sslIndex);
			break;
		}
	}

	private void handleDcpReportRelay(byte[] data)
	{
		WSRPDcpReportRelay msg = new WSRPDcpReportRelay(data);
		// The DCP value is stored in Cacher for other code to read, and nothing is sent back.
		Cacher.putReceiveData(msg.getDcpValue());
		log.info("receive a msg from acc,the value is:"+ByteUtil.byte2String(data));
		log.info(" the dcp-value is:"+ByteUtil.byte2String(msg.getDcpValue()));
	}

	private void handleKeepAlive(byte[] data)
	{
		log.info("receive keepalive from acc,the value is:"+ByteUtil.byte2String(data));
	}
}
