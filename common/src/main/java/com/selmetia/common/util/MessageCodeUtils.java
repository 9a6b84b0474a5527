/*
 * Builds a map once, at class load, from each public constant value of WsnMessageCode to its field
 * name, which then serves as the message key.
 */
package com.selmetia.common.util;

import com.selmetia.common.constants.IWsnMessageCode;
import com.selmetia.common.constants.WsnMessageCode;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息代码转消息键：键为 WsnMessageCode 中取该值的常量名
 */
public class MessageCodeUtils {

	private static final Map<Integer, String> keys = new HashMap<Integer, String>();

	static {
		for (Field field : WsnMessageCode.class.getFields()) {
			try {
				Integer code = field.getInt(null);
				// When two constants share a value, the name getFields returns first wins, and
				// reflection does not fix that order.
				if (!keys.containsKey(code)) {
					keys.put(code, field.getName());
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 取消息代码对应的消息键，未定义的代码取 UNKNOW_MESSAGE 的键
	 */
	public static String getKey(int code) {
		String key = keys.get(code);
		// Unknown codes fall back to the key stored for UNKNOW_MESSAGE, which is null if that
		// value is absent from the map.
		return key != null ? key : keys.get(IWsnMessageCode.UNKNOW_MESSAGE);
	}
}
