/*
 * Implements the user-account operations by delegating each call to a UserAccountDao and turning
 * any Spring DataAccessException into a WsnException with a code specific to that operation. The
 * DAO is the only state and is supplied through setUserAccountDao, so it must be set before any
 * operation runs. Queries return the DAO result as is, while changeUserPwd and findUserLoginInfo
 * also treat a null DAO result as a failure.
 */
package com.selmetia.common.useraccount.service.impl;

import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dao.UserAccountDao;
import com.selmetia.common.dto.AccountDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.dto.UserLoginInfo;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.useraccount.service.IUserService;

import org.springframework.dao.DataAccessException;

public class UserServiceImpl  implements IUserService{

	/**
	 * Injected through the setter; every method dereferences it without a null check.
	 */
	private UserAccountDao userAccountDao;
	//新增用户
	public UserDto addUserAccount(UserDto userDto) throws WsnException {
		try {
			userAccountDao.addUserAccount(userDto);
		} catch (DataAccessException e) {
			 throw new WsnException(WsnMessageCode.USER_ADD_ERROR);
		}
		// Returns the same object that was passed in rather than a DAO result.
		return userDto;
	}

	//编辑用户信息
	public UserDto modifyUserAccount(UserDto userDto) throws WsnException {
		try {
			userAccountDao.modifyUserAccount(userDto);
		} catch (DataAccessException e) {
			 throw new WsnException(WsnMessageCode.USER_MODIFY_ERROR);
		}
		return userDto;
	}
	

	//根据User获取某条用户信息
	public PageBeanDto findUserAccountById(UserDto userDto)
			throws WsnException {
		 PageBeanDto pageBeanDto=null;
		 try {
			 pageBeanDto=userAccountDao.findUserAccountById(userDto);
		} catch (DataAccessException e) {
			 throw new WsnException(WsnMessageCode.USER_FINDUSERACCOUNTBYID_ERROR);
		}
		 return pageBeanDto;
	}

	//根据组ID查询组内所有用户信息
	public PageBeanDto findUserAccountByGroupId(GroupDto groupDto, User user)
			throws WsnException {
		 PageBeanDto pageBeanDto=null;
		 try {
			 pageBeanDto=userAccountDao.findUserAccountByGroupId(groupDto, user);
		} catch (DataAccessException e) {
			 throw new WsnException(WsnMessageCode.USER_FINDUSERACCOUNTBYGROUPID_ERROR);
		}
		 return pageBeanDto;
	}

	//根据搜索条件查找用户账号
	public PageBeanDto findUserAccountBySearchCondition(UserDto userDto,User user)
			throws WsnException {
		 PageBeanDto pageBeanDto=null;
		 try {
			 pageBeanDto=userAccountDao.findUserAccountBySearchCondition(userDto, user);
		} catch (DataAccessException e) {
			 throw new WsnException(WsnMessageCode.USER_FINDUSERACCOUNTBYSEARCHCONDITION_ERROR);
		}
		 return pageBeanDto;
	}

	//根据用户删除户账号信息
	public UserDto deleteUserAccount(UserDto userDto) throws WsnException {
		try {
			// Unlike add and modify, the result is whatever the DAO returns; failures use the
			// generic USER_ERROR code.
			return userAccountDao.deleteUserAccount(userDto);
		} catch (DataAccessException e) {
			throw new WsnException(WsnMessageCode.USER_ERROR);
		}
	}

	//根据账户密码查询用户
	public User findUserByUserNameAndPassword(UserDto userDto)
			throws WsnException {
		User user=null;
		try {
			// A null DAO result is passed straight back, so callers must treat null as no matching
			// user.
			user=userAccountDao.findUserByUserNameAndPassword(userDto);
		} catch (DataAccessException e) {
			throw new WsnException(WsnMessageCode.USER_FINDUSERBYUSERNAMEANDPASSWORD_ERROR);
		}
		return user;
	}
	//管理员重设普通用户密码
	public UserDto resetPassword(AccountDto accountDto) throws WsnException {
		UserDto userDto=null;
		try {
			// The DTO describing the reset comes from the DAO, and a null result is passed through
			// unchecked.
			userDto=userAccountDao.resetPassword(accountDto);
		} catch (DataAccessException e) {
			throw new WsnException(WsnMessageCode.USER_RESETPASSWORD_ERROR);
		}
		return userDto;
	}

	public UserAccountDao getUserAccountDao() {
		return userAccountDao;
	}

	public void setUserAccountDao(UserAccountDao userAccountDao) {
		this.userAccountDao = userAccountDao;
	}

	public UserDto changeUserPwd(UserDto userDto) throws WsnException {
		try {
			UserDto user=userAccountDao.changeUserPwd(userDto);
			// A null result from the DAO is read as a wrong old password and reported with its own
			// code, separate from database failures.
			if(user == null){
				throw new WsnException(WsnMessageCode.USER_OLD_PASSWORD_INVALID_ERROR);
			}
		} catch (DataAccessException e) {
			throw new WsnException(WsnMessageCode.USER_CHANGEUSERPWD_ERROR);
		}
		// The input object is returned, not the DAO's result.
		return userDto;
	}


	public UserLoginInfo findUserLoginInfo(User user)
			throws WsnException {
		try {
			UserLoginInfo result = userAccountDao.getUserLoginInfo(user);
			// A missing record and a database failure both surface as USER_FIND_LOGININFO_ERROR,
			// so callers cannot tell them apart.
			if(result == null){
				throw new WsnException(WsnMessageCode.USER_FIND_LOGININFO_ERROR);
			}
			return result;
		} catch (DataAccessException e) {
			throw new WsnException(WsnMessageCode.USER_FIND_LOGININFO_ERROR);
		}
	}
	
	

}
