package cn.selmetia.wsrp.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote callback interface: every method must declare RemoteException, and the byte arrays arrive
 * as serialized copies, so edits by the receiver never reach the caller.
 */
public interface RMIClient4Plat extends Remote {

	/**
	 * Receive message from remote server
	 * 
	 * @param senderId
	 *            remote sender id
	 * @param receiverId
	 *            local receiver id
	 * @param msgType
	 *            message type
	 * @param msgBytes
	 *            message body
	 * @param params
	 *            special param
	 * @throws RemoteException
	 *             rmi error
	 */
	void receiveMessage(byte[] senderId, byte[] receiverId, byte[] msgType,
			byte[] msgBytes, byte[] params) throws RemoteException;
}
