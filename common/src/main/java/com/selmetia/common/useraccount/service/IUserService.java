/*
 * Declares the user-account operations: creating, editing, deleting and searching accounts,
 * changing or resetting passwords, and looking up a user by credentials or the login details of a
 * signed-in user. Every operation reports failure as a WsnException.
 */
package com.selmetia.common.useraccount.service;

import com.selmetia.common.dto.AccountDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.dto.UserLoginInfo;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;

/**
 * Search methods return a PageBeanDto page; the two that take a User also receive the caller,
 * which the implementation forwards unchanged to the data layer.
 */
public interface IUserService {
	//新增用户账号
	UserDto addUserAccount(UserDto userDto) throws WsnException;	
	//编辑用户账号
	UserDto modifyUserAccount(UserDto userDto) throws WsnException;	
	//修改用户密码
	UserDto changeUserPwd(UserDto userDto) throws WsnException;	
	//根据User获取某条用户信息
	PageBeanDto findUserAccountById(UserDto userDto) throws WsnException;	
	//根据组ID查询组内所有用户信息
	PageBeanDto findUserAccountByGroupId(GroupDto groupDto, User user) throws WsnException;	
	//根据搜索条件查找用户账号
	PageBeanDto findUserAccountBySearchCondition(UserDto userDto, User user) throws WsnException;
	//根据用户删除户账号信息
	UserDto deleteUserAccount(UserDto userDto) throws WsnException;	
	//根据账号和密码查询用户
	User findUserByUserNameAndPassword(UserDto userDto) throws WsnException;
	//管理员给普通用户重设密码
	UserDto resetPassword(AccountDto accountDto) throws WsnException; 
	
	//获取当前登录用户的账号信息
	UserLoginInfo findUserLoginInfo(User user) throws WsnException;
}
