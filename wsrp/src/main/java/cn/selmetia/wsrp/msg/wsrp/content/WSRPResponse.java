/*
 * Decodes a response that arrives as bytes and logs the raw message on construction. The result,
 * SSL index and life-time options are exposed through getters, and it adds no options of its own.
 */
package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.utils.ByteUtil;

import org.apache.log4j.Logger;

public class WSRPResponse extends WSRPMsg{

	private static Logger log = Logger.getLogger(WSRPResponse.class);
	//回复消息结果
	private int result;
	//sslIndex
	private int sslIndex;
	//drx option14
	private byte[] lifeTime;
	
	public WSRPResponse(byte[] byteMsg) {
		super(byteMsg);
		log.info("receive Response msg ,the value is "+
				ByteUtil.byte2String(byteMsg));
	}

	@Override
	protected void createOption() {
	}

	/**
	 * Every option is optional, so a missing one leaves result and sslIndex at 0 and lifeTime
	 * null. The result and SSL index are decoded to int, while the life time stays as raw bytes.
	 */
	@Override
	protected void parseOption() {
		if(options.get(WSRPMsgConstant.OPTION_TYPE_RESULT) != null){
			this.result = ByteUtil.bytesToInt(options.get(WSRPMsgConstant.OPTION_TYPE_RESULT).getOptionValue());
		}
		if(options.get(WSRPMsgConstant.OPTION_TYPE_SSL_INDEX) != null){
			this.sslIndex = ByteUtil.bytesToInt(options.get(WSRPMsgConstant.OPTION_TYPE_SSL_INDEX).getOptionValue());
		}
		if(options.get(WSRPMsgConstant.OPTION_TYPE_LIFE_TIME) != null){
			this.lifeTime = options.get(WSRPMsgConstant.OPTION_TYPE_LIFE_TIME).getOptionValue();
		}
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getSslIndex() {
		return sslIndex;
	}

	public void setSslIndex(int sslIndex) {
		this.sslIndex = sslIndex;
	}

	public byte[] getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(byte[] lifeTime) {
		this.lifeTime = lifeTime;
	}

}
