/*
 * Struts action behind the user-account screens: login and logout, the captcha image, a redirect
 * chosen by role level, password reset and change, adding, editing and deleting users, and paged
 * user queries. Request data comes in as JSON strings inside the inherited jsonParamsObj, and
 * outcomes go into the inherited results map, so most methods return SUCCESS even on failure and
 * the client reads the outcome code. The logged-in user is kept in the HTTP session under "user":
 * login sets it and loginOut clears it. login also reads and consumes a captcha code stored in the
 * session under "randcode". Business work goes through the single userService field.
 */
package com.selmetia.common.useraccount;

import com.opensymphony.xwork2.ActionContext;
import com.selmetia.common.action.BaseAction;
import com.selmetia.common.comunication.http.SmsClient;
import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dto.AccountDto;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.RoleDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.dto.UserLoginInfo;
import com.selmetia.common.entity.Account;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.useraccount.service.IUserService;
import com.selmetia.common.util.DateUtils;
import com.selmetia.common.util.HttpSessionControl;
import com.selmetia.common.util.SecurityUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * 系统用户帐号管理控制层
 */
public class UserAction extends BaseAction {
	private static final long serialVersionUID = -3493267114955331081L;
	
	/**
	 * 系统用户帐号管理业务逻辑层接口
	 * @see IUserService
	 */
	private IUserService userService;

    /**
     * Second accessor pair over the same userService field as getUserService/setUserService, so
     * whichever setter runs last decides the service used.
     */
    public IUserService getUserServices() {
		return userService;
	}

	public void setUserServices(IUserService userServices) {
		this.userService = userServices;
	}

	/**
     * <pre>
     * 1.取出当前登陆的用户信息
     * 2.根据当前登录用户的角色级别,加载不同类型的树模板数据
     * </pre>
     *
     * @return
     */
    public String buildUserTree() {
        // Declared outside the try so the user found there can be passed to bulidTreePanel once
        // the try finishes without an exception.
        User user = null;
        try {
            user = (User) getCurrentUser();
            // Only the first role in the set decides the tree; an empty set throws
            // NoSuchElementException, which the generic catch turns into UNKNOW_MESSAGE.
            Role role = user.getRoleSet().iterator().next();
            List<FunctionDto> treeClick = new ArrayList<FunctionDto>();
            // Levels above 3 get a group tree whose clicks call findUserAccountByGroupId; level 3
            // and below get clicks calling findUserAccountById. For example, level 5 loads groups
            // and uses group clicks, while level 3 skips groups. Both names match branches in
            // serviceDelegate.
            if (role.getRoleLevel() > 3) {
                groups = groupService.findGroupByUserId(user,false);
                results.put("groups", groups);
                FunctionDto byGroupId = new FunctionDto();
                byGroupId.setActionMethod("user_serviceDelegate.action");
                byGroupId.setFunctionMethod("findUserAccountByGroupId");
                treeClick.add(byGroupId);
                allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
            } else {
                FunctionDto byUserId = new FunctionDto();
                byUserId.setActionMethod("user_serviceDelegate.action");
                byUserId.setFunctionMethod("findUserAccountById");
                treeClick.add(byUserId);
                allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
            }
        } catch (WsnException we) {
            // Returning early skips building the tree, so the client receives only the failure
            // code.
            addToResults(OPERATION_FAILURE, we.getErrorCode());
            return SUCCESS;
        } catch (Exception e) {
            addFailureUnlessReported(WsnMessageCode.UNKNOW_MESSAGE);
            return SUCCESS;
        }
        return super.bulidTreePanel(user);
    }

    /**
     * <pre>
     * 1.加载对应树节点的所属用户帐号数据
     * </pre>
     *
     * @return
     */
    public String expandUserTree(){
        // Delegates entirely to the inherited expandGroupStructTree, passing false.
        return expandGroupStructTree(false);
    }

