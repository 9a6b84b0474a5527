/*
 * Implements ISystemService on top of an injected SystemDao. Most methods forward to the DAO and
 * turn failures into WsnException with an operation-specific message code. Two methods filter by
 * bitmask in memory, using only the user's first role. getModulesByUserRole masks each module's
 * value against the role's single module check value. findNeedDeployFunctionsByModuleId masks each
 * function's value against the module's slot in the role's comma-separated function check value.
 */
package com.selmetia.common.system.service.impl;

import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dao.SystemDao;
import com.selmetia.common.dao.impl.SystemDaoImpl;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.ModuleDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.SystemDto;
import com.selmetia.common.entity.Function;
import com.selmetia.common.entity.Module;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.system.service.ISystemService;
import com.selmetia.common.util.DtoEntityConvert;

import java.util.ArrayList;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * 模块功能管理 资源管理先不写
 * 
 */
public class SystemServiceImpl implements ISystemService
{

    /**
     * Set through setSystemDao. findNeedDeployFunctionsByModuleId casts it to SystemDaoImpl, so
     * any other SystemDao makes that method fail with a ClassCastException, which its catch
     * reports as its error code.
     */
    private SystemDao systemDao;

    // 模块管理
    // 根据系统id获取功能模块
    @Override
    public PageBeanDto findModuleBySystemId(SystemDto system) throws WsnException
    {
        PageBeanDto page = null;
        try
        {
            // Only DataAccessException is translated here; other runtime exceptions propagate
            // unchanged. The same pattern holds in modifyFunction, findFunctionById,
            // findFunctionByModuleId and findFunctionBySystemId.
            page = systemDao.findModuleBySystemId(system);
        }
        catch (DataAccessException ex)
        {
            // 操作失败
            throw new WsnException(WsnMessageCode.SYSTEM_MODULE_FINDMODULEBYSYSTEMID_ERROR);
        }
        return page;
    }

    // 功能管理
    // 修改FunctionDto
    @Override
    public FunctionDto modifyFunction(FunctionDto functionDto) throws WsnException
    {
        try
        {
            return systemDao.modifyFunction(functionDto);
        }
        catch (DataAccessException ex)
        {
            // 操作失败
            throw new WsnException(WsnMessageCode.SYSTEM_MODULE_MODIFY_ERROR);
        }
    }

    // 根据功能id获取功能信息
    @Override
    public PageBeanDto findFunctionById(FunctionDto functionDto) throws WsnException
    {
        PageBeanDto page = null;
        try
        {
            page = systemDao.findFunctionById(functionDto);
        }
        catch (DataAccessException ex)
        {
            // 操作失败
            throw new WsnException(WsnMessageCode.SYSTEM_FINDFUNCTIONBYID_ERROR);
        }
        return page;
    }

    // 根据模块id获取该模块下的功能
    @Override
    public PageBeanDto findFunctionByModuleId(ModuleDto module) throws WsnException
    {
        PageBeanDto page = null;
        try
        {
            page = systemDao.findFunctionByModuleId(module);
        }
        catch (DataAccessException ex)
        {
            // 操作失败
            throw new WsnException(WsnMessageCode.SYSTEM_MODULE_FINDFUNCTIONGBYMODULEID_ERROR);
        }
        return page;
    }

    // 根据模块id获取该模块下用户有权限的需要布置的功能
    @Override
    public List<FunctionDto> findNeedDeployFunctionsByModuleId(User user, Integer moduleId) throws WsnException
    {
        try
        {
            // 获取模块
            Module module = ((SystemDaoImpl)this.systemDao).getById(Module.class, moduleId);
            // The function check value is split on commas, and the entry at the module's
            // moduleIndex is this module's mask; for example "7,12" with index 1 gives 12. A
            // missing module, a null index or an index out of range throws into the catch.
            Role role = user.getRoleSet().iterator().next();

            // 切割不同模块
            long moduleCheckValue = Long.parseLong(role.getPermission().getFunctionCheckValue().split(",")[module
                    .getModuleIndex().intValue()]);

            List<Function> functions = this.systemDao.getNeedDeployFunctionByModuleId(moduleId);
            List<Function> valideFunctions = new ArrayList<Function>();

            // 功能检测权限值，当用户拥有该权限时，在功能列表里显示
            long funValue = -1;

            for (Function fun : functions)
            {
                funValue = Long.parseLong(fun.getFunctionValue());
                // A function is kept only when all its bits lie in the mask. With mask 12, value 4
                // passes, but value 6 fails because 6&12 is 4.
                if ((funValue & moduleCheckValue) == funValue)
                {
                    valideFunctions.add(fun);
                }
            }
            return DtoEntityConvert.convertFunctionToDto(valideFunctions);

        }
        catch (Exception ex)
        {
            // 操作失败
            throw new WsnException(WsnMessageCode.SYSTEM_FINDNEEDDEPLOYFUNCTIONSBYMODULEID_ERROR);
        }
    }

