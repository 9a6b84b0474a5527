/*
 * Denies log events from threads whose name contains "main" anywhere, for example "domain-1", and
 * accepts every other event.
 */
package com.selmetia.common.log;

import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

public class ThreadFilter extends Filter {

	public int decide(LoggingEvent event) {

		String thread = event.getThreadName();
		// 判断当前线程中是否含有 main 线程
		if (thread.indexOf("main") != -1)
			return DENY;

		return ACCEPT;
	}
}
