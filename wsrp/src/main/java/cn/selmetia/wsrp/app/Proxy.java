/*
 * Application-facing singleton that turns a send request into a solicit message and hands back
 * received payloads, and also forwards device queries to a DMS config client and a DeviceDao. send
 * fills missing ids from SPAPPConfig, validates their sizes, caches a SolicitData under a fresh
 * serial in Cacher and then sends. receive returns whatever Cacher's receive queue yields.
 * getInstance creates the single instance on its first call, and that also starts the DMS client.
 */
package cn.selmetia.wsrp.app;

import cn.selmetia.wsrp.commons.SPAPPConfig;
import cn.selmetia.wsrp.dms.jdbc.DeviceDao;
import com.selmetia.common.comunication.wsnPlatformRPC.DMSConfigClient;
import cn.selmetia.wsrp.exception.WSRPIllegalArgumentException;
import cn.selmetia.wsrp.msg.wsrp.WSRPHeader;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsgConstant;
import cn.selmetia.wsrp.msg.wsrp.content.WSRPSolicit;
import cn.selmetia.wsrp.rmi.IRMIAppFace;
import cn.selmetia.wsrp.utils.ByteUtil;
import cn.selmetia.wsrp.utils.GeneralUtil;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public class Proxy extends Thread implements IRMIAppFace {
	private static Proxy proxy;

	private DMSConfigClient dmsConfigClient;
	
	private DeviceDao deviceDao;
	
	private Proxy() {
		if (dmsConfigClient == null) {
			dmsConfigClient = new DMSConfigClient();
			dmsConfigClient.start();
		}
		if (deviceDao == null) {
			deviceDao = new DeviceDao();
		}
	}

	/**
	 * Ids that GeneralUtil.isNull flags fall back to the configured defaults, so callers may pass
	 * only dcpValue; dcpValue itself has no default.
	 */
	public void send(byte[] appId, byte[] spId, byte[] nui, byte[] dcpValue)
			throws WSRPIllegalArgumentException {
		if (GeneralUtil.isNull(appId)) {
			appId = SPAPPConfig.getAppID();
		}

		if (GeneralUtil.isNull(spId)) {
			spId = SPAPPConfig.getSpID();
		}

		if (GeneralUtil.isNull(nui)) {
			nui = SPAPPConfig.getNui();
		}
		// Runs after the defaults are applied, so configured values are validated too; it throws
		// before anything is cached or sent.
		checkArgument(appId, spId, nui, dcpValue);

		WSRPSolicit solicit = new WSRPSolicit();
		solicit.setNui(nui);
		solicit.setAppId(appId);
		solicit.setSpId(spId);

		long serial = GeneralUtil.getSerial();
		solicit.setMsgHeader(new WSRPHeader(WSRPMsgConstant.MSG_TYPE_SOLICIT, serial));

		// Cached before sending, so the entry already exists under this serial when a reply is
		// matched to it.
		Cacher.putSolicitData(serial, new SolicitData(appId, spId, nui,
				dcpValue));

		solicit.send();
	}

	public byte[] receive() {
		return Cacher.getReceiveData();
	}

	/**
	 * Rejects an appId or spId that fails ByteUtil's length check for 2, an nui that fails it for
	 * 8, and a dcpValue that is missing or longer than MAX_DCP_VALUE_LENGTH; the first failure
	 * throws with the field's name.
	 */
	private void checkArgument(byte[] appId, byte[] spId, byte[] nui,
			byte[] dcpValue) throws WSRPIllegalArgumentException {
		if (ByteUtil.isNotValidLength(appId, 2)) {
			throw new WSRPIllegalArgumentException("IllegalArgument:APP-ID");
		}
		if (ByteUtil.isNotValidLength(spId, 2)) {
			throw new WSRPIllegalArgumentException("IllegalArgument:SP-ID");
		}
		if (ByteUtil.isNotValidLength(nui, 8)) {
			throw new WSRPIllegalArgumentException("IllegalArgument:nui");
		}
		if (GeneralUtil.isNull(dcpValue) || dcpValue.length > WSRPMsgConstant.MAX_DCP_VALUE_LENGTH) {
			throw new WSRPIllegalArgumentException("IllegalArgument:dcpValue");
		}
	}

	public static Proxy getInstance() {
		if (proxy == null) {
			proxy = new Proxy();
		}

		return proxy;
	}

	/**
	 * Delegates to the DMS client started in the constructor.
	 */
	public String getDeviceState(long nui) throws RemoteException {
		return dmsConfigClient.getDeviceState(nui);
	}

	@Override
	public void clientJoin(Remote client) throws RemoteException {
	}

	@Override
	public void sendMessage(byte[] data) throws RemoteException {
	}

	public void sendMessage(byte[] senderId, byte[] receiverId, byte[] msgType,
			byte[] msgBytes, byte[] params) throws RemoteException {
	}
	
	public List<String> getDeviceList(String appId) throws RemoteException {
		return deviceDao.getDeviceListByAppId(appId);
	}

	public void clientLeft(Remote client) throws RemoteException {
	}
}
