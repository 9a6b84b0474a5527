/*
 * An advertise message that is only decoded from bytes and adds no options of its own.
 */
package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;

public class WSRPAdvertise extends WSRPMsg {

	public WSRPAdvertise(byte[] data) {
		super(data);
	}

	@Override
	protected void parseOption() {
		
	}

	@Override
	protected void createOption() {
		
	}
}
