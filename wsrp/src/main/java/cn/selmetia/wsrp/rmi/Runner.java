/*
 * Starts the gateway: the RMI sender and the message, ESB, resend and renew threads, then touches
 * SSLProxy.
 */
package cn.selmetia.wsrp.rmi;

import cn.selmetia.wsrp.iface.MsgHandler;
import cn.selmetia.wsrp.iface.ResendThread;
import cn.selmetia.wsrp.iface.SendRenewThread;
import cn.selmetia.wsrp.ssl.mina.SSLProxy;
import cn.selmetia.wsrp.trans.ReceiveThreadFromESB;
import cn.selmetia.wsrp.trans.TransMgr;

/**
 * 整个系统的入口
 * 
 */
public class Runner {
	
	public static void main(String[] args) {
		new RMISendThread().start();//开启一个java应用网关的RMI客户端
		new TransMgr().start();//开启报文处理中心的客户端
		new MsgHandler().start();//开启一个报文综合处理线程
		new ReceiveThreadFromESB().start();//开启一个线程，以接收从ESB总线来的报文, 该线程不进行任何的处理，只将报文导入到Queue中
		new ResendThread().start();
		new SendRenewThread().start();
		// The returned value is not used; the call only forces the SSLProxy singleton to build its
		// acceptor and connector, and the process exits if that fails.
		SSLProxy.getInstance();
	}
}
