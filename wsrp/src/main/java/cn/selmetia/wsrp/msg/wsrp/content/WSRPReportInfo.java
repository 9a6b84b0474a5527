/*
 * Carries an access-server tag in and sends an application-server tag out over a MINA IoSession.
 * The session constructor is for sending, and the byte-array constructor is for a received message
 * whose ACCSVR_TAG option parseOption decodes.
 */
package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.msg.wsrp.ISendable;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.WSRPOption;
import cn.selmetia.wsrp.utils.ByteUtil;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

public class WSRPReportInfo extends WSRPMsg implements ISendable{

	private static Logger log = Logger.getLogger(WSRPReportInfo.class);
	//接入服务器标记
	private int accsvrTag;
	//应用服务器标记
	private int appsvrTag;
	
	private IoSession session;
	
	/**
	 * Only this constructor stores a session, so send() works only on instances built here.
	 */
	public WSRPReportInfo(IoSession session){
		super();
		this.session = session;
	}
	
	
	public WSRPReportInfo(byte[] byteMsg) {
		super(byteMsg);
	}
	@Override
	protected void createOption() {
		// The option is skipped when appsvrTag is 0, so a zero tag is sent with no option at all.
		if(this.appsvrTag != 0){
			WSRPOption appsvrTagOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_APPSVR_TAG, 4, ByteUtil.int2Bytes(appsvrTag, 4));
			options.put(WSRPMsgConstant.OPTION_TYPE_APPSVR_TAG, appsvrTagOption);
		}
	}

	@Override
	protected void parseOption() {
		// The ACCSVR_TAG option must be present, because the lookup result is used without a null
		// check.
		this.accsvrTag = ByteUtil.bytesToInt(options.get(WSRPMsgConstant.OPTION_TYPE_ACCSVR_TAG).getOptionValue());
		
	}
    
	public int getAccsvrTag() {
		return accsvrTag;
	}

	public void setAccsvrTag(int accsvrTag) {
		this.accsvrTag = accsvrTag;
	}

	public int getAppsvrTag() {
		return appsvrTag;
	}
	

	public void setAppsvrTag(int appsvrTag) {
		this.appsvrTag = appsvrTag;
	}


	@Override
	public void doDuties() {
		
	}


	@Override
	public void send() {
		 // The session is tagged with the report-info message type before the encoded bytes are
		 // written.
		 session.setAttribute("msgType", WSRPMsgConstant.MSG_TYPE_REPORT_INFO);
		 session.write(ByteUtil.bytes2IoBuffer(super.create()));
		 log.info("send ReportInfo 2 acc ,the appsvrTag is "+appsvrTag);
		
	}

	
}
