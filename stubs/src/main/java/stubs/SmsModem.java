package stubs;

import java.io.DataInputStream;
import java.io.EOFException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the SMS modem that the web back end's MsgClient (Testsms.testSend) sends to: TCP on
 * 127.0.0.1. It reads the binary frames Message writes, header 0x0001 (2 bytes), serial (8), cell
 * number (11), send type (1), load length n (1), load (n, UTF-8), ender 0x0002 (2); prints serial,
 * number and text; answers each with the success frame MessageFactory.parseMessage reads: header
 * 0x0001, the serial, bytes 10-12 zero, success 1 at byte 13, ender 0x0002.
 * <p>
 * Arguments: [port (default 4001, MsgClient's)].
 */
public class SmsModem {

	/** reads the frames of one connection and answers them */
	static void serve(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] head = new byte[23];
		while (true) {
			try {
				in.readFully(head);
			} catch (EOFException e) {
				Frame.print("sms modem: connection closed");
				return;
			}
			byte[] rest = new byte[(head[22] & 0xFF) + 2];
			in.readFully(rest);
			ByteBuffer h = ByteBuffer.wrap(head);
			short header = h.getShort();
			long serial = h.getLong();
			short ender = ByteBuffer.wrap(rest, rest.length - 2, 2).getShort();
			Frame.print("sms modem <- #" + serial + " to " + new String(head, 10, 11, StandardCharsets.UTF_8) + " (type "
					+ head[21] + "): \"" + new String(rest, 0, rest.length - 2, StandardCharsets.UTF_8) + "\""
					+ (header == 1 && ender == 2 ? "" : " BAD FRAME header " + header + " ender " + ender));
			socket.getOutputStream().write(ByteBuffer.allocate(16).putShort((short) 1).putLong(serial)
					.put(13, (byte) 1).putShort(14, (short) 2).array());
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 4001;
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Frame.print("sms modem on 127.0.0.1:" + port);
		while (true) {
			final Socket socket = server.accept();
			Frame.print("sms modem: connection from " + socket.getRemoteSocketAddress());
			Frame.start(() -> serve(socket));
		}
	}
}
