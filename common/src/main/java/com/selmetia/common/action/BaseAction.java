/*
 * Base for the Struts actions here: each request's outcome is gathered in the results map, while
 * the methods shown return SUCCESS in every path and report failure through operationResult and
 * message. addToResults turns a message code into localized text and overwrites both entries, and
 * addFailureUnlessReported works with getCurrentUser so a not-logged-in message is not replaced.
 * jsonParamsObj holds data only after setJsonParams has parsed a value other than the text null,
 * and both tree methods read it. bulidTreePanel sorts a module's functions into panel lists inside
 * allLevelFuntions, and expandGroupStructTree loads the next level of the group tree.
 */
package com.selmetia.common.action;

import com.opensymphony.xwork2.ActionSupport;
import com.selmetia.common.comunication.sms.httpSms.HttpMessage;
import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.group.service.IGroupService;
import com.selmetia.common.system.service.ISystemService;
import com.selmetia.common.util.DtoEntityConvert;
import com.selmetia.common.util.HttpSessionControl;
import com.selmetia.common.util.I18NMessageUtils;
import com.selmetia.common.util.MessageCodeUtils;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.MDC;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;
import org.json.JSONObject;

/**
 * action层的父类，所有的action继承于此
 * @ClassName: BaseAction 
 * @Description: action层的父类，所有的action继承于此
 */
