/*
 * Binds the DMS device service to ThriftService. Iface lists the methods. Client turns each method
 * into a call() with its arguments in IDL field order and casts the reply. Processor maps an
 * incoming method name back to the Iface method. Argument order on the client must match the IDL
 * ids, because the Processor reads args[1], args[2] and so on by field id.
 */
package com.selmetia.common.comunication.wsnPlatformRPC.bean;

import com.selmetia.common.comunication.wsnPlatformRPC.ThriftService;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * DMS的Thrift服务 (libthrift 0.9.3, TBinaryProtocol), IDL:
 * <pre>
 * service CDMSService {
 *   string getVersion(), string getDesc(),
 *   list&lt;device_info&gt; getDeviceList(1:i32 offset, 2:i32 n), i32 getDeviceListSize(),
 *   i32 modify_device(1:i64 nui, 2:device_info dev_info), device_info getDevice(1:i64 nui),
 *   Result NUIReg(1:i64 nui), Result NUIRemove(1:i64 nui)
 * }
 * </pre>
 */
public class CDMSService {

	public interface Iface {
		String getVersion() throws TException;

		String getDesc() throws TException;

		List<device_info> getDeviceList(int offset, int n) throws TException;

		int getDeviceListSize() throws TException;

		int modify_device(long nui, device_info dev_info) throws TException;

		device_info getDevice(long nui) throws TException;

		Result NUIReg(long nui) throws TException;

		Result NUIRemove(long nui) throws TException;
	}

	public static class Client extends ThriftService.Client implements Iface {

		public Client(TProtocol prot) {
			super(prot);
		}

		public String getVersion() throws TException {
			return (String) call("getVersion");
		}

		public String getDesc() throws TException {
			return (String) call("getDesc");
		}

		@SuppressWarnings("unchecked")
		public List<device_info> getDeviceList(int offset, int n) throws TException {
			return (List<device_info>) call("getDeviceList", offset, n);
		}

		public int getDeviceListSize() throws TException {
			// Unboxing relies on call throwing MISSING_RESULT instead of returning null.
			return (Integer) call("getDeviceListSize");
		}

		public int modify_device(long nui, device_info dev_info) throws TException {
			// dev_info is written through its own Thrift write method. A null dev_info is left out
			// of the request, so the processor receives null in args[2].
			return (Integer) call("modify_device", nui, dev_info);
		}

		public device_info getDevice(long nui) throws TException {
			return (device_info) call("getDevice", nui);
		}

		public Result NUIReg(long nui) throws TException {
			// The enum arrives as an i32 Integer; findByValue returns null for any number other
			// than 0, 1 or 2.
			return Result.findByValue((Integer) call("NUIReg", nui));
		}

		public Result NUIRemove(long nui) throws TException {
			return Result.findByValue((Integer) call("NUIRemove", nui));
		}
	}

	public static class Processor extends ThriftService.Processor {
		private Iface iface;

		public Processor(Iface iface) {
			this.iface = iface;
		}

		@Override
		protected Object invoke(String name, Object[] args) throws TException {
			switch (name) {
			case "getVersion": return iface.getVersion();
			case "getDesc": return iface.getDesc();
			// offset and n arrive as fields 1 and 2, so they are read from args[1] and args[2];
			// args[0] is never used for arguments.
			case "getDeviceList": return iface.getDeviceList((Integer) args[1], (Integer) args[2]);
			case "getDeviceListSize": return iface.getDeviceListSize();
			case "modify_device": return iface.modify_device((Long) args[1], (device_info) args[2]);
			case "getDevice": return iface.getDevice((Long) args[1]);
			case "NUIReg": return iface.NUIReg((Long) args[1]);
			case "NUIRemove": return iface.NUIRemove((Long) args[1]);
			// The UNKNOWN_METHOD error thrown here is caught by process and sent back as a Thrift
			// EXCEPTION.
			default: throw unknown(name);
			}
		}
	}
}
