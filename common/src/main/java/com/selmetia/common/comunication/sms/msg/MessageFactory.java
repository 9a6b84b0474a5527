/*
 * Singleton that creates outgoing Message objects and decodes reply bytes into MessageAnswer
 * subclasses. A reply's success flag picks the subclass: zero yields a MessageFailure carrying the
 * error code read from the byte after the flag, and anything else yields a MessageSuccess.
 */
package com.selmetia.common.comunication.sms.msg;

import com.selmetia.common.exception.WsnException;
import com.selmetia.common.util.DESUtil;

public class MessageFactory {

	private static final MessageFactory factory = new MessageFactory();

	public static void main(String[] args) {
	}

	public static MessageFactory getInstance() {
		return factory;
	}

	public Message createMessage(String cellNumber, Byte loadLength, String load)
			throws WsnException {

		Message message = new Message(cellNumber, loadLength, load);

		return message;
	}

	public MessageAnswer parseMessage(byte[] response) {
		MessageAnswer answer = null;
		try {
			short frameHeader = DESUtil.getShort(response, 0);
			long serial = DESUtil.getLong(response, 2);
			byte isSuccess = DESUtil.getByte(response, 13);
			if (isSuccess == 0) {
				byte errorcode = DESUtil.getByte(response, 14);
				answer = new MessageFailure(frameHeader, serial, isSuccess,
						errorcode);
				// This exception is caught below, so a failure reply still returns its
				// MessageFailure after the stack trace prints; an exception before answer is
				// assigned leaves null.
				throw new WsnException(errorcode);
			} else {
				answer = new MessageSuccess(frameHeader, serial, isSuccess);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return answer;
	}
}
