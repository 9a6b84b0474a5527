/*
 * Device, group, room and user rows are stored and read through Spring's HibernateTemplate and the
 * thread's current Hibernate session, with paging helpers and a depth-indexed tree table
 * (TreeLevelId). findPageByCriteria counts the matching rows through findRowCount, which resets
 * the projection afterwards, so the same Criteria can then fetch one page of entities.
 * saveTreeNodeId writes one TreeLevelId row per ancestor level for a newly added entity, and the
 * get*ListByRtree methods read those rows back by group id and depth. findByProceduce runs a
 * stored procedure and leaves the binding of its parameters to the DAO passed in.
 */
package com.selmetia.common.dao.impl;

import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.dao.BaseDao;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.ReportDto;
import com.selmetia.common.entity.Device;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.Room;
import com.selmetia.common.entity.TreeLevelId;
import com.selmetia.common.entity.User;
import com.selmetia.common.util.DtoEntityConvert;
import com.selmetia.common.util.HttpSessionControl;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class BaseDAOImpl extends HibernateDaoSupport implements BaseDao
{
    /**
     * HQL prefix that ends in a space, so an entity name can be appended directly.
     */
    protected final String FROM = "From ";

    @Override
    public void save(Object obj) throws DataAccessException
    {
        getHibernateTemplate().save(obj);
    }

    @Override
    public List<?> listByHql(String hql) throws DataAccessException
    {
        return getHibernateTemplate().find(hql);
    }

    @Override
    public List<?> listByHql(String hql, Object[] params) throws DataAccessException
    {
        return getHibernateTemplate().find(hql, params);
    }

    @Override
    public void saveBatch(List<?> list) throws DataAccessException
    {
        // The flush right after saveOrUpdateAll sends the SQL now, so database errors surface in
        // this call rather than at commit.
        getHibernateTemplate().saveOrUpdateAll(list);
        getHibernateTemplate().flush();
    }

    @Override
    public void deleteInstance(Class<?> theClass, Serializable id) throws DataAccessException
    {
        // get returns null for an unknown id, so deleting an id that does not exist does nothing.
        Object entity = getHibernateTemplate().get(theClass, id);
        if (entity != null)
        {
            getHibernateTemplate().delete(entity);
            getHibernateTemplate().flush();
        }
    }

    @Override
    public <T> T getById(Class<T> theClass, Serializable id) throws DataAccessException
    {
        return getHibernateTemplate().get(theClass, id);
    }

    @Override
    public List<?> listAll(Class<?> theClass) throws DataAccessException
    {
        return getHibernateTemplate().loadAll(theClass);
    }

    @Override
    public void updateInstance(Object entity) throws DataAccessException
    {
        getHibernateTemplate().saveOrUpdate(entity);
    }

    @Override
    public List<?> listByPage(final String hql, final int offset, final int length)
            throws DataAccessException
    {
        // The callback exposes the Session so the row window can be set: offset is a zero-based
        // row index and length is the maximum number of rows returned.
        return getHibernateTemplate().executeFind(new HibernateCallback<Object>()
        {
            public Object doInHibernate(Session session) throws HibernateException, SQLException
            {
                Query query = session.createQuery(hql);
                query.setFirstResult(offset);
                query.setMaxResults(length);
                return query.list();
            }
        });
    }

    @Override
    public Criteria setOrderBy(Criteria criteria, String field, boolean isAsc)
    {
        if (isAsc)
        {
            return criteria.addOrder(Order.asc(field));
        }
        return criteria.addOrder(Order.desc(field));
    }

    @Override
    public Criteria setPageBean(Criteria criteria, PageBeanDto pageBean)
    {
        // Offset and size come from the page bean itself; this method does not count rows or set
        // the total.
        criteria.setFirstResult(pageBean.countOffset(pageBean.getPageSize(), pageBean.getPage()));
        criteria.setMaxResults(pageBean.getPageSize());
        return criteria;
    }

    @Override
    public PageBeanDto findPageByCriteria(Criteria criteria, int destPage)
    {
        PageBeanDto pageBean = new PageBeanDto();
        // The count runs before first-result and max-results are set, so the total covers every
        // matching row rather than one page.
        pageBean.setTotal(findRowCount(criteria));
        // A destPage of 0 keeps the page that PageBeanDto starts with.
        if (destPage != 0)
        {
            pageBean.setPage(destPage);
        }
        // Page size depends on the first role of the session's "user": role level 3 gets 10 rows,
        // any other level 20. This needs a user in the session with at least one role.
        Role role = ((User) HttpSessionControl.get("user")).getRoleSet().iterator().next();
        if (role.getRoleLevel() == 3)
        {
            pageBean.setPageSize(10);
        }
        else
        {
            pageBean.setPageSize(20);
        }
        criteria.setFirstResult(pageBean.countOffset(pageBean.getPageSize(), pageBean.getPage()));
        criteria.setMaxResults(pageBean.getPageSize());
        pageBean.setRows(criteria.list());
        // Ceiling division for the page count: 45 rows at 20 per page gives 2 with remainder 5, so
        // 3 pages; 40 rows gives exactly 2; 0 rows gives 0.
        int pages = pageBean.getTotal() / pageBean.getPageSize();
        int mod = pageBean.getTotal() % pageBean.getPageSize();
        int totalpage = (mod == 0) ? pages : pages + 1;
        pageBean.setTotalPage(totalpage);
        return pageBean;
    }

    @SuppressWarnings("unchecked")
    public int findRowCount(Criteria criteria)
    {
        // Counting replaces the Criteria's projection with a row-count projection; the single
        // result is parsed through its string form into an int.
        ProjectionList pList = Projections.projectionList();
        pList.add(Projections.rowCount());
        criteria.setProjection(pList);
        int counts = new Integer((criteria.list().get(0)).toString());
        // Clearing the projection and restoring ROOT_ENTITY makes a later list() on the same
        // Criteria return entities again instead of the count.
        criteria.setProjection(null);
        criteria.setResultTransformer(Criteria.ROOT_ENTITY);
        return counts;
    }

    /**
     * 获取树结点标识符为groupId，树节点深度为depth，且referObj不为空的树节点列表
     * 
     * @param groupId
     * @param depth
     * @param referObj
     * @return
     */
    public List<TreeLevelId> getListByGroupIdAndDepth(int groupId, byte depth, String referObj)
    {
        // getCurrentSession needs a session bound to the current thread, for example inside a
        // transaction.
        Criteria treeCriteria = getHibernateTemplate().getSessionFactory().getCurrentSession()
                .createCriteria(TreeLevelId.class);
        // referObj is a property name such as "device", "room" or "user"; the isNotNull test keeps
        // only nodes that link that kind of entity.
        treeCriteria.add(Restrictions.eq("treeNodeId", groupId)).add(Restrictions.eq("depth", depth))
                .add(Restrictions.isNotNull(referObj));
        return treeCriteria.list();
    }

    /**
     * 根据设备Id获取组列表
     * 
     * @param deviceId
     * @param depth
     * @return
     */
    public List<TreeLevelId> getGroupByDeviceIAndDepth(String deviceId, byte depth)
    {
        // Returns every tree row at the given depth that points at the device, one per group that
        // holds it at that level.
        Criteria treeCriteria = getHibernateTemplate().getSessionFactory().getCurrentSession()
                .createCriteria(TreeLevelId.class);
        treeCriteria.add(Restrictions.eq("device.deviceId", deviceId)).add(
                Restrictions.eq("depth", depth));
        return treeCriteria.list();
    }

    public List<String> getDeviceListByRtree(User user, GroupDto group, byte depth)
    {
        // With no group given, the first group in the user's group set is used; an empty set
        // throws NoSuchElementException.
        Integer groupId = null;
        if (group == null)
        {
            groupId = user.getGroupSet().iterator().next().getGroupId();
        }
        else
        {
            groupId = group.getGroupId();
        }
        List<String> deviceId = new ArrayList<String>();
        // 以组Id和节点深度为条件检索TreeLevelId表，获取属于该组的设备Id列表
        List<TreeLevelId> treeLevelIds = getListByGroupIdAndDepth(groupId, depth, "device");

        // getListByGroupIdAndDepth filtered on "device" being non-null, so getDevice() has a value
        // on each node.
        for (TreeLevelId treeNode : treeLevelIds)
        {
            deviceId.add(treeNode.getDevice().getDeviceId());
        }

        return deviceId;
    }

    public List<Integer> getRoomListByRtree(User user, GroupDto group, byte depth)
    {
        Integer groupId = null;
        if (group == null)
        {
            groupId = user.getGroupSet().iterator().next().getGroupId();
        }
        else
        {
            groupId = group.getGroupId();
        }
        List<Integer> rooms = new ArrayList<Integer>();
        // 以组Id和节点深度为条件检索TreeLevelId表，获取属于该组的房间Id列表
        List<TreeLevelId> treeLevelIds = getListByGroupIdAndDepth(groupId, depth, "room");

        for (TreeLevelId treeNode : treeLevelIds)
        {
            rooms.add(treeNode.getRoom().getRoomId());
        }
        return rooms;
    }

    public List<Integer> getUserListByRtree(User user, GroupDto group, byte depth)
    {
        Integer groupId = null;
        if (group == null)
        {
            groupId = user.getGroupSet().iterator().next().getGroupId();
        }
        else
        {
            groupId = group.getGroupId();
        }
        List<Integer> users = new ArrayList<Integer>();
        // 以组Id和节点深度为条件检索TreeLevelId表，获取属于该组的用户Id列表
        List<TreeLevelId> treeLevelIds = getListByGroupIdAndDepth(groupId, depth, "user");

        for (TreeLevelId treeNode : treeLevelIds)
        {
            users.add(treeNode.getUser().getUserId());
        }
        return users;
    }

    /**
     * Orders are added in the map's key iteration order, which decides which field sorts first; a
     * value of true means ascending.
     */
    public void addOrders(Criteria criteria, Map<String, Boolean> sortMap)
    {
        if (sortMap.size() != 0)
        {
            Iterator<String> iterator = sortMap.keySet().iterator();
            while (iterator.hasNext())
            {
                String sortField = iterator.next();
                if (sortMap.get(sortField))
                {
                    criteria.addOrder(Order.asc(sortField));
                }
                else
                {
                    criteria.addOrder(Order.desc(sortField));
                }
            }
        }
    }

    @Override
    public void saveTreeNodeId(boolean isRoom, Byte level, Integer id, Object addObject,
            byte addEntityType) throws DataAccessException
    {
        // level is the depth of the new node and id is a room id or a group id, depending on
        // isRoom; the ancestor walk starts one level above.
        Integer lastGroupId = id;
        Byte lastGroupLevel = (byte) (level - 1);
        // 如果是房间，先将房间添加到TreeLevel（这里假设上级都是非房间），然后通过条件查询上级(较为复杂）
        if (isRoom)
        {
            // The room's own node is stored at depth level, with the room id as treeNodeId and the
            // user or device attached.
            TreeLevelId roomNode = new TreeLevelId(level, id);
            if (addEntityType == IWsnConstants.ADD_USER)
            {
                roomNode.setUser((User) addObject);
            }
            else if (addEntityType == IWsnConstants.ADD_DEVICE)
            {
                roomNode.setDevice((Device) addObject);
            }
            save(roomNode);
            // The parent group is read from the room's existing tree node one level up; get(0)
            // throws if the room has no node at that depth.
            String hql = "From TreeLevelId as tree where tree.depth = ? and tree.room.roomId = ?";
            TreeLevelId groupNode = (TreeLevelId) listByHql(hql, new Object[]
            {
                    lastGroupLevel, id
            }).get(0);
            lastGroupId = groupNode.getTreeNodeId();
        }
        else
        {
            // For a group, the node uses the group id itself, and the climb starts from the
            // group's parentId.
            Group group = this.getById(Group.class, id);
            TreeLevelId groupNode = new TreeLevelId(level, id);
            if (addEntityType == IWsnConstants.ADD_USER)
            {
                groupNode.setUser((User) addObject);
            }
            else if (addEntityType == IWsnConstants.ADD_ROOM)
            {
                groupNode.setRoom((Room) addObject);
            }
            save(groupNode);
            // 上级组的标志
            lastGroupId = group.getParentId();
        }

        // 上级组，以继承的方式沿着tree向上层迭代
        Group group = null;
        TreeLevelId groupNode = null;
        byte groupLevel = 0;
        // Runs lastGroupLevel + 1 times and writes depths lastGroupLevel down to 0. With level 3:
        // the first node is at depth 3, then nodes at depths 2, 1 and 0 for each successive
        // ancestor group. Each ancestor must exist, or getById returns null and the loop fails.
        for (int i = 0; i <= lastGroupLevel; i++)
        {
            // 查找他的上级组,同时为该组添加一个树节点
            group = getById(Group.class, lastGroupId);
            lastGroupId = group.getParentId();
            // 得到当前组的树结点
            groupLevel = (byte) (lastGroupLevel - i);
            groupNode = new TreeLevelId(groupLevel, group.getGroupId());
            if (addEntityType == IWsnConstants.ADD_USER)
            {
                groupNode.setUser((User) addObject);
            }
            else if (addEntityType == IWsnConstants.ADD_DEVICE)
            {
                groupNode.setDevice((Device) addObject);
            }
            else if (addEntityType == IWsnConstants.ADD_ROOM)
            {
                groupNode.setRoom((Room) addObject);
            }
            save(groupNode);
        }

    }

    /**
     * The JDBC escape syntax {Call ...} runs a stored procedure with two placeholders, chosen by
     * isByTime.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<?> findByProceduce(ReportDto reportDto, BaseDao daoImpl) throws DataAccessException
    {
        String sql = "";
        if (reportDto.isByTime())
        {
            sql = "{Call eventByTime(?,?)}";
        }
        else
        {
            sql = "{Call eventByZone(?,?)}";
        }

        SQLQuery query = getHibernateTemplate().getSessionFactory().getCurrentSession()
                .createSQLQuery(sql);
        daoImpl.setProceduceParam(query, reportDto);
        // The rows are converted together with the by-time flag and with whether the month equals
        // "-1".
        return DtoEntityConvert.convertProduceBeanToReportDto(query.list(), reportDto.isByTime(),
                "-1".equals(reportDto.getMonth()));
    }

    /**
     * Binds nothing, so findByProceduce depends on the daoImpl argument to bind both placeholders.
     */
    @Override
    public void setProceduceParam(SQLQuery query, ReportDto reportDto)
            throws DataAccessException
    {
        // Doing nothing 
    }
}
