/*
 * Builds a DCP request relay and writes it to an IoSession given at construction. Each non-null
 * field becomes one body option. Before writing, the message type is recorded on the session under
 * the "msgType" attribute. Only the sending direction is filled in; parseOption reads nothing.
 */
package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.msg.wsrp.ISendable;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.WSRPOption;
import cn.selmetia.wsrp.utils.ByteUtil;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

public class WSRPDcpRequestRelay extends WSRPMsg implements ISendable{
	private static Logger log = Logger.getLogger(WSRPDcpRequestRelay.class);
	/* body部分
	 * Option Type - Option Length - Option Value 
      0                   1                   2                   3
      0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
     +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     |        Option Type            |        Option Length          |
     +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     |/                        Option Value                         /
     +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
	 */

	@Override
	protected void createOption() {
		// Each null field is skipped, so a message with no fields set has a 12-byte header and an
		// empty body.
		if(dcpValue!=null){
			// The length comes from the array, so a DCP value of any size is encoded as given.
			WSRPOption dcpValueOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_DCP_VALUE, dcpValue.length, dcpValue);
			options.put(WSRPMsgConstant.OPTION_TYPE_DCP_VALUE, dcpValueOption);
		}
		if(spId!=null){
			// The declared lengths are fixed: 2 for spId and appId, 16 for dna and 8 for nui. The
			// arrays are expected to match those sizes.
			WSRPOption spIdOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_SP_ID, 2, spId);
			options.put(WSRPMsgConstant.OPTION_TYPE_SP_ID, spIdOption);
		}
		if(appId!=null){
			WSRPOption appIdOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_APP_ID, 2, appId);
			options.put(WSRPMsgConstant.OPTION_TYPE_APP_ID, appIdOption);
		}
		if(dna!=null){
			WSRPOption dnaOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_DNA, 16, dna);
			options.put(WSRPMsgConstant.OPTION_TYPE_DNA, dnaOption);
		}
		if(nui!=null){
			WSRPOption nuiOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_NUI, 8, nui);
			options.put(WSRPMsgConstant.OPTION_TYPE_NUI, nuiOption);
		}
	}

	@Override
	protected void parseOption() {
	
	}
	
	public byte[] getDcpValue() {
		return dcpValue;
	}

	public void setDcpValue(byte[] dcpValue) {
		this.dcpValue = dcpValue;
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

	public byte[] getDna() {
		return dna;
	}

	public void setDna(byte[] dna) {
		this.dna = dna;
	}

	public byte[] getNui() {
		return nui;
	}

	public void setNui(byte[] nui) {
		this.nui = nui;
	}

	/**
	 * The options map comes from WSRPMsg's no-argument constructor. A header must be set with
	 * setMsgHeader before send().
	 */
	public WSRPDcpRequestRelay(IoSession session){
		this.session = session;
	}
	
	@Override
	public void doDuties() {
	}
	
	private IoSession session;
	
	@Override
	public void send() {
		// The attribute is set before the write, so it is already present when the write is
		// processed.
		session.setAttribute("msgType", WSRPMsgConstant.MSG_TYPE_DCP_REQUEST_RELAY);
		byte[] result = super.create();
		// The whole encoded message is wrapped in one buffer and written as a single write.
		session.write(ByteUtil.bytes2IoBuffer(result));
		log.info("send DcpRequestRelay 2 acc," + "the value is:"+ByteUtil.byte2String(result));
	}

	private byte[] dcpValue;//16 可选 dcp信息数据内容 （DCP REQUEST/RESPONSE/REPORT）
	private byte[] spId;//3 可选 SPID
	private byte[] appId;//2 可选 APPID
	private byte[] dna;//13 可选 DNA
	private byte[] nui;//1 注意：该option中携带的是NUI,而不是NUIHASH
}
