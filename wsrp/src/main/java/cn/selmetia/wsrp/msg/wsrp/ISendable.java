/*
 * A message that can transmit itself and perform follow-up duties.
 */
package cn.selmetia.wsrp.msg.wsrp;

public interface ISendable{
	void send();
	void doDuties();
}
