package stubs;

import cn.selmetia.wsrp.utils.ByteUtil;
import cn.selmetia.wsrp.utils.GeneralUtil;
import cn.selmetia.wsrp.utils.SSLUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for a WSN access server, the platform's TLS side of the gateway. A TLS server on 127.0.0.1
 * (the port the ESB stand-in puts in its Reply) that sends ReportInfo with a fresh accsvrTag to each
 * connection, and a TLS client to the port a Confirm announced. It prints every frame it receives
 * (DcpRequestRelay, Keepalive, ReportInfo). Key and trust store: the gateway's own (ssl/wsrp.jks).
 * <p>
 * Arguments: [port (default 9443)].
 * Typed (on the newest open session): report &lt;text&gt; (a DcpReportRelay) | close | connect &lt;port&gt;.
 */
public class AccessServer {
	/** frames received, each with its socket as source */
	public final List<Frame> received = new CopyOnWriteArrayList<Frame>();
	/** open TLS sessions, the newest last */
	public final List<Socket> sessions = new CopyOnWriteArrayList<Socket>();
	private final AtomicInteger tags = new AtomicInteger();
	private final SSLContext ssl;

	public AccessServer(int port) throws Exception {
		ssl = SSLUtil.getSSLContext();
		final ServerSocket server = ssl.getServerSocketFactory().createServerSocket(port, 50,
				InetAddress.getByName("127.0.0.1"));
		Frame.print("acc listening (TLS) on " + server.getLocalSocketAddress());
		Frame.start(() -> {
			while (true) {
				Socket s = server.accept();
				session(s, new Frame(12, GeneralUtil.getSerial()).opt(5, ByteUtil.int2Bytes(tags.incrementAndGet(), 4)));
			}
		});
	}

	/** connects to the gateway's TLS server on the port a Confirm announced */
	public Socket connect(int port) throws IOException {
		Socket s = ssl.getSocketFactory().createSocket("127.0.0.1", port);
		session(s, null);
		return s;
	}

	private void session(final Socket s, final Frame hello) {
		sessions.add(s);
		Frame.print("acc: session " + s.getRemoteSocketAddress() + " open");
		Frame.start(() -> {
			try {
				if (hello != null) {
					send(s, hello);
				}
				while (true) {
					Frame f = Frame.read(s.getInputStream());
					f.source = s;
					received.add(f);
					Frame.print("acc <- " + f + " on " + s.getRemoteSocketAddress());
				}
			} catch (IOException e) {
				sessions.remove(s);
				s.close();
				Frame.print("acc: session " + s.getRemoteSocketAddress() + " closed");
			}
		});
	}

	private void send(Socket s, Frame f) throws IOException {
		f.write(s.getOutputStream());
		Frame.print("acc -> " + f + " on " + s.getRemoteSocketAddress());
	}

	/** sends a DcpReportRelay on the session */
	public void report(Socket s, byte[] dcp) throws IOException {
		send(s, new Frame(8, GeneralUtil.getSerial()).opt(16, dcp));
	}

	public static void main(String[] args) throws Exception {
		AccessServer acc = new AccessServer(args.length > 0 ? Integer.parseInt(args[0]) : 9443);
		Frame.typed(line -> {
			String[] w = line.split("\\s+", 2);
			if (w[0].equals("connect") && w.length > 1) {
				acc.connect(Integer.parseInt(w[1]));
			} else if (acc.sessions.isEmpty()) {
				Frame.print("acc: no open session");
			} else if (w[0].equals("report") && w.length > 1) {
				acc.report(acc.sessions.get(acc.sessions.size() - 1), w[1].getBytes(StandardCharsets.UTF_8));
			} else if (w[0].equals("close")) {
				acc.sessions.get(acc.sessions.size() - 1).close();
			} else {
				Frame.print("commands: report <text> | close | connect <port>");
			}
		});
	}
}
