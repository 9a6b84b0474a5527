package com.selmetia.common.security;

import com.selmetia.common.system.service.ISystemService;

import java.lang.reflect.Method;

import org.springframework.aop.MethodBeforeAdvice;

public class SecurityAdvice implements MethodBeforeAdvice
{

    private ISystemService systemService;

    @Override
    public void before(Method method, Object[] args, Object target) throws Throwable
    {

        String targetName = target.getClass().getName();
        String packageName = null;

        // 当使用cglib动态代理时，需去除target类名的附加信息
        if (targetName.contains("$"))
            packageName = targetName.substring(0, targetName.indexOf('$'));
        else
            packageName = targetName;

        if (packageName.contains("**"))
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
