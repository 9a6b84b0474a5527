/*
 * Computes a 16-bit one's-complement sum over a packet whose last two bytes hold the result;
 * crcfill writes it there big-endian, and crcAcc recomputes it and compares.
 */
package com.selmetia.common.util;

public class CRCCheck {

	public static void crcfill(byte[] pkg) {
		int crc = acc(pkg);
		pkg[(pkg.length - 2)] = ((byte) (crc >>> 8 & 0xFF));
		pkg[(pkg.length - 1)] = ((byte) (crc & 0xFF));
	}

	public static boolean crcAcc(byte[] pkg) {
		int crc = ((pkg[(pkg.length - 2)] & 0xFF) << 8)
				+ (pkg[(pkg.length - 1)] & 0xFF);

		if (crc == acc(pkg)) {
			return true;
		}
		return false;
	}

	private static int acc(byte[] pkg) {
		long checksum = 0l;
		int i;
		// Sums big-endian 16-bit words, skipping the last two bytes, e.g.
		// {0x12,0x34,0x56,0x78,x,x} sums to 0x68AC, complemented to 0x9753.
		for (i = 0; i < pkg.length / 2 - 1; i++) {
			checksum = checksum
					+ (((pkg[(i * 2)] & 0xFF) << 8) + (pkg[(i * 2 + 1)] & 0xFF));
		}
		if (pkg.length % 2 == 1)
			checksum += pkg[(2 * i)] & 0xFF;
		int result = (int) checksum;
		while ((result >>> 16) != 0) {
			result = (result >>> 16) + (result & 0xFFFF);
		}

		return (result ^ 0xFFFF) & 0xFFFF;
	}
}
