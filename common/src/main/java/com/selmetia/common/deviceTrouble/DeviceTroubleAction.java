/*
 * Handles web requests for device-trouble records. buildTroubleTree picks, from the user's role
 * level, which service method a tree click should call. serviceDelegate later receives that method
 * name, builds the matching DTO from JSON request parameters and invokes the IDeviceTroubleService
 * method by reflection. changeStatus updates a trouble's handled flag. serviceDelegate and
 * changeStatus always return SUCCESS and put the outcome or failure code into results, as
 * buildTroubleTree also does on failure.
 */
package com.selmetia.common.deviceTrouble;

import com.selmetia.common.action.BaseAction;
import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.deviceTrouble.service.IDeviceTroubleService;
import com.selmetia.common.dto.DeviceTroubleDto;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceTroubleAction extends BaseAction {

	private static final long serialVersionUID = 7501392675910327405L;
	/**
	 * Raw JSON for one trouble, read by findTroubleById and changeStatus; the other delegated
	 * calls read jsonParamsObj instead.
	 */
	private String trouble;
	private IDeviceTroubleService deviceTroubleService;
	
	public String buildTroubleTree(){
		User user = null;
		try{
			user = (User)this.getCurrentUser();
			// Only the first role in the set is used. An empty role set throws
			// NoSuchElementException, which ends in TROUBLE_FIND_ERROR.
			Role role = user.getRoleSet().iterator().next();
			List<FunctionDto> treeClick = new ArrayList<FunctionDto>();
			// Roles above level 3, for example 4, get their group tree and group-based lookup;
			// levels 3 and below look up by their own user id.
			if(role.getRoleLevel().byteValue() > 3){
				groups = groupService.findGroupByUserId(user, true);
				results.put("groups", groups);
				FunctionDto byGroupId = new FunctionDto();
				byGroupId.setActionMethod("trouble_serviceDelegate.action");
				byGroupId.setFunctionMethod("findTroubleByGroupId");
				
				treeClick.add(byGroupId);
				allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
			}else{
				FunctionDto byUserId = new FunctionDto();
				byUserId.setActionMethod("trouble_serviceDelegate.action");
				byUserId.setFunctionMethod("findTroubleByUserId");
				treeClick.add(byUserId);
				allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
			}
		} catch (WsnException wsnException){
			addToResults(OPERATION_FAILURE, wsnException.getErrorCode());
			return SUCCESS;
		}catch (Exception e){
			addFailureUnlessReported(WsnMessageCode.TROUBLE_FIND_ERROR);
			return SUCCESS;
		}
		return super.bulidTreePanel(user);
	}
	
	public String expandDeviceTroubleTree(){
		return this.expandGroupStructTree(true);
	}
	
	public String serviceDelegate(){
		JSONObject dtoData = null;
		PageBeanDto page = null;
		try {
			// Each branch must pass the exact parameter types of the interface method, since
			// getDeclaredMethod matches on them. A name matching no branch leaves page null while
			// still recording TROUBLE_FIND_SUCCESS. A null serviceMethod ends in
			// TROUBLE_FIND_ERROR.
			if(this.serviceMethod.equals("findTroubleById")){
				dtoData = new JSONObject(this.trouble);
				DeviceTroubleDto dto = new DeviceTroubleDto();
				dto.setTroubleId(dtoData.getInt("troubleId"));
				// Only this branch adds one to the page: currentPage 0 becomes destPage 1.
				dto.setDestPage(dtoData.getInt("currentPage")+1);
				page = (PageBeanDto) IDeviceTroubleService.class.getDeclaredMethod(this.serviceMethod, DeviceTroubleDto.class)
						.invoke(deviceTroubleService, dto);
			}else if(this.serviceMethod.equals("findTroubleByGroupId")){
				dtoData = new JSONObject(this.jsonParamsObj.getString("group"));
				GroupDto dto = new GroupDto();
				dto.setGroupId(dtoData.getInt("groupId"));
				dto.setDestPage(dtoData.getInt("destPage"));
				// The byte cast keeps only the low 8 bits, so a depth of 300 would arrive as 44.
				dto.setDepth((byte)dtoData.getInt("depth"));
				page = (PageBeanDto) IDeviceTroubleService.class.getDeclaredMethod(this.serviceMethod, GroupDto.class, User.class)
						.invoke(deviceTroubleService, dto, (User)this.getCurrentUser());
			}else if(this.serviceMethod.equals("findDeviceTroubleBySearchCondition")){
				dtoData = new JSONObject(this.jsonParamsObj.getString("deviceTrouble"));
				DeviceTroubleDto dto = new DeviceTroubleDto();
				// An empty isHandler leaves the flag unset. Any other value must parse as an
				// integer, or getInt throws.
				if(!"".equals(dtoData.getString("isHandler"))){
					dto.setIsHandler((byte)dtoData.getInt("isHandler"));
				}
				// Both bounds are parsed with the yyyy-MM-dd pattern, and both keys must be
				// present.
				dto.setHandlerTimeS(DateUtils.getDate(dtoData.getString("handlerTimeS"), "yyyy-MM-dd"));
				dto.setHandlerTimeE(DateUtils.getDate(dtoData.getString("handlerTimeE"), "yyyy-MM-dd"));
				page = (PageBeanDto) IDeviceTroubleService.class.getDeclaredMethod(this.serviceMethod, DeviceTroubleDto.class, User.class)
						.invoke(deviceTroubleService, dto, (User)this.getCurrentUser());
			}else if(this.serviceMethod.equals("findTroubleByUserId")){
				// The user id comes from the session, not the request; only destPage is taken from
				// the client's JSON.
				User user = (User)this.getCurrentUser();
				int userId = user.getUserId();
				dtoData = new JSONObject(this.jsonParamsObj.getString("user"));
				int destPage = dtoData.getInt("destPage");
				UserDto dto = new UserDto();
				dto.setUserId(userId);
				dto.setDestPage(destPage);
				page = (PageBeanDto) IDeviceTroubleService.class.getDeclaredMethod(this.serviceMethod, UserDto.class)
						.invoke(deviceTroubleService, dto);
			}	
			this.addToResults(OPERATION_SUCCESS, WsnMessageCode.TROUBLE_FIND_SUCCESS);
			results.put("page", page);
			return SUCCESS;
		} catch (WsnException wsne){
			wsne.printStackTrace();
			this.addToResults(OPERATION_FAILURE, wsne.getErrorCode());
			return SUCCESS;
		}catch (Exception e){
			e.printStackTrace();
			//反射调用时业务异常被包装，取出其错误码
			this.addToResults(OPERATION_FAILURE, e.getCause() instanceof WsnException ? ((WsnException) e.getCause()).getErrorCode() : WsnMessageCode.TROUBLE_FIND_ERROR);
			return SUCCESS;
		}
		
	}
	
	public String findTroubleByUser(){
		return null;
	}
	
	public String changeStatus(){
		try {
			// The service is called directly, not by reflection, so its WsnException arrives
			// unwrapped in the first catch. Both troubleId and isHandler must be present in the
			// trouble JSON.
			JSONObject jo = new JSONObject(this.trouble);
			DeviceTroubleDto dto = new DeviceTroubleDto();
			dto.setTroubleId(jo.getInt("troubleId"));
			dto.setIsHandler((byte)jo.getInt("isHandler"));
			deviceTroubleService.changeTroubleStatus(dto);
			this.addToResults(OPERATION_SUCCESS, WsnMessageCode.TROUBLE_MODIFY_SUCCESS);
		}catch (WsnException wsne){
			wsne.printStackTrace();
			this.addToResults(OPERATION_FAILURE, wsne.getErrorCode());
			return SUCCESS;
		}catch (Exception e){
			e.printStackTrace();
			this.addToResults(OPERATION_FAILURE, WsnMessageCode.TROUBLE_MODIFY_ERROR);
			return SUCCESS;
		}
		
		return SUCCESS;
	}
	
	public String getTrouble() {
		return trouble;
	}
	public void setTrouble(String trouble) {
		this.trouble = trouble;
	}

	public IDeviceTroubleService getDeviceTroubleService() {
		return deviceTroubleService;
	}

	public void setDeviceTroubleService(IDeviceTroubleService deviceTroubleService) {
		this.deviceTroubleService = deviceTroubleService;
	}
	
	
}
