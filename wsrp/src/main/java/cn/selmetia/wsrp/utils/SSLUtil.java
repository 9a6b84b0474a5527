/*
 * Builds a TLS context whose key managers and trust managers both come from one JKS keystore on
 * the classpath, so the gateway presents its certificates and trusts peers from the same store.
 * The path and password come from SystemConfig. Each call reloads the keystore and returns a new
 * context.
 */
package cn.selmetia.wsrp.utils;

import cn.selmetia.wsrp.commons.SystemConfig;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * ClassName: SSLUtil
 * Description: 网关的SSLContext (SSL服务端与客户端共用). 密钥库为类路径下的
 * crt_base + crt_dir + "/" + keystore (JKS, 口令 crt_key), 同时作为信任库
 */
public class SSLUtil {

	public static SSLContext getSSLContext() throws Exception {
		char[] key = SystemConfig.getCrtKey().toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		InputStream in = SSLUtil.class.getResourceAsStream(SystemConfig.getCrtBase()
				+ SystemConfig.getCrtDir() + "/" + SystemConfig.getKeyStore());
		try {
			ks.load(in, key);
		} finally {
			// The stream is closed even when load throws, for example on a wrong password.
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, key);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext context = SSLContext.getInstance("TLS");
		// Passing null for the SecureRandom lets JSSE pick its default source.
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return context;
	}
}
