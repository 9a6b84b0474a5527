package com.selmetia.common.group.service.impl;

import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.dao.GroupDao;
import com.selmetia.common.dao.impl.GroupDaoImpl;
import com.selmetia.common.dto.DistrictDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.PointDetail;
import com.selmetia.common.entity.PointMarker;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.Room;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;
import com.selmetia.common.group.service.IGroupService;
import com.selmetia.common.log.LogEngine;
import com.selmetia.common.util.DtoEntityConvert;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Hibernate;
import org.springframework.dao.DataAccessException;

/**
 * Each method wraps lower-layer exceptions in a WsnException with a method-specific code and keeps
 * no cause. groupDao is cast to GroupDaoImpl for save, getById and saveTreeNodeId, so any other
 * GroupDao implementation fails with ClassCastException there.
 */
public class GroupServiceImpl implements IGroupService {
	private GroupDao groupDao;
	private LogEngine log;
	/**
	 * add a group or room
	 */
	@Override
	public GroupDto addGroup(GroupDto group,User user) throws WsnException{
		//node or room that will be add
		Group addedGroup = null;
		Group parent = null;
		Room addedRoom = null;
		//get the current user's role
		Role role = user.getRoleSet().iterator().next();
		
		// The role is read before this try, so a user with no role throws NoSuchElementException
		// unwrapped. A level above 5 creates a top-level group with a map marker; any other level
		// creates a child group or room under the user's jurisdiction node.
		try {
			if(role.getRoleLevel()>5){
				//group
				addedGroup = new Group(group.getGroupName(),group.getAddress(), group.getTotalLevel(), group.getParentId(), false,group.getDistrictId());
				//根据group的图标,坐标信息添加point
				PointMarker marker = new PointMarker(group.getGroupName(), (byte) 0, group.getIconPath(), group.getLon(),group.getLat());
				PointDetail detail = new PointDetail(group.getAddress(), group.getPhone(), null, null,null,null);
				// Each link is set in both directions. Only detail is passed to save.
				detail.setMarker(marker);
				marker.setPointDetail(detail);
			    addedGroup.setPoint(marker);
				marker.getGroups().add(addedGroup);
			   ((GroupDaoImpl)groupDao).save(detail);
			}else{
			//the group or room's level that will create
			byte depth = group.getDepth();
			//get all jurisdiction nodes that the current user has
			user = ((GroupDaoImpl)groupDao).getById(User.class, user.getUserId());
			//proxyGroup contais the super node , and from them,we can get the group that will created
			Hibernate.initialize(user.getGroupSet());
			 // The first group of the reloaded user is the jurisdiction node. Its totalLevel
			 // decides whether the new node is a room.
			 Group proxyGroup = user.getGroupSet().iterator().next();
			 
			// With totalLevel 4 and request depth 2, 2 + 2 == 4, so a room is created and its tree
			// level is passed as 3. Smaller depths create a group.
			if ( (depth + 2) == proxyGroup.getTotalLevel()) {// room
				
				// The group name goes into Room.serialNum.
				addedRoom = new Room(group.getAddress(),group.getGroupName(),group.getPlanImagePath(),
						  group.getRoomkey(), group.getWidth(), group.getHeight());
				((GroupDaoImpl)groupDao).save(addedRoom);
				((GroupDaoImpl)groupDao).saveTreeNodeId(false, (byte)(group.getDepth()+1), group.getParentId(), addedRoom, IWsnConstants.ADD_ROOM);
				
			}else{//group
				addedGroup = new Group(group.getGroupName(), group.getAddress(), group.getTotalLevel(),
						group.getParentId(), false, group.getFloors());
				//add group to group_detail
				((GroupDaoImpl)groupDao).save(addedGroup);	
			}
		}
			//set the parent has child is true if the parent add child
			parent = ((GroupDaoImpl)groupDao).getById(Group.class, group.getParentId());
			// Runs after either branch. A missing parent or any failure here surfaces as
			// GROUP_ADD_ERROR through the catch below.
			parent.setHasChild(true);
			((GroupDaoImpl)groupDao).save(parent);
			
		} catch (Exception e) {
			// This catch also converts NullPointerException and ClassCastException, so every
			// failure looks the same to callers.
			throw new WsnException(WsnMessageCode.GROUP_ADD_ERROR);
		}
		
		// addedGroup stays null only on the room branch.
		if(addedGroup == null)
			return DtoEntityConvert.convertRoomToGroupDto(addedRoom);
		else
			return DtoEntityConvert.convertGroupToDto(addedGroup);
	}

