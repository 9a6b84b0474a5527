/*
 * Reads and maintains the Hibernate-mapped systems, modules and functions, using the shared base
 * DAO for HQL lists, paging, loads and saves. Most paged lookups follow the same steps. They build
 * a Criteria on the current session, add one filter and an order, and let findPageByCriteria fetch
 * the requested page of entities. They then replace that page's rows with DTOs converted to Row
 * objects through DtoEntityConvert. The write methods load an entity by id, copy DTO fields onto
 * it and save it, or delete it by id.
 */
package com.selmetia.common.dao.impl;

import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.dao.SystemDao;
import com.selmetia.common.dto.FunctionDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.ModuleDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.Row;
import com.selmetia.common.dto.SystemDto;
import com.selmetia.common.entity.Function;
import com.selmetia.common.entity.Module;
import com.selmetia.common.util.DtoEntityConvert;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

public class SystemDaoImpl extends BaseDAOImpl implements SystemDao {
	
	public SystemDaoImpl(){
		
	}
	
	public Function findFunctionByFunctionMethod(String functionMethod)
			throws DataAccessException {
		String hql ="From  Function as function where function.functionMethod=?";
		List<?> functions = listByHql(hql,new String[] {functionMethod});
		// Only the first match is returned, so if several functions share the method string the
		// database order decides which one wins. No match gives null rather than an exception.
		return functions.isEmpty() ? null : (Function) functions.get(0);
	}
	
	@SuppressWarnings("unchecked")
	public List<Module> getAllModule() throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createCriteria(Module.class);
		// There is no filter, so every module comes back as one unpaged list in sortValue order.
		super.setOrderBy(criteria, "sortValue", true);
		List<Module> modules= criteria.list();
		
