/*
 * Checked exception signalling a CRC mismatch, carrying only a message.
 */
package cn.selmetia.wsrp.exception;

public class CRCErrorException extends WSRPException{

	private static final long serialVersionUID = -624459544035447L;

	public CRCErrorException(String msg) {
		super(msg);
	}

}
