package com.selmetia.common.dao;

import com.selmetia.common.dto.AccountDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.dto.UserLoginInfo;
import com.selmetia.common.entity.User;

import org.springframework.dao.DataAccessException;

/**
 * User account operations. Group and search finders take the current user alongside the criteria
 * and return paged results as PageBeanDto.
 */
public interface UserAccountDao {

    /**
     * find user by group id.
     */
    PageBeanDto findUserAccountByGroupId(GroupDto group, User currentUser)
            throws DataAccessException;

    /**
     * find user account by id.
     */
    PageBeanDto findUserAccountById(UserDto user)
            throws DataAccessException;

    /**
     * find user by user name and pwd.
     */
    User findUserByUserNameAndPassword(UserDto user) throws DataAccessException;

    /**
     * find user by search condition.
     */
    PageBeanDto findUserAccountBySearchCondition(UserDto user,
            User currentUser) throws DataAccessException;

    /**
     * reset user password.
     */
    UserDto resetPassword(AccountDto account) throws DataAccessException;

    /**
     * add user account
     */
    UserDto addUserAccount(UserDto account) throws DataAccessException;

    /**
     * modify user account.
     */
    UserDto modifyUserAccount(UserDto account) throws DataAccessException;
    
    /**
     * delete user account.
     */
    UserDto deleteUserAccount(UserDto account) throws DataAccessException;

    /**
     * judge user is or not existed.
     */
    User findUserIsExisted(UserDto user) throws DataAccessException;
    
    /**
     * change user password.
     */
    public UserDto changeUserPwd(UserDto user) throws DataAccessException;

    /**
     * find user login info .
     */
    UserLoginInfo getUserLoginInfo(User user) throws DataAccessException;
}
