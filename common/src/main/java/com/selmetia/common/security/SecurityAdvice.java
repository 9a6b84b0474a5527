/*
 * Spring before-advice that blocks a method call unless the session user's role holds the
 * permission bits the functions table assigns to that method name. Targets whose class name
 * contains "**", the allow-listed method names and method names with no function record pass
 * unchecked. Otherwise it reads the user from the session, takes one role and masks the function's
 * value against that module's slot in the role's comma-separated check value.
 */
package com.selmetia.common.security;

import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.entity.Function;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.system.service.ISystemService;
import com.selmetia.common.util.HttpSessionControl;

import java.lang.reflect.Method;

import org.springframework.aop.MethodBeforeAdvice;

public class SecurityAdvice implements MethodBeforeAdvice
{

    private ISystemService systemService;

    @Override
    public void before(Method method, Object[] args, Object target) throws Throwable
    {

        String targetName = target.getClass().getName();
        String className = null;

        // 当使用cglib动态代理时，需去除target类名的附加信息
        if (targetName.contains("$"))
            className = targetName.substring(0, targetName.indexOf('$'));
        else
            className = targetName;

        if (className.contains("**"))
            return;

        if (method.getName().equals("findUserByUserNameAndPassword")
                || method.getName().equals("getModulesByUserRole")
                || method.getName().equals("findFunctionByFunctionMethod"))
            return;

        // 部分方法不执行权限检测
        if (method.getName().equals("addAlarm") || method.getName().equals("findFunctionsByModuleId")
                || method.getName().equals("findGroupByUserId") || method.getName().equals("findGroupByParentId")
                || method.getName().equals("findRoomByParentId"))
            return;

        // 功能表中有此方法时，检测当前用户角色在该功能所属模块的权限值
        Function function = systemService.findFunctionByFunctionMethod(method.getName());
        // A null lookup means the method is not guarded by the functions table, so no login is
        // required either.
        if (function == null)
            return;
        User user = (User) HttpSessionControl.get("user");
        if (user == null)
            throw new WsnException(WsnMessageCode.USER_NOT_LOGIN_ERROR);
        // Only the first role in the set is checked, so for a user with several roles the result
        // depends on the set's iteration order.
        Role role = user.getRoleSet().iterator().next();
        // The check value holds one decimal number per module, separated by commas, and
        // moduleIndex picks the slot; for example "0,6" with index 1 gives 6.
        long functionCheckValue = Long.parseLong(role.getPermission().getFunctionCheckValue().split(",")[function
                .getModule().getModuleIndex().intValue()]);
        long funValue = Long.parseLong(function.getFunctionValue());
        // Every bit of the function value must be present in the slot: value 4 against slot 6
        // passes (4&6=4), while value 1 fails (1&6=0).
        if ((funValue & functionCheckValue) != funValue)
            throw new WsnException(WsnMessageCode.USER_HAS_NO_AUTHORITY_ERROR);
    }

    public ISystemService getSystemService()
    {
        return systemService;
    }

    public void setSystemService(ISystemService systemService)
    {
        this.systemService = systemService;
    }
}
