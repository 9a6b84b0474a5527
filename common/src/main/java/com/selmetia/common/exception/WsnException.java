/*
 * Checked exception carrying an integer message code. The text is optional and added later through
 * setErrorMsg, and the implicit super() passes no message, so getMessage() returns null.
 */
package com.selmetia.common.exception;

/**
 * 系统业务异常，携带消息代码（见 IWsnMessageCode）
 * 
 */
public class WsnException extends Exception {

	private static final long serialVersionUID = -3205377812246390614L;

	private int errorCode;
	private String errorMsg;

	public WsnException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
