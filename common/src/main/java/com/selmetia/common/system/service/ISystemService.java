/*
 * Declares the module and function operations used by SystemAction and SecurityAdvice. Paged
 * lookups take a DTO carrying an id and destPage and return a PageBeanDto.
 * SystemAction.serviceDelegate finds five of them by name and exact parameter type through
 * reflection. Renaming one of those or changing its parameter type therefore breaks that routing
 * only at run time, where it is reported as a generic failure.
 */
package com.selmetia.common.system.service;

import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.ModuleDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.SystemDto;
import com.selmetia.common.entity.Function;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;

import java.util.List;

public interface ISystemService
{

    // 模块管理
    // 根据系统id获取功能模块
    public PageBeanDto findModuleBySystemId(SystemDto system) throws WsnException;

    // 根据用户角色获取该用户所拥有的模块信息
    public List<ModuleDto> getModulesByUserRole(User user) throws WsnException;

    // 功能管理
    // 修改Function
    public FunctionDto modifyFunction(FunctionDto functionDto) throws WsnException;

    // 根据功能id获取功能信息
    public PageBeanDto findFunctionById(FunctionDto functionDto) throws WsnException;

    // 根据模块id获取该模块下的功能
    public PageBeanDto findFunctionByModuleId(ModuleDto module) throws WsnException;

    // 根据模块id获取该模块下的需要布置的功能
    public List<FunctionDto> findNeedDeployFunctionsByModuleId(User user, Integer moduleId) throws WsnException;

    // 根据系统首页id获取该模块下的功能
    public PageBeanDto findFunctionBySystemId(SystemDto system) throws WsnException;

    // 根据functionMethod 查询function
    public Function findFunctionByFunctionMethod(String functionMethod) throws WsnException;

    // 查找系统树节点
    public List<GroupDto> findSystemTreeNodes() throws WsnException;

    // 根据功能查询条件获取功能信息
    public PageBeanDto findFunctionBySearchCondition(FunctionDto functionDto) throws WsnException;

    /**
     * SystemServiceImpl returns the argument it was given and lets DAO exceptions propagate
     * unwrapped.
     */
    public FunctionDto addFunction(FunctionDto functionDto) throws WsnException;

    /**
     * SecurityAdvice looks functions up by method name, so once a function is deleted its method
     * is no longer permission-checked.
     */
    public FunctionDto delFunction(FunctionDto functionDto) throws WsnException;

}
