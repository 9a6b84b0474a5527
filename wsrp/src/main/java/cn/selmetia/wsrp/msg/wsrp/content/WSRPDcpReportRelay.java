/*
 * A received relay message. After the common body decoding, it lifts the DCP value option into a
 * field.
 */
package cn.selmetia.wsrp.msg.wsrp.content;

import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;

public class WSRPDcpReportRelay extends WSRPMsg {

	
	/* body部分
	 * Option Type - Option Length - Option Value 
      0                   1                   2                   3
      0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
     +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     |        Option Type            |        Option Length          |
     +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     |/                        Option Value                         /
     +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
	 */

	@Override
	protected void createOption() {

	}

	@Override
	protected void parseOption() {
		// When the option is absent, dcpValue stays null.
		if(options.get(WSRPMsgConstant.OPTION_TYPE_DCP_VALUE)!=null)
			dcpValue = options.get(WSRPMsgConstant.OPTION_TYPE_DCP_VALUE).getOptionValue();
	}
	
	public byte[] getDcpValue() {
		return dcpValue;
	}

	public void setDcpValue(byte[] dcpValue) {
		this.dcpValue = dcpValue;
	}

	public WSRPDcpReportRelay(byte[] data) {
		super(data);
	}

	/**
	 * Has no initializer, so the value set by parseOption during the superclass constructor is not
	 * overwritten afterwards.
	 */
	private byte[] dcpValue;//16 可选 dcp信息数据内容 （DCP REQUEST/RESPONSE/REPORT）
}
