/*
 * Struts action for the organization tree: it reads request parameters or a JSON "group" object,
 * fills a GroupDto, calls groupService and puts a result code plus data into results before
 * returning SUCCESS. Most handlers turn errors into an OPERATION_FAILURE entry instead of
 * throwing, so the client reads the outcome from results rather than from the action result.
 * addGroup relies on addImage, which copies the first file in files to disk, and getImage later
 * streams that stored path back as JPEG. serviceDelegate routes tree clicks to a groupService
 * method picked by the serviceMethod name.
 */
package com.selmetia.common.group;

import com.selmetia.common.action.BaseAction;
import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dto.DistrictDto;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.entity.Room;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.group.service.IGroupService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.json.JSONObject;

public class GroupAction extends BaseAction{
	private static final long serialVersionUID = -3407848657102832995L;
	
	
	/**
	 * 构建组织树
	 * @return
	 */
	public String buildGroupTree(){
		User user = null;
		
		// If the user cast or the group lookup fails, results gets a failure code and the method
		// returns early without building the tree panel.
		try {
			user = (User) getCurrentUser();
			groups = groupService.findGroupByUserId(user, false);
			
			results.put("groups", groups);
			
			//树节点单击时调用的服务方法
			List<FunctionDto> treeClick = new ArrayList<FunctionDto>();
			// Registers two click callbacks that each name the delegate action and a service
			// method; serviceDelegate picks its branch by comparing serviceMethod with these exact
			// strings, so the names must stay in step with its branches.
			FunctionDto byGroupId = new FunctionDto();
			byGroupId.setActionMethod("group_serviceDelegate.action");
			byGroupId.setFunctionMethod("findGroupOrRoomByGroupId");
			
			FunctionDto byId = new FunctionDto();
			byId.setActionMethod("group_serviceDelegate.action");
			byId.setFunctionMethod("findGroupOrRoomById");
			
			
			treeClick.add(byGroupId);
			treeClick.add(byId);
			
			allLevelFuntions.put(IWsnConstants.TREE_CLICK_FUNCTION.toString(), treeClick);
			
		} catch (WsnException e) {
			addToResults(OPERATION_FAILURE, e.getErrorCode());
			return SUCCESS;
		}catch(Exception e){
			addFailureUnlessReported(WsnMessageCode.GROUP_ERROR);
			return SUCCESS;
		}
		
		// Reached only when the lookup and the callback setup both succeed; the tree panel is then
		// built for the same user.
		return super.bulidTreePanel(user);
	}
	
	/**
	 * 树节点展开试调用
	 * @return
	 */
	public String expandGroupTree(){
		
		// Passes false, the same flag value buildGroupTree passes to findGroupByUserId.
		return expandGroupStructTree(false);
	}
	
