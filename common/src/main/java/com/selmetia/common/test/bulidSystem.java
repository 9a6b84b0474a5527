/*
 * Seeds the permission catalogue of one system by building an object graph in memory and handing
 * it to the DAO in a single save. One System holds eleven Modules, and each Module holds its
 * Functions. Every link is set on both sides: the child points to its parent through setModule or
 * setSystem, and the parent adds the child to its function or module set. Each Module and Function
 * carries a power-of-two value as a string, action names, icon paths, ordering and level constants
 * from IWsnConstants, and front-end names. It runs as a Spring-backed JUnit test whose transaction
 * commits, so the insert is kept.
 */
package com.selmetia.common.test;

import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.dao.impl.SystemDaoImpl;
import com.selmetia.common.entity.Function;
import com.selmetia.common.entity.Module;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.AbstractJUnit4SpringContextTests;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.transaction.TransactionConfiguration;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:WsnCommonContext.xml" })
@TransactionConfiguration(transactionManager = "transactionManager", defaultRollback = false)
@Transactional
public class bulidSystem extends AbstractJUnit4SpringContextTests {

	// Spring fills this from the context. @Resource looks up a bean by the field name systemDao
	// first and falls back to the field's type. Because the field is typed to the implementation
	// class, the bean found must be assignable to SystemDaoImpl.
	@Resource
	private SystemDaoImpl systemDao;
	
