/*
 * Resolves message keys through an injected Spring MessageSource, always with the Chinese locale;
 * an unknown key makes MessageSource throw NoSuchMessageException.
 */
package com.selmetia.common.util;

import java.util.Locale;

import org.springframework.context.MessageSource;

/**
 * 国际化消息：按消息键取得中文消息
 */
public class I18NMessageUtils {

	private MessageSource messageSource;

	public String getMessage(String key, Object[] args) {
		return messageSource.getMessage(key, args, Locale.CHINA);
	}

	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}
}
