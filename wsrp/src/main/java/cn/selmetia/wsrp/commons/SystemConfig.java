/*
 * Reads /SystemConfig.properties from the classpath once, when the class is first used, into
 * static fields served by static getters: server ports, ESB settings, resend timing groups, RMI
 * and XML paths, certificate and keystore names, and the Thrift DMS endpoint. Numeric keys go
 * through Integer.parseInt, so a missing or malformed one makes class initialization fail. String
 * keys that are absent simply read as null. The raw Properties stay available through getValue.
 */
package cn.selmetia.wsrp.commons;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SystemConfig {
	/**
	 * Kept after loading so getValue can return keys that have no dedicated field.
	 */
	private static Properties p;
	private static int version;
	private static int serverPort;
	private static int sslServerPort;
	// 最大生存时间的配置值
	private static int renewLifeTimeConfig;
	// 入网服务器与ESB服务器之间的KEEP_ALIVE的间隔时间
	private static int keepAliveRepeatPeriod;
	// ESB服务器的ip地址
	private static String esbServerAddress;
	// ESB服务器的端口号
	private static int esbServerPort;

	/**
	 * Each resend group holds the values of WSRP.RepectSend.<Kind>IRT, MRC and MRT; MRC and MRT
	 * pass through zero2Limitless, while IRT is stored as read.
	 */
	private static int reportIRT, reportMRC, reportMRT;
	private static int advertiseIRT, advertiseMRC, advertiseMRT;
	private static int solicitIRT, solicitMRC, solicitMRT;
	private static int renewIRT, renewMRC, renewMRT;
	private static int releaseIRT, releaseMRC, releaseMRT;

	// rmi注册服务的名字
	private static String rmiService;

	private static String spAPPInfoXMLFilePath;

	// 数据接收方式
	private static String dataReceiveMode;

	private static String crtBase, crtDir, crtKey, keyStore;
	
	private static String thriftDMSServerIp;
	/**
	 * Kept as the raw string; unlike the other ports it is not parsed.
	 */
	private static String thriftDMSServerPort;

	static {
		// Runs load on a throwaway instance because load is an instance method that writes only
		// static fields; this finishes before any getter can return.
		new SystemConfig().load();
	}

	/**
	 * <p>
	 * Description: read from the config files
	 */
	public void load() {
		// Each call replaces the Properties object and overwrites every field below.
		p = new Properties();

		try {
			// The leading slash makes this path resolve from the classpath root.
			InputStream is = getClass().getResourceAsStream(
					Constant.SYSTEM_CONFIG_PATH);
			p.load(is);
			is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A load failure ends the process with exit code -1 rather than continuing with unset
			// values.
			System.exit(-1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(-1);
		}

		// Integer.parseInt(null) throws NumberFormatException, so every int key here is mandatory;
		// the exception escapes load and the static initializer.
		version = Integer.parseInt(p.getProperty("WSRP.Version"));
		serverPort = Integer.parseInt(p.getProperty("WSRP.Server.Port"));
		sslServerPort = Integer.parseInt(p.getProperty("WSRP.SSLServer.Port"));
		renewLifeTimeConfig = Integer.parseInt(p
				.getProperty("WSRP.RenewLifeTime.Config"));
		keepAliveRepeatPeriod = Integer.parseInt(p
				.getProperty("WSRP.KeepAlive.RepeatPeriod"));
		esbServerAddress = p.getProperty("WSRP.ESBServer.Address");
		esbServerPort = Integer.parseInt(p.getProperty("WSRP.ESBServer.Port"));

		reportIRT = Integer.parseInt(p.getProperty("WSRP.RepectSend.ReportIRT"));
		// Example: ReportMRC=0 is stored as Integer.MAX_VALUE (2147483647), while ReportMRC=5
		// stays 5.
		reportMRC = zero2Limitless(Integer.parseInt(p
				.getProperty("WSRP.RepectSend.ReportMRC")));
		reportMRT = zero2Limitless(Integer.parseInt(p
				.getProperty("WSRP.RepectSend.ReportMRT")));

		advertiseIRT = Integer.parseInt(p.getProperty("WSRP.RepectSend.AdvertiseIRT"));
		advertiseMRC = zero2Limitless(Integer.parseInt(p.getProperty("WSRP.RepectSend.AdvertiseMRC")));
		advertiseMRT = zero2Limitless(Integer.parseInt(p.getProperty("WSRP.RepectSend.AdvertiseMRT")));

		solicitIRT = Integer.parseInt(p.getProperty("WSRP.RepectSend.SolicitIRT"));
		solicitMRC = zero2Limitless(Integer.parseInt(p.getProperty("WSRP.RepectSend.SolicitMRC")));
		solicitMRT = zero2Limitless(Integer.parseInt(p.getProperty("WSRP.RepectSend.SolicitMRT")));

		renewIRT = Integer.parseInt(p.getProperty("WSRP.RepectSend.RenewIRT"));
		renewMRC = zero2Limitless(Integer.parseInt(p.getProperty("WSRP.RepectSend.RenewMRC")));
		renewMRT = zero2Limitless(Integer.parseInt(p.getProperty("WSRP.RepectSend.RenewMRT")));

		releaseIRT = Integer.parseInt(p.getProperty("WSRP.RepectSend.ReleaseIRT"));
		releaseMRC = zero2Limitless(Integer.parseInt(p.getProperty("WSRP.RepectSend.ReleaseMRC")));
		releaseMRT = zero2Limitless(Integer.parseInt(p.getProperty("WSRP.RepectSend.ReleaseMRT")));

		// From here on, string settings are null when their keys are absent, and nothing checks
		// them.
		rmiService = p.getProperty("RMI.SERVICE");

		spAPPInfoXMLFilePath = p.getProperty("WSRP.SpAppInfomation.XMLFilePath");

		dataReceiveMode = p.getProperty("WSRPData.recever.mode");
		
		crtBase = p.getProperty("crt_base");
		crtDir = p.getProperty("crt_dir");
		crtKey = p.getProperty("crt_key");
		keyStore = p.getProperty("keystore");
		
		thriftDMSServerIp = p.getProperty("thriftDMSServerIp");
		thriftDMSServerPort = p.getProperty("thriftDMSServerPort");
	}

	/**
	 * Treats 0 as no limit by mapping it to Integer.MAX_VALUE; any other value, negatives
	 * included, passes through unchanged.
	 */
	private static int zero2Limitless(int i) {
		return i == 0 ? Integer.MAX_VALUE : i;
	}

	public static int getAdvertiseIRT() {
		return advertiseIRT;
	}

	public static int getAdvertiseMRC() {
		return advertiseMRC;
	}

	public static int getAdvertiseMRT() {
		return advertiseMRT;
	}

	public static String getSPAPPInfoXMLFilePath() {
		return spAPPInfoXMLFilePath;
	}

	public static String getCrtBase() {
		return crtBase;
	}

	public static String getCrtDir() {
		return crtDir;
	}

	public static String getCrtKey() {
		return crtKey;
	}

	public static String getDataReceiveMode() {
		return dataReceiveMode;
	}

	public static String getEsbServerAddress() {
		return esbServerAddress;
	}

	public static int getEsbServerPort() {
		return esbServerPort;
	}

	public static int getKeepAliveRepeatPeriod() {
		return keepAliveRepeatPeriod;
	}

	public static String getKeyStore() {
		return keyStore;
	}

	public static int getReleaseIRT() {
		return releaseIRT;
	}

	public static int getReleaseMRC() {
		return releaseMRC;
	}

	public static int getReleaseMRT() {
		return releaseMRT;
	}

	public static int getRenewIRT() {
		return renewIRT;
	}

	public static int getRenewLifeTimeConfig() {
		return renewLifeTimeConfig;
	}

	public static int getRenewMRC() {
		return renewMRC;
	}

	public static int getRenewMRT() {
		return renewMRT;
	}

	public static int getReportIRT() {
		return reportIRT;
	}

	public static int getReportMRC() {
		return reportMRC;
	}

	public static int getReportMRT() {
		return reportMRT;
	}

	public static String getRmiService() {
		return rmiService;
	}

	public static int getServerPort() {
		return serverPort;
	}

	public static int getSolicitIRT() {
		return solicitIRT;
	}

	public static int getSolicitMRC() {
		return solicitMRC;
	}

	public static int getSolicitMRT() {
		return solicitMRT;
	}

	public static int getSslServerPort() {
		return sslServerPort;
	}

	public static int getVersion() {
		return version;
	}

	/**
	 * Looks up any raw key in the loaded properties and returns null when the key is absent.
	 */
	public static String getValue(String key) {
		return p.getProperty(key);
	}

	public static String getThriftDMSServerIp() {
		return thriftDMSServerIp;
	}

	/**
	 * Overrides the loaded Thrift address at runtime; a later load call would restore the value
	 * from the file.
	 */
	public static void setThriftDMSServerIp(String thriftDMSServerIp) {
		SystemConfig.thriftDMSServerIp = thriftDMSServerIp;
	}

	public static String getThriftDMSServerPort() {
		return thriftDMSServerPort;
	}

	public static void setThriftDMSServerPort(String thriftDMSServerPort) {
		SystemConfig.thriftDMSServerPort = thriftDMSServerPort;
	}
}
