/*
 * Builds a release message for the ESB and registers it for retransmission. The optional
 * application server tag goes out as a 4-byte option. The Resender is configured from the release
 * IRT, MRC and MRT settings. Each send() encodes the message, files it with ResendThread under its
 * header serial, transmits it, and then advances the Resender's count and timestamp.
 */
package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.commons.SystemConfig;
import cn.selmetia.wsrp.iface.ResendThread;
import cn.selmetia.wsrp.msg.wsrp.IResendable;
import cn.selmetia.wsrp.msg.wsrp.ISendable;
import cn.selmetia.wsrp.msg.wsrp.Resender;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.WSRPOption;
import cn.selmetia.wsrp.trans.TransMgr;
import cn.selmetia.wsrp.utils.ByteUtil;

import java.io.IOException;

import org.apache.log4j.Logger;

public class WSRPRelease extends WSRPMsg implements ISendable, IResendable {
	private static Logger log = Logger.getLogger(WSRPRelease.class);
	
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

	public WSRPRelease() {
		// The Resender holds a back reference, so its reSend() calls this message's send().
		resender = new Resender(SystemConfig.getReleaseIRT(),
				SystemConfig.getReleaseMRC(), SystemConfig.getReleaseMRT());
		resender.setISendMsg(this);
	}

	@Override
	protected void createOption() {
		// A tag of 0 is treated as unset and omitted.
		if (appsvrTag != 0) {

			WSRPOption option = new WSRPOption(
					WSRPMsgConstant.OPTION_TYPE_APPSVR_TAG, 4, ByteUtil.int2Bytes(appsvrTag, 4));
			options.put(WSRPMsgConstant.OPTION_TYPE_SSL_INDEX, option);
		}
	}

	@Override
	protected void parseOption() {
	}

	public int getAppsvrTag() {
		return appsvrTag;
	}

	public void setAppsvrTag(int appsvrTag) {
		this.appsvrTag = appsvrTag;
	}

	@Override
	public void send() {
		try {
			byte[] sendData = create();
			// Filed before transmitting and under the same serial on every resend, so the entry is
			// replaced rather than duplicated. This serial is also the key that Resender removes
			// once the sends are used up.
			ResendThread.putResendMsg(this.getMsgHeader().getSerial(), this);
			TransMgr.getInstance().sendMsg2ESB(sendData);
			// Reached only if sendMsg2ESB did not throw, so a failed attempt neither counts toward
			// MRC nor resets the timer.
			resender.setLastSendTime(System.currentTimeMillis());
			// After the first send rc is 1, which selects the initial-interval branch of
			// Resender.reSend().
			resender.setRc(resender.getRc() + 1);
			log.info("send release 2 esb ,the appsvrTag is " + appsvrTag
					+ ". the value is " + ByteUtil.byte2String(sendData));
		} catch (IOException e) {
			log.info(e.getMessage(), e);
		}
	}

	@Override
	public void doDuties() {
	}

	@Override
	public Resender getResender() {
		return resender;
	}

	private int appsvrTag; // 6 可选 应用服务器标签
	private Resender resender;
}
