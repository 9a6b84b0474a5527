/*
 * Builds an outgoing report, sends it through TransMgr and keeps it for retransmission. Callers
 * fill fields through the setters and then call send(). send() has WSRPMsg.create() encode the
 * message, and createOption turns each set field into a WSRPOption in the inherited options map.
 * The message is then registered with ResendThread under its header serial, and the Resender made
 * in the constructor tracks its send time and counter. Nothing is parsed back into this class.
 */
package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.commons.SystemConfig;
import cn.selmetia.wsrp.iface.ResendThread;
import cn.selmetia.wsrp.msg.wsrp.IResendable;
import cn.selmetia.wsrp.msg.wsrp.ISendable;
import cn.selmetia.wsrp.msg.wsrp.Resender;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.WSRPOption;
import cn.selmetia.wsrp.trans.TransMgr;
import cn.selmetia.wsrp.utils.ByteUtil;

import java.io.IOException;

import org.apache.log4j.Logger;

public class WSRPReport extends WSRPMsg implements ISendable,IResendable{

	private static Logger log = Logger.getLogger(WSRPReport.class);
	private Resender resender;
	//报告消息Option 14 DRX时长
	private byte[] lifeTime;
	//报告消息Option 3 SP标识
	private byte[] spId;
	//报告消息Option 2 APP标识
	private byte[] appId;
	//接入服务器标记
	private int accsvrTag;
	//应用服务器标记
	private int appsvrTag;
	//接入服务器地址
	private byte[] accsvrAddr;
	//接入服务器地址6
	private byte[] accsvrAddr6;
	
	public WSRPReport(){
		super();
		// Timing and count limits come from the report settings in SystemConfig, and setISendMsg
		// gives the resender a way back to this message.
		resender = new Resender(SystemConfig.getReportIRT(), 
				SystemConfig.getReportMRC(),SystemConfig.getReportMRT());
		this.resender.setISendMsg(this);
	}
	
	/**
	 * Only fields that are set become options: null arrays and tags equal to 0 are skipped, so a
	 * tag value of 0 is never sent. Each option declares a fixed length that does not depend on
	 * the array passed in: 4 for the life time, the tags and the IPv4 address, 2 for the SP and
	 * APP ids, and 16 for the IPv6 address.
	 */
	@Override
	protected void createOption() {
		if(this.lifeTime != null){
			WSRPOption lifeTimeOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_LIFE_TIME, 4, lifeTime);
			options.put(WSRPMsgConstant.OPTION_TYPE_LIFE_TIME, lifeTimeOption);
		}
		if(this.spId != null){
			WSRPOption spIdOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_SP_ID, 2, spId);
			options.put(WSRPMsgConstant.OPTION_TYPE_SP_ID, spIdOption);
		}
		if(this.appId != null){
			WSRPOption appIdOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_APP_ID, 2, appId);
			options.put(WSRPMsgConstant.OPTION_TYPE_APP_ID, appIdOption);
		}
		if(this.accsvrTag != 0){
			// The int tag is written as four bytes by ByteUtil.int2Bytes, which matches the
			// declared length of 4.
			WSRPOption accsvrTagOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_ACCSVR_TAG, 4, ByteUtil.int2Bytes(accsvrTag, 4));
			options.put(WSRPMsgConstant.OPTION_TYPE_ACCSVR_TAG, accsvrTagOption);
		}
		if(this.appsvrTag != 0){
			WSRPOption appsvrTagOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_APPSVR_TAG, 4, ByteUtil.int2Bytes(appsvrTag, 4));
			options.put(WSRPMsgConstant.OPTION_TYPE_APPSVR_TAG, appsvrTagOption);
		}
		if(this.accsvrAddr != null){
			WSRPOption accsvrAddrOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_ACCSVR_ADDR, 4, accsvrAddr);
			options.put(WSRPMsgConstant.OPTION_TYPE_ACCSVR_ADDR, accsvrAddrOption);
		}
		if(this.accsvrAddr6 != null){
			WSRPOption accsvrAddr6Option = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_ACCSVR_ADDR6, 16, accsvrAddr6);
			options.put(WSRPMsgConstant.OPTION_TYPE_ACCSVR_ADDR6, accsvrAddr6Option);
		}
	}

	@Override
	protected void parseOption() {
		//do nothing
	}

	public byte[] getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(byte[] lifeTime) {
		this.lifeTime = lifeTime;
	}

	public byte[] getSpId() {
		return spId;
	}

	public void setSpId(byte[] spId) {
		this.spId = spId;
	}

	public byte[] getAppId() {
		return appId;
	}

	public void setAppId(byte[] appId) {
		this.appId = appId;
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

	public byte[] getAccsvrAddr() {
		return accsvrAddr;
	}

	public void setAccsvrAddr(byte[] accsvrAddr) {
		this.accsvrAddr = accsvrAddr;
	}

	public byte[] getAccsvrAddr6() {
		return accsvrAddr6;
	}

	public void setAccsvrAddr6(byte[] accsvrAddr6) {
		this.accsvrAddr6 = accsvrAddr6;
	}

	@Override
	public void send(){
		try {
			byte[] re = super.create();
			
			// Registration happens before the transfer. If sendMsg2ESB throws, the message stays
			// registered, but the send time and counter below are not updated.
			ResendThread.putResendMsg(super.getMsgHeader().getSerial(), this);
			TransMgr.getInstance().sendMsg2ESB(re);
			
			// Each call that gets this far stamps the current time and adds one to the resender's
			// counter.
			resender.setLastSendTime(System.currentTimeMillis());
			resender.setRc(resender.getRc()+1);
			log.info("send report 2 esb,the value is:"+ByteUtil.byte2String(re));
		} catch (IOException e) {
			log.info(e.getMessage(),e);
		}
	}

	@Override
	public void doDuties() {
		
	}

	@Override
	public Resender getResender() {
		return this.resender;
	}
	
}
