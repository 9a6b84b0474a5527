/*
 * Singleton holding one MINA SSL acceptor and one SSL connector. Both are built in the constructor
 * from SSLUtil's context, with the SSL filter first in each filter chain. Sessions on the acceptor
 * go to NioServerHandler and sessions on the connector go to NioClientHandler. Any setup failure
 * exits the JVM.
 */
package cn.selmetia.wsrp.ssl.mina;

import cn.selmetia.wsrp.utils.SSLUtil;

import java.io.IOException;
import java.net.SocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * SSL封装类
 * 
 */
public class SSLProxy {

	private final static SSLProxy INSTANCE = new SSLProxy();
	private SocketAcceptor acceptor;
	private  SocketConnector connector;

	private SSLProxy() {
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}

	public static SSLProxy getInstance() {
		return INSTANCE;
	}

	public void init() throws Exception {
		acceptor = new NioSocketAcceptor();
		SslFilter serverFilter = new SslFilter(SSLUtil.getSSLContext());
		acceptor.getFilterChain().addFirst("sslFilter", serverFilter);
		acceptor.setHandler(new NioServerHandler());
		

		connector = new NioSocketConnector();
		SslFilter clientFilter = new SslFilter(SSLUtil.getSSLContext());
		// Client mode makes this side run the handshake as the SSL client.
		clientFilter.setUseClientMode(true);
		connector.getFilterChain().addFirst("sslFilter", clientFilter);
		connector.setHandler(new NioClientHandler());

	}
	

	public void createSSLServer(SocketAddress add) throws IOException {
		acceptor.bind(add);
	}
	
	public IoSession createSSLClient(SocketAddress add) throws IOException {
	    ConnectFuture cf = connector.connect(add);
		// Blocks until the connect attempt ends; if it failed, getSession throws the connection
		// error instead of returning a session.
		cf.awaitUninterruptibly();
		return cf.getSession();
		
	}
	
	public void unbind(IoSession session){
		acceptor.unbind(session.getServiceAddress());
	}

}
