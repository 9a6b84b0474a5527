/*
 * Pages through roles by permission, by id, by system, or by name and level, and adds, edits and
 * deletes roles, all against the Role entity through Hibernate. The finders share one shape: a
 * criteria on Role, an order set through setOrderBy, paging by destPage, and conversion of the
 * page rows into Row objects built from role DTOs. findPermissionTreeNodes instead builds a flat
 * list of group-shaped nodes from every system followed by every permission.
 */
package com.selmetia.common.dao.impl;

import com.selmetia.common.dao.PermissionDao;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.PermissionDto;
import com.selmetia.common.dto.RoleDto;
import com.selmetia.common.dto.SystemDto;
import com.selmetia.common.entity.Permission;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;
import com.selmetia.common.util.DtoEntityConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

public class PermissionDaoImpl extends BaseDAOImpl implements PermissionDao{

	public PageBeanDto findRoleByPermissionID(PermissionDto permission)
			throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory()
		.getCurrentSession().createCriteria(Role.class);
		criteria.add(Restrictions.eq("permission.id", permission.getId()));
		super.setOrderBy(criteria, "roleLevel", true);
		PageBeanDto page = super.findPageByCriteria(criteria, permission
				.getDestPage());
		page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
				.convertRoleToDto((List<Role>) page.getRows())));
		return page;
	}

	@Override
	public PageBeanDto findRoleByRoleId(RoleDto role) throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory()
		.getCurrentSession().createCriteria(Role.class);
		criteria.add(Restrictions.eq("id", role.getId()));
		super.setOrderBy(criteria, "roleLevel", true);
		PageBeanDto page = super.findPageByCriteria(criteria, role
				.getDestPage());
		page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
				.convertRoleToDto((List<Role>) page.getRows())));
		return page;
	}

	@Override
	public PageBeanDto findRoleBySystemId(SystemDto system)
			throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory()
		.getCurrentSession().createCriteria(Role.class);
		// The system-based lookup runs in two steps: HQL collects the permission ids of the
		// system, then roles are filtered to those permissions.
		String hql = new StringBuilder(
		"From Permission as pm" +
		" where 1=1 and pm.system.systemId = ").append(system.getSystemId()).toString();
		
		List<Permission> pms = (List<Permission>) super.listByHql(hql);
		Integer[] pmId = new Integer[pms.size()];
		int i = 0;
		for(Permission pm:pms){
			pmId[i] = pm.getPermissionId();
			i++;
		}
		// With no permissions, the always-false SQL condition 1=0 is used, so the page is empty
		// instead of carrying an IN clause with no values.
		criteria.add(pmId.length == 0 ? Restrictions.sqlRestriction("1=0") : Restrictions.in("permission.id", pmId));
		super.setOrderBy(criteria, "roleId", true);
		PageBeanDto page = super.findPageByCriteria(criteria, system
				.getDestPage());
		page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
				.convertRoleToDto((List<Role>) page.getRows())));
		return page;
	}

	public List<GroupDto> findPermissionTreeNodes() throws DataAccessException {
		List<GroupDto> groups = new ArrayList<GroupDto>();
		List<com.selmetia.common.entity.System> systems = (List<com.selmetia.common.entity.System>) super
				.listAll(com.selmetia.common.entity.System.class);

		// Systems are added before permissions, so all system nodes come first in the returned
		// list.
		for (com.selmetia.common.entity.System system : systems) {

			groups.add(DtoEntityConvert.convertSystemToGroupDto(system));
		}
		List<Permission> permissions = (List<Permission>) super
				.listAll(Permission.class);

		for (Permission permission : permissions) {

			groups.add(DtoEntityConvert.convertPermissionToGroupDto(permission));
		}

		return groups;

	}

	public PageBeanDto findRoleBySearchCondition(RoleDto role)
			throws DataAccessException {

		Criteria criteria = this.getHibernateTemplate().getSessionFactory()
				.getCurrentSession().createCriteria(Role.class);
		String rolename=role.getRoleName();
		int r=role.getRoleLevel();
		// A non-blank name filters by name only when the level is 0; any non-zero level filters by
		// level alone and ignores the name. For example, name "admin" with level 3 matches every
		// level-3 role, and a blank name with level 0 applies no filter.
		if ((StringUtils.isNotBlank(rolename))&&(r==0)){
			criteria.add(Restrictions.eq("roleName", rolename));
		}
		else if(r!=0){
			criteria.add(Restrictions.eq("roleLevel", (byte)role.getRoleLevel()));
		}
		super.setOrderBy(criteria, "roleId", true);
		PageBeanDto page = super.findPageByCriteria(criteria, role
				.getDestPage());
		page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
				.convertRoleToDto((List<Role>) page.getRows())));
		return page;
	}

	@Override
	public RoleDto addRole(RoleDto role) throws DataAccessException {
		Permission p=new Permission();
		// The role is attached to the permission loaded by the dto's permission id, and the dto
		// itself is returned unchanged.
		p=super.getById(Permission.class, role.getPermission().getId());
		Role r=new Role();
		r.setPermission(p);
		// The level is narrowed to a byte, so values above 127 wrap; for example, 200 becomes -56.
		r.setRoleLevel((byte)role.getRoleLevel());
		r.setRoleName(role.getRoleName());
		this.save(r);
		return role;
	}

	@Override
	public RoleDto modifyRole(RoleDto role) throws DataAccessException {
		Role r=super.getById(Role.class, role.getId());
		r.setRoleName(role.getRoleName());
		r.setRoleLevel((byte)role.getRoleLevel());
		super.updateInstance(r);
		return role;
	}

	@SuppressWarnings("unchecked")
	@Override
	public RoleDto deleteRole(RoleDto role) throws DataAccessException {
		Session session = this.getHibernateTemplate().getSessionFactory().getCurrentSession();
		Role r=(Role) session.get(Role.class, role.getId());
		Set<User> userSet = r.getUserSet();
		// The role is first removed from each holding user's role set, so no user still references
		// it when the row is deleted.
		for(User u : userSet){
			u.getRoleSet().remove(r);
		}
		super.deleteInstance(Role.class, role.getId());
		return role;
	}

}
