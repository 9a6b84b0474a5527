/*
 * Decodes one 20-byte alarm packet into length, type, level, device and time, choosing byte order
 * from the sequence property in wsnFrameWork.properties. The property is kept in a static field,
 * read once by the first decoding instance and then shared by all.
 */
package com.selmetia.common.comunication.wsnPlatformRPC;

import com.selmetia.common.util.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class RpcMessage {
	private short length;

	private byte type;

	private byte level;

	private long device;

	private long time;

	public static String sequence;

	public RpcMessage() {
		super();
	}

	public RpcMessage(short length, byte type, byte level, long device,
			long time) {
		super();
		this.length = length;
		this.type = type;
		this.level = level;
		this.device = device;
		this.time = time;
	}

	/**
	 * Layout: length at offset 0, type at 2, level at 3, device at 4 and time at 12. With sequence
	 * "big" the multi-byte fields are converted as sent; any other value reverses each field's
	 * bytes first. A missing sequence property leaves the field null, and equals throws
	 * NullPointerException.
	 */
	public RpcMessage(byte[] msg) {
		if (null == sequence)
			this.readSequence();
		if (sequence.equals("big")) {
			this.length = ByteUtils.byteToShort(msg, 0, 2);
			this.type = msg[2];
			this.level = msg[3];
			this.device = ByteUtils.byteToLong(ByteUtils.subByte(msg, 4, 12));
			this.time = ByteUtils.byteToLong(ByteUtils.subByte(msg, 12, 20));
		} else {
			this.length = ByteUtils.byteToShort(ByteUtils.reverseArray(ByteUtils.subByte(msg, 0, 2)));
			this.type = msg[2];
			this.level = msg[3];
			this.device = ByteUtils.byteToLong(ByteUtils.reverseArray(ByteUtils.subByte(msg, 4, 12)));
			this.time = ByteUtils.byteToLong(ByteUtils.reverseArray(ByteUtils.subByte(msg, 12, 20)));
		}
	}

	/**
	 * Read failures only print a stack trace, leaving sequence unchanged.
	 */
	public void readSequence() {
		Properties props = new Properties();
		Resource rs = new ClassPathResource("wsnFrameWork.properties");
		InputStream is = null;
		try {
			is = rs.getInputStream();
			props.load(is);
			this.setSequence(props.getProperty("sequence"));
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public short getLength() {
		return length;
	}

	public void setLength(short length) {
		this.length = length;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public long getDevice() {
		return device;
	}

	public void setDevice(long device) {
		this.device = device;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getSequence() {
		return sequence;
	}

	/**
	 * Static despite being an instance setter, so it changes the byte order for every later
	 * packet.
	 */
	public void setSequence(String sequence) {
		RpcMessage.sequence = sequence;
	}
}
