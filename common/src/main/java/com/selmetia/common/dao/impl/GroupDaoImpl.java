/*
 * Looks up groups, rooms and districts and edits groups, choosing between the Group and Room
 * entities by the level of the user's first role. For levels above 5, searches run on Group rows
 * under the user's first group. For other levels they run on Room rows, limited to ids from
 * getRoomListByRtree or matched by id. Rooms are converted to group-shaped DTOs so that both
 * branches fill the same kind of page. Room-by-key lookup reuses the tree-based room listing, and
 * the two finders that depend on a room-id list return null when that list is empty.
 */
package com.selmetia.common.dao.impl;

import com.selmetia.common.dao.GroupDao;
import com.selmetia.common.dto.DistrictDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.entity.District;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.Room;
import com.selmetia.common.entity.TreeLevelId;
import com.selmetia.common.entity.User;
import com.selmetia.common.util.ComparatorRoom;
import com.selmetia.common.util.DtoEntityConvert;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

public class GroupDaoImpl extends BaseDAOImpl implements GroupDao {

	/**
	 * Returns Group entities whose parentId equals the id, bound as a positional HQL parameter;
	 * the overload taking a GroupDto returns DTOs instead.
	 */
	public List<Group> findGroupByParentId(Integer groupId)
			throws DataAccessException {
		String hql = "From  Group as group where group.parentId = ?";
		return this.getHibernateTemplate().find(hql, groupId);
	}
	
	public Group findGroupById(GroupDto group) throws DataAccessException {
		return this.getById(Group.class, group.getGroupId());
	}
	
	public District findDistrictById(Integer districtId)
	throws DataAccessException {
		return this.getById(District.class, districtId);
	}

