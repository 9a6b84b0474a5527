/*
 * Keep-alive timeout handler for MINA whose callback does nothing, so a timed-out keepalive
 * request leaves the session as it is.
 */
package cn.selmetia.wsrp.ssl.mina;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;

public class KeepAliveRequestTimeoutHandlerImpl implements KeepAliveRequestTimeoutHandler {

	public void keepAliveRequestTimedOut(KeepAliveFilter filter, IoSession session) {
	}

}