    /**
     * <pre>
     * 1.校验验证码
     * 2.按用户名和密码查找用户，成功后存入session
     * </pre>
     *
     * @return
     */
    public String login() {
        try {
            JSONObject userAccount = new JSONObject(jsonParamsObj.getString("user"));
            AccountDto accountDto = new AccountDto();
            UserDto userDto=new UserDto();            
            // The code is read and then cleared before it is compared, so even a wrong attempt
            // uses it up and a retry needs a new captcha. A null code, meaning none was issued or
            // it was already used, also fails.
            String code=(String) HttpSessionControl.get("randcode");	            
            HttpSessionControl.put("randcode", null);	//验证码只能使用一次
            if(code==null || !code.equals(userAccount.getString("code"))){
                addToResults(OPERATION_FAILURE, WsnMessageCode.USER_CODE_ERROR);
                return SUCCESS;
            }
            accountDto.setUserName(userAccount.getString("username"));
            // The submitted password goes through SecurityUtils.parseCode before the lookup; the
            // service receives only that result.
            accountDto.setPassword(SecurityUtils.parseCode(userAccount.getString("password")));
            userDto.setAccount(accountDto);
            User user = userService.findUserByUserNameAndPassword(userDto);
            if (user == null) {
                addToResults(OPERATION_FAILURE, WsnMessageCode.USER_USERNAME_PASSWORD_ERROR);
                return SUCCESS;
            } else {
                // Stored under the same session key that loginOut sets to null.
                HttpSessionControl.put("user", user);
                addToResults(OPERATION_SUCCESS, WsnMessageCode.USER_LOGIN_SUCCESS);
                return SUCCESS;
            }
        } catch (WsnException we) {
        	we.printStackTrace();
            addToResults(OPERATION_FAILURE, we.getErrorCode());
        } catch (Exception e) {
        	e.printStackTrace();
            addToResults(OPERATION_FAILURE, WsnMessageCode.UNKNOW_MESSAGE);
        }
        // Reached only after an exception; the matching failure code is already in results.
        return SUCCESS;
    }

    /**
     * <pre>
     * 1.注销登陆跳转到登陆页
     * 2.置session对象值为null
     * </pre>
     *
     * @return
     */
    public String loginOut() {
        HttpSessionControl.put("user", null);
        return LOGIN;
    }

    /**
     * <pre>
     * 生成认证码
     * </pre>
     */
    public void getImage() {
        ActionContext context = ActionContext.getContext();
        // The response is taken from the Struts ActionContext so the image can be written straight
        // into it; the method returns no result name.
        HttpServletResponse response = (HttpServletResponse) context.get(org.apache.struts2.StrutsStatics.HTTP_RESPONSE);
        try {
            SecurityUtils.createImage(response);
        } catch (WsnException e) {
            // A failure is only printed, so the response may carry no image.
            e.printStackTrace();
        }
    }

    /**
     * <pre>
     * 登陆重定向
     * 1。取出当前登录用户的级别
     * 2。重定向到不同用户角色级别的首页
     * </pre>
     *
     * @return
     */
    public String redirect(){
        try{
            User user = (User)getCurrentUser();
            int roleLevel = user.getRoleSet().iterator().next().getRoleLevel();
            // Only level 9 is mapped: it goes to "emergency", and every other level falls through
            // to "fire". A missing user or empty role set ends in ERROR.
            switch(roleLevel){
	            case 9:
	            	return "emergency";
            }      
        }catch(Exception e){
            return ERROR;
        }
        return "fire";        
    }

    /**
     * <pre>
     * 1.取出当前用户信息
     * 2.获取用户登陆信息
     * </pre>
     *
     * @return
     */
    public String getUserLoginInfo() {
        try {
            User user = (User) getCurrentUser();
            UserLoginInfo info = userService.findUserLoginInfo(user);
            addToResults(OPERATION_SUCCESS, WsnMessageCode.USER_FIND_LOGININFO_SUCCESS);
            results.put("loginInfo",info);
        } catch (Exception e) {
            e.printStackTrace();
            // Reports USER_FIND_LOGININFO_ERROR unless an earlier failure was already reported.
            addFailureUnlessReported(WsnMessageCode.USER_FIND_LOGININFO_ERROR);
        }
        return SUCCESS;
    }

