/*
 * Remote object that the platform calls into. Device data arriving in receiveMessage is handed to
 * the Proxy singleton. Device state queries go to a DMSConfigClient started in the constructor,
 * and device lists come from DeviceDao. The join, leave and send methods have empty bodies here.
 */
package cn.selmetia.wsrp.rmi.client.impl;

import cn.selmetia.wsrp.app.Proxy;
import cn.selmetia.wsrp.dms.jdbc.DeviceDao;
import com.selmetia.common.comunication.wsnPlatformRPC.DMSConfigClient;
import cn.selmetia.wsrp.exception.WSRPIllegalArgumentException;
import cn.selmetia.wsrp.rmi.IRMIAppFace;
import cn.selmetia.wsrp.rmi.RMIClient4Plat;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

public class ClientImpl extends UnicastRemoteObject implements RMIClient4Plat,IRMIAppFace{

	private static final long serialVersionUID = 2045376399009460309L;
	private DMSConfigClient dmsConfigClient = new DMSConfigClient();
	private DeviceDao deviceDao = new DeviceDao();
	
	public ClientImpl() throws RemoteException {
		// The superclass constructor has already exported this object for remote calls; the DMS
		// client is then started once for each instance.
		dmsConfigClient.start();
	}

	/**
	 * client调用，开始数据传送，网关收到数据后首先加上wsrp协议头，然后交给accTransThread发送出去<br>
	 * @param appId 应用Id
	 * @param spId 企业Id
	 * @param nui 设备标识
	 * @param dna 设备网址 二进制格式
	 * @param dcpValue 上传的数据内容
	 */
	public void receiveMessage(byte[] appId, byte[] spId, byte[] nui ,byte[] dna ,byte[] dcpValue) throws RemoteException {
		try {
			System.out.println("hello world!");
			// The dna argument is not passed on; Proxy.send takes the two ids, the device id and
			// the payload.
			Proxy.getInstance().send(appId, spId, nui, dcpValue);
		} catch (WSRPIllegalArgumentException e) {
			// Argument errors reach the remote caller as a RemoteException that carries only the
			// message.
			throw new RemoteException(e.getMessage());
		}
	}

	/** 客户端接入 **/
	@Override
	public void clientJoin(Remote client) throws RemoteException {
	}
	
	/** 客户端退出 **/
	public void clientLeft(Remote client) throws RemoteException {
	}
	/** 发送数据到客户端 **/
	@Override
	public void sendMessage(byte[] data) throws RemoteException {
	}
	
	
	/** 发送数据到客户端 **/
	public void sendMessage(byte[] appId, byte[] spId, byte[] nui,byte[] dna, byte[] data) throws RemoteException {
	}
	
	/** 获取设备的当前状态 */
	public String getDeviceState(long nui) throws RemoteException {
		return dmsConfigClient.getDeviceState(nui);
	}

	/** 获取一个用户名下的所有设备 */
	public List<String> getDeviceList(String appId) throws RemoteException {
		
		/*
		 * 1、向DMS询问，requrest用户id，返回设备列表
		 */
		return deviceDao.getDeviceListByAppId(appId);
	}
}
