/*
 * Log lookup service that forwards each query to LogDao and returns the DAO's page unchanged. Any
 * exception thrown there is replaced by a WsnException with a code specific to that query, and the
 * original cause is not attached.
 */
package com.selmetia.common.log.service.impl;

import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dao.LogDao;
import com.selmetia.common.dto.LogDto;
import com.selmetia.common.dto.ModuleDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.SystemDto;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.log.service.ILogService;

public class LogServiceImpl implements ILogService {
	/**
	 * Injected through setLogDao. If it is unset, each query throws NullPointerException inside
	 * its try block, which surfaces as that query's WsnException.
	 */
	private LogDao logDao;

	/**
	 * 根据查询条件查看日志
	 * @param log 查询条件
	 * @throws WsnException
	 */
	@Override
	public PageBeanDto findLogBySearchCondition(LogDto log) throws WsnException {
		try {
			return logDao.findLogBySearchCondition(log);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.LOG_FINDLOGBYSEARCHCONDITION_ERROR);
		}
	}

	/**
	 * 查看系统下的所有日志
	 * @param system
	 * @throws WsnException
	 */
	@Override
	public PageBeanDto findLogBySystemId(SystemDto system) throws WsnException {
		try {
			// Forwards to findAllLog with the system as filter, and failures carry the all-logs
			// error code rather than one named after systems.
			return logDao.findAllLog(system);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.LOG_FINDALLLOG_ERROR);
		}
	}

	/**
	 * 根据模块查看日志
	 * @param module
	 * @throws WsnException
	 */
	@Override
	public PageBeanDto findLogByModuleId(ModuleDto module) throws WsnException {
		try {
			return logDao.findLogByModule(module);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.LOG_FIND_LOG_BYMODULE_ERROR);
		}
	}

	public void setLogDao(LogDao logDao) {
		this.logDao = logDao;
	}
}
