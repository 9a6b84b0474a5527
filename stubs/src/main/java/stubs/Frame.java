package stubs;

import cn.selmetia.wsrp.msg.wsrp.WSRPHeader;
import cn.selmetia.wsrp.msg.wsrp.WSRPMsg;
import cn.selmetia.wsrp.msg.wsrp.WSRPOption;
import cn.selmetia.wsrp.utils.ByteUtil;
import cn.selmetia.wsrp.utils.GeneralUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * A WSRP frame as the stand-ins read, print and send it, built on the gateway's own WSRPMsg
 * (header, options, check value), plus the small helpers the stand-ins share.
 */
public class Frame extends WSRPMsg {
	private static final String[] TYPES = { "?", "Solicit", "Advertise", "Confirm", "Reply", "Report", "Renew",
			"Response", "DcpReportRelay", "DcpRequestRelay", "Keepalive", "Release", "ReportInfo" };

	/** when it was read or built */
	public final long time = System.currentTimeMillis();
	/** the connection it came in on */
	public Object source;
	private boolean crcError;

	public Frame(int type, long serial) {
		setMsgHeader(new WSRPHeader(type, serial));
	}

	public Frame(byte[] data) {
		super(data);
		crcError = !GeneralUtil.checkCrc(data);
	}

	/** reads one frame, framed by the length in header bytes 1-2 */
	public static Frame read(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);
		byte[] header = new byte[12];
		din.readFully(header);
		byte[] data = Arrays.copyOf(header, Math.max(12, ByteUtil.bytesToInt(Arrays.copyOfRange(header, 1, 3))));
		din.readFully(data, 12, data.length - 12);
		return new Frame(data);
	}

	public void write(OutputStream out) throws IOException {
		synchronized (out) {
			out.write(create());
			out.flush();
		}
	}

	public Frame opt(int id, byte[] value) {
		options.put(id, new WSRPOption(id, value.length, value));
		return this;
	}

	public byte[] opt(int id) {
		WSRPOption o = options.get(id);
		return o == null ? null : o.getOptionValue();
	}

	/** an option as an unsigned number, 0 when absent */
	public int optInt(int id) {
		return opt(id) == null ? 0 : ByteUtil.bytesToInt(opt(id));
	}

	/** the DCP value (option 16) as text */
	public String dcp() {
		return opt(16) == null ? null : new String(opt(16), StandardCharsets.UTF_8);
	}

	public int type() {
		return getMsgHeader().getMsgType();
	}

	public long serial() {
		return getMsgHeader().getSerial();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(type() > 0 && type() < TYPES.length ? TYPES[type()] : "type " + type());
		sb.append(" #").append(serial());
		for (Map.Entry<Integer, WSRPOption> o : new TreeMap<Integer, WSRPOption>(options).entrySet()) {
			sb.append(' ').append(o.getKey()).append('=').append(o.getKey() == 16 ? '"' + dcp() + '"'
					: ByteUtil.byte2String(o.getValue().getOptionValue()).replace(" ", ""));
		}
		return crcError ? sb.append(" CRC ERROR").toString() : sb.toString();
	}

	@Override
	protected void parseOption() {
	}

	@Override
	protected void createOption() {
	}

	/** prints one line with the time */
	public static void print(String line) {
		System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
	}

	/** a task for a thread of its own */
	public interface Task {
		void run() throws Exception;
	}

	/** a typed command */
	public interface Command {
		void run(String line) throws Exception;
	}

	/** runs the task in a (non-daemon) thread, printing what stops it */
	public static void start(final Task task) {
		new Thread() {
			public void run() {
				try {
					task.run();
				} catch (Exception e) {
					print("stopped: " + e);
				}
			}
		}.start();
	}

	/** hands each typed line to the command; prints what goes wrong */
	public static void typed(Command command) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.trim().isEmpty()) {
					command.run(line.trim());
				}
			} catch (Exception e) {
				print("! " + e);
			}
		}
	}
}
