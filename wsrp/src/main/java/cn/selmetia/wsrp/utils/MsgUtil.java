/*
 * Sends a Release message for the given tag, setting a header with a fresh serial from GeneralUtil
 * before calling send().
 */
package cn.selmetia.wsrp.utils;

import cn.selmetia.wsrp.msg.wsrp.WSRPHeader;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPRelease;

/**
 * ClassName: MsgUtil
 * Description: 常用消息的发送
 */
public class MsgUtil {

	/** 通知平台一个SSL连接已释放 (Release消息, 经ESB发送并等待重发) */
	public static void sendRelease(int appsvrTag) {
		WSRPRelease release = new WSRPRelease();
		release.setAppsvrTag(appsvrTag);
		release.setMsgHeader(new WSRPHeader(WSRPMsgConstant.MSG_TYPE_RELEASE, GeneralUtil.getSerial()));
		release.send();
	}
}
