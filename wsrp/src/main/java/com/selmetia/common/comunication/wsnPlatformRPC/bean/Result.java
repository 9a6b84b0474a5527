/*
 * Thrift enum for DMS registration results. getValue supplies the i32 written on the wire, and
 * findByValue maps a received number back, returning null for unknown values.
 */
package com.selmetia.common.comunication.wsnPlatformRPC.bean;

import org.apache.thrift.TEnum;

/**
 * Thrift枚举 (DMS的IDL): enum Result { SUCCESS=0, INVALID=1, EXPIRED=2 }
 */
public enum Result implements TEnum {
	SUCCESS(0), INVALID(1), EXPIRED(2);

	private final int value;

	private Result(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static Result findByValue(int value) {
		for (Result r : values()) {
			if (r.value == value) {
				return r;
			}
		}
		return null;
	}
}