	/**
	 * service method通用映射接口
	 * <br>根据单击组织结构树节点给每个节点动态的绑定回调函数</br>
	 * 
	 * @return
	 */
	public String serviceDelegate(){
		
		PageBeanDto page = null;
		JSONObject dtoData = null;
		
		try {
			 /*   
			  	json格式
	        	{ 'group' : 
	        	      {
	        	      'groupId': 3,
                      'depth': 1,
                      'destPage' ：2,
                      'groupName':'临港区',
                      'address' : '青岛市',
                      'parentId': '2'
	        	      }
	        	}
			*/
			
			dtoData = new JSONObject(jsonParamsObj.getString("group"));
			
			//根据分组id获取组织树结构
			if(serviceMethod.equals("findGroupOrRoomById")){
				
				// The first two branches build identical DTOs from groupId, destPage and depth and
				// differ only in which service method is invoked by name; depth is narrowed to a
				// byte, so 300 becomes 44.
				GroupDto dto = new GroupDto();
				dto.setGroupId(dtoData.getInt("groupId"));
				dto.setDestPage(dtoData.getInt("destPage"));
				dto.setDepth((byte)dtoData.getInt("depth"));
				
				// Looks the method up on the IGroupService interface with a (GroupDto, User)
				// signature and invokes it on groupService; a new branch needs a matching declared
				// method, or getDeclaredMethod throws NoSuchMethodException and the catch reports
				// GROUP_ERROR.
				page = (PageBeanDto) IGroupService.class.getDeclaredMethod(serviceMethod, GroupDto.class,User.class)
						.invoke(groupService,dto,(User) getCurrentUser());
			}else if(serviceMethod.equals("findGroupOrRoomByGroupId")){//根据分组的父id获取组织结构
				GroupDto dto = new GroupDto();
				dto.setGroupId(dtoData.getInt("groupId"));
				dto.setDestPage(dtoData.getInt("destPage"));
				dto.setDepth((byte)dtoData.getInt("depth"));
				
				page = (PageBeanDto) IGroupService.class.getDeclaredMethod(serviceMethod, GroupDto.class,User.class)
						.invoke(groupService,dto,(User) getCurrentUser());
			}else if(serviceMethod.equals("findGroupBySearchCondition")){//模糊搜索组织结构
				// Search uses groupName, address and destPage only; groupId and depth stay unset.
				GroupDto dto = new GroupDto();
				dto.setGroupName(dtoData.getString("groupName"));
				dto.setAddress(dtoData.getString("address"));
				dto.setDestPage(dtoData.getInt("destPage"));
				
				page = (PageBeanDto) IGroupService.class.getDeclaredMethod(serviceMethod, GroupDto.class,User.class)
						.invoke(groupService, dto,(User) getCurrentUser());
			}
			
			// If serviceMethod matches none of the three names, page stays null and success is
			// still reported with a null page.
			addToResults(OPERATION_SUCCESS, WsnMessageCode.GROUP_GET_SUCCESS);
			results.put("page", page);
			
		}catch(Exception e){
			// Reflection wraps a service exception in InvocationTargetException, so the cause is
			// checked: a WsnException cause supplies its own error code, and anything else,
			// including JSON errors, gives GROUP_ERROR.
			e.printStackTrace();
			//反射调用时业务异常被包装，取出其错误码
			addToResults(OPERATION_FAILURE, e.getCause() instanceof WsnException ? ((WsnException) e.getCause()).getErrorCode() : WsnMessageCode.GROUP_ERROR);
		}
		
		return SUCCESS;
	}
	
	/**
	 * 添加分组
	 * @return
	 */
	public String addGroup(){
		
		HttpServletRequest request = ServletActionContext.getRequest();
		GroupDto dto = new GroupDto();
		
		try {

			// A non-empty upload array selects the multipart path, where fields come from plain
			// request parameters; otherwise everything comes from the JSON "group" object. Only
			// the multipart path sets roomkey, width, height and the plan image.
			if(files != null && files.length != 0){
				//获取上传图片的文件名
				if(request.getParameter("imageName") != null){
					// addImage writes the upload and returns its full path, which is stored on the
					// DTO; it throws WsnException if the saved bytes are not a readable image.
					String imagePath = addImage(request.getParameter("imageName"));
					dto.setPlanImagePath(imagePath);
				}
				
				if(request.getParameter("floors") != null){
					dto.setFloors(Byte.parseByte(request.getParameter("floors")));
				}
				dto.setGroupName(request.getParameter("groupName"));
				dto.setAddress(request.getParameter("address"));
				
				//是否是顶级分组
				dto.setParentId(Integer.parseInt(request.getParameter("parentId")));
				// Byte.parseByte accepts only -128 to 127, so "200" or a missing parameter throws
				// NumberFormatException, which reaches the generic catch as GROUP_ADD_ERROR.
				dto.setTotalLevel(Byte.parseByte(request.getParameter("totalLevel")));
				dto.setDepth(Byte.parseByte(request.getParameter("depth")));
				dto.setRoomkey(Byte.parseByte(request.getParameter("roomkey")));
				dto.setWidth(Integer.parseInt(request.getParameter("width")));
				dto.setHeight(Integer.parseInt(request.getParameter("height")));
			}else{
			
				/*
				 * json格式
			 	 * {
			 	'group' : {
			 	'groupName' : '',
			 	'address' : '',
			 	'parentId' : '',
			 	'totalLevel' : '',
			 	'depth' : '',
			 	'roomkey' : '',
			 	'floors' : ''
			 	}
	        	}
			*/
				JSONObject groupJson = new JSONObject(jsonParamsObj.getString("group"));
				
				// floors and phone are optional and are set only when present.
				if(groupJson.has("floors"))
					dto.setFloors((byte)groupJson.getInt("floors"));
				if(groupJson.has("phone"))
					dto.setPhone(groupJson.getString("phone"));
				
				//添加该分组的位置信息
				if(groupJson.has("point")){
					JSONObject point = groupJson.getJSONObject("point");
					// Location is set only when point exists, and then iconPath and districtId are
					// also read, from the group object itself rather than from inside point.
					dto.setLon(Float.parseFloat(point.getString("lon")));
					dto.setLat(Float.parseFloat(point.getString("lat")));
					
					dto.setIconPath(groupJson.getString("iconPath"));
					dto.setDistrictId(groupJson.getInt("districtId"));
				}
				dto.setGroupName(groupJson.getString("groupName"));
				dto.setAddress(groupJson.getString("address"));
				
				//是否是顶级分组
				dto.setParentId(groupJson.getInt("parentId"));
				dto.setTotalLevel((byte)groupJson.getInt("totalLevel"));
				dto.setDepth((byte)groupJson.getInt("depth"));
				
			}
			
			User user = null;
			user = (User)getCurrentUser();
			
			//保存	
			dto = groupService.addGroup(dto, user);
			
			addToResults(OPERATION_SUCCESS, WsnMessageCode.GROUP_ADD_SUCCESS);
			results.put("group", dto);
		}catch (WsnException e){
			
			addToResults(OPERATION_FAILURE, e.getErrorCode());
		}catch(Exception e){
			e.printStackTrace();
			addFailureUnlessReported(WsnMessageCode.GROUP_ADD_ERROR);
		}
		
		return SUCCESS;
	}
	
