/*
 * Pages through log entries with Hibernate criteria: all entries, the entries of one module, or
 * entries filtered by user name and a time window. Each finder orders by id through setOrderBy,
 * pages with the caller's destPage, and replaces the page's Log entities with Row objects built
 * from log DTOs.
 */
package com.selmetia.common.dao.impl;

import com.selmetia.common.dao.LogDao;
import com.selmetia.common.dto.LogDto;
import com.selmetia.common.dto.ModuleDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.SystemDto;
import com.selmetia.common.entity.Log;
import com.selmetia.common.util.DtoEntityConvert;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

public class LogDaoImpl extends BaseDAOImpl implements LogDao {

	public PageBeanDto findLogBySearchCondition(LogDto log)
			throws DataAccessException {

		Criteria criteria = this.getHibernateTemplate().getSessionFactory()
				.getCurrentSession().createCriteria(Log.class);
		String userName = log.getUserName();
		if (userName != null) {
			// The user name is matched as a substring anywhere in the stored name.
			criteria.add(Restrictions.like("userName", new StringBuilder("%")
					.append(log.getUserName()).append("%").toString()));
		}
		Date startTime = log.getStartTime();
		Date endTime = log.getEndTime();
		// Both bounds are inclusive and either may be given alone; for example, a start of 09:00
		// on its own keeps an entry stamped exactly 09:00 and everything later.
		if (startTime != null && endTime != null) {
			criteria.add(Restrictions.ge("stamp", startTime));
			criteria.add(Restrictions.le("stamp", endTime));
		} else if (startTime != null) {
			criteria.add(Restrictions.ge("stamp", startTime));
		} else if (endTime != null) {
			criteria.add(Restrictions.le("stamp", endTime));
		}
		super.setOrderBy(criteria, "id", true);
		PageBeanDto page = super.findPageByCriteria(criteria, log
				.getDestPage());
		page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
				.convertLogToDto((List<Log>) page.getRows())));
		return page;
	}

	public PageBeanDto findAllLog(SystemDto system)
			throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory()
				.getCurrentSession().createCriteria(Log.class);
		// No filter is applied, so the page spans every log entry.
		super.setOrderBy(criteria, "id", true);
		PageBeanDto page = super.findPageByCriteria(criteria, system
				.getDestPage());
		page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
				.convertLogToDto((List<Log>) page.getRows())));
		return page;
	}

	@Override
	public PageBeanDto findLogByModule(ModuleDto module)
			throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory()
		.getCurrentSession().createCriteria(Log.class);
		// The module id is compared in its toString form.
		criteria.add(Restrictions.eq("moduleId", module.getModuleId().toString()));
		super.setOrderBy(criteria, "id", true);
		PageBeanDto page = super.findPageByCriteria(criteria, module
				.getDestPage());
		page.setRows(DtoEntityConvert.convertDtoToRow(DtoEntityConvert
				.convertLogToDto((List<Log>) page.getRows())));
		return page;
	}

}
