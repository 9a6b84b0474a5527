/*
 * A keepalive message with no options, so it encodes to a bare 12-byte header. It can be decoded
 * from bytes or built around an IoSession and written to it.
 */
package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.msg.wsrp.ISendable;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.utils.ByteUtil;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

public class WSRPKeepalive extends WSRPMsg implements ISendable{
	private static Logger log = Logger.getLogger(WSRPKeepalive.class);
	
	/**
	 * Only this constructor supplies a session; send() needs it and a header set through
	 * setMsgHeader.
	 */
	public WSRPKeepalive(IoSession session){
		this.session = session;
	}
	
	public WSRPKeepalive(byte[] data){
		super(data);
	}

	@Override
	protected void createOption() {

	}

	@Override
	protected void parseOption() {

	}
	
	@Override
	public void doDuties() {
	}
	
	@Override
	public void send() {
		byte[] buf = super.create();
		// Records the last message type written on this session under "msgType".
		session.setAttribute("msgType", WSRPMsgConstant.MSG_TYPE_KEEPALIVE);
		session.write(ByteUtil.bytes2IoBuffer(buf));
		log.info("send keepalive to acc , the session tag is "+session.hashCode()+" , the value is " + ByteUtil.byte2String(buf));
	} 
	
	private IoSession session;
}
