/*
 * Abstract holder for a parsed reply frame: its header, the serial of the message it answers, and
 * a success flag where zero means failure. MessageFactory builds the success or failure subclass
 * from it.
 */
package com.selmetia.common.comunication.sms.msg;

public abstract class MessageAnswer {
	private short frameHeader;// 2
	private long serial; // 8
	private byte isSuccess; // 1

	public MessageAnswer(short frameHeader, long serial, byte isSuccess) {
		super();
		this.frameHeader = frameHeader;
		this.isSuccess = isSuccess;
		this.serial = serial;
	}

	public short getFrameHeader() {
		return frameHeader;
	}

	public void setFrameHeader(short frameHeader) {
		this.frameHeader = frameHeader;
	}

	public byte getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(byte isSuccess) {
		this.isSuccess = isSuccess;
	}

	public long getSerial() {
		return serial;
	}

	public void setSerial(long serial) {
		this.serial = serial;
	}

}
