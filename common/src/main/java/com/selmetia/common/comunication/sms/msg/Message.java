/*
 * Builds one outgoing frame from a cell number and payload, writing header, serial, number, send
 * type, payload length, payload and ender into msgBytes at fixed offsets. Each instance takes a
 * serial from a shared synchronized counter and owns a Resend that retries it through send, which
 * hands it to MsgClient.
 */
package com.selmetia.common.comunication.sms.msg;

import com.selmetia.common.comunication.sms.client.MsgClient;
import com.selmetia.common.util.DESUtil;

import java.util.Calendar;

public class Message implements IMessage {
	private short frameHeader;// 2
	private long serial; // 8
	private String cellNumber; // var,fixed=11
	private byte sendType; // 1
	private byte loadLength; // 1
	private String load; // var, load length
	private short frameEnder;// 2

	// addition
	private byte[] msgBytes;
	private Resend resend;

	public Message() {
	}

	/**
	 * Fields are set before create() reads them through the getters, and Resend is built last so
	 * that it wraps a fully encoded message.
	 */
	public Message(String cellNumber, byte loadLength, String load) {
		this.frameHeader = Constants.MSG_FRAME_HEADER;
		this.serial = nextSerial();
		this.frameEnder = Constants.MSG_FRAME_ENDER;
		this.sendType = Constants.MSG_SEND_TYPE;

		this.cellNumber = cellNumber;
		this.loadLength = loadLength;
		this.load = load;
		this.create();
		this.resend = new Resend(this, Constants.MSG_RESEND_COUNT);
	}

	// 上一个报文的序列号：取当前毫秒数，同一毫秒内依次加一
	private static long lastSerial;

	/**
	 * Example: two calls in millisecond 1000 return 1000 then 1001; if the clock later reads
	 * lower, the serial still rises by one.
	 */
	private static synchronized long nextSerial() {
		lastSerial = Math.max(lastSerial + 1, Calendar.getInstance().getTimeInMillis());
		return lastSerial;
	}

	/**
	 * Size is 25 fixed bytes plus the payload length: with loadLength 5 the frame is 30 bytes and
	 * the ender sits at 28 and 29. Setters don't touch msgBytes, so call this again after changing
	 * fields.
	 */
	public void create() {
		int len = Constants.MSG_LENGTH_EXCEPT_LOAD + getLoadLength();
		msgBytes = new byte[len];
		try {
			DESUtil.putShort(msgBytes, getFrameHeader(), 0);
			DESUtil.putLong(msgBytes, getSerial(), 2);
			DESUtil.putString(msgBytes, getCellNumber(), 10);
			DESUtil.putByte(msgBytes, getSendType(), 21);
			DESUtil.putByte(msgBytes, getLoadLength(), 22);
			DESUtil.putString(msgBytes, getLoad(), 23);
			DESUtil.putShort(msgBytes, getFrameEnder(),
					23 + (int) getLoadLength());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void send() {
		MsgClient.sendMsg(this);
		System.out.println("发送报文，序列号为：" + this.getSerial());
	}

	public short getFrameHeader() {
		return frameHeader;
	}

	public void setFrameHeader(short frameHeader) {
		this.frameHeader = frameHeader;
	}

	public String getCellNumber() {
		return cellNumber;
	}

	public void setCellNumber(String cellNumber) {
		this.cellNumber = cellNumber;
	}

	public byte getSendType() {
		return sendType;
	}

	public void setSendType(byte sendType) {
		this.sendType = sendType;
	}

	public byte getLoadLength() {
		return loadLength;
	}

	public void setLoadLength(byte loadLength) {
		this.loadLength = loadLength;
	}

	public String getLoad() {
		return load;
	}

	public void setLoad(String load) {
		this.load = load;
	}

	public short getFrameEnder() {
		return frameEnder;
	}

	public void setFrameEnder(short frameEnder) {
		this.frameEnder = frameEnder;
	}

	public long getSerial() {
		return serial;
	}

	public void setSerial(long serial) {
		this.serial = serial;
	}

	public byte[] getMsgBytes() {
		return msgBytes;
	}

	public void setMsgBytes(byte[] msgBytes) {
		this.msgBytes = msgBytes;
	}

	public Resend getResend() {
		return resend;
	}

	public void setResend(Resend resend) {
		this.resend = resend;
	}

}
