-- device table of the device-management service (DMS); DeviceDao reads it
CREATE TABLE IF NOT EXISTS device (
	nui BIGINT PRIMARY KEY,
	app_id VARCHAR(255),
	gw_ip VARCHAR(64),
	accs_ip VARCHAR(64),
	expire_time VARCHAR(32),
	stat VARCHAR(16)
);