	/**
	 * 根据父分组id和楼层获取房间信息
	 * @return
	 */
	public String getRoomByParentIdAndKey(){
		
		try{
			/*json格式
			 * {
			 	'group' : {
			 	'groupId' : '',
			 	'depth' : '',
			 	'roomkey' : '',
			 	'floors' : ''
			 	}
	        	}
			*/
			
			JSONObject groupJson = new JSONObject(jsonParamsObj.getString("group"));
			GroupDto dto = new GroupDto();
			dto.setGroupId(groupJson.getInt("groupId"));
			dto.setDepth((byte)groupJson.getInt("depth"));
			dto.setRoomkey((byte)groupJson.getInt("roomkey"));
			
			RoomDto room = groupService.findRoomByParentIdAndKey(dto);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.GROUP_FINDROOMBYPARENTIDANDKEY_SUCCESS);
			results.put("room", room);
		}catch(WsnException e){
			// Any WsnException maps to the fixed FINDROOMBYPARENTIDANDKEY error code, not to the
			// exception's own code.
			addToResults(OPERATION_FAILURE, WsnMessageCode.GROUP_FINDROOMBYPARENTIDANDKEY_ERROR);
		}catch (NoSuchElementException e) {
			// NoSuchElementException and ParseException are only printed, so results gets no
			// status entry at all.
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return SUCCESS;
	}
	
	/**
	 * 修改组织结构
	 * @return
	 */
	public String modifyGroup(){
		 /*   
	    	json格式
	    	{ 'group' : {
                      'groupName' : '龙虎少年',
                      'address' : '高新区'
	        		}
	    	}
		*/
		
		try{
			GroupDto dto = new GroupDto();
			JSONObject groupJson = new JSONObject(jsonParamsObj.getString("group"));
			dto.setGroupName(groupJson.getString("groupName"));
			dto.setAddress(groupJson.getString("address"));
			// groupId is read together with name and address and identifies the group to update.
			dto.setGroupId(groupJson.getInt("groupId"));
			
			groupService.modifyGroup(dto);
			addToResults(OPERATION_SUCCESS, WsnMessageCode.GROUP_MODIFY_SUCCESS);
			// Echoes the submitted DTO back, not a reloaded record.
			results.put("group", dto);
			return SUCCESS;
			
		}catch(WsnException e){
			e.printStackTrace();
			addToResults(OPERATION_FAILURE, e.getErrorCode());
			return SUCCESS;
			
		}catch (NoSuchElementException e) {
			e.printStackTrace();
			return SUCCESS;
		} catch (ParseException e) {
			e.printStackTrace();
			return SUCCESS;
		}
	}
	
