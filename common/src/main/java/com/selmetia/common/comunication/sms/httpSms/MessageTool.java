/*
 * Builds the request URL for an SMS gateway and turns its slash-separated reply into a readable
 * summary. setMessage packs account, password, recipients and text into a gb2312-encoded query.
 * parseResult splits the reply and passes each field to parseStatusCode or parseOtherResults.
 * setLog must be called before setMessage, because setMessage logs every request.
 */
package com.selmetia.common.comunication.sms.httpSms;

import com.selmetia.common.log.LogEngine;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class MessageTool {
	private String scheme = "http"; //短信平台协议
	private String id = "YOUR_ACCOUNT_ID"; //用户账户
	private String pwd = "YOUR_PASSWORD"; //用户密码
	private String host = "service.winic.org"; //短信发送地址
	private String path = "sys_port/gateway/"; //短信路径
	private int port = 8009; //短信发送端口
	private LogEngine log;
	
	/**
	 * 发送手机号码到指定URL地址中
	 * 
	 * @param mobileNumbers
	 *            号码列表如：["13800000000","13900000000"]
	 * @param content
	 *            发送的内容 如：啦啦啦
	 * @return URL对象 如：http://service.winic.org:8009/sys_port/gateway/?id=
	 *         xxxxx&pwd=xxxxx&to=13800000000&content=啦啦啦&time
	 */
	public URL setMessage(List<String> mobileNumbers, String content) {
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("id", id));
		qparams.add(new BasicNameValuePair("pwd", pwd));

		StringBuffer numbers = new StringBuffer();
		// Joins the numbers with commas, so ["13800000000","13900000000"] becomes
		// "13800000000,13900000000", and an empty list leaves the to value empty.
		for (String nu : mobileNumbers) {
			numbers.append(nu);
			numbers.append(",");
		}
		// 去掉最后一位逗号
		if (numbers.length() > 0) {
			numbers.deleteCharAt(numbers.length() - 1);
		}

		qparams.add(new BasicNameValuePair("to", numbers.toString()));
		qparams.add(new BasicNameValuePair("content", content));
		// Adds a time key that has no value.
		qparams.add(new BasicNameValuePair("time", null));
		String detail = "发送号码："+numbers.toString()+",短信内容："+content;
		this.log.logToFile(this.getClass().getName(), detail);

		URL url = null;
		try {
			// Query values are percent-encoded in gb2312, not UTF-8.
			URI uri = URIUtils.createURI(scheme, host, port, path, URLEncodedUtils.format(qparams, "gb2312"), null);
			url = uri.toURL();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// Null when the URI cannot be built, and then the caller's openConnection throws.
		return url;
	}

	/**
	 * 解析短信平台返回的字符串 状态码/成功提交/总消费/总体余额/短信编号结构返回的
	 * 
	 * @param result
	 * @return 消费结果
	 */
	public String parseResult(String result) {
		StringBuffer sb = new StringBuffer();
		// The reply needs at least five fields, because fewer makes the indexing below throw.
		String[] results = result.split("/");

		// For example, "000/1/.5/10.00/123" gives "发送成功！,发送条数 :1,当次消费金额:0.5,总体余额:10.00,短信编号:123".
		sb.append(parseStatusCode(results[0]));
		sb.append(",");
		sb.append(parseOtherResults("发送条数 :", results[1]));
		sb.append(",");
		sb.append(parseOtherResults("当次消费金额:", results[2]));
		sb.append(",");
		sb.append(parseOtherResults("总体余额:", results[3]));
		sb.append(",");
		sb.append(parseOtherResults("短信编号:", results[4]));

		return sb.toString();
	}

	/**
	 * 解析返回的状态码
	 * 
	 * @param statusCode
	 * @return 解析结果
	 */
	public String parseStatusCode(String statusCode) {
		if (statusCode.equals("000")) {
			return "发送成功！";
		} else if (statusCode.equals("-01")) {
			return "当前账号余额不足！";
		} else if (statusCode.equals("-02")) {
			return "当前用户ID错误！！";
		} else if (statusCode.equals("-03")) {
			return "当前密码错误！";
		} else if (statusCode.equals("-04")) {
			return "参数不够或参数内容的类型错误！";
		} else if (statusCode.equals("-05")) {
			return "手机号码格式不对！";
		} else if (statusCode.equals("-06")) {
			return "短信内容编码不对！";
		} else if (statusCode.equals("-12")) {
			return "其它错误！";
		} else {
			// Any code not listed above maps to this message.
			return "未知错误！";
		}
	}

	/**
	 * 解析其它信息，如总体余额等
	 * 
	 * @param detail
	 *            信息前的文字，如：总体余额：
	 * @param content
	 *            信息内容，例如：0.0000元
	 * @return 解析后的字符串
	 */
	public String parseOtherResults(String detail, String content) {
		// Keeps only the text after the last colon, so a field with no colon is used whole.
		String[] results = content.split(":");
		String lastPart = results[results.length - 1];
		String number = null;
		// A two-character value gets a leading zero, so ".5" becomes "0.5", and values of any
		// other length pass unchanged.
		if (lastPart.length() == 2) {
			number = "0" + lastPart;
		} else {
			number = lastPart;
		}
		String result = new StringBuilder().append(detail).append(number)
				.toString();
		return result;
	}

	public LogEngine getLog() {
		return log;
	}

	public void setLog(LogEngine log) {
		this.log = log;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}
	
}