	// This is the only test, and it asserts nothing; its effect is the committed insert. All
	// objects are plain instances until the final save, so only the finished, fully linked graph
	// reaches the DAO. Each run builds a brand-new System, and nothing here checks for one stored
	// by an earlier run.
	@Test
	public void createSystemModule() {

		 // The name is fully qualified because a bare System resolves to java.lang.System, which
		 // is always implicitly imported. A single-type import of the entity would instead shadow
		 // java.lang.System for the whole file. Every module below is attached to this one
		 // instance.
		 com.selmetia.common.entity.System system=new com.selmetia.common.entity.System("消防管理与应急系统");
		 
		 // The Module arguments are, in order: a name, an icon path under image/module, a byte (1
		 // here), an image path under image/tree, a build-tree action, the module's bit value as a
		 // string, an index constant, a front-end name such as initUser, a second icon and an
		 // expand-tree action. The eleven modules use the bit values 1, 2, 4 and so on up to 1<<10
		 // = 1024, so no two modules share a bit.
		 Module userManager=new Module("用户管理",
				 "/wsnJsFrameWork/image/module/user_admin.png",
				 (byte)1, "/wsnJsFrameWork/image/tree/usermanage","user_buildUserTree.action",
				 String.valueOf(1),IWsnConstants.RESOURCE_USERACCOUNT_MODULE_INDEX,"initUser",
				 "/wsnJsFrameWork/image/module/user_customer.png","user_expandUserTree.action");
		 
		 
		 // The Function arguments are, in order: a name, the function's bit value within its
		 // module as a string, an action, an icon path, a sort-value constant, an operation name,
		 // a tree-function-level constant, a front-end function name and a callback name. Where a
		 // function has no value for one of these fields, an empty string is passed.
		 Function addUser=new Function("添加用户",
				 String.valueOf(1),
				 "user_addUser.action",
				 "wsnJsFrameWork/image/function/adduser.gif",
				 IWsnConstants.RESOURCE_USERACCOUNT_ADDUSER_SORTVALUE,
				 "addUserAccount",
				 IWsnConstants.RESOURCE_USERACCOUNT_ADDUSER_TREEFUNCTIONLEVEL,
				 "adduser",
				 "addUserCB");	
		 // The child is pointed at its parent here, and the next line lists it in the parent.
		 // Every function in this file gets both halves, so the association is the same from
		 // either end.
		 addUser.setModule(userManager);
		 // getFunctionSet is used on a freshly constructed Module with no null check, so the
		 // Module constructor must already supply an empty collection; otherwise this line throws.
		 userManager.getFunctionSet().add(addUser);
		 
		 // Its bit value is 1<<7 = 128, the highest among the user functions. The eight user
		 // functions take each bit from 1 to 128 exactly once, so all of them together sum to 255.
		 Function changePwd=new Function("修改密码",
				 String.valueOf(1<<7),
				 "user_changeUserPwd.action",
				 "",
				 IWsnConstants.RESOURCE_CHANGE_PWD_SORTVALUE,
				 "changeUserPwd",
				 IWsnConstants.RESOURCE_CHANGE_PWD_TREEFUNCTIONLEVEL,
				 "changeUserPwd",
				 "changeUserPwdCB");	
		 changePwd.setModule(userManager);
		 userManager.getFunctionSet().add(changePwd);
		 
		 // Bit 2. The add and modify functions both carry a front-end name and a matching callback
		 // ending in CB.
		 Function modifyUser=new Function("修改用户",
				 String.valueOf(2),
				 "user_modifyUser.action",
				 "", 
				 IWsnConstants.RESOURCE_USERACCOUNT_MODIFYUSER_SORTVALUE,
				 "modifyUserAccount", 
				 IWsnConstants.RESOURCE_USERACCOUNT_MODIFYUSER_TREEFUNCTIONLEVEL,
				 "modifyuser",
				 "modifyuserCB");
		 modifyUser.setModule(userManager);
		 userManager.getFunctionSet().add(modifyUser);

		 // Bit 4, with an empty callback. Several lookups share user_serviceDelegate.action. In
		 // the stored records they differ by bit, constants and operation name, here
		 // findUserAccountById, not by action.
		 Function findSelfUser=new Function("查看详细",
				 String.valueOf(4),
				 "user_serviceDelegate.action",
				 "", 
				 IWsnConstants.RESOURCE_USERACCOUNT_FINDSELF_SORTVALUE, 
				 "findUserAccountById", 
				 IWsnConstants.RESOURCE_USERACCOUNT_FINDSELF_TREEFUNCTIONLEVEL,
				 "findUserById",
				 "");
		 findSelfUser.setModule(userManager);
		 userManager.getFunctionSet().add(findSelfUser);

		 
		 // Bit 1<<3 = 8. The name and both front-end fields are empty, and only the action and
		 // operation name findUserAccountByGroupId are set.
		 Function findUserByGroup=new Function("",
				 String.valueOf(1<<3),
				 "user_serviceDelegate.action",
				 "", 
				 IWsnConstants.RESOURCE_USERACCOUNT_FINDBYGROUPID_SORTVALUE, 
				 "findUserAccountByGroupId",
				 IWsnConstants.RESOURCE_USERACCOUNT_FINDBYGROUPID_TREEFUNCTIONLEVEL,
				 "",
				 "");
		 findUserByGroup.setModule(userManager);
		 userManager.getFunctionSet().add(findUserByGroup);

		 
		 // Bit 1<<5 = 32. The operation name and the front-end name are both deleteUserAccount.
		 Function delUser=new Function("删除用户",
				 String.valueOf(1<<5),
				 "user_deleteUser.action",
				 "", 
				 IWsnConstants.RESOURCE_USERACCOUNT_DELETE_SORTVALUE, 
				 "deleteUserAccount", 
				 IWsnConstants.RESOURCE_USERACCOUNT_DELETE_TREEFUNCTIONLEVEL,
				 "deleteUserAccount",
				 "deleteUserAccountCB");
		 delUser.setModule(userManager);
		 userManager.getFunctionSet().add(delUser);
		 
		 // Bit 1<<6 = 64. It has a front-end name, resetPassword, but an empty callback.
		 Function reSetPwd=new Function("重置密码",
				 String.valueOf(1<<6),
				 "user_resetPassword.action",
				 "", 
				 IWsnConstants.RESOURCE_USERACCOUNT_RESET_PASSWORD_SORTVALUE, 
				 "resetPassword", 
				 IWsnConstants.RESOURCE_USERACCOUNT_RESET_PASSWORD_TREEFUNCTIONLEVEL,
				 "resetPassword",
				 "");
		 reSetPwd.setModule(userManager);
		 userManager.getFunctionSet().add(reSetPwd);
		 
		 // Bit 1<<4 = 16. This fills the last gap in the user bits 1 through 128.
		 Function findUserBySrc=new Function("",
				 String.valueOf(1<<4),
				 "user_serviceDelegate.action",
				 "", 
				 IWsnConstants.RESOURCE_USERACCOUNT_FINDSEARCHCONDITION_SORTVALUE, 
				 "findUserAccountBySearchCondition",
				 IWsnConstants.RESOURCE_USERACCOUNT_FINDSEARCHCONDITION_TREEFUNCTIONLEVEL,
				 "",
				 "");
		 findUserBySrc.setModule(userManager);
		 // With this line the user module has had eight functions added. It is linked to the
		 // system just below and added to the system's module set near the end.
		 userManager.getFunctionSet().add(findUserBySrc);
		 

		 /*功能描述：与系统建立关联关系*/
		 userManager.setSystem(system);
		 
		 /*功能描述：消防设备管理 组织管理模块*/
		 Module groupManager=new Module("组织管理",
				 "/wsnJsFrameWork/image/module/group_admin.png",
				 (byte)0,"/wsnJsFrameWork/image/tree/groupmanage", "group_buildGroupTree.action",
				 String.valueOf((1<<1)),IWsnConstants.RESOURCE_GROUP_MODULE_INDEX,"initGroup",
				 "/wsnJsFrameWork/image/module/group_customer.png",
				 "group_expandGroupTree.action");
		 
		 /*功能描述：消防设备管理 组织管理模块 功能*/
		 Function addGroup=new Function("添加组织",
				 String.valueOf(1),
				 "group_addGroup.action",
				 "wsnJsFrameWork/image/function/add.gif",
				 IWsnConstants.RESOURCE_GROUP_ADD_GROUP_SORTVALUE,
				 "addGroup", 
			     IWsnConstants.RESOURCE_GROUP_ADD_GROUP_TREEFUNCTIONLEVEL,
				 "addGroup",
				 "addGroupCB");
		 // This is the group module, bit 1<<1 = 2 and byte 0. Its five functions use bits 1, 2, 4,
		 // 8 and 16, which sum to 31.
		 addGroup.setModule(groupManager);
		 // As with the user module, the group module's function collection must already exist when
		 // the module is constructed.
		 groupManager.getFunctionSet().add(addGroup);
		 
		 // Bit 2. It has an icon, modify.gif, and a front-end name with its CB callback.
		 Function modifyGroup=new Function("修改组织",
				 String.valueOf(2),
				 "group_modifyGroup.action", 
				 "wsnJsFrameWork/image/function/modify.gif", 
				 IWsnConstants.RESOURCE_GROUP_MODIFY_GROUP_SORTVALUE, 
				 "modifyGroup", 
				 IWsnConstants.RESOURCE_GROUP_MODIFY_GROUP_TREEFUNCTIONLEVEL,
				 "modifyGroup",
				 "modifyGroupCB");
		 modifyGroup.setModule(groupManager);
		 groupManager.getFunctionSet().add(modifyGroup);
		 
		 // Bit 4. It reuses the name already given to the user module's detail lookup, so names
		 // are not unique across modules. Its front-end fields are empty, unlike the user module's
		 // findUserById.
		 Function findGroupByID=new Function("查看详细",
				 String.valueOf(4),
				 "group_serviceDelegate.action",
				 "", 
				 IWsnConstants.RESOURCE_GROUP_FIND_GROUP_BYID_SORTVALUE, 
				 "findGroupOrRoomById",
				 IWsnConstants.RESOURCE_GROUP_FIND_GROUP_BYID_TREEFUNCTIONLEVEL,
				 "", 
				 "");
		 findGroupByID.setModule(groupManager);
		 groupManager.getFunctionSet().add(findGroupByID);
		 
		 // Bit 8, with operation findGroupOrRoomByGroupId and the shared
		 // group_serviceDelegate.action.
		 Function findGroupByGroupID=new Function("",
				 String.valueOf((1<<3)),
				 "group_serviceDelegate.action", 
				 "", 
				 IWsnConstants.RESOURCE_GROUP_FIND_GROUP_BYGROUPID_SORTVALUE, 
				 "findGroupOrRoomByGroupId", 
				 IWsnConstants.RESOURCE_GROUP_FIND_GROUP_BYGROUPID_TREEFUNCTIONLEVEL,
				 "",
				 "");
		 findGroupByGroupID.setModule(groupManager);
		 groupManager.getFunctionSet().add(findGroupByGroupID);
		 
		 // Bit 16, the last of the group bits.
		 Function findGroupByScd=new Function("",
				 String.valueOf(1<<4),
				 "group_serviceDelegate.action", 
				 "", 
				 IWsnConstants.RESOURCE_GROUP_FIND_GROUP_BYSEARCHCONDITION_SORTVALUE,
				 "findGroupBySearchCondition",
				 IWsnConstants.RESOURCE_GROUP_FIND_GROUP_BYSEARCHCONDITION_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findGroupByScd.setModule(groupManager);
		 groupManager.getFunctionSet().add(findGroupByScd);

		 /*功能描述：与系统建立关联关系*/
		 groupManager.setSystem(system);
		 
		 /*功能描述：权限管理模块 角色管理 模块*/
		 Module permissionManager=new Module("权限管理",
				 "/wsnJsFrameWork/image/module/permission_admin.png",
				 (byte)2, 
				 "/wsnJsFrameWork/image/tree/permissionmanage", 
				 "permission_buildPermissionTree.action",
				 String.valueOf(1<<2),
				 IWsnConstants.RESOURCE_PERMISSIONROLE_MODULE_INDEX,
				 "initRole",
				 "/wsnJsFrameWork/image/module/permission_customer.png",
				 "");
		 
		 // This is the permission module, bit 1<<2 = 4 and byte 2, with an empty expand-tree
		 // action. Its five functions use bits 32, 2, 4, 8 and 16, so bit 1 is not used in this
		 // module. This one has bit 1<<5 = 32 and operation findRoleByPermissionID.
		 Function modifyRole=new Function("",
				 String.valueOf((1<<5)),
				 "permission_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ROLE_BYPERMISSIONID_SORTVALUE,
				 "findRoleByPermissionID",
				 IWsnConstants.RESOURCE_FIND_ROLE_BYPERMISSIONID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 modifyRole.setModule(permissionManager);
		 permissionManager.getFunctionSet().add(modifyRole);
		 
		 // Bit 2, with operation findRoleByRoleId.
		 Function findRoleById=new Function("",
				 String.valueOf(2),
				 "permission_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ROLE_BYID_SORTVALUE,
				 "findRoleByRoleId",
				 IWsnConstants.RESOURCE_FIND_ROLE_BYID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findRoleById.setModule(permissionManager);
		 permissionManager.getFunctionSet().add(findRoleById);
		 
		 // Bit 4, with operation findRoleBySystemId.
		 Function findRoleBySystemId=new Function("",
				 String.valueOf(1<<2),
				 "permission_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ROLE_BYSYSTEMID_SORTVALUE,
				 "findRoleBySystemId",
				 IWsnConstants.RESOURCE_FIND_ROLE_BYSYSTEMID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findRoleBySystemId.setModule(permissionManager);
		 permissionManager.getFunctionSet().add(findRoleBySystemId);
		 
		 // Bit 8. It has a name but empty front-end and callback fields.
		 Function findRoleBySearchCondition=new Function("根据条件查询角色",
				 String.valueOf((1<<3)),
				 "permission_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ROLE_BYSEARCHCONDITION_SORTVALUE,
				 "findRoleBySearchCondition",
				 IWsnConstants.RESOURCE_FIND_ROLE_BYSEARCHCONDITION_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findRoleBySearchCondition.setModule(permissionManager);
		 permissionManager.getFunctionSet().add(findRoleBySearchCondition);
		 
		 // Bit 16. It has an add icon and the addRole front-end name with its addRoleCB callback.
		 Function addRole=new Function("添加角色",
				 String.valueOf(1<<4),
				 "permission_addRole.action",
				 "wsnJsFrameWork/image/function/add.gif",
				 IWsnConstants.RESOURCE_ROLE_ADD_BYPERMISSIONID_SORTVALUE,
				 "addRole",
				 IWsnConstants.RESOURCE_ROLE_ADD_BYPERMISSIONID_TREEFUNCTIONLEVEL, 
				 "addRole",
				 "addRoleCB");	
		 addRole.setModule(permissionManager);
		 // The permission bits now sum to 62 (2+4+8+16+32).
		 permissionManager.getFunctionSet().add(addRole);
		 
		 
		 /*功能描述：与系统建立关联关系*/
		 permissionManager.setSystem(system);

		 
		 /*功能描述：消防设备管理 模块管理*/
		 Module systemManager=new Module("模块管理",
				 "/wsnJsFrameWork/image/module/system_admin.png",
				 (byte)3,
				 "/wsnJsFrameWork/image/tree/systemmodulemanage", 
				 "system_buildSystemTree.action",
				 String.valueOf(1<<3),
				 IWsnConstants.RESOURCE_SYSTEM_MODULE_INDEX,
				 "initFunction",
				 "/wsnJsFrameWork/image/module/system_customer.png",
				 "");
		 
		 // This is the system module, bit 1<<3 = 8 and byte 3, with an empty expand-tree action.
		 // Its six functions take bits 1 through 32, which sum to 63. This lookup is bit 1.
		 Function findModuleBySystemId=new Function("",
				 String.valueOf(1),
				 "system_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_MODULE_BYSYSTEMID_SORTVALUE,
				 "findModuleBySystemId",
				 IWsnConstants.RESOURCE_FIND_MODULE_BYSYSTEMID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findModuleBySystemId.setModule(systemManager);
		 systemManager.getFunctionSet().add(findModuleBySystemId);
		 
		 // Bit 2. It is the only system-module function with a name, a front-end name and a
		 // callback.
		 Function modifyFunction=new Function("修改功能",
				 String.valueOf(2),
				 "system_modifyFunction.action",
				 "",
				 IWsnConstants.RESOURCE_MODIFY_FUNCTION_SORTVALUE,
				 "modifyFunction",
				 IWsnConstants.RESOURCE_MODIFY_FUNCTION_TREEFUNCTIONLEVEL, 
				 "modifyFunction",
				 "modifyFunctionCB");
		 modifyFunction.setModule(systemManager);
		 systemManager.getFunctionSet().add(modifyFunction);
		 
		 // Bit 4, with operation findFunctionById.
		 Function findFunctionById=new Function("",
				 String.valueOf((1<<2)),
				 "system_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_FUNCTION_BYID_SORTVALUE,
				 "findFunctionById",
				 IWsnConstants.RESOURCE_FIND_FUNCTION_BYID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findFunctionById.setModule(systemManager);
		 systemManager.getFunctionSet().add(findFunctionById);
		 
		 // Bit 8, with operation findFunctionByModuleId.
		 Function findFunctionByModuleId=new Function("",
				 String.valueOf((1<<3)),
				 "system_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_FUNCTION_BYMODULEID_SORTVALUE,
				 "findFunctionByModuleId",
				 IWsnConstants.RESOURCE_FIND_FUNCTION_BYMODULEID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findFunctionByModuleId.setModule(systemManager);
		 systemManager.getFunctionSet().add(findFunctionByModuleId);
		 
		 // Bit 16, with operation findFunctionBySystemId.
		 Function findFunctionBySystemId=new Function("",
				 String.valueOf((1<<4)),
				 "system_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_FUNCTION_BYSYSTEMID_SORTVALUE,
				 "findFunctionBySystemId",
				 IWsnConstants.RESOURCE_FIND_FUNCTION_BYSYSTEMID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findFunctionBySystemId.setModule(systemManager);
		 systemManager.getFunctionSet().add(findFunctionBySystemId);
		 
		 /*功能描述：与系统建立关联关系*/
		 systemManager.setSystem(system);
		 
		 // This function is built after the first setSystem call on this module, and a second call
		 // follows it. Both calls set the same system, and because nothing is saved until the end,
		 // the function is still in the module when the graph is stored. Its bit is 1<<5 = 32.
		 Function findFunctionBySRC=new Function("",
				 String.valueOf((1<<5)),
				 "system_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_FUNCTION_BYSEARCHCONDITION_SORTVALUE,
				 "findFunctionBySearchCondition",
				 IWsnConstants.RESOURCE_FIND_FUNCTION_BYSEARCHCONDITION_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findFunctionBySRC.setModule(systemManager);
		 // The system module's function set is complete with six entries.
		 systemManager.getFunctionSet().add(findFunctionBySRC);
		 
		 /*功能描述：与系统建立关联关系*/
		 systemManager.setSystem(system);


		 /*功能描述：消防设备管理 设备管理*/
		 Module deviceManager=new Module("设备管理",
				 "/wsnJsFrameWork/image/module/device_admin.png",
				 (byte)5,
				 "/wsnJsFrameWork/image/tree/devicemanage",
				 "device_buildDeviceTree.action",
				 String.valueOf((1<<5)),
				 IWsnConstants.RESOURCE_DEVICE_MODULE_INDEX,
				 "initDevice",
				 "/wsnJsFrameWork/image/module/device_customer.png",
				 "device_expandDeviceTree.action");
		 
		 // This is the device module, bit 1<<5 = 32 and byte 5. Its eleven functions take bits 1
		 // through 1<<10 = 1024, which sum to 2047. This function is bit 1 and has the add icon.
		 Function addDevice=new Function("添加设备",
				 String.valueOf(1),
				 "device_addDevice.action",
				 "wsnJsFrameWork/image/function/add.gif",
				 IWsnConstants.RESOURCE_ADD_DEVICE_SORTVALUE,
				 "addDevice",
				 IWsnConstants.RESOURCE_ADD_DEVICE_TREEFUNCTIONLEVEL, 
				 "addDevice",
				 "addDeviceCB");
		 addDevice.setModule(deviceManager);
		 deviceManager.getFunctionSet().add(addDevice);
		 
		 // Bit 2. Its front-end name is showDeviceInfo, and its callback is empty.
		 Function findDeviceById=new Function("查看详细",
				 String.valueOf(2),
				 "device_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_DEVICE_BYID_SORTVALUE,
				 "findDeviceById",
				 IWsnConstants.RESOURCE_FIND_DEVICE_BYID_TREEFUNCTIONLEVEL, 
				 "showDeviceInfo",
				 "");
		 findDeviceById.setModule(deviceManager);
		 deviceManager.getFunctionSet().add(findDeviceById);
		 
		 // Bit 4, with operation findDeviceByGroupId.
		 Function findDeviceByGroupId=new Function("",
				 String.valueOf((1<<2)),
				 "device_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_DEVICE_BYGROUPID_SORTVALUE,
				 "findDeviceByGroupId",
				 IWsnConstants.RESOURCE_FIND_DEVICE_BYGROUPID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findDeviceByGroupId.setModule(deviceManager);
		 deviceManager.getFunctionSet().add(findDeviceByGroupId);
		 
		 // Bit 8, with a front-end name and a CB callback.
		 Function modifyDevice=new Function("修改设备",
				 String.valueOf((1<<3)),
				 "device_modifyDevice.action",
				 "",
				 IWsnConstants.RESOURCE_MODIFY_DEVICE_SORTVALUE,
				 "modifyDevice",
				 IWsnConstants.RESOURCE_MODIFY_DEVICE_TREEFUNCTIONLEVEL, 
				 "modifyDevice",
				 "modifyDeviceCB");
		 modifyDevice.setModule(deviceManager);
		 deviceManager.getFunctionSet().add(modifyDevice);
		 
		 // Bit 16. Its action is device_delDevice.action.
		 Function delDevice=new Function("删除设备",
				 String.valueOf((1<<4)),
				 "device_delDevice.action",
				 "",
				 IWsnConstants.RESOURCE_DEL_DEVICE_SORTVALUE,
				 "delDevice",
				 IWsnConstants.RESOURCE_DEL_DEVICE_TREEFUNCTIONLEVEL, 
				 "delDevice",
				 "delDeviceCB");
		 delDevice.setModule(deviceManager);
		 deviceManager.getFunctionSet().add(delDevice);
		 
		 // Bit 32, with front-end name detectDevice.
		 Function detectDevice=new Function("设备诊断",
				 String.valueOf((1<<5)),
				 "device_detectDevice.action",
				 "",
				 IWsnConstants.RESOURCE_DETECT_DEVICE_SORTVALUE,
				 "detectDevice",
				 IWsnConstants.RESOURCE_DETECT_DEVICE_TREEFUNCTIONLEVEL, 
				 "detectDevice",
				 "detectDeviceCB");
		 detectDevice.setModule(deviceManager);
		 deviceManager.getFunctionSet().add(detectDevice);
		 
		 // Bit 64, with front-end name repairDevice.
		 Function repairDevice=new Function("设备报修",
				 String.valueOf((1<<6)),
				 "device_repairDevice.action",
				 "",
				 IWsnConstants.RESOURCE_REPAIR_DEVICE_SORTVALUE,
				 "repairDevice",
				 IWsnConstants.RESOURCE_REPAIR_DEVICE_TREEFUNCTIONLEVEL, 
				 "repairDevice",
				 "repairDeviceCB");
		 repairDevice.setModule(deviceManager);
		 deviceManager.getFunctionSet().add(repairDevice);
		 
		 // Bit 128. The action is empty as well as the name, so only the operation name
		 // findDeviceByUserId is set.
		 Function findDeviceByUserId=new Function("",
				 String.valueOf((1<<7)),
				 "",
				 "",
				 IWsnConstants.RESOURCE_FIND_DEVICE_BYUSERID_SORTVALUE,
				 "findDeviceByUserId",
				 IWsnConstants.RESOURCE_FIND_DEVICE_BYUSERID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findDeviceByUserId.setModule(deviceManager);
		 deviceManager.getFunctionSet().add(findDeviceByUserId);
		 
		 // Bit 256, with operation findDeviceBySearchCondition.
		 Function findDeviceBySRC=new Function("",
				 String.valueOf((1<<8)),
				 "device_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_DEVICE_BYGRSEARCHCONDITION_SORTVALUE,
				 "findDeviceBySearchCondition",
				 IWsnConstants.RESOURCE_FIND_DEVICE_BYGRSEARCHCONDITION_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findDeviceBySRC.setModule(deviceManager);
		 deviceManager.getFunctionSet().add(findDeviceBySRC);
		 
		 // Bit 512. It has a name and an action but no front-end name or callback.
		 Function findRealTimeData=new Function("获取实时数据",
				 String.valueOf((1<<9)),
				 "device_findRealTimeData.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_DEVICE_REALTIME_DATA_SORTVALUE,
				 "findRealTimeData",
				 IWsnConstants.RESOURCE_FIND_DEVICE_REALTIME_DATA_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findRealTimeData.setModule(deviceManager);
		 deviceManager.getFunctionSet().add(findRealTimeData);
		 
		 // Bit 1024, the highest device bit. It has the distribute.png icon and a front-end name
		 // but no callback.
		 Function findDeviceDistribute=new Function("设备分布",
				 String.valueOf((1<<10)),
				 "device_findDeviceDistribution.action",
				 "wsnJsFrameWork/image/function/distribute.png",
				 IWsnConstants.RESOURCE_DEVICE_DISTRIBUTION_PICTURE_SORTVALUE,
				 "findDeviceDistribution",
				 IWsnConstants.RESOURCE_DEVICE_DISTRIBUTION_PICTURE_TREEFUNCTIONLEVEL, 
				 "findDeviceDistribution",
				 "");
		 findDeviceDistribute.setModule(deviceManager);
		 // The device module's eleven functions are all attached.
		 deviceManager.getFunctionSet().add(findDeviceDistribute);
		 
		 /*功能描述：与系统建立关联关系*/
		 deviceManager.setSystem(system);
		 
		 /*功能描述：消防设备管理 系统报警管理模块*/
		 Module alarmManager=new Module("报警管理",
				 "/wsnJsFrameWork/image/module/alarm_admin.png",
				 (byte)6,"/wsnJsFrameWork/image/tree/devicealarm",
				 "alarm_buildAlarmTree.action",
				 String.valueOf((1<<6)),
				 IWsnConstants.RESOURCE_DEVICE_ALARM_MODULE_INDEX,
				 "initEvent",
				 "/wsnJsFrameWork/image/module/alarm_customer.png",
				 "alarm_expandAlarmTree.action");
		 
		 
		 // This is the alarm module, bit 1<<6 = 64 and byte 6. Its nine functions take bits 1
		 // through 256, which sum to 511. This one is bit 1.
		 Function findAlarmById=new Function("查看详细",
				 String.valueOf(1),
				 "alarm_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ALARM_BYID_SORTVALUE,
				 "findAlarmById",
				 IWsnConstants.RESOURCE_FIND_ALARM_BYID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findAlarmById.setModule(alarmManager);
		 alarmManager.getFunctionSet().add(findAlarmById);
		 
		 // Bit 2, with operation findAlarmByGroupId.
		 Function findAlarmByGroupId=new Function("",
				 String.valueOf(2),
				 "alarm_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ALARM_BYGROUPID_SORTVALUE,
				 "findAlarmByGroupId",
				 IWsnConstants.RESOURCE_FIND_ALARM_BYGROUPID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findAlarmByGroupId.setModule(alarmManager);
		 alarmManager.getFunctionSet().add(findAlarmByGroupId);
		 
		 // Bit 4. It is one of the alarm functions with both a front-end name and a callback.
		 Function changeEventStatus=new Function("修改报警状态",
				 String.valueOf((1<<2)),
				 "alarm_changeStatus.action",
				 "",
				 IWsnConstants.RESOURCE_CHANGE_EVENT_STATUS_SORTVALUE,
				 "changeEventStatus",
				 IWsnConstants.RESOURCE_CHANGE_EVENT_STATUS_TREEFUNCTIONLEVEL, 
				 "changeEventStatus",
				 "changeEventStatusCB");
		 changeEventStatus.setModule(alarmManager);
		 alarmManager.getFunctionSet().add(changeEventStatus);
		 
		 // Bit 8, with operation findAlarmBySearchCondition.
		 Function findAlarmBySRC=new Function("",
				 String.valueOf((1<<3)),
				 "alarm_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ALARM_BYSEARCHCONDITION_SORTVALUE,
				 "findAlarmBySearchCondition",
				 IWsnConstants.RESOURCE_FIND_ALARM_BYSEARCHCONDITION_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findAlarmBySRC.setModule(alarmManager);
		 alarmManager.getFunctionSet().add(findAlarmBySRC);
		 
		 // Bit 16. Its action is empty, like findDeviceByUserId.
		 Function findAllAlarm=new Function("",
				 String.valueOf((1<<4)),
				 "",
				 "",
				 IWsnConstants.RESOURCE_FIND_ALL_ALARMRECORD_SORTVALUE,
				 "findAllAlarmRecord",
				 IWsnConstants.RESOURCE_FIND_ALL_ALARMRECORD_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findAllAlarm.setModule(alarmManager);
		 alarmManager.getFunctionSet().add(findAllAlarm);
		 
		 // Bit 32. Its front-end name, initEvent, is the same string the alarm module passes in
		 // its own constructor.
		 Function findAlarmByUserId=new Function("",
				 String.valueOf((1<<5)),
				 "alarm_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ALARM_BYUSERID_SORTVALUE,
				 "findAlarmByUserId",
				 IWsnConstants.RESOURCE_FIND_ALARM_BYUSERID_TREEFUNCTIONLEVEL, 
				 "initEvent",
				 "");
		 findAlarmByUserId.setModule(alarmManager);
		 alarmManager.getFunctionSet().add(findAlarmByUserId);
		 
		 // Bit 64. It has a callback, findReportCB, but no front-end name.
		 Function findAlarmByReport=new Function("查看报表",
				 String.valueOf((1<<6)),
				 "alarm_getCharReportData.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ALARM_REPORT_SORTVALUE,
				 "findAlarmReport",
				 IWsnConstants.RESOURCE_FIND_ALARM_REPORT_TREEFUNCTIONLEVEL, 
				 "",
				 "findReportCB");
		 findAlarmByReport.setModule(alarmManager);
		 alarmManager.getFunctionSet().add(findAlarmByReport);
		 
		 // Bit 128. It has a callback only.
		 Function findAlarmInGis=new Function("查看GIS",
				 String.valueOf((1<<7)),
				 "alarm_findAlarmGisGroups.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ALARM_IN_GIS_SORTVALUE,
				 "findAlarmMarker",
				 IWsnConstants.RESOURCE_FIND_ALARM_IN_GIS_TREEFUNCTIONLEVEL, 
				 "",
				 "findAlarmGisCB");
		 findAlarmInGis.setModule(alarmManager);
		 alarmManager.getFunctionSet().add(findAlarmInGis);
		 
		 // Bit 256, the last alarm bit. It has a callback only.
		 Function findAlarmFireState=new Function("火灾态势",
				 String.valueOf((1<<8)),
				 "alarm_findAlarmFireStateGroups.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ALARM_FIRE_STATE_SORTVALUE,
				 "findAlarmFireState",
				 IWsnConstants.RESOURCE_FIND_ALARM_FIRE_STATE_TREEFUNCTIONLEVEL, 
				 "",
				 "findAlarmFireStateCB");
		 findAlarmFireState.setModule(alarmManager);
		 // All nine alarm functions are attached.
		 alarmManager.getFunctionSet().add(findAlarmFireState);
		 
 
		 /*功能描述：与系统建立关联关系*/
		 alarmManager.setSystem(system);
		 
		 /*功能描述：消防设备管理 故障诊断模块*/
		 Module troubleManager=new Module("报修管理",
				 "/wsnJsFrameWork/image/module/trouble_admin.png",
				 (byte)7,
				 "/wsnJsFrameWork/image/tree/devicetrouble",
				 "trouble_buildTroubleTree.action",
				 String.valueOf((1<<7)),
				 IWsnConstants.RESOURCE_DEVICE_TROUBLE_MODULE_INDEX,
				 "initDeviceTrouble",
				 "/wsnJsFrameWork/image/module/trouble_customer.png",
				 "trouble_expandDeviceTroubleTree.action");
		 
		 // This is the trouble module, bit 1<<7 = 128 and byte 7. Its five functions take bits 1
		 // through 16, which sum to 31. This one is bit 1.
		 Function findTroubleById=new Function("查看详细",
				 String.valueOf(1),
				 "trouble_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_TROUBLE_BYID_SORTVALUE,
				 "findTroubleById",
				 IWsnConstants.RESOURCE_FIND_TROUBLE_BYID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findTroubleById.setModule(troubleManager);
		 troubleManager.getFunctionSet().add(findTroubleById);
		 
		 // Bit 2, written as 1<<1.
		 Function findTroubleByGroupId=new Function("",
				 String.valueOf((1<<1)),
				 "trouble_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_TROUBLE_BYGROUPID_SORTVALUE,
				 "findTroubleByGroupId",
				 IWsnConstants.RESOURCE_FIND_TROUBLE_BYGROUPID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findTroubleByGroupId.setModule(troubleManager);
		 troubleManager.getFunctionSet().add(findTroubleByGroupId);
		 
		 // Bit 4. It has a front-end name and a CB callback.
		 Function changeTroubleStatus=new Function("修改报修状态",
				 String.valueOf((1<<2)),
				 "trouble_changeStatus.action",
				 "",
				 IWsnConstants.RESOURCE_CHANGE_TROUBLE_STATUS_SORTVALUE,
				 "changeTroubleStatus",
				 IWsnConstants.RESOURCE_CHANGE_TROUBLE_STATUS_TREEFUNCTIONLEVEL, 
				 "changeTroubleStatus",
				 "changeTroubleStatusCB");
		 changeTroubleStatus.setModule(troubleManager);
		 troubleManager.getFunctionSet().add(changeTroubleStatus);
		 
		 // Bit 8, with operation findTroubleByUserId.
		 Function findTroubleByUserId=new Function("",
				 String.valueOf((1<<3)),
				 "trouble_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_TROUBLE_BYUSERID_SORTVALUE,
				 "findTroubleByUserId",
				 IWsnConstants.RESOURCE_FIND_TROUBLE_BYUSERID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findTroubleByUserId.setModule(troubleManager);
		 troubleManager.getFunctionSet().add(findTroubleByUserId);
		 
		 // Bit 16. Its operation name starts with findDeviceTrouble rather than findTrouble.
		 Function findTroubleBySRC=new Function("",
				 String.valueOf((1<<4)),
				 "trouble_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_TROUBLE_BYSEARCHCONDITION_SORTVALUE,
				 "findDeviceTroubleBySearchCondition",
				 IWsnConstants.RESOURCE_FIND_TROUBLE_BYSEARCHCONDITION_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findTroubleBySRC.setModule(troubleManager);
		 // All five trouble functions are attached.
		 troubleManager.getFunctionSet().add(findTroubleBySRC);
		 

		 /*功能描述：与系统建立关联关系*/
		 troubleManager.setSystem(system);
		 
		 /*功能描述：消防设备管理 日志系统管理模块*/
		 Module logManager=new Module("日志管理",
				 "/wsnJsFrameWork/image/module/log_admin.png",
				 (byte)4,
				 "/wsnJsFrameWork/image/tree/logmanage",
				 "log_buildLogTree.action",
				 String.valueOf((1<<4)),
				 IWsnConstants.RESOURCE_LOG_MODULE_INDEX,
				 "initLog",
				 "/wsnJsFrameWork/image/module/log_customer.png",
				 "");
		 
		 // This is the log module, bit 1<<4 = 16 and byte 4, with an empty expand-tree action. Its
		 // three functions are unnamed lookups with bits 1, 2 and 4, which sum to 7.
		 Function findLogBySRC=new Function("",
				 String.valueOf(1),
				 "log_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_LOG_BYGRSEARCHCONDITION_SORTVALUE,
				 "findLogBySearchCondition",
				 IWsnConstants.RESOURCE_FIND_LOG_BYGRSEARCHCONDITION_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findLogBySRC.setModule(logManager);
		 logManager.getFunctionSet().add(findLogBySRC);
		 
		 // Bit 2, with operation findLogBySystemId.
		 Function findLogBySystemID=new Function("",
				 String.valueOf((1<<1)),
				 "log_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_LOG_BYSYSTEMID_SORTVALUE,
				 "findLogBySystemId",
				 IWsnConstants.RESOURCE_FIND_LOG_BYSYSTEMID_TREEFUNCTIONLEVEL,
				 "",
				 "");
		 findLogBySystemID.setModule(logManager);
		 logManager.getFunctionSet().add(findLogBySystemID);

		 // Bit 4, the last log function.
		 Function findLogByModuleID=new Function("",
				 String.valueOf((1<<2)),
				 "log_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_LOG_BYMODULEID_SORTVALUE,
				 "findLogByModuleId",
				 IWsnConstants.RESOURCE_FIND_LOG_BYMODULEID_TREEFUNCTIONLEVEL,
				 "",
				 "");
		 findLogByModuleID.setModule(logManager);
		 // The log module ends with three functions.
		 logManager.getFunctionSet().add(findLogByModuleID);
		 
		 
		 
		 /*功能描述：与系统建立关联关系*/
		 logManager.setSystem(system);
		 
		 /*功能描述：消防设备管理 事故模块*/
		 Module accidentManager=new Module("事故管理",
				 "/wsnJsFrameWork/image/module/accident_admin.png",
				 (byte)8,
				 "/wsnJsFrameWork/image/tree/accident",
				 "accident_buildAccidentTree.action",
				 String.valueOf((1<<8)),
				 IWsnConstants.RESOURCE_ACCIDENT_EVALUATION_MODULE_INDEX,
				 "initAccident",
				 "/wsnJsFrameWork/image/module/accident_customer.png",
				 "accident_expandAccidentTree.action");
		 
		 
		 // This is the accident module, bit 1<<8 = 256 and byte 8. Its eleven functions use bits 1
		 // through 512 and then 1<<11 = 2048, skipping 1024, so they sum to 3071. This one is bit
		 // 1.
		 Function addAccident=new Function("添加事故",
				 String.valueOf(1),
				 "accident_addAccident.action",
				 "",
				 IWsnConstants.RESOURCE_ADD_ACCIDENT_SORTVALUE,
				 "addAccident",
				 IWsnConstants.RESOURCE_ADD_ACCIDENT_TREEFUNCTIONLEVEL, 
				 "addAccident",
				 "addAccidentCB");
		 addAccident.setModule(accidentManager);
		 accidentManager.getFunctionSet().add(addAccident);
		 
		 // Bit 2, with a front-end name and a CB callback.
		 Function modifyAccident=new Function("修改事故",
				 String.valueOf(2),
				 "accident_modifyAccident.action",
				 "",
				 IWsnConstants.RESOURCE_MODIFY_ACCIDENT_SORTVALUE,
				 "modifyAccident",
				 IWsnConstants.RESOURCE_MODIFY_ACCIDENT_TREEFUNCTIONLEVEL, 
				 "modifyAccident",
				 "modifyAccidentCB");
		 modifyAccident.setModule(accidentManager);
		 accidentManager.getFunctionSet().add(modifyAccident);
		 
		 // Bit 4, with operation findAccidentById.
		 Function findAccidentById=new Function("",
				 String.valueOf((1<<2)),
				 "accident_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ACCIDENT_BYID_SORTVALUE,
				 "findAccidentById",
				 IWsnConstants.RESOURCE_FIND_ACCIDENT_BYID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findAccidentById.setModule(accidentManager);
		 accidentManager.getFunctionSet().add(findAccidentById);
		 
		 // Bit 8. Its operation name is plural: findAccidentsByGroupId.
		 Function findAccidentByGroupId=new Function("",
				 String.valueOf((1<<3)),
				 "accident_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ACCIDENT_BYGROUPID_SORTVALUE,
				 "findAccidentsByGroupId",
				 IWsnConstants.RESOURCE_FIND_ACCIDENT_BYGROUPID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findAccidentByGroupId.setModule(accidentManager);
		 accidentManager.getFunctionSet().add(findAccidentByGroupId);
		 
		 // Bit 16. It has a front-end name, deleteAccident, and an empty callback.
		 Function delAccident=new Function("删除事故",
				 String.valueOf((1<<4)),
				 "accident_deleteAccident.action",
				 "",
				 IWsnConstants.RESOURCE_DELETE_ACCIDENT_SORTVALUE,
				 "deleteAccident",
				 IWsnConstants.RESOURCE_DELETE_ACCIDENT_TREEFUNCTIONLEVEL, 
				 "deleteAccident",
				 "");
		 delAccident.setModule(accidentManager);
		 accidentManager.getFunctionSet().add(delAccident);
		 
		 // Bit 32, which starts the evaluation functions within the same module.
		 Function addAccidentEvaluation=new Function("添加事故评估",
				 String.valueOf((1<<5)),
				 "accident_addAccidentEvaluation.action",
				 "",
				 IWsnConstants.RESOURCE_ADD_ACCIDENT_EVALUATION_SORTVALUE,
				 "addAccidentEvaluation",
				 IWsnConstants.RESOURCE_ADD_ACCIDENT_EVALUATION_TREEFUNCTIONLEVEL, 
				 "addAccidentEvaluation",
				 "addAccidentEvaluationCB");
		 addAccidentEvaluation.setModule(accidentManager);
		 accidentManager.getFunctionSet().add(addAccidentEvaluation);
		 
		 // Bit 64, with a front-end name and a CB callback.
		 Function modifyAccidentEvaluation=new Function("修改事故评估",
				 String.valueOf((1<<6)),
				 "accident_modifyAccidentEvaluation.action",
				 "",
				 IWsnConstants.RESOURCE_MODIFY_ACCIDENT_EVALUATION_SORTVALUE,
				 "modifyAccidentEvaluation",
				 IWsnConstants.RESOURCE_MODIFY_ACCIDENT_EVALUATION_TREEFUNCTIONLEVEL, 
				 "modifyAccidentEvaluation",
				 "modifyAccidentEvaluationCB");
		 modifyAccidentEvaluation.setModule(accidentManager);
		 accidentManager.getFunctionSet().add(modifyAccidentEvaluation);
		 
		 // Bit 128, with operation findAccidentEvaluationById.
		 Function findAccidentEvaluationById=new Function("",
				 String.valueOf((1<<7)),
				 "accident_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ACCIDENT_EVALUATION_BYID_SORTVALUE,
				 "findAccidentEvaluationById",
				 IWsnConstants.RESOURCE_FIND_ACCIDENT_EVALUATION_BYID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findAccidentEvaluationById.setModule(accidentManager);
		 accidentManager.getFunctionSet().add(findAccidentEvaluationById);
		 
		 // Bit 256, with operation findAccidentEvaluationsByGroupId.
		 Function findAccidentEvaluationByGroupId=new Function("",
				 String.valueOf((1<<8)),
				 "accident_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_ACCIDENT_EVALUATION_BYGROUPID_SORTVALUE,
				 "findAccidentEvaluationsByGroupId",
				 IWsnConstants.RESOURCE_FIND_ACCIDENT_EVALUATION_BYGROUPID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findAccidentEvaluationByGroupId.setModule(accidentManager);
		 accidentManager.getFunctionSet().add(findAccidentEvaluationByGroupId);
		 
		 // Bit 512. Its operation is deleteAccidentEvaluation, and its front-end name is the
		 // string deleteAccident.
		 Function delAccidentEvaluation=new Function("删除事故评估",
				 String.valueOf((1<<9)),
				 "accident_deleteAccidentEvaluation.action",
				 "",
				 IWsnConstants.RESOURCE_DELETE_ACCIDENT_EVALUATION_SORTVALUE,
				 "deleteAccidentEvaluation",
				 IWsnConstants.RESOURCE_DELETE_ACCIDENT_EVALUATION_TREEFUNCTIONLEVEL, 
				 "deleteAccident",
				 "");
		 delAccidentEvaluation.setModule(accidentManager);
		 accidentManager.getFunctionSet().add(delAccidentEvaluation);
		 
		 // Bit 1<<11 = 2048. It belongs to the accident module, but its action starts with
		 // inspection_.
		 Function searchAccident=new Function("搜索事故",
				 String.valueOf((1<<11)),
				 "inspection_searchAccident.action",
				 "",
				 IWsnConstants.RESOURCE_SEARCH_ACCIDENT_SORTVALUE,
				 "searchAccident",
				 IWsnConstants.RESOURCE_SEARCH_ACCIDENT_TREEFUNCTIONLEVEL, 
				 "searchAccident",
				 "searchAccidentCB");
		 searchAccident.setModule(accidentManager);
		 // All eleven accident functions are attached.
		 accidentManager.getFunctionSet().add(searchAccident);
		 
		 
		 
		 /*功能描述：与系统建立关联关系*/
		 accidentManager.setSystem(system);
		 
		 
		 /*功能描述：消防设备管理 消防安全检查模块*/
		 Module inspectionManager=new Module("年检管理",
				 "/wsnJsFrameWork/image/module/inspection_admin.png",
				 (byte)9,
				 "/wsnJsFrameWork/image/tree/inspect",
				 "inspection_buildInspectionTree.action",
				 String.valueOf((1<<9)),
				 IWsnConstants.RESOURCE_INSPECTION_MODULE_INDEX,
				 "initInspection",
				 "/wsnJsFrameWork/image/module/inspection_customer.png",
				 "inspection_expandInspectionTree.action");
		 
		 // This is the inspection module, bit 1<<9 = 512 and byte 9. Its eleven functions use bit
		 // 1 and then 4 through 2048, skipping 2, so they sum to 4093. This one is bit 1.
		 Function addInspection=new Function("执行年检",
				 String.valueOf(1),
				 "inspection_addInspection.action",
				 "",
				 IWsnConstants.RESOURCE_ADD_INSPECTION_SORTVALUE,
				 "addInspection",
				 IWsnConstants.RESOURCE_ADD_INSPECTION_TREEFUNCTIONLEVEL, 
				 "addInspection",
				 "addInspectionCB");
		 addInspection.setModule(inspectionManager);
		 inspectionManager.getFunctionSet().add(addInspection);
		 
		 // Bit 4, with operation findInspectionById.
		 Function findInspectionById=new Function("",
				 String.valueOf(1<<2),
				 "inspection_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_INSPECTION_BYID_SORTVALUE,
				 "findInspectionById",
				 IWsnConstants.RESOURCE_FIND_INSPECTION_BYID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findInspectionById.setModule(inspectionManager);
		 inspectionManager.getFunctionSet().add(findInspectionById);
		 
		 // Bit 8, with operation findInspectionsByGroupId.
		 Function findInspectionByGroupId=new Function("",
				 String.valueOf(1<<3),
				 "inspection_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_INSPECTION_BYGROUPID_SORTVALUE,
				 "findInspectionsByGroupId",
				 IWsnConstants.RESOURCE_FIND_INSPECTION_BYGROUPID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findInspectionByGroupId.setModule(inspectionManager);
		 inspectionManager.getFunctionSet().add(findInspectionByGroupId);
		 
		 // Bit 16. It has a front-end name and no callback.
		 Function delInspection=new Function("删除年检",
				 String.valueOf(1<<4),
				 "inspection_deleteInspection.action",
				 "",
				 IWsnConstants.RESOURCE_DELETE_INSPECTION_SORTVALUE,
				 "deleteInspection",
				 IWsnConstants.RESOURCE_DELETE_INSPECTION_TREEFUNCTIONLEVEL, 
				 "deleteInspection",
				 "");
		 delInspection.setModule(inspectionManager);
		 inspectionManager.getFunctionSet().add(delInspection);
		 
		 
		 // Bit 32, which starts the solicit functions in the same module.
		 Function addInspectionSolicit=new Function("添加年检申请",
				 String.valueOf(1<<5),
				 "inspection_addInspectionSolicit.action",
				 "",
				 IWsnConstants.RESOURCE_ADD_INSPECTION_SOLICIT_SORTVALUE,
				 "addInspectionSolicit",
				 IWsnConstants.RESOURCE_ADD_INSPECTION_SOLICIT_TREEFUNCTIONLEVEL, 
				 "addInspectionSolicit",
				 "addInspectionSolicitCB");
		 addInspectionSolicit.setModule(inspectionManager);
		 inspectionManager.getFunctionSet().add(addInspectionSolicit);
		 
		 // Bit 64, with a front-end name and a CB callback.
		 Function modifyInspectionSolicit=new Function("修改年检申请",
				 String.valueOf(1<<6), 
				 "inspection_modifyInspectionSolicit.action",
				 "",
				 IWsnConstants.RESOURCE_MODIFY_INSPECTION_SOLICIT_SORTVALUE,
				 "modifyInspectionSolicit",
				 IWsnConstants.RESOURCE_MODIFY_INSPECTION_SOLICIT_TREEFUNCTIONLEVEL, 
				 "modifyInspectionSolicit",
				 "modifyInspectionSolicitCB");
		 modifyInspectionSolicit.setModule(inspectionManager);
		 inspectionManager.getFunctionSet().add(modifyInspectionSolicit);
		 
		 // Bit 128, with operation findInspectionSolicitById.
		 Function findInspectionSolicitById=new Function("", 
				 String.valueOf(1<<7), 
				 "inspection_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_INSPECTION_SOLICIT_BYID_SORTVALUE,
				 "findInspectionSolicitById",
				 IWsnConstants.RESOURCE_FIND_INSPECTION_SOLICIT_BYID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findInspectionSolicitById.setModule(inspectionManager);
		 inspectionManager.getFunctionSet().add(findInspectionSolicitById);
		 
		 // Bit 256, with operation findInspectionSolicitsByGroupId.
		 Function findInspectionSolicitByGroupId=new Function("",
				 String.valueOf(1<<8),
				 "inspection_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_INSPECTION_SOLICIT_BYGROUPID_SORTVALUE,
				 "findInspectionSolicitsByGroupId",
				 IWsnConstants.RESOURCE_FIND_INSPECTION_SOLICIT_BYGROUPID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findInspectionSolicitByGroupId.setModule(inspectionManager);
		 inspectionManager.getFunctionSet().add(findInspectionSolicitByGroupId);
		 
		 // Bit 512, with operation findInspectionSolicitsByUserId.
		 Function findInspectionSolicitByUesrId=new Function("",
				 String.valueOf(1<<9),
				 "inspection_serviceDelegate.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_INSPECTION_SOLICIT_BYUSERID_SORTVALUE,
				 "findInspectionSolicitsByUserId",
				 IWsnConstants.RESOURCE_FIND_INSPECTION_SOLICIT_BYUSERID_TREEFUNCTIONLEVEL, 
				 "",
				 "");
		 findInspectionSolicitByUesrId.setModule(inspectionManager);
		 inspectionManager.getFunctionSet().add(findInspectionSolicitByUesrId);
		 
		 // Bit 1024. It has a front-end name and no callback.
		 Function delInspectionSolicit=new Function("删除年检申请",
				 String.valueOf(1<<10),
				 "inspection_deleteInspectionSolicit.action",
				 "",
				 IWsnConstants.RESOURCE_DELETE_INSPECTION_SOLICIT_SORTVALUE,
				 "deleteInspectionSolicit",
				 IWsnConstants.RESOURCE_DELETE_INSPECTION_SOLICIT_TREEFUNCTIONLEVEL, 
				 "deleteInspectionSolicit",
				 "");
		 delInspectionSolicit.setModule(inspectionManager);
		 inspectionManager.getFunctionSet().add(delInspectionSolicit);
		 
		 // Bit 2048, the highest inspection bit.
		 Function searchInspectionSolicit=new Function("搜索年检申请",
				 String.valueOf(1<<11),
				 "inspection_searchInspectionSolicit.action",
				 "",
				 IWsnConstants.RESOURCE_SEARCH_INSPECTION_SOLICIT_SORTVALUE,
				 "searchInspectionSolicit",
				 IWsnConstants.RESOURCE_SEARCH_INSPECTION_SOLICIT_TREEFUNCTIONLEVEL, 
				 "searchInspectionSolicit",
				 "searchInspectionSolicitCB");
		 searchInspectionSolicit.setModule(inspectionManager);
		 // All eleven inspection functions are attached.
		 inspectionManager.getFunctionSet().add(searchInspectionSolicit);
		 
		 
		 /*功能描述：与系统建立关联关系*/
		 inspectionManager.setSystem(system);
		 
		 /*功能描述：消防设备管理 应急管理模块*/
		 Module emergencyManager=new Module("应急管理",
				 "/wsnJsFrameWork/image/module/emergency_admin.png",
				 (byte)10,
				 "/wsnJsFrameWork/image/tree/emergency",
				 "emergency_buildEmergencyTree.action",
				 String.valueOf(1<<10),
				 IWsnConstants.RESOURCE_EMERGENCY_MODULE_INDEX,
				 "initEmergency",
				 "/wsnJsFrameWork/image/module/emergency_customer.png",
				 "emergency_expandEmergencyTree.action");
		 
		 
		 // This is the emergency module, bit 1<<10 = 1024 and byte 10. Its seven functions use bit
		 // 1 and then 4 through 128, skipping 2, so they sum to 253. Five of them pass a string of
		 // the form EM-GIS-… in the icon position instead of an image path.
		 Function getFireControlResource=new Function("获取消防警力物资",
				 String.valueOf((1<<0)),
				 "emergency_getFireControlResource.action",
				 "EM-GIS-FP",
				 IWsnConstants.RESOURCE_FIND_FCRESOURCE_SORTVALUE,
				 "getFireControlResource",
				 IWsnConstants.RESOURCE_FIND_FCRESOURCE_TREEFUNCTIONLEVEL, 
				 "getFireControlResource",
				 "getFireControlResourceCB");
		 getFireControlResource.setModule(emergencyManager);
		 emergencyManager.getFunctionSet().add(getFireControlResource);
		 
		 // Bit 4, with an EM-GIS string in the icon position.
		 Function getDangers=new Function("获取危化品",
				 String.valueOf((1<<2)),
				 "emergency_getDangers.action",
				 "EM-GIS-Danger",
				 IWsnConstants.RESOURCE_FIND_DANGERS_SORTVALUE,
				 "getDangers",
				 IWsnConstants.RESOURCE_FIND_DANGERS_TREEFUNCTIONLEVEL, 
				 "getDangers",
				 "getDangersCB");
		 getDangers.setModule(emergencyManager);
		 emergencyManager.getFunctionSet().add(getDangers);
		 
		 // Bit 8. It has an empty icon string.
		 Function getFireEngineLocation=new Function("获取消防车位置",
				 String.valueOf((1<<3)),
				 "emergency_getFireEnginePositon.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_FEPOSITION_SORTVALUE,
				 "getFireEnginePositon",
				 IWsnConstants.RESOURCE_FIND_FEPOSITION_TREEFUNCTIONLEVEL, 
				 "getFireEnginePositon",
				 "getFireEnginePositonCB");
		 getFireEngineLocation.setModule(emergencyManager);
		 emergencyManager.getFunctionSet().add(getFireEngineLocation);
		 
		 // Bit 16. It takes its sort and level values from the RESOURCE_DELETE_BESTLINE constants.
		 Function getBestLine=new Function("获取最佳路线",
				 String.valueOf((1<<4)),
				 "emergency_getBestLine.action",
				 "EM-GIS-Path",
				 IWsnConstants.RESOURCE_DELETE_BESTLINE_SORTVALUE,
				 "getBestLine",
				 IWsnConstants.RESOURCE_DELETE_BESTLINE_TREEFUNCTIONLEVEL, 
				 "getBestLine",
				 "getBestLineCB");
		 getBestLine.setModule(emergencyManager);
		 emergencyManager.getFunctionSet().add(getBestLine);
		 
		 // Bit 32, with an EM-GIS string in the icon position.
		 Function getGreenBand=new Function("获取绿波带",
				 String.valueOf((1<<5)),
				 "emergency_getGreenBand.action",
				 "EM-GIS-Greenwave",
				 IWsnConstants.RESOURCE_FIND_GREENBAND_SORTVALUE,
				 "getGreenBand",
				 IWsnConstants.RESOURCE_FIND_GREENBAND_TREEFUNCTIONLEVEL, 
				 "getGreenBand",
				 "getGreenBandCB");
		 getGreenBand.setModule(emergencyManager);
		 emergencyManager.getFunctionSet().add(getGreenBand);
		 
		 // Bit 64. It has an empty icon string.
		 Function getGuidance=new Function("获取交通诱导",
				 String.valueOf((1<<6)),
				 "emergency_getGuidance.action",
				 "",
				 IWsnConstants.RESOURCE_FIND_GUIDANCE_SORTVALUE,
				 "getGuidance",
				 IWsnConstants.RESOURCE_FIND_GUIDANCE_TREEFUNCTIONLEVEL, 
				 "getGuidance",
				 "getGuidanceCB");
		 getGuidance.setModule(emergencyManager);
		 emergencyManager.getFunctionSet().add(getGuidance);
		 
		 // Bit 128, the last emergency function.
		 Function getAmbulance=new Function("获取医疗救护",
				 String.valueOf((1<<7)),
				 "emergency_getAmbulance.action",
				 "EM-GIS-ambulance",
				 IWsnConstants.RESOURCE_FIND_AMBULANCE_SORTVALUE,
				 "getAmbulance",
				 IWsnConstants.RESOURCE_FIND_AMBULANCE_TREEFUNCTIONLEVEL, 
				 "getAmbulance",
				 "getAmbulanceCB");
		 getAmbulance.setModule(emergencyManager);
		 // All seven emergency functions are attached.
		 emergencyManager.getFunctionSet().add(getAmbulance);
		 
		 /*功能描述：与系统建立关联关系*/
		 emergencyManager.setSystem(system);

		 /*功能描述：将各个模块注册进消防系统*/
		 system.getModuleSet().add(userManager);
		 // Each module already points to the system through setSystem, and adding it here
		 // completes the link from the system's side. A module left out of these calls would still
		 // reference the system but be missing from its module set.
		 system.getModuleSet().add(groupManager);
		 // This adds the permission module: bit 4, five functions.
		 system.getModuleSet().add(permissionManager);
		 // This adds the system module: bit 8, six functions.
		 system.getModuleSet().add(systemManager);
		 // This adds the device module: bit 32, eleven functions.
		 system.getModuleSet().add(deviceManager);
		 // This adds the alarm module: bit 64, nine functions.
		 system.getModuleSet().add(alarmManager);
		 // This adds the trouble module: bit 128, five functions.
		 system.getModuleSet().add(troubleManager);
		 // This adds the log module: bit 16, three functions. It is registered after the modules
		 // with higher bits, so the registration order does not follow the bit values.
		 system.getModuleSet().add(logManager);
		 // This adds the accident module: bit 256, eleven functions.
		 system.getModuleSet().add(accidentManager);
		 // This adds the inspection module: bit 512, eleven functions.
		 system.getModuleSet().add(inspectionManager);
		 // This is the last registration, for the emergency module. The system now lists eleven
		 // modules, whose bits sum to 2047, and the save that follows hands the whole graph to the
		 // DAO inside the committing transaction.
		 system.getModuleSet().add(emergencyManager);		 
		 
		 /*功能描述：保存 持久化至数据库*/  
		 systemDao.save(system);
		 
	}
}
