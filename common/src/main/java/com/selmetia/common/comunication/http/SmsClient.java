/*
 * Sends SMS messages over HTTP from a background thread. Callers queue HttpMessage objects through
 * sendMsg, and the thread started by the constructor takes each one in turn. MessageTool builds
 * the request URL and summarises the first response line, and the summary is logged. Because the
 * thread starts at once, call setLog and setmTool before the first message is queued.
 */
package com.selmetia.common.comunication.http;

import com.selmetia.common.comunication.sms.httpSms.HttpMessage;
import com.selmetia.common.comunication.sms.httpSms.MessageTool;
import com.selmetia.common.log.LogEngine;
import cn.selmetia.wsrp.utils.Queue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class SmsClient extends Thread {
	/**
	 * Every instance shares this queue, and only the first constructor creates it, so an SmsClient
	 * must exist before sendMsg is called.
	 */
	public static Queue<HttpMessage> messages;
	private LogEngine log;
	private MessageTool mTool;

	public SmsClient() {
		if (messages == null) messages = new Queue<HttpMessage>();
		start();
	}
 
	public void run() {
		Object obj = new Object();
		while (true) {
			if (messages != null && messages.getSize() != 0) {
				HttpMessage m = messages.take();
				String result = sendSms(m.getNumbers(), m.getContent());
				this.log.logToFile(this.getClass().getName(), result);
			} else {
				synchronized (obj) {
					try {
						// Nothing notifies this lock, so the wait is a 500 ms pause before the
						// queue is polled again.
						obj.wait(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static void sendMsg(HttpMessage message) {
		messages.put(message);
	}

	public String sendSms(List<String> mobileNumbers, String content) {
		HttpURLConnection httpconn = null;
		// Returned unchanged when any step below throws, including when setMessage returned a null
		// URL.
		String result = "-12";
		URL url = mTool.setMessage(mobileNumbers, content);
		try {
			httpconn = (HttpURLConnection) url.openConnection();
			BufferedReader rd = new BufferedReader(new InputStreamReader(httpconn.getInputStream()));
			String response = rd.readLine();
			System.out.println(response);
			result = mTool.parseResult(response);
			rd.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpconn != null) {
				httpconn.disconnect();
				httpconn = null;
			}
		}
		return result;
	}

	public LogEngine getLog() {
		return log;
	}

	public void setLog(LogEngine log) {
		this.log = log;
	}

	public MessageTool getmTool() {
		return mTool;
	}

	public void setmTool(MessageTool mTool) {
		this.mTool = mTool;
	}
}
