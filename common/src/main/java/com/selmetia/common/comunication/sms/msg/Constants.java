package com.selmetia.common.comunication.sms.msg;

public interface Constants {
	short MSG_FRAME_HEADER = 0x0001;
	short MSG_FRAME_ENDER = 0x0002;
	byte MSG_SEND_TYPE = 0x01;
	/**
	 * The cell number takes 11 bytes of the frame and is counted in MSG_LENGTH_EXCEPT_LOAD.
	 */
	int MSG_CELLNUMBER_LENGTH = 11;
	// header(2) + serial(8) + cell number(11) + send type(1) + load length(1) + ender(2)
	int MSG_LENGTH_EXCEPT_LOAD = 25;
	int MSG_RESEND_COUNT = 2;
}
