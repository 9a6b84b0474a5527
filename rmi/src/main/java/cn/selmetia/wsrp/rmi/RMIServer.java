package cn.selmetia.wsrp.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Clients pass themselves as Remote in clientJoin and clientLeft, so an exported client arrives as
 * a stub the server can call back. The two sendMessage overloads differ in target: the five-array
 * form reaches a remote receiver, the single array stays local.
 */
public interface RMIServer extends Remote {

	/**
	 * Client joins to server 
	 * 
	 * @param client
	 *            joined client
	 */
	void clientJoin(Remote client) throws RemoteException;

	/**
	 * Client send message to remote server
	 * 
	 * @param senderId
	 *            local sender id
	 * @param receiverId
	 *            remote receiver id
	 * @param msgType
	 *            message type
	 * @param msgBytes
	 *            message body
	 * @param params
	 *            special param
	 * @throws RemoteException
	 *             rmi error
	 */
	void sendMessage(byte[] senderId, byte[] receiverId, byte[] msgType,
			byte[] msgBytes, byte[] params) throws RemoteException;
	 
	/**
	 * Client send message to local server
	 * 
	 * @param data
	 *            message data
	 */
	void sendMessage(byte[] data) throws RemoteException;
	
	
	/**
	 * Client left
	 * 
	 * @param client
	 *            left client
	 */
	public void clientLeft(Remote client) throws RemoteException;

}
