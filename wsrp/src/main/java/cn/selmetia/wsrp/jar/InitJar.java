/*
 * Starts the worker threads and logs completion. A message handler, a receiver for traffic from
 * the ESB, a resend thread, a renew sender and the transport manager each get a new instance and
 * are started, in that order. The SSL proxy instance is then requested.
 */
package cn.selmetia.wsrp.jar;

import cn.selmetia.wsrp.iface.MsgHandler;
import cn.selmetia.wsrp.iface.ResendThread;
import cn.selmetia.wsrp.iface.SendRenewThread;
import cn.selmetia.wsrp.ssl.mina.SSLProxy;
import cn.selmetia.wsrp.trans.ReceiveThreadFromESB;
import cn.selmetia.wsrp.trans.TransMgr;

import org.apache.log4j.Logger;

/**
 * ClassName: InitJar
 * Description: 完成各个线程的初始化和启动
 */
public class InitJar {
	//log
	private static Logger log = Logger.getLogger(InitJar.class);
	
	// 最初的实例化方法
	public static InitJar getInstance() {
		if (initJar == null)
			initJar = new InitJar();
			
		return initJar;
	}
	
	// 初始化并启动各个线程
	public void initJarData() {
		// 启动各个线程
		MsgHandler handleThread = new MsgHandler();
		handleThread.start();
		
		ReceiveThreadFromESB receFromESBThread = new ReceiveThreadFromESB();
		receFromESBThread.start();
		
		ResendThread resendThread = new ResendThread();
		resendThread.start();
		
		SendRenewThread sendRenewThread = new SendRenewThread();
		sendRenewThread.start();
		
		TransMgr transMgr = new TransMgr();
		transMgr.start();
		
		// 获取SSL代理实例
		SSLProxy.getInstance();
		
		log.info("初始化Jar完成······");
	}
	
	private static InitJar initJar = null;
}
