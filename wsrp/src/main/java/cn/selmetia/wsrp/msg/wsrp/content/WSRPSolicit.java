/*
 * Builds a solicit message from a user NAI, an APP id and an SP id, and sends it through TransMgr
 * with retransmission support. Callers fill fields through the setters and then call send(), which
 * encodes through WSRPMsg.create(); createOption adds one option for each non-null field. send()
 * then registers the message with ResendThread by header serial and updates the Resender built
 * from the solicit settings in SystemConfig.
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

public class WSRPSolicit extends WSRPMsg implements ISendable,IResendable{
	
	private static Logger log = Logger.getLogger(WSRPSolicit.class);
	private Resender resender;
	//报告消息Option 1 USER NAI
	private byte[] nui;
	//报告消息Option 2 APP标识
	private byte[] appId;
	//报告消息Option 3 SP标识
	private byte[] spId;
	
	public WSRPSolicit(){
		super();
		this.resender =	new Resender(SystemConfig.getSolicitIRT(), 
				SystemConfig.getSolicitMRC(),SystemConfig.getSolicitMRT());
		this.resender.setISendMsg(this);
	}

	/**
	 * Null fields are left out. The NUI option declares 8 bytes and the APP and SP ids declare 2
	 * each, whatever the array length.
	 */
	@Override
	protected void createOption() {
		if(this.nui != null){
			WSRPOption nuiOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_NUI, 8, nui);
			options.put(WSRPMsgConstant.OPTION_TYPE_NUI, nuiOption);
		}
		if(this.appId != null){
			WSRPOption appIdOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_APP_ID, 2, appId);
			options.put(WSRPMsgConstant.OPTION_TYPE_APP_ID, appIdOption);
		}
		if(this.spId != null){
			WSRPOption spIdOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_SP_ID, 2, spId);
			options.put(WSRPMsgConstant.OPTION_TYPE_SP_ID, spIdOption);
		}
	}

	@Override
	public void doDuties() {
		
	}

	@Override
	protected void parseOption() {
		//do nothing
	}

	@Override
	public void send() {
		try {
			byte[] bytes = super.create();
			// The message is registered before the transfer, so if sendMsg2ESB fails it stays
			// registered while the send time and counter are left unchanged.
			ResendThread.putResendMsg(super.getMsgHeader().getSerial(), this);
			TransMgr.getInstance().sendMsg2ESB(bytes);
				
			this.resender.setLastSendTime(System.currentTimeMillis());
			resender.setRc(resender.getRc()+1);
			log.info("send solicit 2 esb ,the value is:"+ByteUtil.byte2String(bytes));
		} catch (IOException e) {
			log.info(e.getMessage(),e);
		}
		
	}

	public byte[] getNui() {
		return nui;
	}

	public void setNui(byte[] nui) {
		this.nui = nui;
	}

	public byte[] getAppId() {
		return appId;
	}

	public void setAppId(byte[] appId) {
		this.appId = appId;
	}

	public byte[] getSpId() {
		return spId;
	}

	public void setSpId(byte[] spId) {
		this.spId = spId;
	}

	@Override
	public Resender getResender() {
		return this.resender;
	}

	
}
