/*
 * Seeds four permissions and five roles under the System row with id 1, and commits the rows. Each
 * permission takes a function list from an IWsnConstants array and a numeric string. Four roles
 * each get their own permission; the level-3 role reuses the admin permission. The four
 * permissions are added to the system's permission set and stored through one save of the system.
 * The other seed tests look up roles by these levels: 5 in BuildRoomAndDevice, and 8, 9 and 10 in
 * buildUserAndGroup.
 */
package com.selmetia.common.test;

import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.dao.impl.SystemDaoImpl;
import com.selmetia.common.entity.Permission;
import com.selmetia.common.entity.Role;
import com.selmetia.common.util.DtoEntityConvert;

import javax.annotation.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.annotation.Rollback;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.AbstractTransactionalJUnit4SpringContextTests;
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
public class buildPermission extends AbstractTransactionalJUnit4SpringContextTests {
	
	@Resource
	private SystemDaoImpl systemDao;
	
	// The entity name is fully qualified because a plain System would clash with java.lang.System,
	// which finish uses for println.
	com.selmetia.common.entity.System system;
	 @Before
	 public void getSystem(){
		// The System row with id 1 must already exist; all permissions below are attached to it.
		system = systemDao.getById(com.selmetia.common.entity.System.class,1);
	 }
	 
	 @Test
	 @Rollback(value=false)
	 public void createPermissionAndRole(){
		//Administrator
		 Permission admin = new Permission("联网公司管理员权限",DtoEntityConvert.convertLongArray2String(IWsnConstants.ROLE_ADMINISTRATOR_FUNCTION),String.valueOf(738L));
		 Role adminRole = new Role("普通管理员",(byte)5);
		 admin.getRoleSet().add(adminRole);
		 adminRole.setPermission(admin);
		 admin.setSystem(system);
			//EmergencyAdministrator
		 Permission emergencyAdmin = new  Permission("应急管理员权限",DtoEntityConvert.convertLongArray2String(IWsnConstants.ROLE_EMERGENCY_ADMINISTRATOR_FUNCTION),String.valueOf(1024L));
		 Role emergencyAdminRole = new Role("应急指挥中心",(byte)9);
		 emergencyAdmin.getRoleSet().add(emergencyAdminRole);
		 emergencyAdminRole.setPermission(emergencyAdmin);
		 emergencyAdmin.setSystem(system);
			//SuperAdministrator
		 Permission superAdmin = new  Permission("系统运营管理员权限",DtoEntityConvert.convertLongArray2String(IWsnConstants.ROLE_SUPER_ADMINISTRATOR_FUNCTION),String.valueOf(995L));
		 Role suprtAdminRole = new Role("消防运营中心",(byte)8);
		 superAdmin.getRoleSet().add(suprtAdminRole);
		 suprtAdminRole.setPermission(superAdmin);
		 superAdmin.setSystem(system);
			//SystemAdministrator
		 Permission systemAdmin = new  Permission("系统管理员权限",DtoEntityConvert.convertLongArray2String(IWsnConstants.ROLE_SYSTEM_ADMINISTRATOR_FUNCTION),String.valueOf(255L));
		 Role systemAdminRole = new Role("系统管理员",(byte)10);
		 systemAdmin.getRoleSet().add(systemAdminRole);
		 systemAdminRole.setPermission(systemAdmin);
		 systemAdmin.setSystem(system);
			//User
		 Role userRole = new Role("普通用户",(byte)3);
		 // The level-3 role reuses the admin permission, so that permission ends up with two roles
		 // while the other three have one each.
		 admin.getRoleSet().add(userRole);
		 userRole.setPermission(admin);
		

		 // initialize loads the system's lazily held permission set before the adds below, so they
		 // go into the loaded collection.
		 systemDao.getHibernateTemplate().initialize(system.getPermissionSet());
		 system.getPermissionSet().add(admin);
		 system.getPermissionSet().add(emergencyAdmin);
		 system.getPermissionSet().add(superAdmin);
		 system.getPermissionSet().add(systemAdmin);

		 // Only the system is saved here; the permissions and roles are not saved one by one and
		 // reach the database through this call.
		 systemDao.save(system);
	 }
	 
	 @After
	 public void finish(){
		 System.out.println("-----------");
	 }
}
