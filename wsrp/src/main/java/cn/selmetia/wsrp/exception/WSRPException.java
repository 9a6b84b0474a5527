/*
 * Base checked exception for this package's errors; its three constructors match Exception's and
 * add no state of their own.
 */
package cn.selmetia.wsrp.exception;

public class WSRPException extends Exception{

	private static final long serialVersionUID = -7974431766146374595L;

	public WSRPException(){
		super();
	}
	
	public WSRPException(String msg) {
		super(msg);
	}
	
	public WSRPException(Throwable throwable){
		super(throwable);
	}
	
	
}
