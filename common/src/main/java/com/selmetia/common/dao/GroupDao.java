package com.selmetia.common.dao;

import com.selmetia.common.dto.DistrictDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.RoomDto;
import com.selmetia.common.entity.District;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.Room;
import com.selmetia.common.entity.User;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Single-record finders here return entities (Group, Room, District), while list and search
 * methods return DTOs or PageBeanDto.
 */
public interface GroupDao {

    /**
     * Overloads findGroupByParentId(GroupDto): this form returns Group entities, the other returns
     * GroupDto values. A call with a bare null literal matches both and does not compile, so cast
     * it to pick one.
     */
    public List<Group> findGroupByParentId(final Integer parentId)
            throws DataAccessException;
    
    /**
     * find group by node id.
     */
    Group findGroupById(GroupDto group) throws DataAccessException;
    
    /**
     * find group or room by node id.
     */
    PageBeanDto findGroupOrRoomById(GroupDto group,User currentUser) throws DataAccessException;
    
    /**
     * find group or room by group id.
     */
    PageBeanDto findGroupOrRoomByGroupId(GroupDto group, User currentUser)
            throws DataAccessException;

    /**
     * find group by search condition.
     */
    PageBeanDto findGroupBySearchCondition(GroupDto group, User currentUser)
            throws DataAccessException;
    
    /**
     * find room by parent group node id with key.
     */
    RoomDto findRoomByParentIdAndKey(GroupDto group)
            throws DataAccessException;

    /**
     * find group by group Id.
     */
    List<GroupDto> findGroupByParentId(GroupDto group)
            throws DataAccessException;
        
    /**
     * find the room by parent group id.
     */
    List<RoomDto> findRoomByParentId(GroupDto group)
            throws DataAccessException;
    
    /**
     * modify group.
     */
    GroupDto modifyGroup(GroupDto group) throws DataAccessException;
    
    /**
     * find room by room id.
     */
    Room findRoomById(RoomDto room) throws DataAccessException;
    
	/**
	 * get District List
	 */
	List<DistrictDto> getDistrictList(DistrictDto districtDto)
			throws DataAccessException;
	
	public District findDistrictById(Integer districtId) throws DataAccessException;
}
