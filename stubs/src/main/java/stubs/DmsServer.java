package stubs;

import cn.selmetia.wsrp.commons.SystemConfig;

import com.selmetia.common.comunication.wsnPlatformRPC.bean.CDMSService;
import com.selmetia.common.comunication.wsnPlatformRPC.bean.Result;
import com.selmetia.common.comunication.wsnPlatformRPC.bean.device_info;

import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.thrift.TException;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransportException;

/**
 * Stand-in for the device-management service (DMS): serves Thrift CDMSService (binary protocol,
 * unframed) on 127.0.0.1 over its device table in MariaDB, the table (dms.sql) that the gateway's
 * DeviceDao reads; it creates the database and the table when missing and prints every call.
 * <p>
 * Arguments: [port (default the gateway's thriftDMSServerPort)]; database: the gateway's dms.jdbc.*.
 * Typed: add &lt;nui&gt; &lt;appId&gt; &lt;stat&gt; (adds or replaces a device row).
 */
public class DmsServer implements CDMSService.Iface {
	private final String url = SystemConfig.getValue("dms.jdbc.url");
	private final List<TSocket> clients = new CopyOnWriteArrayList<TSocket>();
	private final TServer server;

	public DmsServer(int port) throws Exception {
		try (Connection c = DriverManager.getConnection(url + (url.contains("?") ? "&" : "?")
				+ "createDatabaseIfNotExist=true", SystemConfig.getValue("dms.jdbc.user"),
				SystemConfig.getValue("dms.jdbc.password"))) {
			c.createStatement().execute(new Scanner(getClass().getResourceAsStream("/dms.sql"), "UTF-8").useDelimiter("\\A").next());
		}
		server = new TThreadPoolServer(new TThreadPoolServer.Args(new TServerSocket(
				new InetSocketAddress("127.0.0.1", port)) {
			protected TSocket acceptImpl() throws TTransportException {
				TSocket client = super.acceptImpl();
				clients.add(client);
				return client;
			}
		}).processor(new CDMSService.Processor(this)));
		Frame.start(server::serve);
		Frame.print("dms serving on 127.0.0.1:" + port + ", devices in " + url);
	}

	/** stops serving and closes the clients' connections, as a DMS that goes down */
	public void stop() {
		server.stop();
		for (TSocket client : clients) {
			client.close();
		}
	}

	private PreparedStatement prepare(Connection c, String sql, Object... args) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}

	private Connection connect() throws SQLException {
		return DriverManager.getConnection(url, SystemConfig.getValue("dms.jdbc.user"),
				SystemConfig.getValue("dms.jdbc.password"));
	}

	private List<device_info> query(String sql, Object... args) throws TException {
		List<device_info> devices = new ArrayList<device_info>();
		try (Connection c = connect(); ResultSet rs = prepare(c, sql, args).executeQuery()) {
			while (rs.next()) {
				devices.add(new device_info(rs.getLong("nui"), rs.getString("gw_ip"), rs.getString("accs_ip"),
						rs.getString("expire_time"), rs.getString("stat")));
			}
		} catch (SQLException e) {
			throw new TException(e);
		}
		return devices;
	}

	private int update(String sql, Object... args) throws TException {
		try (Connection c = connect()) {
			return prepare(c, sql, args).executeUpdate();
		} catch (SQLException e) {
			throw new TException(e);
		}
	}

	private <T> T print(String call, T answer) {
		Frame.print("dms <- " + call + " -> " + answer);
		return answer;
	}

	public String getVersion() {
		return print("getVersion()", "1.0");
	}

	public String getDesc() {
		return print("getDesc()", "DMS stand-in over " + url);
	}

	public List<device_info> getDeviceList(int offset, int n) throws TException {
		return print("getDeviceList(" + offset + ", " + n + ")", query("SELECT * FROM device ORDER BY nui LIMIT ? OFFSET ?", n, offset));
	}

	public int getDeviceListSize() throws TException {
		return print("getDeviceListSize()", query("SELECT * FROM device").size());
	}

	public int modify_device(long nui, device_info d) throws TException {
		return print("modify_device(" + nui + ", " + d + ")", update("UPDATE device SET gw_ip = ?, accs_ip = ?, expire_time = ?, stat = ? WHERE nui = ?",
				d.getGw_ip(), d.getAccs_ip(), d.getExpire_time(), d.getStat(), nui));
	}

	/** the device's row; none reaches the client as an exception */
	public device_info getDevice(long nui) throws TException {
		List<device_info> devices = query("SELECT * FROM device WHERE nui = ?", nui);
		return print("getDevice(" + nui + ")", devices.isEmpty() ? null : devices.get(0));
	}

	public Result NUIReg(long nui) throws TException {
		return print("NUIReg(" + nui + ")", update("INSERT IGNORE INTO device (nui, stat) VALUES (?, 'active')", nui) == 1 ? Result.SUCCESS : Result.INVALID);
	}

	public Result NUIRemove(long nui) throws TException {
		return print("NUIRemove(" + nui + ")", update("DELETE FROM device WHERE nui = ?", nui) == 1 ? Result.SUCCESS : Result.INVALID);
	}

	/** adds or replaces a device row */
	public void add(long nui, String appId, String stat) throws TException {
		update("REPLACE INTO device (nui, app_id, stat) VALUES (?, ?, ?)", nui, appId, stat);
		Frame.print("dms: device " + nui + " of " + appId + " is " + stat);
	}

	public static void main(String[] args) throws Exception {
		DmsServer dms = new DmsServer(Integer.parseInt(args.length > 0 ? args[0] : SystemConfig.getThriftDMSServerPort()));
		Frame.typed(line -> {
			String[] w = line.split("\\s+");
			if (w[0].equals("add") && w.length == 4) {
				dms.add(Long.parseLong(w[1]), w[2], w[3]);
			} else {
				Frame.print("commands: add <nui> <appId> <stat>");
			}
		});
	}
}
