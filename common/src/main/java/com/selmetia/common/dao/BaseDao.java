package com.selmetia.common.dao;

import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.ReportDto;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.springframework.dao.DataAccessException;

/**
 * Shared persistence operations; failures surface as Spring's DataAccessException. findByProceduce
 * hands its query back to the given dao's setProceduceParam, so each implementation binds its own
 * procedure parameters.
 */
public interface BaseDao {

    /**
     * save entity.
     * 
     * @param o
     * @throws DataAccessException
     */
    void save(Object o) throws DataAccessException;

    /**
     * save entities.
     * 
     * @param list
     * @throws DataAccessException
     */
    void saveBatch(List<?> list) throws DataAccessException;
    
    /**
     * list entity by hql.
     * 
     * @param hql
     * @return
     * @throws DataAccessException
     */
    List<?> listByHql(String hql) throws DataAccessException;

    /**
     * list entity by hql.
     * 
     * @param hql
     * @param values
     * @return
     * @throws DataAccessException
     */
    List<?> listByHql(String hql, Object[] values) throws DataAccessException;
    
    
    /**
     * delete entity.
     * 
     * @param clazz
     * @param id
     * @throws DataAccessException
     */
    void deleteInstance(final Class<?> clazz, final Serializable id)
            throws DataAccessException;
    
    /**
     * update entity.
     * 
     * @param obj
     * @throws DataAccessException
     */
    void updateInstance(final Object obj) throws DataAccessException;
    
    /**
     * get entity.
     * 
     * @param clazz
     * @param id
     * @return
     * @throws DataAccessException
     */
    <T> T getById(final Class<T> clazz, final Serializable id)
            throws DataAccessException;

    /**
     * list all entity.
     * 
     * @param theClass
     * @return
     * @throws DataAccessException
     */
    List<?> listAll(final Class<?> theClass) throws DataAccessException;

    /**
     * query by page.
     * 
     * @param hql
     * @param fromIndex
     * @param toIndex
     * @return
     * @throws DataAccessException
     */
    List<?> listByPage(final String hql, final int fromIndex, final int toIndex)
            throws DataAccessException;

    /**
     * set order by
     * @param criteria
     * @param orderBy
     * @param isAsc
     * @return the criteria has orderBy
     */
    Criteria setOrderBy(Criteria criteria, String orderBy, boolean isAsc);

    /**
     * set pagination condition
     * @param criteria
     * @param page
     * @return the criteria has pagination condition
     */
    Criteria setPageBean(Criteria criteria, PageBeanDto page);

    /**
     * find page by criteria
     * @param criteria
     * @param pageSize
     * @return
     */
    PageBeanDto findPageByCriteria(Criteria criteria, int pageSize);
    
    /**
     * 保存TreeNode的顶层ID.
     * @param isTree
     * @param type 
     * @param id TreeNode的id
     * @param object TreeNode对象
     * @param method 查找子节点方法
     */
    void saveTreeNodeId(boolean isTree, Byte type, Integer id, Object object, byte method)
            throws DataAccessException ;
    
    /**
     * 查询存储过程
     * @param report
     * @param baseDao
     * @return
     */
    List<?> findByProceduce(ReportDto report, BaseDao baseDao) throws DataAccessException;

    /**
     * set parameters for ProceduceBySql.
     * @param query
     * @param report
     */
    void setProceduceParam(SQLQuery query, ReportDto report) throws DataAccessException;

}
