/*
 * Loads the default spId, appId and nui from an XML file whose path comes from SystemConfig, once
 * when the class initializes, and exposes them as byte arrays that Proxy uses when callers omit
 * ids.
 */
package cn.selmetia.wsrp.commons;

import cn.selmetia.wsrp.utils.ByteUtil;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class SPAPPConfig {
	private static Logger log = Logger.getLogger(SPAPPConfig.class);
	/**
	 * These stay null if loading fails or the file has no matching property.
	 */
	private static byte[] spID, appID, nui;

	public static byte[] getSpID() {
		return spID;
	}

	public static byte[] getAppID() {
		return appID;
	}

	public static byte[] getNui() {
		return nui;
	}

	static {
		load();
	}

	/**
	 * 加载spId appId nui信息
	 */
	@SuppressWarnings("unchecked")
	public static void load() {
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			Document doc = builder.build(new File(SystemConfig
					.getSPAPPInfoXMLFilePath()));

			// Expects root > application-config > property elements, each with a name attribute
			// and numeric text.
			List<Element> configs = doc.getRootElement()
					.getChild("application-config").getChildren("property");

			// Unknown names are skipped, and if a name repeats the last element wins; spId and
			// appId become 2-byte arrays, nui an 8-byte array.
			for (Element ele : configs) {
				String name = ele.getAttributeValue("name");

				if (StringUtils.equals(name, "spId")) {
					spID = ByteUtil.int2Bytes(Integer.parseInt(ele.getText()),
							2);
				} else if (StringUtils.equals(name, "appId")) {
					appID = ByteUtil.int2Bytes(Integer.parseInt(ele.getText()),
							2);
				} else if (StringUtils.equals(name, "nui")) {
					nui = ByteUtil.long2Bytes(Long.parseLong(ele.getText()), 8);
				}
			}
			log.info(new StringBuilder("spID=").append(
					ByteUtil.byte2String(spID)).toString());
			log.info(new StringBuilder("appID=").append(
					ByteUtil.byte2String(appID)).toString());
			log.info(new StringBuilder("nui=").append(
					ByteUtil.byte2String(nui)).toString());
		} catch (Exception e) {
			// Any failure, such as a missing file, a missing application-config or non-numeric
			// text, is only logged at info level, and values parsed before the failure stay in
			// place.
			log.info("spID appID nui parse error", e);
		}
	}

	public static void main(String[] args) {

	}
}