	/**
	 * 获取所有区域信息
	 * @return
	 */
	public String getDistrictList(){
		DistrictDto dto = new DistrictDto();
		
		try{
			/*json格式
			 * {
			 	'district' : {
			 	'parentId' : ''
			 	}
	        	}
			*/
			
			JSONObject json = new JSONObject(jsonParamsObj.getString("district"));
			// Districts are listed under the given parentId; as in the other handlers, a
			// ParseException or NoSuchElementException leaves results without a status.
			dto.setParentId(json.getInt("parentId"));
			List<DistrictDto> districts = groupService.getDistrictList(dto);
			
			addToResults(OPERATION_SUCCESS, WsnMessageCode.GROUP_FINDDISTRICTLIST_SUCCESS);
			results.put("districts", districts);
		}catch (NoSuchElementException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}catch(WsnException e){
			e.printStackTrace();
			
			addToResults(OPERATION_FAILURE, e.getErrorCode());
		}
		
		return SUCCESS;
	}
	
	/**
	 * 添加平面图
	 * @return
	 * @throws WsnException 
	 */
	public String addImage(String imageName) throws WsnException{
		
		String imagePath = "";
		try {
			
			//文件保存目录路径
			String fileName = "消防管理与应急系统";
			// The target directory is a fixed folder under the path given by the catalina.home
			// system property.
			String filePath = System.getProperty("catalina.home") + File.separator + fileName;
			//只取文件名部分,防止路径穿越
			imagePath = filePath + File.separator + new File(imageName).getName() + ".jpg";
			
			//文件保存路径
			File file = new File(filePath);
			if(!file.exists()){
				// mkdir creates only the last directory, so the catalina.home directory must
				// already exist.
				file.mkdir();
			}
			
			//读入上传文件
			FileInputStream fis = new FileInputStream(files[0]);
			
			//保存文件
			File image = new File(imagePath);
			FileOutputStream fos = new FileOutputStream(image);
			
			//缓冲区
			byte[] bt = new byte[1024];
			int len;
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while((len = fis.read(bt)) > 0)
				fos.write(bt, 0, len);
			
			//刷新,关闭
			fis.close();
			fos.flush();
			fos.close();
			
			//判断保存是否成功
			if(image.exists()){
				// ImageIO.read returns null when no registered reader recognises the bytes, which
				// turns a non-image upload into GROUP_ADD_ERROR after the file has been written.
				BufferedImage img = ImageIO.read(image);
				if(img == null){
					throw new WsnException(WsnMessageCode.GROUP_ADD_ERROR);
				}
				System.out.println(img.getHeight());
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new WsnException(WsnMessageCode.GROUP_ADD_ERROR);
		} catch (IOException e) {
			e.printStackTrace();
			throw new WsnException(WsnMessageCode.GROUP_ADD_ERROR);
		}
		
		// The absolute path is returned and later stored as the plan image path, which getImage
		// opens directly.
		return imagePath;
	}
	
	/**
	 * 返回平面图图片
	 * @throws WsnException 
	 */
	public void getImage() throws WsnException{
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpServletResponse response = ServletActionContext.getResponse();
		
		try {
			// The parameter named groupId is used as the room id for the lookup.
			int roomId = Integer.parseInt(request.getParameter("groupId"));
			
			RoomDto dto = new RoomDto();
			dto.setRoomId(roomId);
			
			// The room's planImagePath is the absolute path that addImage returned when the group
			// was added.
			Room room = groupService.findRoomById(dto);
			
			//文件保存目录路径
			String filePath = room.getPlanImagePath();
			
			//文件保存路径
			File image = new File(filePath);
			
			//判断是否存在
			if(image.exists()){
				//读图片
				BufferedImage img = ImageIO.read(image);
				
        		//返回图片
        		ImageIO.write(img, "JPEG", response.getOutputStream());
			}
			
		} catch (FileNotFoundException e) {
			// If the file is missing, nothing is written to the response, and I/O errors are only
			// printed, so the client gets no image body.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (NoSuchElementException e) {
			e.printStackTrace();
		} 
	}

}
