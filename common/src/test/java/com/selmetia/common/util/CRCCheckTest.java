/*
 * Fills a checksum into bytes 3 and 4 after three data bytes, checks that crcAcc accepts it, and
 * checks that changing the last data byte changes the checksum.
 */
package com.selmetia.common.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CRCCheckTest {

	@Test
	public void oddLengthChecksumCoversLastDataByte() {
		byte[] pkg = { 0x10, 0x20, 0x30, 0x00, 0x00 };
		CRCCheck.crcfill(pkg);
		assertTrue(CRCCheck.crcAcc(pkg));
		byte[] other = { 0x10, 0x20, 0x31, 0x00, 0x00 };
		CRCCheck.crcfill(other);
		assertTrue(pkg[3] != other[3] || pkg[4] != other[4]);
	}
}
