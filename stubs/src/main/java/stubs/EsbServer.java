package stubs;

import cn.selmetia.wsrp.commons.SystemConfig;
import cn.selmetia.wsrp.utils.ByteUtil;
import cn.selmetia.wsrp.utils.GeneralUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the platform's message bus (ESB, the message processing centre): a plain TCP server
 * on 127.0.0.1 that the gateway connects to, speaking raw WSRP frames. It prints every frame and
 * answers from what the gateway sends: Solicit with Reply (result 1, the access server's address and
 * port, a DNA made from the NUI; or result 7 and a session tag after "reuse"), Report, Renew and
 * Release with Response (result 1, the ssl index of the session, the lifetime asked for).
 * <p>
 * Arguments: [port (default the gateway's WSRP.ESBServer.Port) [access server port (default 9443)]].
 * Typed: advertise | report &lt;text&gt; (a DcpReportRelay) | reuse [tag] (answer the next Solicit
 * with result 7, default the last reported tag) | mute | unmute (stop/start answering).
 */
public class EsbServer {
	/** frames received from the gateway */
	public final List<Frame> received = new CopyOnWriteArrayList<Frame>();
	/** ssl index of each reported session, by its appsvrTag */
	public final Map<Integer, Integer> sslIndexes = new ConcurrentHashMap<Integer, Integer>();
	public volatile boolean mute;
	private final int accPort;
	volatile OutputStream out;
	private volatile Integer reuseTag;
	private volatile int lastTag;
	private int lastIndex;

	public EsbServer(int port, int accPort) throws IOException {
		this.accPort = accPort;
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Frame.print("esb listening on " + server.getLocalSocketAddress() + ", access server port " + accPort);
		Frame.start(() -> {
			while (true) {
				Socket s = server.accept();
				Frame.print("esb: gateway connected from " + s.getRemoteSocketAddress());
				out = s.getOutputStream();
				try {
					while (true) {
						Frame f = Frame.read(s.getInputStream());
						received.add(f);
						Frame.print("esb <- " + f + (mute ? " (muted)" : ""));
						if (!mute) {
							answer(f);
						}
					}
				} catch (IOException e) {
					Frame.print("esb: gateway gone (" + e + ")");
					s.close();
				}
			}
		});
	}

	private synchronized void answer(Frame f) throws IOException {
		Frame a = new Frame(f.type() == 1 ? 4 : 7, f.serial());
		int tag = f.optInt(6);
		switch (f.type()) {
		case 1:
			if (reuseTag != null) {
				a.opt(4, ByteUtil.int2Bytes(7, 2)).opt(6, ByteUtil.int2Bytes(reuseTag, 4));
				reuseTag = null;
			} else {
				a.opt(4, ByteUtil.int2Bytes(1, 2)).opt(9, InetAddress.getByName("127.0.0.1").getAddress())
						.opt(7, ByteUtil.int2Bytes(accPort, 2));
			}
			// DNA: an IPv6 link-local address made from the NUI
			a.opt(13, ByteUtil.merge(new byte[] { (byte) 0xFE, (byte) 0x80, 0, 0, 0, 0, 0, 0 }, f.opt(1)));
			break;
		case 3:
			Frame.print("esb: gateway listens on port " + f.optInt(8) + " (type 'connect " + f.optInt(8)
					+ "' on the access server)");
			return;
		case 5:
			sslIndexes.put(tag, ++lastIndex);
			lastTag = tag;
			// and answered as the others
		case 6:
		case 11:
			Integer index = f.type() == 6 ? (Integer) f.optInt(15) : sslIndexes.get(tag);
			if (f.type() == 11) {
				sslIndexes.remove(tag);
			}
			a.opt(4, ByteUtil.int2Bytes(1, 2));
			if (index != null) {
				a.opt(15, ByteUtil.int2Bytes(index, 4));
			}
			if (f.opt(14) != null) {
				a.opt(14, f.opt(14));
			}
			break;
		default:
			return;
		}
		send(a);
	}

	/** sends a frame to the connected gateway */
	public void send(Frame f) throws IOException {
		if (out == null) {
			throw new IOException("no gateway connected");
		}
		f.write(out);
		Frame.print("esb -> " + f);
	}

	public void advertise() throws IOException {
		send(new Frame(2, GeneralUtil.getSerial()));
	}

	public void report(byte[] dcp) throws IOException {
		send(new Frame(8, GeneralUtil.getSerial()).opt(16, dcp));
	}

	/** answers the next Solicit with result 7 and this session tag */
	public void reuse(int tag) {
		reuseTag = tag;
	}

	public static void main(String[] args) throws Exception {
		EsbServer esb = new EsbServer(args.length > 0 ? Integer.parseInt(args[0]) : SystemConfig.getEsbServerPort(),
				args.length > 1 ? Integer.parseInt(args[1]) : 9443);
		Frame.typed(line -> {
			String[] w = line.split("\\s+", 2);
			if (w[0].equals("advertise")) {
				esb.advertise();
			} else if (w[0].equals("report") && w.length > 1) {
				esb.report(w[1].getBytes(StandardCharsets.UTF_8));
			} else if (w[0].equals("reuse")) {
				esb.reuse(w.length > 1 ? Integer.parseInt(w[1]) : esb.lastTag);
				Frame.print("esb: the next Solicit gets result 7, tag " + esb.reuseTag);
			} else if (w[0].equals("mute") || w[0].equals("unmute")) {
				esb.mute = w[0].equals("mute");
			} else {
				Frame.print("commands: advertise | report <text> | reuse [tag] | mute | unmute");
			}
		});
	}
}
