/*
 * Creates one group with three users and commits the rows. Each user gets an account (user1,
 * user2, user3) and a role found by level. Levels 8, 9 and 10 are looked up before the test, so
 * buildPermission must have run first. The group is saved, and then every user in it is registered
 * as a tree node under the group's id. BuildRoomAndDevice later loads the user1 account created
 * here.
 */
package com.selmetia.common.test;

import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.dao.impl.SystemDaoImpl;
import com.selmetia.common.entity.Account;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.util.SecurityUtils;

import java.util.Date;

import javax.annotation.Resource;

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
@TransactionConfiguration(transactionManager = "transactionManager", defaultRollback = false)
@Transactional
public class buildUserAndGroup extends AbstractTransactionalJUnit4SpringContextTests {
	
	@Resource
	private SystemDaoImpl systemDao;
	
	// Filled by getRole before each test and used in createUserAndGroup.
	Role superRole,systemRole,emergencyRole;
	 @Before
	 public void getRole(){
		 // get(0) throws IndexOutOfBoundsException if no role has this level; if several do, the
		 // first row is used.
		 superRole = (Role) systemDao.listByHql("From Role as role where role.roleLevel=?", new Object[] { (byte) 8 }).get(0);
		 systemRole = (Role) systemDao.listByHql("From Role as role where role.roleLevel=?", new Object[] { (byte) 10 }).get(0);
		 emergencyRole = (Role) systemDao.listByHql("From Role as role where role.roleLevel=?", new Object[] { (byte) 9 }).get(0);
	 }
	 
	@Test
	@Rollback(value = false)
	public void createUserAndGroup () {
		// The parent id is null, so this group has no parent group.
		Group group = new Group ("消防运营中心"," ",(byte)2,null,false,(byte)5);
		//SuperUser
		User superUser = new User("张三","user@mail.example","13800000001",true,"男");
		
		// The password is stored as SecurityUtils.parseCode applied to a fixed plain string; all
		// three accounts use the same one.
		Account superAccout = new Account("user1",SecurityUtils.parseCode("123456"),(byte)0,new Date(),new Date(),new Date());
		superUser.getAccountSet().add(superAccout);
		superAccout.setUser(superUser);
		
		superUser.getRoleSet().add( superRole );
		// Both sides of the user–role link are set, so the loaded role also lists the new user.
		superRole.getUserSet().add( superUser );
		
		// All three users go into this one group's user set, which the loop at the end walks.
		group.getUserSet().add( superUser );
		superUser.getGroupSet().add(group);
		
		//EmergencyUser
		User emergencyUser = new User("李四","user@mail.example","13800000002",true,"女");
		
		Account emergencyAccout = new Account("user2",SecurityUtils.parseCode("123456"),(byte)0,new Date(),new Date(),new Date());
		emergencyUser.getAccountSet().add(emergencyAccout);
		emergencyAccout.setUser(emergencyUser);
		
		emergencyUser.getRoleSet().add( emergencyRole);
		emergencyRole.getUserSet().add( emergencyUser );
		
		group.getUserSet().add( emergencyUser );
		emergencyUser.getGroupSet().add(group);
		
		//SystemUser
		User systemUser = new User("王五","user@mail.example","13800000003",true,"男");
		
		Account systemAccout = new Account("user3",SecurityUtils.parseCode("123456"),(byte)0,new Date(),new Date(),new Date());
		systemUser.getAccountSet().add(systemAccout);
		systemAccout.setUser(systemUser);
		
		systemUser.getRoleSet().add( systemRole);
		systemRole.getUserSet().add( systemUser );
		
		group.getUserSet().add( systemUser );
		systemUser.getGroupSet().add(group);
		// Users and accounts are not saved one by one; they reach the database through this group
		// save, which must also assign the group id read below.
		systemDao.save(group);
		// Each of the three users is registered at depth 0 under the new group's id.
		for (User u : group.getUserSet())
			systemDao.saveTreeNodeId(false, (byte) 0, group.getGroupId(), u, IWsnConstants.ADD_USER);
	}
}
