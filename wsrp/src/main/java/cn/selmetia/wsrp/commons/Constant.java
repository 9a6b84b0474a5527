/*
 * Shared constants: the classpath config resource and a 2048-byte buffer size.
 */
package cn.selmetia.wsrp.commons;

public interface Constant {
	String SYSTEM_CONFIG_PATH = "/SystemConfig.properties";
	int DEFAULT_READER_BUFFER = 2 * 1024;  //default buffer size
}
