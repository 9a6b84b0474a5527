/*
 * Builds the inspection tree panel for the signed-in user and expands its nodes. For users above
 * role level 3, it loads their groups with children and puts them in results under "groups". It
 * then registers one tree-click function that sends clicks to findInspectionsByGroupId on
 * inspection_serviceDelegate.action before handing off to the shared tree-panel build.
 */
package com.selmetia.common.inspection;

import com.selmetia.common.action.BaseAction;
import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;

import java.util.ArrayList;
import java.util.List;

public class InspectionAction extends BaseAction {
	
	private static final long serialVersionUID = -616331254633683371L;
	
	/**
	 * 生成巡检树控件
	 */
    public String buildInspectionTree(){
    	
    	
	   	 User user=null;
		 Role role = null;
		 List<FunctionDto> treeClick = new ArrayList<FunctionDto>();
    	try{
	   		user=(User) this.getCurrentUser();
	   		// Only the first role the set's iterator yields is used; with an empty role set, role
	   		// stays null and the level check throws, which ends in the unknown-message failure.
	   		for(Role r : user.getRoleSet()){
	   			role = r;
	   			break;
	   		}
	   		// Users at level 3 or below get no groups and no click function, yet still reach the
	   		// tree-panel build.
	   		if(role.getRoleLevel() > 3){
	 		//get nodes that will be display firstly
	   		 groups=this.groupService.findGroupByUserId(user, true);
			 this.results.put("groups", groups);
		
			 FunctionDto byGroupId = new FunctionDto();
			 byGroupId.setActionMethod("inspection_serviceDelegate.action");
			 byGroupId.setFunctionMethod("findInspectionsByGroupId");
			 treeClick.add(byGroupId);
			 this.allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
	   		}
		   
		 }catch(WsnException e){
			// Failures still return SUCCESS; the outcome is carried by the failure flag and error
			// code put into results.
			this.addToResults(OPERATION_FAILURE,e.getErrorCode());
			return SUCCESS;
		 }catch(Exception exception){
			addFailureUnlessReported(WsnMessageCode.UNKNOW_MESSAGE);
			return SUCCESS;
		 }
    	return super.bulidTreePanel(user);
   
	   		
    }
    
    /**
     * 点击树的+号，展开事件
     */
	public String expandInspectionTree() {
		return super.expandGroupStructTree(true);
	}
}
