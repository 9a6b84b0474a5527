/*
 * Keeps the retransmission timing for one message. The owning message's send() raises rc and
 * stamps lastSendTime. Each reSend() call compares the elapsed time with the current interval rt
 * and may call send() again. After mrc sends, the message is dropped from ResendThread by its
 * header serial.
 */
package cn.selmetia.wsrp.msg.wsrp;

import cn.selmetia.wsrp.iface.ResendThread;
import cn.selmetia.wsrp.utils.ByteUtil;
import cn.selmetia.wsrp.utils.GeneralUtil;

import org.apache.log4j.Logger;

public class Resender {
	private static Logger log = Logger.getLogger(Resender.class);
	
	//初次诞生
	public Resender(int irt, int mrc, int mrt){
		this.irt = irt;
		this.mrc = mrc;
		this.mrt = mrt;
		
	}
	
	public void setISendMsg(ISendable msg) {
		this.msg = msg;
	}
	
	public void reSend() {
		boolean needReSend = false;
		long time = System.currentTimeMillis();
		// Elapsed milliseconds since the last successful send, compared below against rt seconds
		// times 1000.
		int times = (int) (time - lastSendTime);
		if(rc == 1){//第一次重发
			// Recomputed on every check while rc is 1, so the jitter changes between checks. For
			// example, irt 2 gives rt between 2 and 4.
			rt = irt + rand(irt);
			if(times > rt * 1000)
				needReSend = true;
		}else if(rc > mrc){//最大重发次数
			ResendThread.removeResendMsg(((WSRPMsg)msg).getMsgHeader().getSerial());
		}else{//2 <= rc <= mrc
			// Once rt exceeds mrt it is reset near the cap. For example, mrt 10 gives 10 to 20.
			if(rt > mrt)
				rt = mrt + rand(mrt);
			if(times > rt * 1000){
				needReSend = true;
				// Backoff after each resend. For example, rt 3 becomes 6 to 9.
				rt = 2 * rt + rand(rt);
			}
		}

		if(needReSend){//需要重发
			msg.send();
			log.info("resend msg ,msg value is "+ByteUtil.byte2String(((WSRPMsg)msg).create()));
		}
	}

	public int getRc() {
		return rc;
	}

	public void setRc(int rc) {
		this.rc = rc;
	}
	
	/**
	 * 发送成功后,上一次发送时间要重新设置
	 */
	public void setLastSendTime(long lastSendTime) {
		this.lastSendTime = lastSendTime;
	}
	
	/**
	 * 生成一个0~max之间的随机数
	 * @param max　最大范围
	 * @return int
	 */
	private int rand(int max){ 
		// Math.round on a float returns int, so no cast is needed.
		return Math.round(GeneralUtil.getRandomFloat() * max);
	}
	
	//信息初始重传间隔,单位s
	private int irt;
	//最大重传次数
	private int mrc;
	//最大重传间隔,单位s
	private int mrt;
	//最近一次发送时间
	private long lastSendTime;
	//需重发的消息
	private ISendable msg;
	//该次的重传间隔,以后计算,单位s
	private int rt;
	//重发次数
	private int rc = 0;
}