	@Override
	public PageBeanDto findGroupBySearchCondition(GroupDto group, User user)
			throws DataAccessException {
		// The role and the root group are each the first element their sets yield.
		Role role = user.getRoleSet().iterator().next();
		Criteria criteria = null;
		PageBeanDto page = null;
		Group root = user.getGroupSet().iterator().next();
		String groupName = group.getGroupName();
		if (role.getRoleLevel() > 5) {
			criteria = this.getHibernateTemplate().getSessionFactory()
				.getCurrentSession().createCriteria(Group.class);
			if (groupName != null) {
				// The name is matched as a substring; for example, "A1" becomes the pattern %A1%.
				criteria.add(Restrictions.like("groupName", new StringBuilder(
					"%").append(groupName).append("%").toString()));
			}
			criteria.add(Restrictions.eq("parentId", root.getGroupId()));
		}else{
			criteria = this.getHibernateTemplate().getSessionFactory()
				.getCurrentSession().createCriteria(Room.class);
			if (groupName != null) {
				// In the room branch, the group name is matched against the room's serial number,
				// not a name.
				criteria.add(Restrictions.like("serialNum", new StringBuilder("%").
					append(groupName).append("%").toString()));
			}
			List<Integer> rooms=new ArrayList<Integer>();
			// Rooms are limited to those the tree lookup returns for this user at depth 1; if none
			// are found, the method returns null.
			rooms=this.getRoomListByRtree(user,null, (byte)1);
			if (rooms.size() == 0) {
				return null;
			} 
			criteria.add(Restrictions.in("roomId", rooms));
		}
		String address = group.getAddress();
		// The address filter is added after the branch, so it applies to whichever entity the
		// criteria targets.
		if (address != null) {
			criteria.add(Restrictions.like("address", new StringBuilder("%").
				append(address).append("%").toString()));
		}

		page = super.findPageByCriteria(criteria, group.getDestPage());
		// The same level test picks the converter, since the page holds Group entities in one
		// branch and Room entities in the other.
		if (role.getRoleLevel() > 5) {
			page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert.
					convertGroupToDto((List<Group>) page.getRows())));
		} else {
			page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert.
					convertRoomToGroupDto((List<Room>) page.getRows())));
		}
		return page;

	}

	public List<GroupDto> findGroupByParentId(GroupDto group)
			throws DataAccessException {
		String hql = new StringBuilder(
				"From Group as g" + " where 1=1 and g.parentId = ").append(
				group.getGroupId()).toString();
		List<Group> list = (List<Group>) super.listByHql(hql);
		return DtoEntityConvert.convertGroupToDto(list);
	}

	public List<RoomDto> findRoomByParentId(GroupDto group) throws DataAccessException {
		List<Room> rooms=new ArrayList<Room>();
		// Tree nodes of type room under the group, at the group's depth, are gathered and then
		// sorted with ComparatorRoom before conversion.
		List<TreeLevelId> treeLevelIds=this.getListByGroupIdAndDepth(group.getGroupId(), group.getDepth(), "room");
		for (TreeLevelId treeNode : treeLevelIds) {
			rooms.add(treeNode.getRoom());		
		}
		ComparatorRoom comparator = new ComparatorRoom();
		Collections.sort(rooms, comparator);
		return DtoEntityConvert.convertRoomToDto(rooms);
	}

	@Override
	public PageBeanDto findGroupOrRoomById(GroupDto group, User user)
			throws DataAccessException {
		Role role = user.getRoleSet().iterator().next();
		Criteria criteria = null;
		PageBeanDto page = null;
		if (role.getRoleLevel() > 5) {
			criteria = this.getHibernateTemplate().getSessionFactory()
					.getCurrentSession().createCriteria(Group.class);
			criteria.add(Restrictions.eq("groupId", group.getGroupId()));

			page = super.findPageByCriteria(criteria, group.getDestPage());
			page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
					.convertGroupToDto((List<Group>) page.getRows())));
		} else {
			criteria = this.getHibernateTemplate().getSessionFactory()
					.getCurrentSession().createCriteria(Room.class);
			// For lower levels, the dto's groupId is read as a room id.
			criteria.add(Restrictions.eq("roomId", group.getGroupId()));

			page = super.findPageByCriteria(criteria, group.getDestPage());
			page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
					.convertRoomToGroupDto((List<Room>) page.getRows())));
		}
		return page;
	}

	@Override
	public PageBeanDto findGroupOrRoomByGroupId(GroupDto group, User user)
			throws DataAccessException {
		Role role = user.getRoleSet().iterator().next();
		Criteria criteria = null;
		PageBeanDto page = null;
		if (role.getRoleLevel() > 5) {
			criteria = this.getHibernateTemplate().getSessionFactory()
				.getCurrentSession().createCriteria(Group.class);
			criteria.add(Restrictions.eq("parentId", group.getGroupId()));
			
			page = super.findPageByCriteria(criteria, group.getDestPage());
			page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert.convertGroupToDto((List<Group>) page.getRows())));
		
		} else {
			List<Integer> roomIdSet=new ArrayList<Integer>();
			// Rooms are taken one level below the group (for example, depth 1 gives depth 2) and
			// looked up by group with no user.
			roomIdSet = this.getRoomListByRtree(null,group, (byte)(group.getDepth()+1));
			if (roomIdSet.size() == 0) {
				return null;
			} 
			criteria = this.getHibernateTemplate().getSessionFactory()
					.getCurrentSession().createCriteria(Room.class);
			criteria.add(Restrictions.in("roomId", roomIdSet));

			page = super.findPageByCriteria(criteria, group.getDestPage());
			page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert.convertRoomToGroupDto((List<Room>) page.getRows())));
		}
		return page;
	}

	@Override
	public GroupDto modifyGroup(GroupDto group) throws DataAccessException {
		Group g = super.getById(Group.class, group.getGroupId());
		// An unknown group id gives null; otherwise only the name and address are written, and the
		// given dto is returned as is.
		if(g == null){
			return null;
		}
		g.setGroupName(group.getGroupName());
		g.setAddress(group.getAddress());
		super.updateInstance(g);
		return group;
	}

	@Override
	public Room findRoomById(RoomDto room) throws DataAccessException {
		Room r = super.getById(Room.class, room.getRoomId());
		return r;
	}

	@Override
	public RoomDto findRoomByParentIdAndKey(GroupDto group) throws DataAccessException {
		List<RoomDto> rooms = this.findRoomByParentId(group);
		RoomDto roomDto = null;
		// Scans the tree-based room list and returns the first room whose key equals the group's
		// roomkey, or null if none matches.
		for (RoomDto r : rooms) {
			if (r.getRoomkey().equals(group.getRoomkey())) {
				roomDto = r;
				break;
			}
		}
		return roomDto;
	}

	@Override
	public List<DistrictDto> getDistrictList(DistrictDto district) 
	throws DataAccessException{
		
		Criteria criteria = this.getHibernateTemplate().getSessionFactory()
		.getCurrentSession().createCriteria(District.class);
		
		// Districts are selected by equality on parentId and converted directly, without paging.
		List<DistrictDto> districts = DtoEntityConvert.convertDistrictToDto(criteria.
				add(Restrictions.eq("parentId", district.getParentId())).list());
		return districts;
	}
}
