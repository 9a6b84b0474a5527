/*
 * Static helpers that slice and join byte arrays and convert them to and from numbers, booleans,
 * chars and dates. Most readers treat bytes as unsigned and most significant first, while
 * IntegerToByte and shortToByte write the low byte first. Callers must pass arrays long enough for
 * each read.
 */
package com.selmetia.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ByteUtils {


	/**
	 * Copies [startNum, endNum); a null or too large endNum copies to the end, e.g. length 5,
	 * start 1, end 10 gives 4 bytes.
	 */
	public static byte[] subByte(byte[] param, Integer startNum,
			Integer endNum) {
		Integer length = 0;
		if (endNum == null || endNum > param.length)
			length = param.length - startNum;
		else
			length = endNum - startNum;
		byte[] result = new byte[length];
		for (int i = 0; i < length; i++) {
			result[i] = param[startNum + i];
		}
		return result;
	}

	/**
	 * Sorts arr in place and returns an Object[] of its smallest and largest element; arr must be
	 * non-empty and its elements mutually comparable.
	 */
	public static Object arrayTo(Object[] arr) {
		Object[] arrary = new Object[2];
		Arrays.sort(arr);
		arrary[0] = arr[0];
		arrary[1] = arr[arr.length - 1];
		return arrary;
	}

	public static void autoplace(int[] arr) {
		int temp = 0;
		int j = 0;
		for (int i = 0; i < arr.length; i++) {
			for (j = i; j < arr.length; j++) {
				if (arr[i] > arr[j]) {
					temp = arr[i];
					arr[i] = arr[j];
					arr[j] = temp;
				}
			}
		}

	}

	public static byte[] subByte(byte[] param, Integer startNum) {
		Integer length = param.length - startNum;
		// Returns null, not an empty array, when startNum is at or past the end.
		if (length <= 0)
			return null;
		byte[] result = new byte[length];
		for (int i = 0; i < length; i++) {
			result[i] = param[startNum + i];
		}

		return result;
	}

	public static byte[] addBytes(byte[] src1, byte[] src2) {
		byte[] dest = new byte[src1.length + src2.length];
		System.arraycopy(src1, 0, dest, 0, src1.length);
		System.arraycopy(src2, 0, dest, src1.length, src2.length);
		return dest;
	}

	public static Integer byteToInteget(byte[] param) {
		Integer result = 0;
		for (int i = 0; i < param.length; i++) {
			// Big-endian unsigned, e.g. {0x01,0x02} gives 258; beyond four bytes the earliest
			// bytes shift out of the int.
			result = (result << 8) + (param[i] & 0xFF);
		}
		return result;
	}

	public static Integer byteToInteget(byte param) {
		Integer result = 0;
		return (result << 8) + (param & 0xFF);
	}

	public static Integer byteToInteger(byte[] param, Integer startNum,
			Integer endNum) {
		Integer result = 0;
		byte[] pa = subByte(param, startNum, endNum);
		// subByte runs before this check, so endNum must be non-null; spans over four bytes, or of
		// zero or less, yield 0.
		if (((endNum - startNum) > 4) || ((endNum - startNum) <= 0))
			return result;
		else {
			for (int i = 0; i < pa.length; i++) {
				result = (result << 8) + (pa[i] & 0xFF);
			}
			return result;
		}
	}

	public static short byteToShort(byte[] param, Integer startNum,
			Integer endNum) {
		short result = 0;
		byte[] pa = subByte(param, startNum, endNum);
		if (((endNum - startNum) > 2) || ((endNum - startNum) <= 0))
			return result;
		else {
			for (int i = 0; i < pa.length; i++) {
				result = (short) ((result << 8) + (pa[i] & 0xFF));
			}
		}
		return result;
	}

	public static short byteToShort(byte[] param) {
		short result = 0;
		result = (short) (((param[0] << 8) & 0xFF00) + (param[1] & 0xFF));
		return result;
	}

	public static long bytesToLong(byte[] b) {
		int length = b.length;
		long val = 0;
		for (int i = 0; i < length; i++) {
			if (i == length - 1)
				val |= (b[i] & 0xff);
			else {
				val |= (long) (b[i] & 0xff) << ((length - 1 - i) * 8);
			}
		}
		return val;
	}
	public static void main(String[] args) {
		byte[] s = {(byte) 0,(byte) 0,(byte) 0,(byte) 0,(byte) 0,(byte) 0,
				(byte) 0x04,(byte) 0xd2};
		System.out.println(byteToLong(s));
		System.out.println((byteToLong(longToByte(11111111111111234l))));
		System.out.println((int)(-1l));
	}
	public static byte[] IntegerToByte(int param) {

		// The char cast keeps the low 16 bits, written low byte first: 300 (0x012C) gives {0x2C,
		// 0x01}.
		char num = (char) param;
		byte[] result = new byte[2];
		result[0] = (byte) num;
		result[1] = (byte) (num >> 8);
		return result;
	}

	public static byte[] toValue(byte[] opType, byte[] param) {

		// Builds opType, then param's length as two low-first bytes, then param; lengths over
		// 65535 wrap.
		byte[] result = addBytes(opType, IntegerToByte(param.length));
		result = addBytes(result, param);
		return result;
	}

	public static boolean tobollean(byte[] param) {
		int i = byteToInteget(param);
		// True only for a value of exactly 1, so {0x01, 0x00} (256) is false.
		if(i==1)
			return true;
		else
			return false;
	}

	public static char toChar(byte[] param) {
		byte[] tmp = ByteUtils.subByte(param, 0, 2);
		char result = (char) ((char) tmp[0] & 0xff);
		result = (char) ((result << 8) + ((char) tmp[1] & 0xff));
		return result;

	}

	
	public static Date toDate(byte[] param) {
		Date result = new Date();
		String year, month, day, hour, min, sec;
		year = Integer.toString(1900+(param[0] & 0xFF));
		month = Integer.toString(param[1]);
		day = Integer.toString(param[2]);
		hour = Integer.toString(param[3]);
		min = Integer.toString(param[4]);
		sec = Integer.toString(param[5]);
		// Bytes 0 to 5 give year minus 1900 (unsigned), month, day, hour, minute and second; bytes
		// 6 and 7 are appended as milliseconds, but parse stops after the seconds field.
		int m = byteToInteget(ByteUtils.subByte(param, 6, 8));
		String da = year + "-" + month + "-" + day + " " + hour + ":" + min
				+ ":" + sec + ":"+String.valueOf(m);
		try {
			// The format is lenient by default, so out-of-range fields roll over; a parse error
			// makes the method return null.
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			result = format.parse(da);
		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	public static byte[] shortToByte(short number)
	{
		int temp = number;
		byte[] b = new byte[2];
		for (int i = 0; i < b.length; i++) {
			b[i] = new Integer(temp & 0xff).byteValue();
			temp = temp >> 8;// 向右移动

		}
		return b;
	}
	public static Long byteToLong(byte[] param){
		Long result = 0l;
		// Reads exactly the first 8 bytes, big-endian.
		for (int i = 0; i < 8; i++) {
			result = (result << 8) + (param[i] & 0xFF);
		}
		return result;
	}
	public static byte[] longToByte(Long param){
		byte[] result = new byte [8];
		for (int i = 0; i < 8; i++) {
			result[7-i] =(byte) ((param>>(8*i))&0xFF);
		}
		return result;
	}
	public static float byteTofloat(byte[] bytes, int flag) {
        int l = 0;  
        float f = 0.0f;
            for (int i = 0; i < 4; i++) {
                l = (l << 8) + (bytes[i] & 0xff);
            }
            // flag 1 keeps the signed value, any other flag the unsigned one; flag 0 also divides
            // by 100, so {0,0,0x04,0xD2} gives 12.34.
            if(flag==1)
            	f = l;
            else
            	f = l&0xFFFFFFFFL;
        
        if(flag==0)
        	f = f/100;
        return f;  
    }


	
	
	/**
	 * Returns a new reversed copy; the input is unchanged.
	 */
	public static byte[] reverseArray(byte[] objs) {
	    byte[] newArray = new byte[objs.length];
	    for (int i = 0; i < objs.length; i++)
	        newArray[i] = objs[objs.length - 1 - i];
	    return newArray;
	}
}
