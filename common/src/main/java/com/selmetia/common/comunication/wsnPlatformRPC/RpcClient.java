/*
 * Thread that holds a Thrift connection to the platform server named in wsnFrameWork.properties,
 * polls it for string values every half second and turns each 20-byte value into an Event for the
 * alarm service. The constructor reads the address, connects and starts the thread, so a failed
 * first connect is retried by the loop. A transport error while polling disconnects, and the next
 * iteration reconnects.
 */
package com.selmetia.common.comunication.wsnPlatformRPC;

import com.selmetia.common.alarm.service.IAlarmService;
import com.selmetia.common.entity.Event;
import com.selmetia.common.exception.WsnException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

public class RpcClient extends Thread {
	private TTransport transport;
	private TProtocol protocol;
	private rpc.Client client;
	private String ipAddress;
	private int port;
	private boolean isConnected;
	private IAlarmService service;

	public static Logger logger = Logger.getLogger(RpcClient.class);

	/**
	 * Order matters: connect needs the address read first, and the thread starts only after the
	 * first connect attempt so that run sees its result.
	 */
	public RpcClient() {
		this.readIPPort();
		this.connect();
		this.start();
		logger.info("启动共性平台客户端成功\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
	}

	public void connect() {
		try {
			transport = new TSocket(ipAddress, port);
			protocol = new TBinaryProtocol(transport);
			client = new rpc.Client(protocol);
			transport.open();
			isConnected = true;
			logger.info("连接共性平台成功\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
		} catch (TTransportException e) {
			logger.error("连接共性平台失败\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
			if (transport != null) {
				this.disconnect();
			}
		}
	}

	/**
	 * If the file can't be read, only a stack trace is printed, the port property is null and
	 * parseInt throws NumberFormatException out of the constructor.
	 */
	public void readIPPort() {
		Properties props = new Properties();
		Resource rs = new ClassPathResource("wsnFrameWork.properties");

		try {
			props.load(rs.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.setIpAddress(props.getProperty("thriftServerIp"));
		this.setPort(Integer.parseInt(props.getProperty("thriftServerPort")));
	}

	@Override
	public void run() {
		while (true) {
			try {
				// While disconnected, retry once a second without polling.
				if (!this.isConnected) {
					this.connect();
					Thread.sleep(1000);
					continue;
				}
				List<String> values = this.AppGetDcpValue();
				if (values != null && values.size() > 0) {
					for (String value : values) {
						RpcMessage message = null;
						try {
							// ISO-8859-1 maps each char from 0 to 255 to one byte, recovering the
							// raw packet bytes from the Thrift string.
							byte[] data = value.getBytes("ISO8859-1");
							logger.info("接收到数据包······");
							// Only packets of exactly 20 bytes are parsed; any other length is
							// logged and dropped.
							if (data.length == 20) {
								message = new RpcMessage(data);
								String logStr = "长度：" + message.getLength()
										+ "; 类型：" + message.getType() + "; 级别"
										+ message.getLevel() + "; NUI："
										+ message.getDevice() + "; 时间："
										+ message.getTime();
								logger.info(logStr);
								Event event = new Event(message);
								// checkIsAlive holds this packet until setService has been called;
								// addAlarm returning false is logged as an unknown device.
								if (this.checkIsAlive()) {
									if (!this.service.addAlarm(event))
										logger.error("系统无此设备，已被抛弃！");
								}
							} else {
								logger.error("接收数据包格式有误，已被抛弃！");
							}
						} catch (WsnException e) {
							logger.error("添加报警失败！");
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							logger.error("转码失败！");
							e.printStackTrace();
						}
					}
				}
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	// Blocks until an alarm service has been set.
	public boolean checkIsAlive() throws InterruptedException {

		// Polls once a second; every path returns true, so callers use it only as a wait.
		if (this.service == null) {
			int i = 0;
			while (i == 0) {
				if (this.service == null) {
					Thread.sleep(1000);
					continue;
				}
				i++;
				return true;
			}
		} else {
			return true;
		}

		return true;
	}

	public void disconnect() {
		transport.close();
		this.isConnected = false;
	}

	public boolean AppSendDcpValue(String dcpValue, long NUI, short APPID,
			short SPID) {
		boolean result = false;
		try {
			// Returns false on any TException.
			return client.AppSendDcpValue(dcpValue, NUI, APPID, SPID);
		} catch (TException e) {
			e.printStackTrace();
			return result;
		}
	}

	public List<String> AppGetDcpValue() {
		List<String> values = null;
		try {
			// Returns null on any failure; only a TTransportException also drops the connection,
			// while other errors keep it for the next poll.
			values = client.AppGetDcpValue();
		} catch (Exception e) {
			logger.info("无法从共性平台获取数据，请检查网络连接！");
			if (e instanceof TTransportException) {
				this.disconnect();
			}
		}
		return values;
	}

	public IAlarmService getService() {
		return service;
	}

	public void setService(IAlarmService service) {
		this.service = service;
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

}
