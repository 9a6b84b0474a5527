/*
 * Shared helpers for null checks, message serial numbers, the header check value and random
 * floats. The counter and the Random are static, so every caller in the process draws from one
 * sequence.
 */
package cn.selmetia.wsrp.utils;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ClassName: GeneralUtil
 * Description: 通用工具: 空值判断, 消息序列号, 消息头校验值, 随机数
 */
public class GeneralUtil {
	private static AtomicInteger serial = new AtomicInteger();
	private static Random random = new Random();

	public static boolean isNull(Object o) {
		return o == null;
	}

	public static boolean isNotNull(Object o) {
		return o != null;
	}

	/** 新的消息序列号, 小于2^31 (WSRPHeader按有符号int解析序列号) */
	public static long getSerial() {
		// Masking clears the sign bit. The first serial is 1, and after 0x7FFFFFFF the counter
		// wraps to 0 instead of going negative.
		return serial.incrementAndGet() & 0x7FFFFFFF;
	}

	/**
	 * 消息头校验值: 按大端16位字求反码和再取反(与 CRCCheck 相同),
	 * b 为消息头的前10个字节
	 */
	public static int getCRC(byte[] b) {
		long sum = 0;
		// Only complete byte pairs are added, so an odd trailing byte is ignored.
		for (int i = 0; i + 1 < b.length; i += 2) {
			sum += (b[i] & 0xFF) << 8 | (b[i + 1] & 0xFF);
		}
		// Folds carries back into the low 16 bits until none are left. For the test header 01 00
		// 0C 01 00 00 00 01 00 00, the words sum to 0x0D02, whose complement is 0xF2FD.
		while ((sum >>> 16) != 0) {
			sum = (sum >>> 16) + (sum & 0xFFFF);
		}
		return (int) (~sum & 0xFFFF);
	}

	/** 校验消息头最后两个字节中的校验值 */
	public static boolean checkCrc(byte[] msg) {
		// Arrays.copyOf pads with zeros when msg has fewer than 10 bytes, but msg[10] and msg[11]
		// must exist.
		return getCRC(Arrays.copyOf(msg, 10)) == ((msg[10] & 0xFF) << 8 | (msg[11] & 0xFF));
	}

	/** [0,1)之间的随机数 */
	public static float getRandomFloat() {
		return random.nextFloat();
	}
}
