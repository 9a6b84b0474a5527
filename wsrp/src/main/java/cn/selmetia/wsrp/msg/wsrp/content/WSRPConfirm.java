/*
 * Builds and sends a confirm message to the ESB. It carries an optional result code and an
 * optional application server port, each as a 2-byte option, and it is sent once with no resend
 * scheduling.
 */
package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.msg.wsrp.ISendable;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.WSRPOption;
import cn.selmetia.wsrp.trans.TransMgr;
import cn.selmetia.wsrp.utils.ByteUtil;

import java.io.IOException;

import org.apache.log4j.Logger;

public class WSRPConfirm extends WSRPMsg implements ISendable {
	private static Logger log = Logger.getLogger(WSRPConfirm.class);
	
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

		// Zero means unset: a zero result or port is left out of the body entirely.
		if(result != 0){
			WSRPOption resultOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_RESULT, 2, ByteUtil.int2Bytes(result, 2));
			options.put(WSRPMsgConstant.OPTION_TYPE_RESULT, resultOption);
		}
		
		if(appsvrPort != 0){
			WSRPOption appsvrPortOption = new WSRPOption(WSRPMsgConstant.OPTION_TYPE_APPSVR_PORT, 2, ByteUtil.int2Bytes(appsvrPort, 2));
			options.put(WSRPMsgConstant.OPTION_TYPE_APPSVR_PORT, appsvrPortOption);
		}

	}

	@Override
	protected void parseOption() {
		
	}
	
	@Override
	public void doDuties() {
	}
	
	@Override
	public void send() {
		try {
			// create() runs at send time, so setResult, setAppsvrPort and the header must be set
			// before send().
			TransMgr.getInstance().sendMsg2ESB(create());
			log.info("send confirm, the port is "+appsvrPort);
		} catch (IOException e) {
			// A failed send is only logged; this message has no Resender to try again.
			log.info(e.getMessage(),e);
		}
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getAppsvrPort() {
		return appsvrPort;
	}

	public void setAppsvrPort(int appsvrPort) {
		this.appsvrPort = appsvrPort;
	}

	private int result;
	private int appsvrPort;
}