    /**
     * <pre>
     * 重置用户密码，并以短信发送新密码
     * </pre>
     *
     * @return
     */
    public String resetPassword(){
        try {
            JSONObject accountJson = new JSONObject(jsonParamsObj.getString("account"));
            AccountDto accountDto = new AccountDto();
            accountDto.setAccountId(accountJson.getInt("accountId"));
            // SecurityUtils.create(6) generates the new password on this side, so the plain value
            // is still in accountDto for the SMS below.
            accountDto.setPassword(SecurityUtils.create(6));   //新密码
            UserDto user = userService.resetPassword(accountDto);
            // A null UserDto from the service means the reset did not happen; in that case no SMS
            // is sent.
            if(user != null){
                addToResults(OPERATION_SUCCESS,WsnMessageCode.USER_RESET_PASSWORD_SUCCESS);
                // The text is the reset message, the new password and the system suffix, sent to
                // the phone number the service returned.
                String content = getMessage(WsnMessageCode.SMS_RESET_PASSWORD) + accountDto.getPassword() + getMessage(WsnMessageCode.SMS_SYSTEM);
                SmsClient.sendMsg(createMessage(user.getPhoneNumber(),content));
                return SUCCESS;
            }
            addToResults(OPERATION_FAILURE,WsnMessageCode.USER_RESET_PASSWORD_ERROR);
        } catch (ParseException e1) {
            // A ParseException is only printed, so no outcome code is added to results for it.
            e1.printStackTrace();
        } catch (WsnException e) {
            addToResults(OPERATION_FAILURE, e.getErrorCode());
        }
        return SUCCESS;
    }
    
