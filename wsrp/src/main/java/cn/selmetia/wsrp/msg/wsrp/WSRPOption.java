/*
 * Holds one id-length-value option of a WSRP message body, with no setters; getOptionValue returns
 * the stored array itself, so changes to it show in the option.
 */
package cn.selmetia.wsrp.msg.wsrp;

/**
 * ClassName: WSRPOption
 * Description: WSRP消息体中的一个Option (Type - Length - Value), 长度按给定值写出
 */
public class WSRPOption {
	private int optionId;
	private int optionLength;
	private byte[] optionValue;

	public WSRPOption(int optionId, int optionLength, byte[] optionValue) {
		this.optionId = optionId;
		this.optionLength = optionLength;
		this.optionValue = optionValue;
	}

	public int getOptionId() {
		return optionId;
	}

	public int getOptionLength() {
		return optionLength;
	}

	public byte[] getOptionValue() {
		return optionValue;
	}
}
