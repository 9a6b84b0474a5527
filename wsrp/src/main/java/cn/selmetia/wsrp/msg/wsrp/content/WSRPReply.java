/*
 * Models a received reply: the byte-array constructor hands the raw message to WSRPMsg, and
 * parseOption copies values from the inherited options map into fields read through getters.
 * Integer options are decoded with ByteUtil.bytesToInt, while the DNA and access-server addresses
 * stay as raw byte arrays. No options of its own are added when encoding.
 */
package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.utils.ByteUtil;

public class WSRPReply extends WSRPMsg{

	private int result;
	
	private int appsvrTag;
	//dna地址
	private byte[] dna;
	//接入服务器地址
	private byte[] accsvrAddr;
	//接入服务器V6地址
	private byte[] accsvrAddr6;
	//接入服务器端口
	private int accsvrPort;
	
	public WSRPReply(byte[] byteMsg) {
		super(byteMsg);
	}

	/**
	 * Left empty because a reply adds no outgoing options.
	 */
	@Override
	protected void createOption() {
		
	}

	/**
	 * Every option is optional; when one is absent its field keeps the default, so a result, tag
	 * or port of 0 cannot be told apart from a missing option, and the array fields stay null.
	 */
	@Override
	protected void parseOption() {
		if(options.get(WSRPMsgConstant.OPTION_TYPE_RESULT) != null){
			this.result = ByteUtil.bytesToInt(options.get(WSRPMsgConstant.OPTION_TYPE_RESULT).getOptionValue());
		}
		if(options.get(WSRPMsgConstant.OPTION_TYPE_APPSVR_TAG) != null){
			this.appsvrTag = ByteUtil.bytesToInt(options.get(WSRPMsgConstant.OPTION_TYPE_APPSVR_TAG).getOptionValue());
		}
		if(options.get(WSRPMsgConstant.OPTION_TYPE_DNA) != null){
			this.dna = options.get(WSRPMsgConstant.OPTION_TYPE_DNA).getOptionValue();
		}
		// The IPv4 and IPv6 addresses are held in separate fields, and either or both may be set.
		if(options.get(WSRPMsgConstant.OPTION_TYPE_ACCSVR_ADDR) != null){
			this.accsvrAddr = options.get(WSRPMsgConstant.OPTION_TYPE_ACCSVR_ADDR).getOptionValue();
		}
		if(options.get(WSRPMsgConstant.OPTION_TYPE_ACCSVR_ADDR6) != null){
			this.accsvrAddr6 = options.get(WSRPMsgConstant.OPTION_TYPE_ACCSVR_ADDR6).getOptionValue();
		}
		if(options.get(WSRPMsgConstant.OPTION_TYPE_ACCSVR_PORT) != null){
			this.accsvrPort = ByteUtil.bytesToInt(options.get(WSRPMsgConstant.OPTION_TYPE_ACCSVR_PORT).getOptionValue());
		}
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getAppsvrTag() {
		return appsvrTag;
	}

	public void setAppsvrTag(int appsvrTag) {
		this.appsvrTag = appsvrTag;
	}

	public byte[] getDna() {
		return dna;
	}

	public void setDna(byte[] dna) {
		this.dna = dna;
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

	public int getAccsvrPort() {
		return accsvrPort;
	}

	public void setAccsvrPort(int accsvrPort) {
		this.accsvrPort = accsvrPort;
	}
}
