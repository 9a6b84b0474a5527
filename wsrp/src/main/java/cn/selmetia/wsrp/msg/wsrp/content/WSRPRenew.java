/*
 * Builds a renew message for the ESB, with an optional remaining lifetime and an optional SSL
 * index as 4-byte options. Retransmission is configured from the renew IRT, MRC and MRT settings.
 * send() follows the same order as release: encode, file with ResendThread by serial, transmit,
 * then update the Resender count and time only on success.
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

public class WSRPRenew extends WSRPMsg implements ISendable, IResendable {
	private static Logger log = Logger.getLogger(WSRPRenew.class);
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

	public WSRPRenew() {
		resender = new Resender(SystemConfig.getRenewIRT(),
				SystemConfig.getRenewMRC(), SystemConfig.getRenewMRT());
		resender.setISendMsg(this);
	}

	@Override
	protected void createOption() {
		// The lifetime is passed through as raw bytes and declared as 4 long. Leaving both fields
		// unset gives an empty body and a 12-byte message.
		if (this.lifeTime != null) {
			WSRPOption lifeTimeOption = new WSRPOption(
					WSRPMsgConstant.OPTION_TYPE_LIFE_TIME, 4, this.lifeTime);
			options.put(WSRPMsgConstant.OPTION_TYPE_LIFE_TIME, lifeTimeOption);
		}
		// An SSL index of 0 is treated as unset and omitted.
		if (this.sslIndex != 0) {
			WSRPOption sslIndexOption = new WSRPOption(
					WSRPMsgConstant.OPTION_TYPE_SSL_INDEX, 4,
					ByteUtil.int2Bytes(this.sslIndex, 4));
			options.put(WSRPMsgConstant.OPTION_TYPE_SSL_INDEX, sslIndexOption);
		}
	}

	@Override
	protected void parseOption() {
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

	@Override
	public void send() {
		try {
			byte[] send = create();
			// Filed under the header serial on every call, so a later resend replaces the same
			// entry.
			ResendThread.putResendMsg(this.getMsgHeader().getSerial(), this);
			TransMgr.getInstance().sendMsg2ESB(send);
			// Skipped when transmission throws, so rc counts only successful sends.
			resender.setLastSendTime(System.currentTimeMillis());
			resender.setRc(resender.getRc() + 1);
			log.info("send renew to esb ,the value is "
					+ ByteUtil.byte2String(send));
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

	private Resender resender;
	private int sslIndex; // 15 可选 SSL index
	/**
	 * Value in minutes, per the field's own note, stored as already-encoded bytes.
	 */
	private byte[] lifeTime; // 14 可选 剩余生存时间 (单位：分钟)
}
