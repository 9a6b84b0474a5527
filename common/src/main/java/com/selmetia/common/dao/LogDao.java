package com.selmetia.common.dao;

import com.selmetia.common.dto.LogDto;
import com.selmetia.common.dto.ModuleDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.SystemDto;

import org.springframework.dao.DataAccessException;

/**
 * Read-only: every method pages its results into PageBeanDto, and no method writes a log entry.
 */
public interface LogDao {

    /**
     * find log by search condition.
     */
    PageBeanDto findLogBySearchCondition(LogDto log) throws DataAccessException;

    /**
     * find all log
     */
    PageBeanDto findAllLog(SystemDto system) throws DataAccessException;

    /**
     * find log by module id.
     */
    PageBeanDto findLogByModule(ModuleDto module) throws DataAccessException;
}