    /**
     * <pre>
     * 用户（包括管理员）修改密码
     * 1.取出当前登录用户对象
     * 2.构建对象属性，调用service修改
     * </pre>
     *
     * @return
     */
    public String changeUserPwd(){
        JSONObject accountJson = null;

        try {
            accountJson = new JSONObject(jsonParamsObj.getString("account"));
            User u = (User) super.getCurrentUser();
            AccountDto accountDto = new AccountDto();
            // The user name comes from the first account of the session user, not from the
            // request; an empty account set raises NoSuchElementException, caught below.
            accountDto.setUserName(u.getAccountSet().iterator().next().getUserName());
            // Unlike login, the old and new passwords are passed on without
            // SecurityUtils.parseCode.
            accountDto.setPassword(accountJson.getString("oldPassword")); // 原密码
            accountDto.setNewPassword(accountJson.getString("newPassword")); // 新密码
            UserDto user = new UserDto();
            user.setAccount(accountDto);
            userService.changeUserPwd(user);
            addToResults(OPERATION_SUCCESS, WsnMessageCode.USER_CHANGE_PWD_SUCCESS);
        } catch (NoSuchElementException e) {
            e.printStackTrace();
            addToResults(OPERATION_FAILURE, WsnMessageCode.USER_CHANGEUSERPWD_ERROR);
        } catch (ParseException e) {
            e.printStackTrace();
            addToResults(OPERATION_FAILURE, WsnMessageCode.USER_CHANGEUSERPWD_ERROR);
        } catch (WsnException e) {
            addToResults(OPERATION_FAILURE, e.getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
            addFailureUnlessReported(WsnMessageCode.USER_CHANGEUSERPWD_ERROR);
        }
        return SUCCESS;
    }

    /**
     * <pre>
     * 添加用户帐号方法
     * p- 1。从当前登录用户信息中取出用户级别
     * p- 2。构建不同属性的UserDto对象，并开始新增操作，同时发送短信给新用户
     * </pre>
     *
     * @return
     */
    public String addUser() {
        try {
            JSONObject userData = new JSONObject(jsonParamsObj.getString("user"));
            User user = (User) getCurrentUser();
            GroupDto groupDto = null;
            RoomDto roomDto = null;
            int roleLevel = user.getRoleSet().iterator().next().getRoleLevel();
            RoleDto assignRole = new RoleDto();
            List<RoleDto> roleDtos = new ArrayList<RoleDto>();
            List<RoomDto> roomDtos = new ArrayList<RoomDto>();
            
            // A creator above level 5 makes a level 5 user bound to the group given in "groupId".
            // Any other creator makes a level 3 user, and the same "groupId" value is used as a
            // room id. For example, a level 7 creator makes a level 5 user in group N, and a level
            // 5 creator makes a level 3 user in room N.
            if (roleLevel > 5) {
                groupDto = new GroupDto();
                groupDto.setGroupId(userData.getInt("groupId"));
                assignRole.setRoleLevel(5); //分配给用户的权限级别
            } else {
                roomDto = new RoomDto();
                roomDto.setRoomId(userData.getInt("groupId"));
                assignRole.setRoleLevel(3);
                roomDtos.add(roomDto);
            }
            
            roleDtos.add(assignRole);
            AccountDto accountDto = new AccountDto();
            accountDto.setUserName(userData.getString("username"));
            // A generated initial password that the new user receives only through the SMS below.
            accountDto.setPassword(SecurityUtils.create(6));   // 新密码[初始化密码]
            accountDto.setCreateTime(DateUtils.formatDate(DateUtils.getCurrentDate("yyyy-MM-dd"),"yyyy-MM-dd"));
            accountDto.setExpireTime(userData.getString("expireTime"));
            accountDto.setStatus(Account.ACTIVE);
            
            // groupDto is null for level 3 users, and roomDtos stays empty for level 5 users; the
            // user id is left null.
            UserDto userDto = new UserDto(null,userData.getString("name"),
                                             userData.getString("sex"),
                                                 userData.getString("email"),
                                                     userData.getString("phoneNumber"),
                                                         accountDto,
                                                             groupDto,
                                                                 roomDtos,
                                                                     roleDtos);
            // nodeLevel is narrowed to a byte, so values outside -128..127 wrap.
            userDto.setCurrentNodeLevel((byte)userData.getInt("nodeLevel"));
            userService.addUserAccount(userDto);
            // The SMS goes out only after addUserAccount returns; if the insert throws, the new
            // user gets no message.
            String content = getMessage(WsnMessageCode.SMS_NEW_USER) + accountDto.getPassword() + getMessage(WsnMessageCode.SMS_SYSTEM);
            SmsClient.sendMsg(createMessage(userDto.getPhoneNumber(),content));
            addToResults(OPERATION_SUCCESS, WsnMessageCode.USER_ADD_SUCCESS);
        } catch (WsnException e) {
            e.printStackTrace();
            addToResults(OPERATION_FAILURE, e.getErrorCode());
        } catch (Exception e) {
        	e.printStackTrace();
            addToResults(OPERATION_FAILURE,WsnMessageCode.SYSTEM_ERROR);
        }
        return SUCCESS;
    }

    /**
     * <pre>
     * 修改用户帐号对象
     * 1.构建用户dto对象，密码不能修改，有效期只在传入时修改
     * 2.调用相应service方法修改
     * </pre>
     *
     * @return
     */
    public String modifyUser() {
        try {
            JSONObject userData = new JSONObject(jsonParamsObj.getString("user"));
            JSONObject jsonAccount = new JSONObject(userData.getString("account"));
            AccountDto accountDto = new AccountDto();
            accountDto.setUserName(jsonAccount.getString("userName"));
            // expireTime is optional; without it the field stays null.
            accountDto.setExpireTime(jsonAccount.has("expireTime") ? jsonAccount.getString("expireTime") : null);
            // Sex, group, rooms and roles are passed as null. The account is passed only when
            // expireTime was supplied, so a userName sent without expireTime never reaches the
            // service.
            UserDto userDto = new UserDto(Integer.valueOf(userData.getInt("userId")),
                                             userData.getString("name"),
                                                 null,
                                                     userData.getString("email"),
                                                         userData.getString("phoneNumber"),
                                                             accountDto.getExpireTime() != null ? accountDto : null,
                                                                 null,
                                                                     null,
                                                                         null);
            userService.modifyUserAccount(userDto);
            addToResults(OPERATION_SUCCESS, WsnMessageCode.USER_MODIFY_SUCCESS);
        } catch (WsnException e) {
        	e.printStackTrace();
            addToResults(OPERATION_FAILURE, e.getErrorCode());
        } catch (Exception e) {
        	e.printStackTrace();
            addToResults(OPERATION_FAILURE,WsnMessageCode.SYSTEM_ERROR);
        }
        return SUCCESS;
    }

    public String deleteUser() {
        try {
            UserDto userDto = new UserDto();
            // Only the user id is sent to the service; the rest of the posted user object is
            // ignored.
            userDto.setUserId(new JSONObject(jsonParamsObj.getString("user")).getInt("userId"));
            userService.deleteUserAccount(userDto);
            addToResults(OPERATION_SUCCESS, WsnMessageCode.USER_DELETE_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            addToResults(OPERATION_FAILURE,WsnMessageCode.SYSTEM_ERROR);
        }
        return SUCCESS;
    }
    
    /**
     * <pre>
     * 用户分页服务委托
     * 1.serviceMethod如果等于["findUserAccountByGroupId" => 根据组织机构ID分页或条件查询用户]
     * 2.serviceMethod如果等于["findUserAccountBySearchCondition" => 根据条件查询用户]
     * </pre>
     *
     * @return
     */
    public String serviceDelegate(){
        JSONObject dtoData = null;
        PageBeanDto page = null;
        try {
            // serviceMethod is inherited; a null value throws here and ends in USER_FIND_ERROR. If
            // it names none of the three branches, page stays null and success is still reported
            // with a null page.
            if(serviceMethod.equals("findUserAccountByGroupId")){
                dtoData = new JSONObject(jsonParamsObj.getString("group"));
                GroupDto dto = new GroupDto();
                dto.setGroupId(dtoData.getInt("groupId"));
                dto.setDestPage(dtoData.getInt("destPage"));
                dto.setDepth((byte)dtoData.getInt("depth"));
                // The service method is found by name with fixed parameter types, so renaming it
                // or changing its signature makes getDeclaredMethod throw NoSuchMethodException.
                // The first two branches also pass the current user.
                page = (PageBeanDto)IUserService.class.getDeclaredMethod(serviceMethod,GroupDto.class,User.class).invoke(userService,dto,(User) getCurrentUser());
            } else if(serviceMethod.equals("findUserAccountBySearchCondition")){
                dtoData = new JSONObject(jsonParamsObj.getString("user"));
                AccountDto accountDto = new AccountDto();
                // Both bounds are parsed with the pattern "yyyy-MM-dd", so any other format fails
                // the whole query.
                accountDto.setExpireStartTime(DateUtils.getDate(dtoData.getString("expstartTime"), "yyyy-MM-dd"));
                accountDto.setExpireEndTime(DateUtils.getDate(dtoData.getString("expendTime"), "yyyy-MM-dd"));
                UserDto dto = new UserDto();
                // The id set here is always the current user's own id, not a value from the
                // request.
                dto.setUserId(((User)getCurrentUser()).getUserId());
                dto.setName(dtoData.getString("name"));
                dto.setPhoneNumber(dtoData.getString("phoneNumber"));
                dto.setAccount(accountDto);
                dto.setDestPage(dtoData.getInt("destPage"));
                page = (PageBeanDto)IUserService.class.getDeclaredMethod(serviceMethod, UserDto.class,User.class).invoke(userService,dto,(User)getCurrentUser());
            } else if(serviceMethod.equals("findUserAccountById")){
                //如果当前登录用户是3级别的，则改传当前用户的userId
                User user = (User) getCurrentUser();
                int roleLevel = user.getRoleSet().iterator().next().getRoleLevel();
                dtoData = new JSONObject(jsonParamsObj.getString("user"));
                int destPage = dtoData.getInt("destPage");
                int userId = 0;
                // A level 3 user can only page their own account: with a requested userId of 42
                // and level 3, the session user's id is used. Other levels use the requested id.
                if(roleLevel == 3){
                    userId = user.getUserId();
                }else{
                    userId = dtoData.getInt("userId");
                }
                UserDto dto = new UserDto();
                dto.setUserId(userId);
                dto.setDestPage(destPage);
                // Unlike the other two branches, this call passes only the dto, with no current
                // user.
                page = (PageBeanDto)IUserService.class.getDeclaredMethod(serviceMethod,UserDto.class).invoke(userService,dto);
            }
            addToResults(OPERATION_SUCCESS, WsnMessageCode.USER_FIND_SUCCESS);
            results.put("page",page);
        } catch (Exception e) {
            // Method.invoke wraps exceptions from the service in InvocationTargetException, so
            // service errors arrive here as generic exceptions and are reported as USER_FIND_ERROR
            // unless a failure was already reported.
            addFailureUnlessReported(WsnMessageCode.USER_FIND_ERROR);
            return SUCCESS;
        }
        return SUCCESS;
    }

    /**
    * @return the userService
    */
    public IUserService getUserService() {
        return userService;
    }

    /**
     * @param userService
     *            the userService to set
     * @see IUserService
     */
    public void setUserService(IUserService userService) {
        this.userService = userService;
    }
}
