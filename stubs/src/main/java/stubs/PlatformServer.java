package stubs;

import com.selmetia.common.comunication.wsnPlatformRPC.rpc;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;

/**
 * Stand-in for the WSN platform that the web back end's RpcClient polls: serves Thrift rpc (binary
 * protocol, unframed) on 127.0.0.1. AppGetDcpValue hands out, once each, the DCP alarm values queued
 * from typed lines: 20 bytes in RpcMessage's layout, length (short, 20), type, level, NUI (long),
 * time (long, ms), in the byte order of the setting sequence ("big" or little), as ISO-8859-1 text.
 * AppSendDcpValue prints what it gets and answers true.
 * <p>
 * Arguments: [port (default thriftServerPort)]; settings: wsnFrameWork.properties (thriftServerPort, sequence).
 * Typed: alarm &lt;nui&gt; &lt;type&gt; &lt;level&gt; (an alarm of this moment: alarm 9 0 1).
 */
public class PlatformServer implements rpc.Iface {
	private final List<String> values = new ArrayList<String>();
	private final ByteOrder order;

	public PlatformServer(int port, ByteOrder order) throws Exception {
		this.order = order;
		final TServer server = new TThreadPoolServer(new TThreadPoolServer.Args(new TServerSocket(
				new InetSocketAddress("127.0.0.1", port))).processor(new rpc.Processor(this)));
		Frame.start(server::serve);
		Frame.print("platform serving on 127.0.0.1:" + port + ", values " + order);
	}

	/** queues an alarm of this moment for the device */
	public synchronized void alarm(long nui, byte type, byte level) {
		byte[] value = ByteBuffer.allocate(20).order(order).putShort((short) 20).put(type).put(level)
				.putLong(nui).putLong(System.currentTimeMillis()).array();
		values.add(new String(value, StandardCharsets.ISO_8859_1));
		Frame.print("platform: queued alarm of " + nui + ", type " + type + ", level " + level);
	}

	public synchronized List<String> AppGetDcpValue() {
		List<String> out = new ArrayList<String>(values);
		values.clear();
		for (String v : out) {
			ByteBuffer b = ByteBuffer.wrap(v.getBytes(StandardCharsets.ISO_8859_1)).order(order);
			Frame.print("platform -> AppGetDcpValue: length " + b.getShort() + ", type " + b.get() + ", level " + b.get()
					+ ", NUI " + b.getLong() + ", time " + b.getLong());
		}
		return out;
	}

	public boolean AppSendDcpValue(String dcpValue, long NUI, short APPID, short SPID) {
		Frame.print("platform <- AppSendDcpValue(\"" + dcpValue + "\", " + NUI + ", " + APPID + ", " + SPID + ")");
		return true;
	}

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		p.load(PlatformServer.class.getResourceAsStream("/wsnFrameWork.properties"));
		PlatformServer platform = new PlatformServer(Integer.parseInt(args.length > 0 ? args[0] : p.getProperty("thriftServerPort")),
				"big".equals(p.getProperty("sequence")) ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		Frame.typed(line -> {
			String[] w = line.split("\\s+");
			if (w[0].equals("alarm") && w.length == 4) {
				platform.alarm(Long.parseLong(w[1]), Byte.parseByte(w[2]), Byte.parseByte(w[3]));
			} else {
				Frame.print("commands: alarm <nui> <type> <level>");
			}
		});
	}
}