		return modules;
	}

	@SuppressWarnings("unchecked")
	public List<Function> getNeedDeployFunctionByModuleId(Integer moduleId)
			throws DataAccessException {
		// Functions whose treeFunctionLevel equals NO_DEPLOY_TO_CLIENT_FUNCTION are left out.
		// Under SQL null rules, a row with a null treeFunctionLevel also fails the != test and is
		// left out.
		String hql = "From  Function as function where function.module.moduleId=? and function.treeFunctionLevel !=? order by function.sortValue asc";
		List<Function> functions=(List<Function>)listByHql(hql,new Object[] {moduleId,IWsnConstants.NO_DEPLOY_TO_CLIENT_FUNCTION});

		return functions;
	}

	@SuppressWarnings("unchecked")
	public PageBeanDto findModuleBySystemId(SystemDto system)
			throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createCriteria(Module.class);
		// The path compares the module's system key directly, so no join alias has to be created.
		criteria.add(Restrictions.eq("system.systemId", system.getSystemId()));
		super.setOrderBy(criteria, "sortValue", true);
		// The page arrives holding Module entities, which is why page.getRows() can be cast below.
		// The next lines swap them for Row objects so callers get DTO rows, not entities.
		PageBeanDto page = super.findPageByCriteria(criteria, system.getDestPage());
		List<ModuleDto> moduleDtoList = DtoEntityConvert.convertModuleToDto((List<Module>)page.getRows());
		List<Row> rows = DtoEntityConvert.convertDtoToRow(moduleDtoList);
		page.setRows(rows);
		return page;
	}

	@SuppressWarnings("unchecked")
	public PageBeanDto findFunctionById(FunctionDto function)
			throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createCriteria(Function.class);
		// A single id still goes through the paging and Row conversion, so the result has the same
		// shape as the list queries.
		criteria.add(Restrictions.eq("functionId", function.getFunctionId()));
		super.setOrderBy(criteria, "sortValue", true);
		PageBeanDto page = super.findPageByCriteria(criteria, function.getDestPage());
		List<FunctionDto> functionDtoList = DtoEntityConvert.convertFunctionToDto((List<Function>)page.getRows());
		List<Row> rows = DtoEntityConvert.convertDtoToRow(functionDtoList);
		page.setRows(rows);
		return page;
	}

	@SuppressWarnings("unchecked")
	public PageBeanDto findFunctionByModuleId(ModuleDto module)
			throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createCriteria(Function.class);
		criteria.add(Restrictions.eq("module.moduleId", module.getModuleId()));
		super.setOrderBy(criteria, "sortValue", true);
		PageBeanDto page = super.findPageByCriteria(criteria, module.getDestPage());
		List<FunctionDto> functionDtoList = DtoEntityConvert.convertFunctionToDto((List<Function>)page.getRows());
		List<Row> rows = DtoEntityConvert.convertDtoToRow(functionDtoList);
		page.setRows(rows);
		return page;
	}

	@SuppressWarnings("unchecked")
	public PageBeanDto findFunctionBySystemId(SystemDto system)
			throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createCriteria(Function.class);
		// The system's module ids are fetched first with a separate HQL query, with the system id
		// written into the query text.
		String hql = new StringBuilder("From Module as m where m.system.systemId= ").append(system.getSystemId()).toString();
		List<Module> mos = (List<Module>) this.listByHql(hql);
		List<Integer> moIds = new ArrayList<Integer>();
		for (Module mo : mos) {
			moIds.add(mo.getModuleId());
		}
		// No modules gives null instead of an empty page, so callers must check for null.
		// Returning early also keeps Restrictions.in from receiving an empty list.
		if(moIds.size() == 0) {
			return null;
		}
		criteria.add(Restrictions.in("module.moduleId", moIds));
		super.setOrderBy(criteria, "sortValue", true);
		PageBeanDto page = super.findPageByCriteria(criteria, system.getDestPage());
		List<FunctionDto> functionDtoList = DtoEntityConvert.convertFunctionToDto((List<Function>)page.getRows());
		List<Row> rows = DtoEntityConvert.convertDtoToRow(functionDtoList);
		page.setRows(rows);
		return page;
	}

	public FunctionDto modifyFunction(FunctionDto function)
			throws DataAccessException {
		// Loads the stored function and overwrites its editable fields. Module and functionValue
		// keep their stored values, while addFunction sets functionValue but not actionMethod or
		// functionCB.
		Function f = super.getById(Function.class,function.getFunctionId());
		f.setActionMethod(function.getActionMethod());
		f.setFunctionCB(function.getFunctionCB());
		f.setFunctionIconPath(function.getFunctionIconPath());
		f.setFunctionMethod(function.getFunctionMethod());
		f.setFunctionName(function.getFunctionName());
		f.setSortValue(function.getSortValue());
		f.setTreeFunctionLevel(function.getTreeFunctionLevel());
		super.updateInstance(f);
		// Returns a DTO rebuilt from the updated entity rather than the caller's DTO.
		return DtoEntityConvert.convertFunctionToDto(f);
	}

	@SuppressWarnings("unchecked")
	public List<GroupDto> findSystemTreeNodes()
			throws DataAccessException {
		// Systems and modules go into one flat list, with all systems first and then all modules.
		// Any nesting has to come from the fields of each GroupDto.
		List<GroupDto> groups = new ArrayList<GroupDto>();
		
		List<com.selmetia.common.entity.System> systems = (List<com.selmetia.common.entity.System>) super.listAll(com.selmetia.common.entity.System.class);
		for (com.selmetia.common.entity.System system : systems) {
			groups.add(DtoEntityConvert.convertSystemToGroupDto(system));
		}
		List<Module> modules = (List<Module>) super.listAll(Module.class);
		for (Module module : modules) {
			groups.add(DtoEntityConvert.convertModuleToGroupDto(module));
		}
		return groups;
	}

	@SuppressWarnings("unchecked")
	public PageBeanDto findFunctionBySearchCondition(FunctionDto function)
			throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createCriteria(Function.class);
		// Each filter is optional: a null field adds nothing, so an all-null DTO pages every
		// function. The name matches as a substring, with % on both sides.
		if(function.getFunctionName()!=null)
			criteria.add(Restrictions.like("functionName", new StringBuilder("%").append(function.getFunctionName()).append("%").toString()));
		if(function.getSortValue()!=null)
			criteria.add(Restrictions.eq("sortValue", function.getSortValue()));
		if(function.getTreeFunctionLevel()!=null)
			criteria.add(Restrictions.eq("treeFunctionLevel", function.getTreeFunctionLevel()));
		// Unlike the other paged queries here, the order comes from the caller's sortFields rather
		// than a fixed sortValue.
		super.addOrders(criteria, function.getSortFields());
		PageBeanDto page = super.findPageByCriteria(criteria, function.getDestPage());
		List<FunctionDto> functionDtoList = DtoEntityConvert.convertFunctionToDto((List<Function>)page.getRows());
		List<Row> rows = DtoEntityConvert.convertDtoToRow(functionDtoList);
		page.setRows(rows);
		return page;
	}

	public FunctionDto addFunction(FunctionDto function)
			throws DataAccessException {
		Module m = new Module();
		// The new Module() is replaced at once by the stored module, so the function is attached
		// to an existing module by its id.
		m=super.getById(Module.class,function.getModule().getModuleId());
		Function f = new Function();
		f.setModule(m);
		f.setFunctionName(function.getFunctionName());
		f.setFunctionValue(function.getFunctionValue());
		f.setFunctionIconPath(function.getFunctionIconPath());
		f.setSortValue(function.getSortValue());
		f.setFunctionMethod(function.getFunctionMethod());
		f.setTreeFunctionLevel(function.getTreeFunctionLevel());
		super.save(f);
		// Returns the incoming DTO, so nothing assigned to f during save is copied back into it.
		return function;
	}

	public FunctionDto deleteFunction(FunctionDto dto)
			throws DataAccessException {
		// Deletes by id alone; the DTO is handed back unchanged.
		super.deleteInstance(Function.class,dto.getFunctionId());
		return dto;
	}

}
