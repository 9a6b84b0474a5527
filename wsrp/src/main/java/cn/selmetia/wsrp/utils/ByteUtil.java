/*
 * Converts between byte arrays and big-endian numbers, renders bytes as hex or dotted-quad text,
 * and splits a received byte stream into WSRP messages. The helpers build on one another:
 * int2Bytes delegates to long2Bytes, and splitMsg reads each message length with bytesToInt.
 */
package cn.selmetia.wsrp.utils;

import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.mina.core.buffer.IoBuffer;

/**
 * ClassName: ByteUtil
 * Description: 字节数组工具, 多字节数值均为大端
 */
public class ByteUtil {

	/** 为null或长度不是len时返回true */
	public static boolean isNotValidLength(byte[] b, int len) {
		return b == null || b.length != len;
	}

	/** 十六进制字符串(日志用), 如 "00 02" */
	public static String byte2String(byte[] b) {
		if (b == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			// Masking with 0xFF stops negative bytes from sign-extending, so -1 prints as FF and
			// not FFFFFFFF; a space goes before every byte except the first.
			sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}

	public static byte[] int2Bytes(int v, int len) {
		// The int is sign-extended to a long, but only the low len bytes are kept, so
		// int2Bytes(-1, 2) gives FF FF.
		return long2Bytes(v, len);
	}

	public static byte[] long2Bytes(long v, int len) {
		byte[] b = new byte[len];
		// Fills the array from the last index backwards, shifting 8 bits each step, which makes
		// the result big-endian: long2Bytes(0x1234, 3) gives 00 12 34. Higher bytes that do not
		// fit in len are dropped.
		for (int i = len - 1; i >= 0; i--, v >>>= 8) {
			b[i] = (byte) v;
		}
		return b;
	}

	/** 1~4个字节转为无符号整数 */
	public static int bytesToInt(byte[] b) {
		int v = 0;
		for (byte x : b) {
			// Each byte shifts the total left by 8, so {0x9C, 0x41} gives 40001. With 4 bytes the
			// top bit lands in the sign bit, and with more than 4 bytes only the last 4 count.
			v = v << 8 | (x & 0xFF);
		}
		return v;
	}

	/** IPv4地址的点分形式 */
	public static String ip4Recover(byte[] addr) {
		StringBuilder sb = new StringBuilder();
		for (byte x : addr) {
			// The 0xFF mask prints each octet unsigned, so byte -64 appears as 192.
			sb.append(sb.length() == 0 ? "" : ".").append(x & 0xFF);
		}
		return sb.toString();
	}

	public static IoBuffer bytes2IoBuffer(byte[] b) {
		return IoBuffer.wrap(b);
	}

	/** 按消息头中的长度(第1~2字节)把收到的数据拆成多条WSRP消息, 不完整的余下部分作为一条 */
	public static List<byte[]> splitMsg(byte[] stream) {
		List<byte[]> msgs = new ArrayList<byte[]>();
		int i = 0;
		while (i < stream.length) {
			// With fewer than 3 bytes left there is no readable length field, so len becomes 0 and
			// the next check takes the rest as one piece.
			int len = stream.length - i < 3 ? 0 : bytesToInt(Arrays.copyOfRange(stream, i + 1, i + 3));
			// A length shorter than a header, or longer than what remains, cannot be used. In that
			// case the whole remainder is kept as one message. For example, a 30-byte stream whose
			// first header says 24 gives a 24-byte message. The last 6 bytes are then kept whole
			// if their own length field exceeds 6.
			if (len < WSRPMsgConstant.HEADER_LENGTH || len > stream.length - i) {
				len = stream.length - i;
			}
			msgs.add(Arrays.copyOfRange(stream, i, i + len));
			i += len;
		}
		return msgs;
	}

	public static byte[] merge(byte[] a, byte[] b) {
		// Returns a new array holding a followed by b; if one side is null, commons-lang returns a
		// copy of the other.
		return ArrayUtils.addAll(a, b);
	}
}
