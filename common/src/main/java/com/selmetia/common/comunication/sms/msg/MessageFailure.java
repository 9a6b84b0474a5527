/*
 * A MessageAnswer variant that adds one error-code byte to the frame header, serial and success
 * flag, which it passes to the superclass constructor.
 */
package com.selmetia.common.comunication.sms.msg;

public class MessageFailure extends MessageAnswer {
	private byte errorCode; // 1

	public MessageFailure(short frameHeader, long serial, byte isSuccess, byte errorCode) {
		super(frameHeader, serial, isSuccess);
		this.errorCode = errorCode;
	}

	public byte getErrorCode() {
		return errorCode;
	}

}
