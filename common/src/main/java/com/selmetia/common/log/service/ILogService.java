package com.selmetia.common.log.service;

import com.selmetia.common.dto.LogDto;
import com.selmetia.common.dto.ModuleDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.SystemDto;
import com.selmetia.common.exception.WsnException;

/**
 * Read-only log queries that return paged results. Every method reports failure as WsnException.
 */
public interface ILogService {

	/**
	 * 根据查询条件查看日志
	 * @param log 查询条件
	 * @throws WsnException
	 */
	PageBeanDto findLogBySearchCondition(LogDto log) throws WsnException;

	/**
	 * 查看系统下的所有日志
	 * @param system
	 * @throws WsnException
	 */
	PageBeanDto findLogBySystemId(SystemDto system) throws WsnException;

	/**
	 * 根据模块查看日志
	 * @param module
	 * @throws WsnException
	 */
	PageBeanDto findLogByModuleId(ModuleDto module) throws WsnException;
}
