package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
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

	@Override
	protected void parseOption() {
		if(options.get(4) != null){
			this.result = ByteUtil.bytesToInt(options.get(4).getOptionValue());
		}
		if(options.get(15) != null){
			this.sslIndex = ByteUtil.bytesToInt(options.get(15).getOptionValue());
		}
		if(options.get(14) != null){
			this.lifeTime = options.get(14).getOptionValue();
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
