package stubs;

import cn.selmetia.wsrp.app.Proxy;
import cn.selmetia.wsrp.commons.SystemConfig;
import cn.selmetia.wsrp.jar.InitJar;
import cn.selmetia.wsrp.rmi.IRMIAppFace;
import cn.selmetia.wsrp.rmi.RMIClient4Plat;
import cn.selmetia.wsrp.utils.ByteUtil;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Java application that uses the gateway. RMI mode: creates the RMI registry of the
 * gateway's RMI.SERVICE URL, binds itself there as IRMIAppFace, keeps the client the gateway hands
 * over in clientJoin and prints what sendMessage brings. Embedded mode ("embedded"): runs the gateway
 * in its own JVM (InitJar, Proxy) and prints what Proxy.receive brings.
 * <p>
 * Arguments: [RMI URL (default the gateway's RMI.SERVICE) | embedded].
 * Typed, calls on the gateway (prints the answer or the exception):
 * send &lt;appId&gt; &lt;spId&gt; &lt;nui&gt; &lt;text&gt; (ids in hex: send 0001 0002 0000000000000009 fire)
 * | state &lt;nui&gt; | list &lt;appId&gt;.
 */
public class AppServer implements IRMIAppFace {
	/** the gateway's client from clientJoin */
	public volatile Remote client;
	/** data that sendMessage brought */
	public final List<byte[]> received = new CopyOnWriteArrayList<byte[]>();
	private final boolean embedded;

	/** binds under the URL (rmi://host:port/name) in a registry it creates, or embedded when url is null */
	public AppServer(String url) throws Exception {
		embedded = url == null;
		if (!embedded) {
			URI u = URI.create(url);
			LocateRegistry.createRegistry(u.getPort()).rebind(u.getPath().substring(1),
					UnicastRemoteObject.exportObject(this, 0));
			Frame.print("app bound as " + url);
		}
	}

	public void clientJoin(Remote client) {
		this.client = client;
		Frame.print("app: clientJoin " + client);
	}

	public void clientLeft(Remote client) {
		Frame.print("app: clientLeft " + client);
	}

	public void sendMessage(byte[] data) {
		received.add(data);
		Frame.print("app <- sendMessage " + ByteUtil.byte2String(data) + " \"" + new String(data, StandardCharsets.UTF_8) + "\"");
	}

	public void sendMessage(byte[] senderId, byte[] receiverId, byte[] msgType, byte[] msgBytes, byte[] params) {
		Frame.print("app <- sendMessage " + ByteUtil.byte2String(msgBytes));
	}

	/** answered by the gateway, not by the application */
	public String getDeviceState(long deviceId) {
		return null;
	}

	/** answered by the gateway, not by the application */
	public List<String> getDeviceList(String appId) {
		return null;
	}

	/** the gateway as the application reaches it: the client from clientJoin, or the embedded Proxy */
	public IRMIAppFace gateway() throws RemoteException {
		if (embedded) {
			return Proxy.getInstance();
		}
		if (client == null) {
			throw new RemoteException("no gateway has joined");
		}
		return (IRMIAppFace) client;
	}

	/** downlink: receiveMessage on the client (DNA left empty), or Proxy.send when embedded */
	public void send(byte[] appId, byte[] spId, byte[] nui, byte[] dcp) throws Exception {
		if (embedded) {
			Proxy.getInstance().send(appId, spId, nui, dcp);
		} else {
			((RMIClient4Plat) gateway()).receiveMessage(appId, spId, nui, new byte[16], dcp);
		}
	}

	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	public static void main(String[] args) throws Exception {
		boolean embedded = args.length > 0 && args[0].equals("embedded");
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		AppServer app = new AppServer(embedded ? null : args.length > 0 ? args[0] : SystemConfig.getRmiService());
		if (embedded) {
			InitJar.getInstance().initJarData();
			Frame.start(() -> {
				while (true) {
					app.sendMessage(Proxy.getInstance().receive());
				}
			});
		}
		Frame.typed(line -> {
			String[] w = line.split("\\s+", 5);
			if (w[0].equals("send") && w.length == 5) {
				app.send(hex(w[1]), hex(w[2]), hex(w[3]), w[4].getBytes(StandardCharsets.UTF_8));
			} else if (w[0].equals("state") && w.length > 1) {
				Frame.print("app: state of " + w[1] + " = " + app.gateway().getDeviceState(Long.parseLong(w[1])));
			} else if (w[0].equals("list") && w.length > 1) {
				Frame.print("app: devices of " + w[1] + " = " + app.gateway().getDeviceList(w[1]));
			} else {
				Frame.print("commands: send <appId> <spId> <nui> <text> (ids in hex) | state <nui> | list <appId>");
			}
		});
	}
}
