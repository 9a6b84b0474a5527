-- 报警报表的存储过程（启动时由 WsnCommonContext.xml 安装，语句以 $$ 分隔）
-- 参数：年、月（月为 -1 时统计全年）
-- eventByTime 全年：年、月份、报警类型、次数；按月：年、月、日、报警类型、次数
DROP PROCEDURE IF EXISTS eventByTime$$
CREATE PROCEDURE eventByTime(IN pYear VARCHAR(10), IN pMonth VARCHAR(10))
BEGIN
	IF pMonth = '-1' THEN
		SELECT pYear AS reportYear, MONTH(e.eventTime) AS x, e.eventType AS y, COUNT(*) AS alarmCount
		FROM t_event e WHERE YEAR(e.eventTime) = pYear
		GROUP BY MONTH(e.eventTime), e.eventType ORDER BY x, y;
	ELSE
		SELECT pYear AS reportYear, pMonth AS reportMonth, DAY(e.eventTime) AS x, e.eventType AS y, COUNT(*) AS alarmCount
		FROM t_event e WHERE YEAR(e.eventTime) = pYear AND MONTH(e.eventTime) = pMonth
		GROUP BY DAY(e.eventTime), e.eventType ORDER BY x, y;
	END IF;
END$$
-- eventByZone 全年：年、区域、次数；按月：年、月、区域、次数
DROP PROCEDURE IF EXISTS eventByZone$$
CREATE PROCEDURE eventByZone(IN pYear VARCHAR(10), IN pMonth VARCHAR(10))
BEGIN
	IF pMonth = '-1' THEN
		SELECT pYear AS reportYear, t.districtName AS x, COUNT(*) AS alarmCount
		FROM t_event e JOIN t_device d ON d.deviceId = e.deviceId JOIN t_district t ON t.districtId = d.districtId
		WHERE YEAR(e.eventTime) = pYear
		GROUP BY t.districtId, t.districtName ORDER BY t.districtId;
	ELSE
		SELECT pYear AS reportYear, pMonth AS reportMonth, t.districtName AS x, COUNT(*) AS alarmCount
		FROM t_event e JOIN t_device d ON d.deviceId = e.deviceId JOIN t_district t ON t.districtId = d.districtId
		WHERE YEAR(e.eventTime) = pYear AND MONTH(e.eventTime) = pMonth
		GROUP BY t.districtId, t.districtName ORDER BY t.districtId;
	END IF;
END$$
