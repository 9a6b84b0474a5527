package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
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

	@Override
	protected void createOption() {
		
	}

	@Override
	protected void parseOption() {
		if(options.get(4) != null){
			this.result = ByteUtil.bytesToInt(options.get(4).getOptionValue());
		}
		if(options.get(6) != null){
			this.appsvrTag = ByteUtil.bytesToInt(options.get(6).getOptionValue());
		}
		if(options.get(13) != null){
			this.dna = options.get(13).getOptionValue();
		}
		if(options.get(9) != null){
			this.accsvrAddr = options.get(9).getOptionValue();
		}
		if(options.get(11) != null){
			this.accsvrAddr6 = options.get(11).getOptionValue();
		}
		if(options.get(7) != null){
			this.accsvrPort = ByteUtil.bytesToInt(options.get(7).getOptionValue());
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
