/*
 * Remote RMI interface combining RMIServer messaging with device-state and per-app device-list
 * queries.
 */
package cn.selmetia.wsrp.rmi;

import java.rmi.RemoteException;
import java.util.List;

public interface IRMIAppFace extends RMIServer {
    
	String getDeviceState(long deviceId) throws RemoteException;

	List getDeviceList(String appId) throws RemoteException;

}