public abstract class BaseAction extends ActionSupport implements ServletRequestAware,
			ServletResponseAware {
	
	private static final long serialVersionUID = -3051788515934656353L;
	
	/**
	 * 描述 成功操作常量
	 */
	protected final int OPERATION_SUCCESS = 1;
	
	/**
	 * 描述 失败操作常量
	 */
	protected final int OPERATION_FAILURE = 0;
	
	/**
	 * 描述 mapping中的process页面传递过来的文件对象数组，用于上传文件
	 */
	protected File[] files;
	
	/**
	 * 描述  request对象
	 */
	protected HttpServletRequest request;
	
	/**
	 * 描述 response对象
	 */
	protected HttpServletResponse response;
	
	/**
	 * 描述 mapping中的process页面传递过来的action的方法名
	 */
	protected String serviceMethod;
	
	/**
	 * 描述 目标页面
	 */
	protected String targetPage;
	
	/**
	 * 描述 mapping中的process页面传递过来的Json对象，用于传递参数
	 */
	protected String jsonParams;
	
	/**
	 * 描述 mapping中的process页面传递过来的Json对象，用于传递参数
	 */
	protected JSONObject jsonParamsObj;
	
	
	/**
	 * 描述 内置map对象，用来存放彻查树和全模块树以及树结构更新时需要放入request中的更新数据
	 */
	protected Map<String,List<FunctionDto>> allLevelFuntions = new HashMap<String,List<FunctionDto>>();
	
	/**
	 * 描述 内置list对象，用来存放查询组织机构后所需要结果的集合对象
	 */
	protected List<GroupDto> groups;
	
	/**
	 * 描述 内置map类型的对象，用于放置业务逻辑的操作和返回的结果
	 */
	protected Map<String,Object> results = new HashMap<String,Object>();
	
	/**
	 * 描述 国际化信息工具类
	 */
	protected I18NMessageUtils i18NMessageUtils;
	
	/**
	 * 描述 系统模块管理的业务接口
	 */
	protected ISystemService systemService;
	
	/**
	 * 描述 组织机构group的业务逻辑接口
	 */
	protected IGroupService groupService;

	
	/**
	 * 出错时向客户端返回失败消息；未登录时 getCurrentUser 已写入消息，不再覆盖
	 */
	protected void addFailureUnlessReported(int messageCode) {
		// Any earlier addToResults call has already set operationResult, including the
		// not-logged-in one from getCurrentUser, so that outcome is kept rather than replaced by
		// messageCode.
		if (!results.containsKey("operationResult"))
			addToResults(OPERATION_FAILURE, messageCode);
	}

	/**
	 * @Title: getCurrentUser
	 * @Description: action中获取当前登录用户信息
	 * @return 当前登录用户，未登录时返回SUCCESS
	 * @throws Exception
	 */
	protected Object getCurrentUser() throws Exception{
		User user = (User) HttpSessionControl.get("user");
		// When no one is logged in, the return value is the String SUCCESS rather than a user, so
		// callers that cast it to User throw, and their generic catch leaves this message in
		// place.
		if (user == null) {
			//向客户端返回错误消息
			addToResults(OPERATION_FAILURE, WsnMessageCode.USER_NOT_LOGIN_ERROR);
			return SUCCESS;
		}
		return user;
	}

	
	/**
	 * @Title: bulidTreePanel
	 * @Description: 根据角色不同，构建树结构（整个功能结构树模板）
	 * @return String
	 */
	protected String bulidTreePanel(User user){
		//存放所有的功能节点
		List<FunctionDto> gridPanel = new ArrayList<FunctionDto>();
		List<FunctionDto> searchPanel = new ArrayList<FunctionDto>();
				
		//在功能面板中新增三个树结构，用来分级存储，满足存放叶子节点、非叶子节点，以及全模块的功能节点
		List<FunctionDto> lastNodeTree = new ArrayList<FunctionDto>();
		List<FunctionDto> notLastNodeTree = new ArrayList<FunctionDto>();
		List<FunctionDto> noUseTree = new ArrayList<FunctionDto>();
		
		try {
			//获得模块id
			String moduleId = jsonParamsObj.getString("moduleId");
			
			//根据模块id，查询该功能的功能模块下所有需要加载的功能(直接在service中进行拼装数据)
			List<FunctionDto> functions = systemService.findNeedDeployFunctionsByModuleId(user,Integer.parseInt(moduleId));
			
			//拖拽网格面板部分
			for(FunctionDto function : functions){
				// Each function goes into exactly one list by its treeFunctionLevel, except
				// ALL_NODE functions, which go into both node lists; any level matching none of
				// the five constants compared here lands in the search panel.
				if(function.getTreeFunctionLevel().byteValue() == IWsnConstants.GRID_PANEL_FUNCTION.byteValue() ){
					//该功能只需要加载到网格面板里，需要根据当前角色层级决定是否添加
					Role role =user.getRoleSet().iterator().next();
					//当角色层级为3时，添加所有网格面板功能
					if (role.getRoleLevel().byteValue() == 3 ) {
						// The first role the role set's iterator yields decides the filter: level
						// 3 keeps every grid function, and any other level drops the one keyed
						// changeUserPwd. For example, level 4 with changeUserPwd and addUser keeps
						// only addUser.
						gridPanel.add(function);
					//其他角色不添加修改用户密码按钮
					} else if(!"changeUserPwd".equals(function.getKeyString())){
						gridPanel.add(function);
					}
				}
				//该功能只需要加载到最后一个层级的节点上
				else if(function.getTreeFunctionLevel().byteValue() == IWsnConstants.LASTNODE_FUNCTION_PANEL_FUNCTION.byteValue()){
					lastNodeTree.add(function);
				}//该功能只需要加载到非最后一个层级的节点上
				else if(function.getTreeFunctionLevel().byteValue() == IWsnConstants.NON_LASTNODE_FUNCTION_PANEL_FUNCTION.byteValue()){
					notLastNodeTree.add(function);
				}//该功能加载到所有的节点上，所以直接放入两个树结构
				else if(function.getTreeFunctionLevel().byteValue() == IWsnConstants.ALL_NODE_FUNCTION_PANEL_FUNCTION.byteValue()){
					lastNodeTree.add(function);
					notLastNodeTree.add(function);
				}//该功能为全模块功能
				else if(function.getTreeFunctionLevel().byteValue() == IWsnConstants.ALL_FUNCTION_PANEL_FUNCTION.byteValue()){
					noUseTree.add(function);
				}
				else{
					//其余功能放入搜索面板
					searchPanel.add(function);
				}
				
			}
				// Keys are the toString of the level constants; entries already in
				// allLevelFuntions, such as a tree-click list a subclass put there, stay alongside
				// these.
				allLevelFuntions.put(IWsnConstants.GRID_PANEL_FUNCTION.toString(), gridPanel); 
				//添加最后一个层级的树形结构面板，传递给前台页面。
				allLevelFuntions.put(IWsnConstants.LASTNODE_FUNCTION_PANEL_FUNCTION.toString(), lastNodeTree);
				//添加非最后一个层级的树形结构面板，传递给前台页面。
				allLevelFuntions.put(IWsnConstants.NON_LASTNODE_FUNCTION_PANEL_FUNCTION.toString(), notLastNodeTree);
				//增加搜索面板
				allLevelFuntions.put(IWsnConstants.SEARCH_PANEL_FUNCTION.toString(), searchPanel);
				//添加全部功能模块树形结构面板，传递给前台页面。
				allLevelFuntions.put(IWsnConstants.ALL_FUNCTION_PANEL_FUNCTION.toString(), noUseTree);
				
				// The shared map itself is published, so the client receives every list put into
				// allLevelFuntions in this request.
				results.put("allLevelFuntions", allLevelFuntions);
				addToResults(OPERATION_SUCCESS, WsnMessageCode.TREEPANEL_BUILD_SUCESS);
				// Stores moduleId in the log4j mapped diagnostic context for this thread, and only
				// on success.
				MDC.put("moduleId", moduleId);
				return SUCCESS;
		} catch (RuntimeException e) {
			// A non-numeric moduleId (NumberFormatException) or a null jsonParamsObj ends up here
			// and is reported as the unknown-error message.
			e.printStackTrace();
			this.addToResults(OPERATION_FAILURE, WsnMessageCode.UNKNOW_MESSAGE);
		} catch (WsnException e) {
			this.addToResults(OPERATION_FAILURE, e.getErrorCode());
		}
		// Failure paths still return SUCCESS; the client tells them apart by operationResult 0.
		return SUCCESS;
	}
	
	
	/**
	 * @Title: expandGroupStructTree
	 * @Description: 获取组织机构下一层结构（前台在节点展开事件点击展开图标时触发)
	 * @return String
	 */
	protected String expandGroupStructTree(boolean needHasChild){
		JSONObject groupJson;
		User user = null;
		try {
			//获得从页面上传来的数据
			groupJson = new JSONObject(jsonParamsObj.getString("group"));
			int level = groupJson.getInt("level");
			int groupId = groupJson.getInt("groupId");
			GroupDto groupDto = new GroupDto();
			groupDto.setGroupId(groupId);
			user = (User)getCurrentUser();
			//返回当前登陆用户对应的root组织机构
			
			Role role = user.getRoleSet().iterator().next();
			// The first group returned for the user is taken as the root, and its totalLevel is
			// what the clicked level is compared against below.
			GroupDto group = groupService.findGroupByUserId(user,needHasChild).get(0);
			List<RoomDto> rooms = null;
			//根据角色层级决定展开方式
			if (role.getRoleLevel().byteValue() > 5) {
				//展开的下一节点是全加载深度的部门 时触发部门局部查询
		        if(level+1 < group.getTotalLevel()){
		        	// Role level above 5, root totalLevel 4: clicking level 2 gives 3 < 4 and
		        	// loads child groups. Clicking level 3 gives 4 == 4, which stores that group's
		        	// totalLevel as lowtotallevel. With lowtotallevel 3, clicking level 4 gives 7
		        	// == 4+3 and loads rooms at depth 4.
		        	groups =  groupService.findGroupByParentId(groupDto);
		        }//展开的节点是房间节点时 触发部门局部查询
		        else if(level+1 == group.getTotalLevel()){
		        	Group lowAdminGroup =  groupService.findGroupById(groupDto);
		        	// The value is kept in the session because the room-level expansion arrives in
		        	// a later request; the branch below reads it back and depends on this branch
		        	// having run first in the same session.
		        	HttpSessionControl.put("lowtotallevel", lowAdminGroup.getTotalLevel());
		        	groups =  groupService.findGroupByParentId(groupDto);
		        	
		        }//展开的下一节点是护士才触发护士的局部查询
		        else if(level+3 == group.getTotalLevel()+(byte)HttpSessionControl.get("lowtotallevel")){
		        	groupDto.setDepth((byte)level);
		        	rooms = groupService.findRoomByParentId(groupDto);
		        }
		        else{
		        	groups =  groupService.findGroupByParentId(groupDto);
		        }
			}else{
				// Role level 5 or below: with totalLevel 4, clicking level 2 gives 4 == 4 and
				// loads rooms with depth 3; any other level loads child groups.
				if(level+2 == group.getTotalLevel()){
					groupDto.setDepth((byte)(level+1));
		        	rooms = groupService.findRoomByParentId(groupDto);
		          }else{
		        	groups =  groupService.findGroupByParentId(groupDto);
		          }
			}
			// Every branch assigns groups except the two room branches, so in that case the rooms
			// are converted and the client still receives its list under groups.
			if(groups == null)
		    {
		        groups = DtoEntityConvert.convertRoomDtoToGroupDto(rooms);
		    }
			results.put("groups",groups);
			addToResults(OPERATION_SUCCESS,WsnMessageCode.GROUP_GET_SUCCESS);
		} catch (Exception e) {
			//出错时返回失败消息
			addFailureUnlessReported(WsnMessageCode.GROUP_ERROR);
		}
		return SUCCESS;
	}
		
	
	/**
	 * 根据错误码获取错误信息
	 * @Method: getMessage
	 * @param code
	 * @return String
	 */
	public String getMessage(int code) {
		// The numeric code is mapped to a message key first, then looked up in the localized
		// messages with no arguments.
		String message = i18NMessageUtils.getMessage(MessageCodeUtils.getKey(code), null);
		return message;
	}
	
	
	/**
	 * 根据电话号码和消息内容，生成短信体
	 * @Title: createMessage 
	 * @param phoneNumber 手机号码
	 * @param content 消息内容
	 * @return HttpMessage 短信体
	 */
	protected HttpMessage createMessage(String phoneNumber,String content){
		List<String> mobileNumbers = new ArrayList<String>();
		// The single number is wrapped in a one-element list so both overloads build HttpMessage
		// the same way.
		mobileNumbers.add(phoneNumber);
		
		HttpMessage message = new HttpMessage(mobileNumbers,content);
		return message;
	}
	
	/**
	 * 根据电话号码和消息内容，生成短信体
	 * @param phoneNumbers 手机号码列表
	 * @param content 消息内容
	 * @return HttpMessage 短信体
	 */
	protected HttpMessage createMessage(List<String> phoneNumbers,String content){

		HttpMessage message = new HttpMessage(phoneNumbers,content);
		return message;
	}
	
	/**
	 * 添加数据信息到Map中，用于返回给客户端页面
	 * @Method: addToResults
	 * @return void
	 */
	public void addToResults(int operationResult,int code){
		//根据错误码获取错误信息
		String message = this.getMessage(code);
		// Both entries are overwritten on every call, so only the latest outcome and its text
		// reach the client.
		results.put("operationResult", operationResult);
		results.put("message", message);
	}

	public I18NMessageUtils getI18NMessageUtils() {
		return i18NMessageUtils;
	}

	public void setI18NMessageUtils(I18NMessageUtils iMessageUtils) {
		i18NMessageUtils = iMessageUtils;
	}

	public Map<String, Object> getResults() {
		return results;
	}

	public void setResults(Map<String, Object> results) {
		this.results = results;
	}

	public String getTargetPage() {
		return targetPage;
	}

	public void setTargetPage(String targetPage) {
		this.targetPage = targetPage;
	}

	public ISystemService getSystemService() {
		return systemService;
	}

	public void setSystemService(ISystemService systemService) {
		this.systemService = systemService;
	}

	public IGroupService getGroupService() {
		return groupService;
	}

	public void setGroupService(IGroupService groupService) {
		this.groupService = groupService;
	}

	public String getJsonParams() {
		return jsonParams;
	}

	public void setJsonParams(String jsonParams) {
		this.jsonParams = jsonParams;
		try {
			//参数为"null"字符串时不解析
			if (!"null".equals(jsonParams)) {
				this.jsonParamsObj = new JSONObject(jsonParams);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public String getServiceMethod() {
		return serviceMethod;
	}

	public void setServiceMethod(String serviceMethod) {
		this.serviceMethod = serviceMethod;
	}

	public File[] getFiles() {
		return files;
	}

	public void setFiles(File[] files) {
		this.files = files;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setServletResponse(HttpServletResponse response) {
		this.response = response;
	}
	
	
}
