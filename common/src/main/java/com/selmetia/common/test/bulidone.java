/*
 * Adds one "add role" function to the existing module named 权限管理 and commits it. The @Before
 * method loads that module. The test then links the new function to it on both sides and saves the
 * function through PermissionDaoImpl. The sort value and tree level come from IWsnConstants.
 */
package com.selmetia.common.test;

import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.dao.impl.PermissionDaoImpl;
import com.selmetia.common.entity.Function;
import com.selmetia.common.entity.Module;

import javax.annotation.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.annotation.Rollback;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.AbstractJUnit4SpringContextTests;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.transaction.TransactionConfiguration;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
		// SpringJUnit支持，由此引入Spring-Test框架支持！
@ContextConfiguration(locations = { "classpath:WsnCommonContext.xml" })
// 注小点1：配置要测试的Spring配置文件的位置
// 如果不配置下面配置文件的事务管理器，则默认寻找事务管理器id为：transactionManager。
@TransactionConfiguration(transactionManager="transactionManager", defaultRollback=false) 
@Transactional
public class bulidone extends AbstractJUnit4SpringContextTests {
	
	@Resource
	private PermissionDaoImpl permissionDao;
	
	Module permissionManager;
	 @Before
	 public void getSystem(){
		// get(0) throws IndexOutOfBoundsException when no module has this name; if several do, the
		// first row is used.
		permissionManager = (Module) permissionDao.listByHql("From Module as m where m.moduleName=?", new Object[] { "权限管理" }).get(0);
	 }
	 
	 @Test
	 @Rollback(value=false)
	 public void bulidfunction(){
		 //权限——角色——添加一个角色
		 Function addRole = new Function("添加角色",String.valueOf(16L),"permission_addRole.action","wsnJsFrameWork/image/function/add.gif",IWsnConstants.RESOURCE_ROLE_ADD_BYPERMISSIONID_SORTVALUE,"addRole",IWsnConstants.RESOURCE_ROLE_ADD_BYPERMISSIONID_TREEFUNCTIONLEVEL,"addRole","addRoleCB");
		 // Both sides of the module–function link are set, so the loaded module's function set
		 // includes the new function.
		 addRole.setModule(permissionManager);
		 permissionManager.getFunctionSet().add(addRole);
		 // Only the function itself is saved; the module is already stored and is only referenced
		 // by it.
		 permissionDao.save(addRole);
	 }
	 
	 @After
	 public void finish(){
		 System.out.println("-----------");
	 }
	 
	 
}
