/*
 * Shared base for WSRP messages. On receipt, parseStruct splits the bytes into a 12-byte header
 * and a body, and parseBody decodes the body into an options map keyed by option type. The
 * subclass's parseOption then reads values from that map. On send, create() asks the subclass to
 * fill options through createOption. It then serialises them as type/length/value records and
 * prepends a header sized to that body.
 */
package cn.selmetia.wsrp.msg.wsrp;

import cn.selmetia.wsrp.msg.Msg;
import cn.selmetia.wsrp.utils.ByteUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public abstract class WSRPMsg extends Msg {
	
	/**
	 * Outgoing messages start with an empty options map; they must also receive a header through
	 * setMsgHeader before create() is called.
	 */
	protected WSRPMsg(){
		options = new HashMap<Integer, WSRPOption>();
	}
	
	protected WSRPMsg(byte[] data){
		super(data);
		// parseOption runs only after the superclass constructor has returned.
		parseOption();
	}

	@Override
	protected void parseStruct(byte[] data) {
		//获得消息头
		setMsgHeader(new WSRPHeader(Arrays.copyOfRange(data, 0, WSRPMsgConstant.HEADER_LENGTH)));
		parseBody(Arrays.copyOfRange(data, WSRPMsgConstant.HEADER_LENGTH, data.length));
	}

	/**
	 * Each record has a 2-byte type, a 2-byte length and then that many value bytes. For example,
	 * 10 body bytes starting 00 10 00 02 yield one 2-byte option and leave 4 bytes for the next
	 * pass. An option type seen twice keeps only the later value.
	 */
	private void parseBody(byte[] data) {
		options = new HashMap<Integer, WSRPOption>();
		// An empty body ends with an empty map and never enters the loop.
		boolean flag = data.length == 0;//用这个取代反复调用data.length.如此，需要预先判断一下data长度是否为0
	    while(!flag)
	    {
	    	int optionType = (data[0] & 0xFF) << 8 | (data[1] & 0xFF);
	    	int optionLength = (data[2] & 0xFF) << 8 | (data[3] & 0xFF);
	    	byte[] optionValue = Arrays.copyOfRange(data, 4, optionLength + 4);
	    	WSRPOption o = new WSRPOption(optionType,optionLength,optionValue);
	    	options.put(optionType, o);
	    	// The loop stops when this record used up all remaining bytes.
	    	flag = data.length - optionLength - 4 <= 0;
	    	data = Arrays.copyOfRange(data, optionLength+4, data.length);
	    }
	   
	}
	
	protected abstract void parseOption();
	
	public WSRPHeader getMsgHeader() {
		return msgHeader;
	}

	public void setMsgHeader(WSRPHeader msgHeader) {
		this.msgHeader = msgHeader;
	}

	public Map<Integer,WSRPOption> getOptions(){
		return options;
	}

	/**
	 * createOption must run first so the body is complete; the header needs the body length.
	 */
	public byte[] create() {
		createOption();
		byte[] body = createBody();
		byte[] header = createHeader(body.length);
		return ArrayUtils.addAll(header, body);
	}
	
	private byte[] createHeader(int bodySize){
		return msgHeader.create(bodySize);
	}
	
	private byte[] createBody(){
		byte[] result = new byte[0];
		 // Records come out in HashMap iteration order, not the order the options were put.
		 // Repeated create() calls overwrite the same keys, so the map does not grow.
		 for(WSRPOption option : options.values())
		      {
		    	  byte[] optionType = ByteUtil.int2Bytes(option.getOptionId(), 2);
		    	  byte[] optionLength = ByteUtil.int2Bytes(option.getOptionLength(), 2);
		    	  byte[] optionValue = option.getOptionValue();
		    	  result = ByteUtil.merge(result, optionType) ;
		    	  result = ByteUtil.merge(result, optionLength) ;
		    	  result = ByteUtil.merge(result, optionValue) ;
		      }
		 return result;
	}
	
	protected abstract void createOption();
	
	
	
	private WSRPHeader msgHeader;
	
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
	protected Map<Integer,WSRPOption> options;
}