    // 根据用户角色获取该用户所拥有的模块信息
    @Override
    public List<ModuleDto> getModulesByUserRole(User user) throws WsnException
    {
        // 当前用户的模块信息
        List<ModuleDto> userOwnModules = new ArrayList<ModuleDto>();
        try
        {
            // Unlike the function check, the module check value is a single number covering all
            // modules, and each module's moduleValue names its bits.
            Role role = user.getRoleSet().iterator().next();

            long moduleCheckValue = Long.parseLong(role.getPermission().getModuleCheckValue());

            // 查找所有模块
            List<Module> modules = systemDao.getAllModule();
            long moduleValue = -1;

            for (Module module : modules)
            {
                moduleValue = Long.parseLong(module.getModuleValue());

                // 判断用户是否拥有该模块
                if ((moduleValue & moduleCheckValue) == moduleValue)
                {
                    userOwnModules.add(DtoEntityConvert.convertModule2ModuleDto(module));
                }
            }
            // Only DataAccessException maps to USER_NOT_LOGIN_ERROR. A null user or an unparsable
            // check value throws out unchanged and ends in SystemAction's generic catch.
            return userOwnModules;
        }
        catch (DataAccessException ex)
        {
            // 操作失败
            throw new WsnException(WsnMessageCode.USER_NOT_LOGIN_ERROR);
        }
    }

    // 根据系统首页id获取该模块下的功能
    @Override
    public PageBeanDto findFunctionBySystemId(SystemDto system) throws WsnException
    {
        PageBeanDto page = null;
        try
        {
            page = systemDao.findFunctionBySystemId(system);
        }
        catch (DataAccessException ex)
        {
            // 操作失败
            throw new WsnException(WsnMessageCode.SYSTEM_FINDFUNCTIONBYSYSTEMID_ERROR);
        }
        return page;
    }

    // 根据functionMethod 查询function
    @Override
    public Function findFunctionByFunctionMethod(String functionMethod) throws WsnException
    {
        try
        {
            // SecurityAdvice treats a null result as an unguarded method. Any exception becomes
            // this error code, and SecurityAdvice lets it propagate, so the advised call does not
            // run.
            return systemDao.findFunctionByFunctionMethod(functionMethod);
        }
        catch (Exception ex)
        {
            // 操作失败
            throw new WsnException(WsnMessageCode.SYSTEM_FINDFUNCTIONBYFUNCTIONMETHOD_ERROR);
        }
    }

    public SystemDao getSystemDao()
    {
        return systemDao;
    }

    public void setSystemDao(SystemDao systemDao)
    {
        this.systemDao = systemDao;
    }

    // 查找系统树节点
    @Override
    public List<GroupDto> findSystemTreeNodes() throws WsnException
    {
        List<GroupDto> groups = null;
        try
        {
            groups = systemDao.findSystemTreeNodes();

            return groups;
        }

        catch (Exception ex)
        {
            // findSystemTreeNodes and findFunctionBySearchCondition share SYSTEM_FIND_ERROR, so
            // the code alone does not show which lookup failed.
            throw new WsnException(WsnMessageCode.SYSTEM_FIND_ERROR);
        }

    }

    // 根据功能查询条件获取功能信息
    @Override
    public PageBeanDto findFunctionBySearchCondition(FunctionDto functionDto) throws WsnException
    {
        PageBeanDto page = null;
        try
        {
            page = systemDao.findFunctionBySearchCondition(functionDto);
            return page;
        }
        catch (Exception ex)
        {
            // 操作失败
            throw new WsnException(WsnMessageCode.SYSTEM_FIND_ERROR);
        }

    }

    @Override
    public FunctionDto addFunction(FunctionDto functionDto) throws WsnException
    {
        // There is no try block, so DAO exceptions reach the caller unwrapped, and the same DTO
        // instance is returned.
        systemDao.addFunction(functionDto);
        return functionDto;

    }

    @Override
    public FunctionDto delFunction(FunctionDto functionDto) throws WsnException
    {
        try
        {
            System.out.println("-->service");
            // Any failure, whatever its cause, is reported as ROLE_REMOVE_ERROR.
            systemDao.deleteFunction(functionDto);
            return functionDto;
        }
        catch (Exception ex)
        {
            throw new WsnException(WsnMessageCode.ROLE_REMOVE_ERROR);
        }
    }

}
