/*
 * Protocol constants shared by the WSRP message classes. These are the header size, the message
 * type codes written into the header's one-byte Msg Type field, the option type codes written as
 * the 2-byte Option Type of body records, and result codes carried in the result option.
 */
package cn.selmetia.wsrp.msg.wsrp;

/**
 * ClassName: WSRPMsgConstant 
 * Description: 与WSRP协议相关的常量
 */
public interface WSRPMsgConstant {

	/**
	 * 1 version + 2 length + 1 type + 4 serial + 2 reserve + 2 CRC bytes.
	 */
	public static final int HEADER_LENGTH = 12;
	
	public static final int MAX_DCP_VALUE_LENGTH = 1484;
	/*
	   MSG Type defination
	   定义在WSRP协议中的所有信息类型
	 */
	public static final int MSG_TYPE_SOLICIT           =     1;
	/**
	 * With SOLICIT as 1, the twelve message types run from 1 to 12 without gaps. Each fits in the
	 * single header byte that parse() and create() use.
	 */
	public static final int MSG_TYPE_ADVERTISE         =     2;
	public static final int MSG_TYPE_CONFIRM           =     3;
	public static final int MSG_TYPE_REPLY             =     4;
	public static final int MSG_TYPE_REPORT            =     5;
	public static final int MSG_TYPE_RENEW             =     6;
	public static final int MSG_TYPE_RESPONSE          =     7;
	public static final int MSG_TYPE_DCP_REPORT_RELAY  =     8;
	public static final int MSG_TYPE_DCP_REQUEST_RELAY =     9;
	public static final int MSG_TYPE_KEEPALIVE         =    10;
	public static final int MSG_TYPE_RELEASE           =    11;
	public static final int MSG_TYPE_REPORT_INFO       =    12;
	
	/*
	   Option type.
	   定义在每个WSRP消息或发送所必须的option的type
	 */
	public static final int OPTION_TYPE_NUI            =     1;
	/**
	 * With NUI as 1, the option types run from 1 to 16. They are used both as the 2-byte type in
	 * records and as keys of the options map.
	 */
	public static final int OPTION_TYPE_APP_ID         =     2;
	public static final int OPTION_TYPE_SP_ID          =     3;
	public static final int OPTION_TYPE_RESULT         =     4;
	public static final int OPTION_TYPE_ACCSVR_TAG     =     5;
	public static final int OPTION_TYPE_APPSVR_TAG     =     6;
	public static final int OPTION_TYPE_ACCSVR_PORT    =     7;
	public static final int OPTION_TYPE_APPSVR_PORT    =     8;
	public static final int OPTION_TYPE_ACCSVR_ADDR    =     9;
	public static final int OPTION_TYPE_APPSVR_ADDR    =    10;
	public static final int OPTION_TYPE_ACCSVR_ADDR6   =    11;
	public static final int OPTION_TYPE_APPSVR_ADDR6   =    12;
	public static final int OPTION_TYPE_DNA            =    13;
	public static final int OPTION_TYPE_LIFE_TIME      =    14;
	public static final int OPTION_TYPE_SSL_INDEX      =    15;
	public static final int OPTION_TYPE_DCP_VALUE      =    16;
	
	/*
	   Result 结果类型
	 */
	public static final int RESULT_OP_SUCCESS             =    1;
	/**
	 * With OP_SUCCESS as 1, the result codes run from 1 to 11. WSRPConfirm encodes one as a 2-byte
	 * option value.
	 */
	public static final int RESULT_NUI_ILLEGAL            =    2;
	public static final int RESULT_NO_APP_SERVER          =    3;
	public static final int RESULT_NO_APP_SSL             =    4;
	public static final int RESULT_NO_ACC_SERVER          =    5;
	public static final int RESULT_NO_ACC_SSL             =    6;
	public static final int RESULT_SSL_EXIST              =    7;
	public static final int RESULT_SP_APP_ERROR           =    8;
	public static final int RESULT_NUI_SP_ERROR           =    9;
	public static final int RESULT_APP_APPADDR_ERROR      =   10;
	public static final int RESULT_UPDATE_SSL_CANCELLED   =   11;

}
