/*
 * Holds the fixed 12-byte WSRP header. It is either decoded from received bytes through parse() or
 * built for sending through create(). Multi-byte fields are read big-endian. create() uses the
 * configured version and the real body size rather than the version and length fields. It computes
 * a CRC over the first ten bytes. The reserve and CRC fields are never written back into the
 * object.
 */
package cn.selmetia.wsrp.msg.wsrp;

import cn.selmetia.wsrp.commons.SystemConfig;
import cn.selmetia.wsrp.utils.ByteUtil;
import cn.selmetia.wsrp.utils.GeneralUtil;

/**
 * ClassName: WSRPHeader 
 * Description: WSRP消息的消息头
 */
public class WSRPHeader {
	/*
	0                   1                   2                   3
    0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
   +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
   |    Version    |            Length             |    Msg Type   |
   +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
   |                            Serial                             |
   +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
   |            Reserve            |            CRC                |
   +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
	 */
	
	private byte[] data;
	
	//消息版本号
	private int version;
	//消息总长度(header+body)  单位：byte
	private int length;
	//消息类型
	private int msgType;
	//消息的序列号
	private long serial;
	//预留，为0
	private int reserve;
	//header的CRC校验
	private int crc;
	
	/**
	 * Used for outgoing messages; version, length and crc are filled only in the byte array that
	 * create() returns.
	 */
	public WSRPHeader(int msgType,long serial){
		this.msgType = msgType;
		this.serial = serial;
	}
	
	/**
	 * desc:由字节数据解析初始化
	 * @param data
	 */
	public WSRPHeader(byte[] data){
		// data must hold at least 12 bytes, since parse() reads indexes 0 to 11.
		this.data = data;
		parse();
	}
	
	public int getCrc() {
		return crc;
	}
	
	public int getLength() {
		return length;
	}
	
	public int getMsgType() {
		return msgType;
	}
	
	public int getReserve() {
		return reserve;
	}
	
	public long getSerial() {
		return serial;
	}

	public int getVersion() {
		return version;
	}
	
	
	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
	

	public void setVersion(int version) {
		this.version = version;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setSerial(int serial) {
		this.serial = serial;
	}

	public void setReserve(int reserve) {
		this.reserve = reserve;
	}

	public void setCrc(int crc) {
		this.crc = crc;
	}

	public void parse() {
		this.version = data[0];
		// Unsigned 16-bit read. For example, bytes 0x01 0x2C give 300.
		this.length = (data[1] & 0xFF) << 8 | (data[2] & 0xFF);
		this.msgType = data[3];
		// (b << 24) >>> 24 keeps the low eight bits, as & 0xFF would. The four bytes are then
		// joined most significant first.
		this.serial = ((data[4] << 24) >>> 24) <<24 ^ ((data[5] << 24) >>> 24) <<16 ^ ((data[6] << 24) >>> 24) <<8 ^ ((data[7] << 24) >>> 24);
		// 因为byte是有符号的，所以当大于0x8000时，需要做一次无符号的处理，下同
		this.reserve = (data[8] & 0xFF) << 8 | (data[9] & 0xFF);
		this.crc = (data[10] & 0xFF) << 8 | (data[11] & 0xFF);
	}

	/**
	 * desc:生成wsrp消息的头中的信息
	 * @param bodySize  body数据的长度
	 * @return
	 */
	public byte[] create(int bodySize){
		byte[] version = new byte[1];
		// The version byte comes from SystemConfig, not from this object's version field.
		version[0] = (byte) SystemConfig.getVersion();
		// Total message length. For example, an 8-byte body gives 20.
		byte[] length = ByteUtil.int2Bytes(bodySize + WSRPMsgConstant.HEADER_LENGTH, 2);
		byte[] msgType = new byte[1];
		msgType[0] = (byte) this.msgType;
		byte[] serial = ByteUtil.long2Bytes(this.serial, 4);
		
		//用来计算crc的原始常量
		byte[] temp = new byte[10];
		temp[0] = version[0];
		temp[1] = length[0];
		temp[2] = length[1];
		temp[3] = msgType[0];
		temp[4] = serial[0];
		temp[5] = serial[1];
		temp[6] = serial[2];
		temp[7] = serial[3];
		
		int crc = GeneralUtil.getCRC(temp);
		byte[] crcBytes = ByteUtil.int2Bytes(crc, 2);
				
		// result[8] and result[9] are left at zero as the reserve field.
		byte[] result = new byte[WSRPMsgConstant.HEADER_LENGTH];
		result[0] = version[0];
		result[1] = length[0];
		result[2] = length[1];
		result[3] = msgType[0];
		result[4] = serial[0];
		result[5] = serial[1];
		result[6] = serial[2];
		result[7] = serial[3];
		result[10] = crcBytes[0];
		result[11] = crcBytes[1];
	    return result;
	}
	
}
