/*
 * Carries one SMS to send: the recipient numbers and the text. Both are set once in the
 * constructor, since there are no setters, and the list is kept as the same reference that was
 * passed in.
 */
package com.selmetia.common.comunication.sms.httpSms;

import java.util.List;

/**
 * 短信体：接收号码与短信内容
 */
public class HttpMessage {
	private List<String> numbers;
	private String content;

	public HttpMessage(List<String> numbers, String content) {
		this.numbers = numbers;
		this.content = content;
	}

	public List<String> getNumbers() {
		return numbers;
	}

	public String getContent() {
		return content;
	}
}
