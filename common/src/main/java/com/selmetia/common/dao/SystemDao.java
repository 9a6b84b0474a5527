package com.selmetia.common.dao;

import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.ModuleDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.SystemDto;
import com.selmetia.common.entity.Function;
import com.selmetia.common.entity.Module;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Searches return PageBeanDto, while getAllModule, getNeedDeployFunctionByModuleId and
 * findFunctionByFunctionMethod return entities directly. findFunctionByFunctionMethod takes a
 * method name as a String and returns a single Function, not a list. Functions can be added,
 * modified and deleted, each call returning a FunctionDto; modules have no write methods here.
 */
public interface SystemDao {

    /**
     * find module by system id.
     */
    PageBeanDto findModuleBySystemId(SystemDto system)
            throws DataAccessException;

    /**
     * find function by function id.
     */
    PageBeanDto findFunctionById(FunctionDto function)
            throws DataAccessException;

    /**
     * find function by module id.
     */
    PageBeanDto findFunctionByModuleId(ModuleDto module)
            throws DataAccessException;

    /**
     * find function by system id.
     */
    PageBeanDto findFunctionBySystemId(SystemDto system)
            throws DataAccessException;

    /**
     * find function by search condition.
     */
    PageBeanDto findFunctionBySearchCondition(FunctionDto function)
            throws DataAccessException;

    /**
     * modify function
     */
    FunctionDto modifyFunction(FunctionDto function)
            throws DataAccessException;

    /**
     * find system tree nodes.
     */
    List<GroupDto> findSystemTreeNodes() throws DataAccessException;

    /**
     * find function by method name
     */
    Function findFunctionByFunctionMethod(String function)
            throws DataAccessException;

    /**
     * find all module
     */
    List<Module> getAllModule() throws DataAccessException;

    /**
     * find need deploy functions by module id
     */
    List<Function> getNeedDeployFunctionByModuleId(Integer moduleId)
            throws DataAccessException;

    /**
     * 增加功能权限
     */
    FunctionDto addFunction(FunctionDto function) throws DataAccessException;

    /**
     * 删除功能权限
     */
    FunctionDto deleteFunction(FunctionDto function) throws DataAccessException;

}
