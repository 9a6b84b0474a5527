/*
 * Looks up the NUIs of every device row with a given app id over JDBC. Each call opens its own
 * connection, using the url, user and password from SystemConfig, and any SQLException is rethrown
 * as a RemoteException.
 */
package cn.selmetia.wsrp.dms.jdbc;

import cn.selmetia.wsrp.commons.SystemConfig;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: DeviceDao
 * Description: DMS设备表(device, 见 dms.sql)的JDBC查询, 连接参数为 SystemConfig 中的 dms.jdbc.*
 */
public class DeviceDao {

	/** 一个应用名下的所有设备标识(NUI, 十进制字符串) */
	public List<String> getDeviceListByAppId(String appId) throws RemoteException {
		List<String> devices = new ArrayList<String>();
		try (Connection con = DriverManager.getConnection(SystemConfig.getValue("dms.jdbc.url"),
				SystemConfig.getValue("dms.jdbc.user"), SystemConfig.getValue("dms.jdbc.password"));
				PreparedStatement ps = con.prepareStatement("SELECT nui FROM device WHERE app_id = ?")) {
			ps.setString(1, appId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// nui is read as a long and written in decimal, so 1201 gives "1201"; an app id
				// with no rows gives an empty list.
				devices.add(String.valueOf(rs.getLong(1)));
			}
		} catch (SQLException e) {
			throw new RemoteException("query dms devices fail", e);
		}
		return devices;
	}
}
