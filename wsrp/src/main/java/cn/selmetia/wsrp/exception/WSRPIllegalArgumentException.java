/*
 * Checked WSRPException subtype for invalid arguments, built from either a message or a wrapped
 * cause.
 */
package cn.selmetia.wsrp.exception;

public class WSRPIllegalArgumentException extends WSRPException{


	private static final long serialVersionUID = -6244595449610358387L;

	
	public WSRPIllegalArgumentException(String msg) {
		super(msg);
	}
	
	public WSRPIllegalArgumentException(Throwable throwable) {
		super(throwable);
	}
}
