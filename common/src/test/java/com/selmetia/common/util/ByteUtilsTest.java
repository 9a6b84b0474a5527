/*
 * Checks that ByteUtils reads byte ranges most significant byte first, end excluded: bytes 1 to 4
 * of 01 02 03 04 give 0x020304, bytes 2 to 3 give 0x03.
 */
package com.selmetia.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteUtilsTest {

	@Test
	public void rangesToNumbersKeepEveryByte() {
		byte[] data = { 0x01, 0x02, 0x03, 0x04 };
		assertEquals(Integer.valueOf(0x01020304), ByteUtils.byteToInteger(data, 0, 4));
		assertEquals(Integer.valueOf(0x020304), ByteUtils.byteToInteger(data, 1, 4));
		assertEquals(0x03, ByteUtils.byteToShort(data, 2, 3));
		assertEquals(0x0102, ByteUtils.toChar(data));
	}
}
