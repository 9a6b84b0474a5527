/*
 * Serves the log search screen. buildLogTree fills results with system tree nodes and registers
 * two click functions, by system and by module, both routed to log_serviceDelegate.action.
 * serviceDelegate then reads serviceMethod, builds the matching DTO from jsonParamsObj, and calls
 * the ILogService method of that same name reflectively. The resulting page goes into results
 * under "page". logService must be injected before serviceDelegate runs.
 */
package com.selmetia.common.log;

import com.selmetia.common.action.BaseAction;
import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.LogDto;
import com.selmetia.common.dto.ModuleDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.SystemDto;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.log.service.ILogService;
import com.selmetia.common.util.DateUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LogAction extends BaseAction {

	private static final long serialVersionUID = 8877990438420878420L;
    private ILogService logService;
	/**
	 * 构造左边组织树
	 * (log search tree panel)
	 */
    public String buildLogTree(){
	   	 // Declared outside the try so the final tree-panel build can receive it; any failure
	   	 // before that returns early instead.
	   	 User user=null;
	   	 try{
	   		 user=(User) this.getCurrentUser();
	   		 List<FunctionDto> treeClick = new ArrayList<FunctionDto>();
	     
	   		 List<GroupDto> groups=this.systemService.findSystemTreeNodes();
			 this.results.put("groups", groups);
		
			 FunctionDto bySystemId = new FunctionDto();
			 bySystemId.setActionMethod("log_serviceDelegate.action");
			 bySystemId.setFunctionMethod("findLogBySystemId");
			 FunctionDto byModuleId = new FunctionDto();
			 byModuleId.setActionMethod("log_serviceDelegate.action");
			 byModuleId.setFunctionMethod("findLogByModuleId");
			 // Both click functions target the same delegate action; serviceDelegate tells them
			 // apart only by the function method name.
			 treeClick.add(bySystemId);
			 treeClick.add(byModuleId);
			 this.allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
		   
		 }catch(WsnException e){
			this.addToResults(OPERATION_FAILURE,e.getErrorCode());
			return SUCCESS;
		 }catch(Exception exception){
			addFailureUnlessReported(WsnMessageCode.LOG_FIND_ERROR);
			return SUCCESS;
		 }
		 return super.bulidTreePanel(user);
    }
	 
	 /**
	  * delegate the gird opration
	  */
	 public String serviceDelegate(){
		 
		 PageBeanDto page=null;
		 try{
			 
			 // serviceMethod is compared against three literal names; any other name leaves page
			 // null, yet success is still reported with a null page.
			 if(this.serviceMethod.equals("findLogBySearchCondition")){
				 //log search into condition encapsulation
				 JSONObject dtoData=jsonParamsObj.getJSONObject("log");
				 LogDto dto = new LogDto();
				 dto.setUserName(dtoData.getString("userName"));
				 
				 // Both dates must match the yyyy-MM-dd pattern; a parse failure or a missing key
				 // ends in the catch as LOG_FIND_ERROR.
				 dto.setStartTime(DateUtils.getDate(dtoData.getString("startTime"), "yyyy-MM-dd"));
				 dto.setEndTime(DateUtils.getDate(dtoData.getString("endTime"),"yyyy-MM-dd"));
				 dto.setDestPage(dtoData.getInt("destPage"));
				 // Lookup needs both the name and a single LogDto parameter, so it resolves to
				 // findLogBySearchCondition(LogDto); a NoSuchMethodException falls into the catch.
				 Method method=ILogService.class.getDeclaredMethod(this.serviceMethod, LogDto.class);
				 page=(PageBeanDto) method.invoke(this.logService, dto);
			}else if(this.serviceMethod.equals("findLogBySystemId")){
				 
				 JSONObject dtoData=jsonParamsObj.getJSONObject("group");
				 SystemDto dto = new SystemDto();
				 // The tree node's "groupId" key carries the system id here and the module id in
				 // the next branch.
				 dto.setSystemId(dtoData.getInt("groupId"));
				 dto.setDestPage(dtoData.getInt("destPage"));
				 Method method=ILogService.class.getDeclaredMethod(this.serviceMethod, SystemDto.class);
				 page=(PageBeanDto) method.invoke(this.logService, dto);
				
			}else if(this.serviceMethod.equals("findLogByModuleId")){
				
				 JSONObject dtoData=jsonParamsObj.getJSONObject("group");
				 ModuleDto dto = new ModuleDto();
				 dto.setModuleId(dtoData.getInt("groupId"));
				 dto.setDestPage(dtoData.getInt("destPage"));
				 Method method=ILogService.class.getDeclaredMethod(this.serviceMethod, ModuleDto.class);
				 page=(PageBeanDto) method.invoke(this.logService, dto);
			}
			 this.addToResults(OPERATION_SUCCESS,WsnMessageCode.LOG_FIND_SUCCESS);
			 this.results.put("page", page);
		 }catch(Exception e){
			 // This catches reflection errors too, including exceptions thrown inside the log
			 // service, which arrive wrapped in InvocationTargetException.
			 e.printStackTrace();
			 this.addToResults(OPERATION_FAILURE,WsnMessageCode.LOG_FIND_ERROR);
			 return SUCCESS;
		 }
		
		 return SUCCESS;
	 }
	 
	 public ILogService getLogService() {
			return logService;
		}

		public void setLogService(ILogService logService) {
			this.logService = logService;
		}


}
