/*
 * Serves the accident-evaluation function tree: building its panel for the current module and
 * expanding group nodes one level at a time. For users whose first role is above level 3, it first
 * adds their group list and a node-click function, then hands off to the shared tree builder.
 */
package com.selmetia.common.accident;

import com.selmetia.common.action.BaseAction;
import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;

import java.util.ArrayList;
import java.util.List;

/**
 * 事故医嘱页面管理
 * @ClassName: AccidentAction 
 */
public class AccidentAction extends BaseAction {

	private static final long serialVersionUID = -373986971007517980L;
	
	/**
	 * 构建事故评估类的结构树，用于显示此类功能的结构树面板
	 * @Title: buildAccidentTree 
	 * @return String
	 */
	public String buildAccidentTree(){
		User user = null;  
		try {
			// With no user in the session, getCurrentUser returns a String, so this cast throws
			// and the generic catch runs; addFailureUnlessReported then keeps the not-logged-in
			// message.
			user = (User)getCurrentUser();
			//角色层级大于3时，添加点击树结构时触发的功能
			Role role = user.getRoleSet().iterator().next();
			List<FunctionDto> treeClick = new ArrayList<FunctionDto>();
			if (role.getRoleLevel().byteValue() > 3) {
				groups = groupService.findGroupByUserId(user, true);
				results.put("groups", groups);
				//设置点击树节点时调用的功能
				FunctionDto byGroupId = new FunctionDto();
				byGroupId.setActionMethod("accident_serviceDelegate.action");
				byGroupId.setFunctionMethod("findAccidentEvaluationsByGroupId");
				treeClick.add(byGroupId);
				// This goes into allLevelFuntions before bulidTreePanel runs; that method adds its
				// panel lists to the same map and publishes the whole map, so this click entry
				// reaches the client too.
				allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
			}
		} catch (WsnException e) {
			this.addToResults(OPERATION_FAILURE, e.getErrorCode());
			return SUCCESS;
		} catch (Exception e1) {
			addFailureUnlessReported(WsnMessageCode.UNKNOW_MESSAGE);
			return SUCCESS;
		}
		return super.bulidTreePanel(user);
	}
	
	/**
	 * 展开事故评估功能结构树的节点
	 * @Title: expandAccidentTree 
	 * @return String
	 */
	public String expandAccidentTree(){
		return expandGroupStructTree(true);
	}
}
