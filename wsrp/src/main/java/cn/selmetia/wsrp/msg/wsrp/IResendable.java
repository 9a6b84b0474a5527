/*
 * Marks messages that carry their own resend schedule.
 */
package cn.selmetia.wsrp.msg.wsrp;

public interface IResendable {
	Resender getResender();
}
