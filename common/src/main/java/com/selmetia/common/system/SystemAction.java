/*
 * Action methods for managing modules and functions. Each one reads bound request strings or the
 * inherited jsonParamsObj, calls ISystemService and records a status and message code in results.
 * Every method returns SUCCESS even when it fails, so clients must read the status in results
 * rather than the result name. serviceDelegate routes paged lookups to the service by the
 * inherited serviceMethod name through reflection. buildSystemTree adds tree data for top-level
 * roles and then hands off to the inherited tree builder.
 */
package com.selmetia.common.system;

import com.selmetia.common.action.BaseAction;
import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.ModuleDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.SystemDto;
import com.selmetia.common.entity.Module;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.system.service.ISystemService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SystemAction extends BaseAction
{

    private static final long serialVersionUID = 4927343382399563100L;

    /**
     * system, module and function hold raw JSON strings from the request; the first non-null one
     * decides which DTO class serviceDelegate uses for reflection.
     */
    private String system;

    private String module;

    private String function;

    private String group;

    /**
     * Filled by getModulesByUserRole and also placed into results under "modules".
     */
    private List<ModuleDto> modules;

    // 根据当前用户的角色获取所拥有的模块信息
    public String getModulesByUserRole()
    {
        // A WsnException from the service keeps its own error code. Any other exception is passed
        // to addFailureUnlessReported with SYSTEM_MODULE_ERROR.
        try
        {
            // 获取当前用户
            User user = (User)getCurrentUser();
            modules = systemService.getModulesByUserRole(user);
        }
        catch (WsnException ex)
        {
            addToResults(OPERATION_FAILURE, ex.getErrorCode());
            return SUCCESS;
        }
        catch (Exception ex)
        {
            addFailureUnlessReported(WsnMessageCode.SYSTEM_MODULE_ERROR);
            return SUCCESS;
        }

        addToResults(OPERATION_SUCCESS, WsnMessageCode.SYSTEM_MODULE_FIND_SUCCESS);
        results.put("modules", modules);
        return SUCCESS;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public String buildSystemTree()
    {
        User user;
        try
        {
            // 获取用户信息
            user = (User)this.getCurrentUser();
            // Only the first role of the user is considered.
            Role role = user.getRoleSet().iterator().next();
            List<FunctionDto> treeClick = new ArrayList<FunctionDto>();

            // Only roleLevel 10 receives the system groups and click handlers. Other roles go
            // straight to bulidTreePanel with nothing added here.
            if (role.getRoleLevel().byteValue() == (byte)10)
            {
                // 查找系统树节点
                List<GroupDto> groups = this.systemService.findSystemTreeNodes();
                results.put("groups", groups);

                // These two handlers send tree clicks back to serviceDelegate, one for system
                // nodes and one for module nodes. Their functionMethod names must match the
                // findFunctionBySystemId and findFunctionByModuleId branches there.
                FunctionDto fun1 = new FunctionDto();
                fun1.setActionMethod("system_serviceDelegate.action");
                fun1.setFunctionMethod("findFunctionBySystemId");

                FunctionDto fun2 = new FunctionDto();
                fun2.setActionMethod("system_serviceDelegate.action");
                fun2.setFunctionMethod("findFunctionByModuleId");

                treeClick.add(fun1);
                treeClick.add(fun2);
                allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
            }
        }
        catch (WsnException ex)
        {
            addToResults(OPERATION_FAILURE, ex.getErrorCode());
            return SUCCESS;
        }
        catch (Exception ex)
        {
            addFailureUnlessReported(WsnMessageCode.SYSTEM_MODULE_ERROR);
            return SUCCESS;
        }
        // Reached only when no exception occurred; both catch blocks return, so user is assigned
        // here.
        return super.bulidTreePanel(user);
    }

    // 业务逻辑分发
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String serviceDelegate()
    {
        // currentClass is used only by the first two branches. So findModuleBySystemId needs
        // system sent, and findFunctionById needs function sent with system and module both
        // absent.
        Class currentClass = null;

        if (system != null)
        {
            currentClass = SystemDto.class;
        }
        else if (module != null)
        {
            currentClass = ModuleDto.class;
        }
        else if (function != null)
        {
            currentClass = FunctionDto.class;
        }

        JSONObject dtoData = null;
        // 存放回传的数据
        PageBeanDto page = null;
        try
        {
            // 根据请求的业务方法的不同，而使用不同的dto类
            if (serviceMethod.equals("findModuleBySystemId"))
            {
                dtoData = new JSONObject(system);

                SystemDto dto = new SystemDto();
                dto.setSystemId(dtoData.getInt("systemId"));
                // The client's currentPage is shifted by one to form destPage, so currentPage 2
                // becomes destPage 3.
                dto.setDestPage(dtoData.getInt("currentPage") + 1);

                page = (PageBeanDto)ISystemService.class.getDeclaredMethod(serviceMethod, currentClass).invoke(systemService, dto);
            }
            else if (serviceMethod.equals("findFunctionById"))
            {
                dtoData = new JSONObject(function);

                FunctionDto dto = new FunctionDto();
                dto.setFunctionId(dtoData.getInt("functionId"));
                dto.setDestPage(dtoData.getInt("currentPage") + 1);

                // If system or module was also sent, currentClass is not FunctionDto.
                // getDeclaredMethod then throws NoSuchMethodException and the catch reports
                // failure.
                page = (PageBeanDto)ISystemService.class.getDeclaredMethod(serviceMethod, currentClass).invoke(systemService, dto);
            }
            else if (serviceMethod.equals("findFunctionByModuleId"))
            {
                // The tree-click branches read the "group" object, where groupId carries the
                // module or system id and destPage is already the target page, so no one is added.
                dtoData = jsonParamsObj.getJSONObject("group");

                ModuleDto dto = new ModuleDto();
                dto.setModuleId(dtoData.getInt("groupId"));
                dto.setDestPage(dtoData.getInt("destPage"));

                page = (PageBeanDto)ISystemService.class.getDeclaredMethod(serviceMethod, ModuleDto.class).invoke(systemService, dto);
            }

            else if (serviceMethod.equals("findFunctionBySystemId"))
            {
                dtoData = jsonParamsObj.getJSONObject("group");

                SystemDto dto = new SystemDto();
                dto.setSystemId(dtoData.getInt("groupId"));
                dto.setDestPage(dtoData.getInt("destPage"));

                page = (PageBeanDto)ISystemService.class.getDeclaredMethod(serviceMethod, SystemDto.class).invoke(systemService, dto);
            }

            else if (serviceMethod.equals("findFunctionBySearchCondition"))
            {

                // An empty string leaves that filter unset, so only filled fields narrow the
                // search. A non-numeric sortValue or treeFunctionLevel makes getInt throw into the
                // catch.
                dtoData = jsonParamsObj.getJSONObject("func");

                FunctionDto dto = new FunctionDto();

                if ((!"".equals(dtoData.getString("functionName"))))
                {
                    dto.setFunctionName(dtoData.getString("functionName"));
                }

                if ((!"".equals(dtoData.getString("sortValue"))))
                {
                    // The byte cast keeps only the low 8 bits, so 300 becomes 44.
                    dto.setSortValue((byte)dtoData.getInt("sortValue"));
                }

                if (!"".equals(dtoData.getString("treeFunctionLevel")))
                {
                    dto.setTreeFunctionLevel((byte)dtoData.getInt("treeFunctionLevel"));
                }

                if ((!"".equals(dtoData.getString("destPage"))))
                {
                    dto.setDestPage(dtoData.getInt("destPage")); // 这里是目标页号
                }

                // 根据参数值选择不同的业务逻辑
                page = (PageBeanDto)ISystemService.class.getDeclaredMethod(serviceMethod, FunctionDto.class).invoke(systemService, dto);

            }

            // A non-null serviceMethod that matches no branch skips every call and still reports
            // success, with a null page.
            addToResults(OPERATION_SUCCESS, WsnMessageCode.SYSTEM_MODULE_FIND_SUCCESS);
            results.put("page", page);
            return SUCCESS;
        }
        catch (Exception ex)
        {
            // Every failure ends here with SYSTEM_MODULE_ERROR. That includes a WsnException from
            // the service, because reflection wraps it in InvocationTargetException.
            ex.printStackTrace();
            // 业务逻辑出错
            addToResults(OPERATION_FAILURE, WsnMessageCode.SYSTEM_MODULE_ERROR);
            return SUCCESS;
        }
    }

    // 添加功能
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String addFunction()
    {
        try
        {
            System.out.println("-->addfaction");
            // Every key is required: getString or getInt throws on a missing key, and the catch
            // then reports SYSTEM_ERROR.
            JSONObject dtoData = jsonParamsObj.getJSONObject("functionDto");

            FunctionDto functionDto = new FunctionDto();
            functionDto.setFunctionName(dtoData.getString("functionName"));
            functionDto.setFunctionValue(dtoData.getString("functionValue"));
            functionDto.setFunctionIconPath(dtoData.getString("functionIconPath"));
            functionDto.setSortValue((byte)dtoData.getInt("sortValue"));
            functionDto.setFunctionMethod(dtoData.getString("functionMethod"));
            functionDto.setTreeFunctionLevel((byte)dtoData.getInt("treeFunctionLevel"));

            Module module = new Module();
            module.setModuleId(dtoData.getInt("moduleId"));

            functionDto.setModule(module);

            // SystemServiceImpl.addFunction has no try block, so DAO exceptions reach this catch
            // unwrapped.
            systemService.addFunction(functionDto);

            addToResults(OPERATION_SUCCESS, WsnMessageCode.SYSTEM_ADD_FUNCTION_SUCCESS);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            addToResults(OPERATION_FAILURE, WsnMessageCode.SYSTEM_ERROR);
        }
        return SUCCESS;
    }

    // 修改功能
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String modifyFunction()
    {

        try
        {
            JSONObject dtoData = jsonParamsObj.getJSONObject("func");
            // The arguments are positional and must follow the FunctionDto constructor's parameter
            // order. The three nulls fill slots the request does not supply.
            FunctionDto function = new FunctionDto(
            // 要修改的记录id
                    dtoData.getInt("functionId"),
                    dtoData.getString("functionName"), null,
                    dtoData.getString("functionIconPath"),
                    (byte)dtoData.getInt("sortValue"), dtoData.getString("functionMethod"), null,
                    dtoData.getString("actionMethod"),
                    (byte)dtoData.getInt("treeFunctionLevel"), dtoData.getString("functionCB"), null);

            systemService.modifyFunction(function);
            addToResults(OPERATION_SUCCESS, WsnMessageCode.SYSTEM_MODIFY_FUNCTION_SUCCESS);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            addToResults(OPERATION_FAILURE, WsnMessageCode.SYSTEM_MODIFY_FUNCTION_ERROR);
        }

        return SUCCESS;

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public String delFunction()
    {
        try
        {
            JSONObject jo = jsonParamsObj.getJSONObject("func");
            FunctionDto dto = new FunctionDto();

            // Only functionId is sent to the service. The service maps failures to
            // ROLE_REMOVE_ERROR, but this catch reports SYSTEM_MODULE_ERROR whatever the cause.
            dto.setFunctionId(jo.getInt("functionId"));
            systemService.delFunction(dto);
            addToResults(OPERATION_SUCCESS, WsnMessageCode.SYSTEM_DELETE_FUNCTION_SUCCESS);
            return SUCCESS;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            addToResults(OPERATION_FAILURE, WsnMessageCode.SYSTEM_MODULE_ERROR);
            return SUCCESS;
        }
    }

    // get,set方法
    public String getSystem()
    {
        return system;
    }

    public void setSystem(String system)
    {
        this.system = system;
    }

    public String getModule()
    {
        return module;
    }

    public void setModule(String module)
    {
        this.module = module;
    }

    public String getFunction()
    {
        return function;
    }

    public void setFunction(String function)
    {
        this.function = function;
    }

    public List<ModuleDto> getModules()
    {
        return modules;
    }

    public void setModules(List<ModuleDto> modules)
    {
        this.modules = modules;
    }

    public String getGroup()
    {
        return group;
    }

    public void setGroup(String group)
    {
        this.group = group;
    }

}
