package com.selmetia.common.group.service;

import com.selmetia.common.dto.DistrictDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.Room;
import com.selmetia.common.entity.User;
import com.selmetia.common.exception.WsnException;

import java.util.List;

/**
 * definition function list
 */
public interface IGroupService {
	/**
	 * add node
	 * @param group
	 * @param user
	 */
	public GroupDto addGroup(GroupDto group,User user)throws WsnException;
	/**
	 * modify node
	 * @param group
	 */
	public GroupDto modifyGroup(GroupDto group)throws WsnException;
	/**
	 * find node by id
	 * @param group
	 */
	public Group findGroupById(GroupDto group)throws WsnException;
	/**
	 * find room by id
	 * @param room
	 */
	public Room findRoomById(RoomDto room)throws WsnException;
	/**
	 * find node or room information by id
	 * @param group
	 */
	public PageBeanDto findGroupOrRoomById(GroupDto group,User user)throws WsnException;
	/**
	 * find node or room information by group  id
	 * @param group
	 */
	public PageBeanDto findGroupOrRoomByGroupId(GroupDto group,User user)throws WsnException;
    /**
     * search the group children by parent id
     * @param group
     */
	public List<GroupDto> findGroupByParentId(GroupDto group)throws WsnException;
	/**
     * search the room children by parent id
     * @param group
     */
	public List<RoomDto> findRoomByParentId(GroupDto group)throws WsnException;
	/**
     * search the room by parent id and key
     * @param group
     */
	public RoomDto findRoomByParentIdAndKey(GroupDto group)throws WsnException;
	/**
	 * find groups by search condition
	 * @param group
	 * @param currentUser
	 */
	public PageBeanDto findGroupBySearchCondition(GroupDto group,User currentUser)throws WsnException;
	/**
     * search the all group children by user id
     * @param user
     */
	public List<GroupDto> findGroupByUserId(User user,boolean needHasChild)throws WsnException;
	/**
	 * get the district list
	 * @return the districts in a List<DistrictDto> object
	 */
	public List<DistrictDto> getDistrictList(DistrictDto district)throws WsnException;
}
