/*
 * A log4j JDBC appender that sets up its own database connection when it is built. It reads
 * jdbcUrl, driverClass, user and password from datasource.properties on the classpath.
 */
package com.selmetia.common.log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.jdbc.JDBCAppender;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class WsnJDBCAppender extends JDBCAppender {

	public WsnJDBCAppender() {
		super();
		this.setDataBasePara();
	}

	public void setDataBasePara() {
		Resource rs = new ClassPathResource("datasource.properties");
		Properties props = new Properties();
		
		try {
			InputStream in = rs.getInputStream();
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file makes the constructor throw, so no appender instance is
			// created; absent keys just pass null to the setters.
			throw new IllegalStateException(e);
		}

		this.setURL(props.getProperty("jdbcUrl"));
		this.setDriver(props.getProperty("driverClass"));
		this.setUser(props.getProperty("user"));
		this.setPassword(props.getProperty("password"));

	}
}
