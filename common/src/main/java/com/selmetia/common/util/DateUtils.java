/*
 * Static date helpers built on SimpleDateFormat. Each call creates its own formatter, so no
 * formatter instance is shared between threads. Empty input and parse failures give null instead
 * of throwing.
 */
package com.selmetia.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

	/**
	 * 按格式把日期转成字符串，日期为空时返回null
	 */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 当前时间，精度截取到格式所含的字段
	 */
	public static Date getCurrentDate(String pattern) {
		// Formats the current time and parses it back with the same pattern, which drops the
		// fields the pattern lacks. For example, "yyyy-MM-dd" yields today at midnight in the
		// default time zone.
		return string2Date(getCurrentTimeStamp(pattern), pattern);
	}

	/**
	 * 按格式返回当前时间字符串
	 */
	public static String getCurrentTimeStamp(String pattern) {
		return formatDate(new Date(), pattern);
	}

	/**
	 * 把页面传来的日期字符串转成日期，空串返回null
	 */
	public static Date getDate(String date, String pattern) {
		return string2Date(date, pattern);
	}

	/**
	 * 两个日期间相差的天数
	 */
	public static int getDaysBetween(Calendar start, Calendar end) {
		// Integer division truncates toward zero: 36 hours gives 1, and an end before the start
		// gives a negative count.
		return (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / (24L * 60 * 60 * 1000));
	}

	/**
	 * 按格式把字符串转成日期，为空或格式不符时返回null
	 */
	public static Date string2Date(String date, String pattern) {
		// Both null and "" return null. Whitespace is not trimmed, so " " reaches the parser and
		// comes back null only through ParseException.
		if (date == null || date.length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
