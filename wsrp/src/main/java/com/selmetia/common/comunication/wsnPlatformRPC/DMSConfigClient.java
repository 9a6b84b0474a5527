/*
 * Client for the DMS Thrift service, wrapping its calls for version info, device listing, lookup,
 * modification and NUI registration or removal. The address comes from wsnFrameWork.properties and
 * the first connect happens in the constructor; the thread itself reconnects every two seconds
 * once a caller starts it. Each wrapper turns a transport failure into a disconnect that the loop
 * repairs, and returns null or zero on failure instead of throwing.
 */
package com.selmetia.common.comunication.wsnPlatformRPC;

import com.selmetia.common.comunication.wsnPlatformRPC.bean.CDMSService;
import com.selmetia.common.comunication.wsnPlatformRPC.bean.Result;
import com.selmetia.common.comunication.wsnPlatformRPC.bean.device_info;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class DMSConfigClient extends Thread {
	private TTransport transport;
	private TProtocol protocol;
	private CDMSService.Client client;
	private String ipAddress;
	private int port;
	/**
	 * Volatile because caller threads clear it on transport errors while the reconnect thread
	 * reads and sets it.
	 */
	private volatile boolean isConnected;
	private static Logger log = Logger.getLogger(DMSConfigClient.class);

	/**
	 * The constructor doesn't call start(), so until a caller does, a lost connection is never
	 * restored.
	 */
	public DMSConfigClient() {
		// 重连线程不阻止JVM退出
		setDaemon(true);
		readIPPort();
		connect();
		log.info("启动DMS客户端成功\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
	}

	/**
	 * A failed attempt leaves isConnected as it was and is logged at info level; both callers
	 * ignore the return value.
	 */
	private boolean connect() {
		try {
			transport = new TSocket(ipAddress, port);
			protocol = new TBinaryProtocol(transport);
			client = new CDMSService.Client(protocol);
			transport.open();
			this.isConnected = true;
			log.info("连接DMS成功\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
			return true;
		} catch (TTransportException e) {
			log.info("连接DMS失败\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
			return false;
		}

	}

	@Override
	public void run() {
		while (true) {
			try {
				if (!this.isConnected) {
					connect();
				}
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				this.disconnect();

			}
		}
	}

	private void disconnect() {
		transport.close();
		this.isConnected = false;

	}

	// 传输出错说明连接已断，断开后由重连线程重新连接
	private void disconnectOnTransportError(TException e) {
		if (e instanceof TTransportException)
			this.disconnect();
	}

	/**
	 * Joins the version and description with "::"; any TException gives null.
	 */
	public String getVersionAndDESC() {
		StringBuffer sb = new StringBuffer();

		try {
			sb.append(client.getVersion());
			sb.append("::");
			sb.append(client.getDesc());
		} catch (TException e) {
			this.disconnectOnTransportError(e);
			log.info("Cannot write to null outputStream");
			return null;
		}
		return sb.toString();
	}

	/**
	 * Returns null on any TException rather than an empty list.
	 */
	public List<device_info> getDeviceList(int offset, int n) {
		List<device_info> deviceList = null;
		try {
			deviceList = client.getDeviceList(offset, n);
		} catch (TException e) {
			this.disconnectOnTransportError(e);
			log.info(e.getMessage(), e);
		}
		return deviceList;
	}

	public int getDeviceListSize() {
		int size = 0;
		try {
			size = client.getDeviceListSize();
		} catch (TException e) {
			this.disconnectOnTransportError(e);
			log.info("Cannot write to null outputStream");
			return 0;
		}
		return size;
	}

	/**
	 * Returns the service's int, or 0 on any TException.
	 */
	public int modify_device(long nui, device_info dev_info) {
		int isSaved = 0;
		try {
			isSaved = client.modify_device(nui, dev_info);
		} catch (TException e) {
			this.disconnectOnTransportError(e);
			e.printStackTrace();
		}
		return isSaved;
	}

	/**
	 * Unlike the other wrappers, this one catches TTransportException itself; every failure yields
	 * null.
	 */
	public device_info getDevice(long nui) {
		device_info device = null;
		try {
			device = client.getDevice(nui);
		} catch (TTransportException e) {
			this.disconnect();
			device = null;
		} catch (TException e) {
			device = null;
		}

		return device;
	}

	/** 设备在DMS中的状态(stat), 取不到时为null */
	public String getDeviceState(long nui) {
		device_info device = getDevice(nui);
		return device == null ? null : device.getStat();
	}

	/**
	 * Maps the server Result to a lowercase word and prints it; null means the call failed.
	 */
	public String NUIReg(long nui) {
		String result = null;
		try {
			result = this.getResult(client.NUIReg(nui));
			System.out.println(result);
		} catch (TException e) {
			this.disconnectOnTransportError(e);
			e.printStackTrace();
		}

		return result;
	}

	public String NUIRemove(long nui) {
		String result = null;
		try {
			result = this.getResult(client.NUIRemove(nui));
		} catch (TException e) {
			this.disconnectOnTransportError(e);
			e.printStackTrace();
		}

		return result;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * SUCCESS, INVALID and EXPIRED map to their lowercase names; any other constant gives null,
	 * and a null result throws NullPointerException at the switch.
	 */
	public String getResult(Result result) {
		String resultStr = null;
		switch (result) {
		case SUCCESS:
			resultStr = "success";
			break;
		case INVALID:
			resultStr = "invalid";
			break;
		case EXPIRED:
			resultStr = "expired";
			break;
		}
		return resultStr;
	}

	/**
	 * Unlike RpcClient, a read failure throws IllegalStateException, and a missing port key makes
	 * parseInt throw, so construction fails at once.
	 */
	public void readIPPort() {
		Properties props = new Properties();
		Resource rs = new ClassPathResource("wsnFrameWork.properties");

		try (InputStream is = rs.getInputStream()) {
			props.load(is);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		this.setIpAddress(props.getProperty("thriftDMSServerIp"));
		this.setPort(Integer.parseInt(props.getProperty("thriftDMSServerPort")));
	}
}
