/*
 * Looks up the RMI server at the configured service name, registers a new ClientImpl with it, then
 * loops forever taking each byte array from the Proxy singleton and passing it to the server's
 * sendMessage.
 */
package cn.selmetia.wsrp.rmi;

import cn.selmetia.wsrp.app.Proxy;
import cn.selmetia.wsrp.commons.SystemConfig;
import cn.selmetia.wsrp.rmi.client.impl.ClientImpl;
import cn.selmetia.wsrp.utils.ByteUtil;

import java.rmi.Naming;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class RMISendThread extends Thread {

	private static Logger log = Logger.getLogger(RMISendThread.class);

	@Override
	public void run() {
		try {
			IRMIAppFace server = (IRMIAppFace) Naming.lookup(SystemConfig.getRmiService());
			server.clientJoin(new ClientImpl());
			
			
			//send
			Proxy proxy = Proxy.getInstance();
			while (true) {
				try {
					System.out.println("heloo");
					byte[] data = proxy.receive();
					System.out.println("success!");
					server.sendMessage(data);

					log.info(new StringBuilder("send data to app use RMI,the value is ")
					.append(ByteUtil.byte2String(data)).toString());
				} catch (RemoteException e) {
					// A failed send is logged and that data is dropped; the loop goes on with the
					// next message.
					log.info("", e);
				}

			}
		} catch (Exception e) {
			log.info("", e);
			// Any other failure, including the lookup or the join, ends the whole JVM.
			System.exit(-1);
		}
	}
	
	public static void main(String[] args) {
		new RMISendThread().start();
	}

}
