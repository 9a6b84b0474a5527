/*
 * Binds the platform's two-method rpc service to ThriftService. The Java types of
 * AppSendDcpValue's four arguments select their wire types: string, i64, and i16 for both IDs. So
 * NUI must stay a long and the IDs shorts, because the Processor unboxes them with matching casts
 * after reading them back by field id.
 */
package com.selmetia.common.comunication.wsnPlatformRPC;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * 共性平台的Thrift服务 (libthrift 0.9.3, TBinaryProtocol), IDL:
 * <pre>
 * service rpc {
 *   list&lt;string&gt; AppGetDcpValue(),
 *   bool AppSendDcpValue(1:string dcpValue, 2:i64 NUI, 3:i16 APPID, 4:i16 SPID)
 * }
 * </pre>
 */
public class rpc {

	public interface Iface {
		List<String> AppGetDcpValue() throws TException;

		boolean AppSendDcpValue(String dcpValue, long NUI, short APPID, short SPID) throws TException;
	}

	public static class Client extends ThriftService.Client implements Iface {

		public Client(TProtocol prot) {
			super(prot);
		}

		@SuppressWarnings("unchecked")
		public List<String> AppGetDcpValue() throws TException {
			return (List<String>) call("AppGetDcpValue");
		}

		public boolean AppSendDcpValue(String dcpValue, long NUI, short APPID, short SPID) throws TException {
			return (Boolean) call("AppSendDcpValue", dcpValue, NUI, APPID, SPID);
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
			case "AppGetDcpValue": return iface.AppGetDcpValue();
			// These casts depend on the wire types. An ID sent as i32 would arrive as an Integer
			// and fail the Short cast.
			case "AppSendDcpValue": return iface.AppSendDcpValue((String) args[1], (Long) args[2], (Short) args[3], (Short) args[4]);
			default: throw unknown(name);
			}
		}
	}
}