	/**
	 * modify the group or room message
	 * @param group
	 */
	@Override
	public GroupDto modifyGroup(GroupDto group) throws WsnException{
		GroupDto groupDto = null;
		try {
			groupDto = groupDao.modifyGroup(group);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.GROUP_MODIFY_ERROR);
		}
		return groupDto;
	}

	/**
	 * find group's all message by group's Id
	 * @param group
	 */
	@Override
	public Group findGroupById(GroupDto group) throws WsnException{
		try {
			return groupDao.findGroupById(group);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.GROUP_FINDGROUPBYID_ERROR);
		}		
	}

	/**
	 * find group or room in a paging in the data center according to the search key
	 * condition
	 * 
	 * @param group, user
	 *            the query group's information
	 * @return a pageBean object in a group dto paging
	 */
	@Override
	public PageBeanDto findGroupBySearchCondition(GroupDto group,User currentUser) throws WsnException{
		PageBeanDto page = null;
		try {
			page = groupDao.findGroupBySearchCondition(group, currentUser);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.GROUP_FINDGROUPBYSEARCHCONDITION_ERROR);
		}
		return page;
	}

    /**
     * search all group which one user has jurisdiction
     * @param user
     */
	@Override
	public List<GroupDto> findGroupByUserId(User user,boolean needHasChild) throws WsnException{
		try {
			
			//proxyGroup is the user's top jurisdiction node, its children are loaded below
			user = ((GroupDaoImpl)groupDao).getById(User.class, user.getUserId());
			// Only DataAccessException is translated. An empty role or group set throws
			// NoSuchElementException to the caller unchanged.
			Role role = user.getRoleSet().iterator().next();
			Hibernate.initialize(user.getGroupSet());
			 Group proxyGroup = user.getGroupSet().iterator().next();
			 
			List<Group> groups = new ArrayList<Group>();
			// The jurisdiction node is always first in the result, followed by its direct
			// children.
			groups.add(proxyGroup);
			
			List<Group> group = groupDao.findGroupByParentId(proxyGroup.getGroupId());
			for(Group g : group){
				// With needHasChild false, a role above level 5 gets every child marked as having
				// no children.
				if(role.getRoleLevel()>5&&!needHasChild)
					g.setHasChild(false);
				groups.add(g);
			}
			return DtoEntityConvert.convertGroupToDto(groups);
		} catch (DataAccessException e) {
			throw new WsnException(WsnMessageCode.GROUP_FINDGROUPBYUSERID_ERROR);
		}
	}

    /**
     * search the group children by parent id
     * @param group
     */
	@Override
	public List<GroupDto> findGroupByParentId(GroupDto group) throws WsnException{
		try {
			return groupDao.findGroupByParentId(group);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.GROUP_FINDGROUPBYPARENTID_ERROR);
		}
	}
	
	/**
     * search the room children by parent id
     * @param group
     */
	@Override
	public List<RoomDto> findRoomByParentId(GroupDto group) throws WsnException{
		try {
			return groupDao.findRoomByParentId(group);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.GROUP_FINDROOMBYPARENTID_ERROR);
		}
	}

	public GroupDao getGroupDao() {
		return groupDao;
	}

	public void setGroupDao(GroupDao groupDao) {
		this.groupDao = groupDao;
	}
	
	/**
	 * Invoked by reflection from GroupAction.serviceDelegate. Renaming it or changing its
	 * parameters breaks that call only at runtime.
	 */
	public PageBeanDto findGroupOrRoomById(GroupDto group,User user) throws WsnException{
		    try {
			   return groupDao.findGroupOrRoomById(group, user);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.GROUP_FINDGROUPORROOMBYID_ERROR);
		} 
	}
	
	public PageBeanDto findGroupOrRoomByGroupId(GroupDto group,User user) throws WsnException{
		try {
			// If log is not injected, the NullPointerException here is reported as this method's
			// error code.
			log.logToFile(GroupServiceImpl.class.toString(), "findGroupOrRoomByGroupId");
			return groupDao.findGroupOrRoomByGroupId(group, user);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.GROUP_FINDGROUPORROOMBYGROUPID_ERROR);
		} 
	}


	public LogEngine getLog() {
		return log;
	}

	public void setLog(LogEngine log) {
		this.log = log;
	}

	@Override
	public Room findRoomById(RoomDto room) throws WsnException {
		Room r = null;
		try {
			r = groupDao.findRoomById(room);
		} catch (Exception e) {
			// Shares GROUP_FINDGROUPBYID_ERROR with findGroupById, so callers cannot tell the two
			// apart.
			throw new WsnException(WsnMessageCode.GROUP_FINDGROUPBYID_ERROR);
		}
		return r;
	}

	@Override
	public RoomDto findRoomByParentIdAndKey(GroupDto group) throws WsnException {
		RoomDto room = null;
		try {
			room = groupDao.findRoomByParentIdAndKey(group);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.GROUP_FINDROOMBYPARENTID_ERROR);
		}
		return room;
	}

	@Override
	public List<DistrictDto> getDistrictList(DistrictDto district) throws WsnException {
		List<DistrictDto> districts = null;
		try {
			districts = groupDao.getDistrictList(district);
		} catch (Exception e) {
			throw new WsnException(WsnMessageCode.GROUP_FINDDISTRICTLIST_ERROR);
		}
		return districts;
	}

}
