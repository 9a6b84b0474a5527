/*
 * Reads and updates device trouble records through Hibernate criteria, returning pages whose
 * entity rows are replaced by Row objects built from trouble DTOs. Each finder builds a criteria
 * on DeviceTrouble and narrows it by trouble id, by a list of device ids, or by handled status and
 * handling-time bounds. It then sets an order and hands the criteria to the inherited
 * findPageByCriteria with the caller's destPage. Device-id lists come either from
 * getDeviceListByRtree or from an HQL lookup of the user's devices, and an empty list makes the
 * finder return null instead of a page.
 */
package com.selmetia.common.dao.impl;

import com.selmetia.common.dao.DeviceTroubleDao;
import com.selmetia.common.dto.DeviceTroubleDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.Row;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.Device;
import com.selmetia.common.entity.DeviceTrouble;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.util.DtoEntityConvert;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

public class DeviceTroubleDaoImpl extends BaseDAOImpl implements DeviceTroubleDao{

	@Override
	public PageBeanDto findTroubleById(DeviceTroubleDto trouble) {

		Criteria criteria = this.getHibernateTemplate().getSessionFactory()
				.getCurrentSession().createCriteria(DeviceTrouble.class);
		criteria.add(Restrictions.eq("troubleId", trouble.getTroubleId()));
		
		super.setOrderBy(criteria, "detector", true);
		PageBeanDto page = super.findPageByCriteria(criteria, trouble.getDestPage());
		// The page comes back holding DeviceTrouble entities; they are turned into DTOs, then into
		// Row objects, and the page's rows are swapped for those.
		page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert.convertTroubleToDto((List<DeviceTrouble>) page.getRows())));
		return page;
		
	}
	
	@Override
	public PageBeanDto findTroubleByGroupId(GroupDto group, User user) {
		// Only the role that the user's role set yields first is consulted.
		Role role = user.getRoleSet().iterator().next();
		Byte depth = group.getDepth();
		
		Criteria criteria = this.getHibernateTemplate().getSessionFactory()
				.getCurrentSession().createCriteria(DeviceTrouble.class);

		// When that role's level is exactly 5, the tree lookup goes one level deeper than the
		// group; for example, a group of depth 2 is searched at depth 3.
		if (role.getRoleLevel() == 5) {
			depth = (byte) (depth+1);
		}
		List<String> deviceIdSet=new ArrayList<String>();
		deviceIdSet = this.getDeviceListByRtree(user,group, depth);
		
		// No devices under the group gives null, not an empty page, so callers must handle that.
		if (deviceIdSet.size() == 0) {
			return null;
		} 
		criteria.add(Restrictions.in("device.deviceId", deviceIdSet));
		
		super.setOrderBy(criteria, "troubleDate", true);

		PageBeanDto page = super.findPageByCriteria(criteria, group.getDestPage());
		page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert.convertTroubleToDto((List<DeviceTrouble>) page
						.getRows())));
		return page;
		
	}

	@Override
	public DeviceTroubleDto changeTroubleStatus(DeviceTroubleDto trouble) {
		
		DeviceTrouble changeTrouble = (DeviceTrouble) super.getById(
				DeviceTrouble.class, trouble.getTroubleId());
		// Loads the stored trouble by the dto's id, copies only the handled flag from the dto and
		// stamps the handling time with the current time; the dto's other fields are ignored.
		changeTrouble.setIsHandler(trouble.getIsHandler());
		changeTrouble.setHandlerTime(new Date());
		
		super.updateInstance(changeTrouble);
		
		return DtoEntityConvert.convertTroubleToDto(changeTrouble);
		
	}

	@Override
	public PageBeanDto findTroubleByUserId(UserDto user) {
		
		// Selects the devices whose room belongs to the given user; the 1=1 lets each appended
		// condition start with "and".
		String hql = new StringBuilder("From Device as d" + " where 1=1")
				.append(" and d.room.user.userId = ").append(user.getUserId()).toString();

		List<Device> devices = (List<Device>) this.listByHql(hql);

		Criteria criteria = this.getHibernateTemplate()
				.getSessionFactory().getCurrentSession().createCriteria(DeviceTrouble.class);

		List<String> deId=new ArrayList<String>();
		for (Device d : devices) {
			deId.add(d.getDeviceId());
		}
		if (deId.size() == 0) {
			return null;
		} 
		criteria.add(Restrictions.in("device.deviceId", deId));
		
		super.setOrderBy(criteria, "detector", true);

		PageBeanDto page = super.findPageByCriteria(criteria, user.getDestPage());
		List<DeviceTrouble> deviceTroubles = (List<DeviceTrouble>)page.getRows();
		// Each row's device has its trouble set cleared before conversion, cutting the link from
		// the device back to its troubles.
		for ( DeviceTrouble dt : deviceTroubles) {
			dt.getDevice().setDeviceTroubleSet(null);
		}
		
		List<Row> rows = DtoEntityConvert.convertDtoToRow(DtoEntityConvert
				.convertTroubleToDto(deviceTroubles));
		page.setRows(rows);
		return page;
	}

	@Override
	public PageBeanDto findTroubleBySearchCondition(
			DeviceTroubleDto trouble, User user) throws DataAccessException {
		
		Role role = user.getRoleSet().iterator().next();
		Criteria criteria = this.getHibernateTemplate().getSessionFactory()
				.getCurrentSession().createCriteria(DeviceTrouble.class);
		
		// Only a role of level 5 is restricted to the devices from the tree lookup at depth 1;
		// other levels see troubles of every device.
		if (role.getRoleLevel() == 5) {
			List<String> deviceId=new ArrayList<String>();
			deviceId= this.getDeviceListByRtree(user,null, (byte)1);
			if (deviceId.size() == 0) {
				return null;
			} 
			criteria.add(Restrictions.in("device.deviceId", deviceId));
		} 
		
		Byte isHandler=trouble.getIsHandler();
		if(isHandler != null){
			criteria.add(Restrictions.eq("isHandler", isHandler));
		}
		
		Date eventS = trouble.getHandlerTimeS();
		Date eventE = trouble.getHandlerTimeE();
		// Both handling-time bounds are exclusive and either may be absent; for example, a start
		// of 10:00 keeps a trouble handled at 10:01 but drops one handled at exactly 10:00.
		if(eventS != null){
			criteria.add(Restrictions.gt("handlerTime", eventS));
		}
		if(eventE != null){
			criteria.add(Restrictions.lt("handlerTime", eventE));
		}
		
		super.setOrderBy(criteria, "handlerTime", true);
		
		PageBeanDto page = super.findPageByCriteria(criteria, trouble.getDestPage());
		page.setRows(DtoEntityConvert
				.convertDtoToRow(DtoEntityConvert
						.convertTroubleToDto((List<DeviceTrouble>) page
								.getRows())));
		return page;
	}
}
