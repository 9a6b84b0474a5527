/*
 * testSend connects an SMS client, builds a message from a phone number, a payload and the
 * payload's length, and sends it. main fetches a device list from a remote service through Proxy
 * and prints it.
 */
package com.selmetia.common.test;

import cn.selmetia.wsrp.app.Proxy;

import com.selmetia.common.comunication.sms.client.MsgClient;
import com.selmetia.common.comunication.sms.msg.Message;
import com.selmetia.common.comunication.sms.msg.MessageFactory;
import com.selmetia.common.exception.WsnException;

import java.rmi.RemoteException;

import org.junit.Test;

public class Testsms {
	@Test
	public void testSend(){
		Message m = null;
		MsgClient client = new MsgClient();
		client.connect();
		String cellNumber = "13900000000";
		String load = "aaaaaaaaaaaaa";
		// The length is cast to byte: the 13-character payload gives 13, but any payload over 127
		// characters would wrap to a negative value.
		byte loadLength = (byte)load.length();
		try{
			 m = MessageFactory.getInstance().createMessage(cellNumber,loadLength, load);
		} catch (WsnException e) {
			e.printStackTrace();
			// Rethrowing makes the test fail here rather than with a NullPointerException when
			// m.send() runs on a null m.
			throw new IllegalStateException(e);
		}
		
		m.send();
	}
	public static void main(String[] args) {
		String url="http://203.0.113.58:8080/IntegratedHomeSystems1/";
		try {
			System.out.println(Proxy.getInstance().getDeviceList(url));
		} catch (RemoteException e) {
			
			e.printStackTrace();
		}
	}
}
