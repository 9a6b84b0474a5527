/*
 * Reply type built by MessageFactory when the success flag is nonzero.
 */
package com.selmetia.common.comunication.sms.msg;

public class MessageSuccess extends MessageAnswer {

	public MessageSuccess(Short frameHeader, long serial, Byte isSuccess) {
		super(frameHeader, serial, isSuccess);
	}

}
