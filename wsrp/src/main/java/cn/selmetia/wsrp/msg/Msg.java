package cn.selmetia.wsrp.msg;

/**
 * ClassName: Msg
 * Description: 消息基类, 由字节数据构造时先解析消息结构
 */
public abstract class Msg {

	protected Msg() {
	}

	/**
	 * parseStruct runs before subclass field initializers, and those initializers would overwrite
	 * anything it sets.
	 */
	protected Msg(byte[] data) {
		parseStruct(data);
	}

	protected abstract void parseStruct(byte[] data);
}
