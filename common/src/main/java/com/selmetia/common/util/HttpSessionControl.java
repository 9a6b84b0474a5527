/*
 * Reads and writes the session map of the current Struts ActionContext, so it works only on a
 * thread where that context has been set.
 */
package com.selmetia.common.util;

import com.opensymphony.xwork2.ActionContext;

/**
 * 存取当前请求的session数据
 */
public class HttpSessionControl {

	public static Object get(String key) {
		return ActionContext.getContext().getSession().get(key);
	}

	public static void put(String key, Object value) {
		ActionContext.getContext().getSession().put(key, value);
	}
}
