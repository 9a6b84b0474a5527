/*
 * Contract for an outgoing message that knows how to send itself.
 */
package com.selmetia.common.comunication.sms.msg;

public interface IMessage {
	public abstract void send();
}
