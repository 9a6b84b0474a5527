/*
 * Singleton front end over SSLProxy. It turns a raw address and port into a socket address and
 * opens an SSL client session. It can also pick a free local port, bind an SSL server there and
 * return the port.
 */
package cn.selmetia.wsrp.ssl;

import cn.selmetia.wsrp.ssl.mina.SSLProxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

/**
 * 用于管理SSL客户端和服务器的创建
 * 
 */
public class SSLMgr {

	private final static SSLMgr INSTANCE = new SSLMgr();

	private static Logger log = Logger.getLogger(SSLMgr.class);
	
	private SSLMgr() {
	}

	public static SSLMgr getInstance() {
		return INSTANCE;
	}
	
	
	/**
	 * 生成一个SSL连接
	 * @param addr 目标地址 二进制格式
	 * @param port 目标端口
	 * @return 建立的会话
	 * @throws IOException
	 */
	public IoSession  createSSLClient(byte[] addr,int port) throws IOException {
		// getByAddress needs 4 bytes for IPv4 or 16 for IPv6; other lengths throw
		// UnknownHostException.
		InetSocketAddress isa = new InetSocketAddress(InetAddress.getByAddress(addr), port);
		log.info(new StringBuilder("create ssl client ,the addr is ").append(isa.getAddress().getHostAddress())
				.append(",port is ").append(port).toString());
		return SSLProxy.getInstance().createSSLClient(isa);
	}
	
	
	/**
	 * 生成一个SSl服务器,
	 * @return 监听的端口
	 * @throws IOException
	 */
	public int createSSLServer() throws IOException {
		int port = getFreePort();
		// 0 means every port in the range was taken.
		if (port == 0) {
			throw new IOException("no free port for the ssl server");
		}
		log.info(new StringBuilder("create ssl server ,the port is ").append(port).toString());
		SSLProxy.getInstance().createSSLServer(new InetSocketAddress(port));
		return port;
	}
	
	/** 从40001开始查找第一个可用端口，找不到时返回0 */
	private int getFreePort() {
		// Probes 40001 through 50000 in order; a port counts as free if a ServerSocket opens on
		// it, and that socket is closed before the port is returned.
		for(int i = 40001;i<50001;i++) {
			try {
				ServerSocket s = new ServerSocket(i);
				s.close();
				return i;
			} catch (IOException e) {
			}
		}
		return 0;
		
	}

}
