/*
 * Manages user accounts: the login lookup, paged user searches limited by the caller's role, and
 * creating and removing users with their accounts, groups, rooms and roles. It also covers
 * password resets and changes, and a login summary that counts alarms and repairs. A caller whose
 * first role has level 5 sees only non-admin users whose ids come from getUserListByRtree; callers
 * at other levels see admin users. At login, the previous access time is put into the HTTP session
 * under lastLoginTime. getUserLoginInfo reads that value back and reports zeros when it is absent,
 * and changeUserPwd saves and restores it around its own credential check.
 */
package com.selmetia.common.dao.impl;

import com.selmetia.common.constants.IWsnConstants;
import com.selmetia.common.dao.UserAccountDao;
import com.selmetia.common.dto.AccountDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.Row;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.dto.UserLoginInfo;
import com.selmetia.common.entity.Account;
import com.selmetia.common.entity.Device;
import com.selmetia.common.entity.DeviceTrouble;
import com.selmetia.common.entity.Event;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.Room;
import com.selmetia.common.entity.User;
import com.selmetia.common.util.DateUtils;
import com.selmetia.common.util.DtoEntityConvert;
import com.selmetia.common.util.HttpSessionControl;
import com.selmetia.common.util.SecurityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

public class UserAccountDaoImpl extends BaseDAOImpl implements UserAccountDao {
	
	public UserAccountDaoImpl(){
		
	}
	
	@SuppressWarnings("unchecked")
	public PageBeanDto findUserAccountByGroupId(GroupDto group,User user) throws DataAccessException {
		// The helper returns null when no user ids match, and that null is passed on as a null
		// page rather than an empty one.
		Criteria criteria = findUserIdByGroupId(group,user);
		if(criteria==null)
			return null;
		super.addOrders(criteria, group.getSortFields());
		PageBeanDto pageBean = super.findPageByCriteria(criteria, group.getDestPage());
		List<UserDto> rowList = DtoEntityConvert.convertUserToDto((List<User>)pageBean.getRows());
		pageBean.setRows(DtoEntityConvert.convertDtoToRow(rowList));
		return pageBean;
	}
	
	public PageBeanDto findUserAccountById(UserDto userDto) throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createCriteria(User.class);
		criteria.add(Restrictions.eq("userId", userDto.getUserId()));
		super.addOrders(criteria, userDto.getSortFields());
		PageBeanDto page = super.findPageByCriteria(criteria, userDto.getDestPage());
		@SuppressWarnings("unchecked")
		List<UserDto> userDtoList = DtoEntityConvert.convertUserToDto((List<User>)page.getRows());
		List<Row> rows = DtoEntityConvert.convertDtoToRow(userDtoList);
		page.setRows(rows);
		return page;
	}

	@SuppressWarnings("unchecked")
	public PageBeanDto findUserAccountBySearchCondition(UserDto userDto,User user) throws DataAccessException {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createCriteria(User.class);
		//确定当前用户的权限级别
		Role role = user.getRoleSet().iterator().next();
		// Level 5 callers may list only non-admin users among the ids found at depth 1. Other
		// callers list admins, other than the userDto's user, whose role level is below their own;
		// for example, a level 3 caller sees admins at levels 1 and 2.
		if (role.getRoleLevel()==5) {
			criteria.add(Restrictions.eq("isAdmin", false));
			List<Integer> userId = new ArrayList<Integer>();
			userId = getUserListByRtree(user,null,(byte)1);
			// No reachable users gives a null page.
			if(userId.size()==0){
				return null;
			}
			criteria.add(Restrictions.in("userId", userId));
		} else {
			criteria.add(Restrictions.eq("isAdmin", true));
			criteria.add(Restrictions.ne("userId", userDto.getUserId()));
			criteria.createCriteria("roleSet","role").add(Restrictions.lt("role.roleLevel", role.getRoleLevel()));			
		}
		
		//查询条件的设置
		String name = userDto.getName();
		// The name and phone fields must be non-null, because an empty string means no filter
		// while null throws NullPointerException.
		if (!name.equals("")) {
			criteria.add(Restrictions.like("name", new StringBuilder("%").append(name).append("%").toString()));
		}
		String phoneNumber = userDto.getPhoneNumber();
		if (!phoneNumber.equals("")) {
			criteria.add(Restrictions.eq("phoneNumber", phoneNumber));
		}
		// createCriteria on accountSet makes an inner join, so users with no account drop out even
		// when no expiry bounds are given.
		Criteria accCriteria = criteria.createCriteria("accountSet");
		AccountDto account = userDto.getAccount();
		if (account != null) {
			Date startTime = account.getExpireStartTime();
			Date endTime = account.getExpireEndTime();
			// Both expiry bounds are inclusive, and each is applied only when it is present.
			if (startTime != null) {
				accCriteria.add(Restrictions.ge("expireTime", startTime));
			}
			if (endTime != null) {
				accCriteria.add(Restrictions.le("expireTime", endTime));
			}
		}
		super.addOrders(criteria, userDto.getSortFields());
		PageBeanDto pageBean = super.findPageByCriteria(criteria, userDto.getDestPage());
		List<UserDto> rowList = DtoEntityConvert.convertUserToDto((List<User>)pageBean.getRows());
		pageBean.setRows(DtoEntityConvert.convertDtoToRow(rowList));
		return pageBean;
	}
	
	@SuppressWarnings("unchecked")
	public User findUserByUserNameAndPassword(UserDto userDto) throws DataAccessException {
		DetachedCriteria criteria = DetachedCriteria.forClass(Account.class);
		AccountDto submitAccount = userDto.getAccount();
		// The password is compared exactly as given, so it must already be encoded the same way as
		// the stored value. changeUserPwd encodes it with SecurityUtils.parseCode before calling
		// this method.
		criteria.add(Restrictions.eq("userName", submitAccount.getUserName()));
		criteria.add(Restrictions.eq("password", submitAccount.getPassword()));
		List<Account> accounts = this.getHibernateTemplate().findByCriteria(criteria);
		Account account = null;
		if (accounts.size() > 0) {
			account = accounts.get(0);
			// set last access time in session with the last login time from DB
			HttpSessionControl.put("lastLoginTime", account.getAccessTime());
			// set current access time and modify this in DB
			account.setAccessTime(new Date());
			// Saving the new access time means every successful lookup counts as a login, which is
			// why changeUserPwd puts the old values back afterwards.
			this.updateInstance(account);
			User user = account.getUser();
			// initialize the group collection
			Hibernate.initialize(user.getGroupSet());
			// The user's account set is replaced with just the matched accounts, so callers see
			// the account that logged in.
			user.setAccountSet(new HashSet<Account>(accounts));
			return user;
		}
		return null;
	}

	public UserDto resetPassword(AccountDto accountDto) throws DataAccessException {
		UserDto user= new UserDto();
		Account account = super.getById(Account.class, accountDto.getAccountId());
		if(account!=null)
		{
			// Stores the encoded form of the given password. The method returns null for an
			// unknown account id; otherwise it returns a DTO that carries only the owner's id and
			// phone number.
			account.setPassword(SecurityUtils.parseCode(accountDto.getPassword()));
			super.save(account);
			user.setUserId(account.getUser().getUserId());
			user.setPhoneNumber(account.getUser().getPhoneNumber());
		}else{
			user=null;
		}
		return  user;
	}

	public UserDto addUserAccount(UserDto userDto) throws DataAccessException {
		// An existing user is matched by name plus phone number. For such a user only a room link
		// may be added, and a group given in the DTO is ignored.
		User addedUser = findUserIsExisted(userDto);
		byte currentNodeLevel = userDto.getCurrentNodeLevel();
		if (addedUser == null) {
			// create a new user
			addedUser = new User(userDto.getName(), userDto.getEmail(), userDto.getPhoneNumber(), false, userDto.getSex());
			// set account data
			Account account = DtoEntityConvert.convertDtoToAccount(userDto.getAccount());
			account.setPassword(SecurityUtils.parseCode(account.getPassword()));
			addedUser.getAccountSet().add(account);
			account.setUser(addedUser);
			// set group data
			Integer parentId = null;
			boolean parentIsRoom = false;
			// With no group, the user is placed under the first room in rooms and stays non-admin,
			// and the tree level goes up by one for the room node. With a group, the user joins
			// that group and is marked admin.
			if (userDto.getGroup() == null) {
				parentId = userDto.getRooms().get(0).getRoomId();
				Room room = super.getById(Room.class, parentId);
				room.setUser(addedUser);
				addedUser.getRoomSet().add(room);
				parentIsRoom = true;
				currentNodeLevel++;
			} else {
				parentId = userDto.getGroup().getGroupId();
				Group parent = super.getById(Group.class, parentId);
				parent.getUserSet().add(addedUser);
				addedUser.getGroupSet().add(parent);
				addedUser.setIsAdmin(true);
			}
			super.save(addedUser);

			//set roles data
			String hql="From Role as role where role.roleLevel=?";
			// The role is looked up by the level of the first role in the DTO. If no role has that
			// level, get(0) throws IndexOutOfBoundsException.
			Role role=(Role) super.listByHql(hql,new Object[] {(byte) userDto.getRoles().get(0).getRoleLevel()}).get(0);
			role.getUserSet().add(addedUser);
			addedUser.getRoleSet().add(role);
			super.save(role);
			// 新添加的用户需要添加树形编号，即用户编码
			saveTreeNodeId(parentIsRoom,currentNodeLevel, parentId, addedUser, IWsnConstants.ADD_USER);
		} else {
			// existing user: attach the given room and give it a tree node id
			if (userDto.getGroup() == null) {
				Set<Room> roomSet = addedUser.getRoomSet();
				Integer roomId = userDto.getRooms().get(0).getRoomId();
				roomSet.add(super.getById(Room.class, roomId));
				save(addedUser);
				currentNodeLevel++;
				// The existing user gets another tree id, this time under the room, one level
				// deeper than the given level.
				saveTreeNodeId(true, currentNodeLevel, roomId, addedUser, IWsnConstants.ADD_USER);
			}
		}
		return DtoEntityConvert.convertUserToDto(addedUser);
	}

	public UserDto modifyUserAccount(UserDto userDto) throws DataAccessException {
		User user = super.getById(User.class, userDto.getUserId());
		// Name, email and phone are always overwritten, even when the DTO holds null.
		user.setName(userDto.getName());
		user.setEmail(userDto.getEmail());
		user.setPhoneNumber(userDto.getPhoneNumber());
		Set<Account> accounts=user.getAccountSet();
		AccountDto accountDto=userDto.getAccount();
		// Only the account whose user name matches the DTO gets a new expiry date, parsed from
		// yyyy-MM-dd text. If nothing matches, the accounts are left as they are.
		if(accounts!=null && accounts.size()>0 &&accountDto!=null){
		for(Account account:accounts){
			    if(account.getUserName().equals(accountDto.getUserName())){
			    	account.setExpireTime(DateUtils.string2Date(accountDto.getExpireTime(),  "yyyy-MM-dd"));
			    	accounts.add(account);
			    	user.setAccountSet(accounts);
					break;
				  }
          }
		}
		super.save(user);
		return userDto;
	}

	public UserDto deleteUserAccount(UserDto userDto) throws DataAccessException {
		// 先删去用户的树节点和账号，解除与组、房间的关联
		this.getHibernateTemplate().bulkUpdate("delete From TreeLevelId as t where t.user.userId = ?", userDto.getUserId());
		User user = super.getById(User.class, userDto.getUserId());
		// Links are cleared from both sides first. The user is taken out of each group's user set
		// and each room's owner is set to null, then the accounts and finally the user are
		// deleted.
		for (Group group : user.getGroupSet()) group.getUserSet().remove(user);
		for (Room room : user.getRoomSet()) room.setUser(null);
		this.getHibernateTemplate().deleteAll(user.getAccountSet());
		super.deleteInstance(User.class, userDto.getUserId());
		return userDto;
	}

	@SuppressWarnings("unchecked")
	public User findUserIsExisted(UserDto userDto) throws DataAccessException {
		// A match needs both the name and the phone number to be equal; the first match is
		// returned, or null if there is none.
		DetachedCriteria criteria = DetachedCriteria.forClass(User.class);
		criteria.add(Restrictions.eq("name", userDto.getName()));
		criteria.add(Restrictions.eq("phoneNumber", userDto.getPhoneNumber()));
		List<User> users = this.getHibernateTemplate().findByCriteria(criteria);
		if (users.size() > 0) {
			return users.get(0);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public Criteria findUserIdByGroupId(GroupDto group,User user) throws DataAccessException {
		 Role role = user.getRoleSet().iterator().next();
		 Byte depth = group.getDepth();
		 Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createCriteria(User.class);
		 // For level 5 callers the depth passed on is one deeper than the group's, so a group
		 // depth of 2 becomes 3, and only non-admins are kept. Other callers get admins at the
		 // group's own depth. For level 5, a null depth throws when it is unboxed.
		 if(role.getRoleLevel().byteValue()==5) {
			 depth=(byte)(depth+1);
			 criteria.add(Restrictions.eq("isAdmin", false));
		 } else {
			 criteria.add(Restrictions.eq("isAdmin", true));
		 }
		 List<Integer> userIdSet = new ArrayList<Integer>();
		 userIdSet = getUserListByRtree(null,group,depth);
		 // Null rather than an empty Criteria signals that there are no matching users.
		 if(userIdSet.size()==0)
			 return null;
		 criteria.add(Restrictions.in("userId", userIdSet));
		 return criteria;
	}

	public UserDto changeUserPwd(UserDto user) throws DataAccessException {
		// The submitted current password is encoded first because findUserByUserNameAndPassword
		// compares encoded values.
		user.getAccount().setPassword(SecurityUtils.parseCode(user.getAccount().getPassword()));
		// 按用户名与密码查找时会把库中的访问时间放入session并改为当前时间，查找后两者都还原
		Object lastLoginTime = HttpSessionControl.get("lastLoginTime");
		User u = findUserByUserNameAndPassword(user);
		// This is the access time the lookup just read from the database. It is put back on the
		// account below so that the check is not recorded as a login.
		Date accessTime = (Date) HttpSessionControl.get("lastLoginTime");
		HttpSessionControl.put("lastLoginTime", lastLoginTime);
		if (u != null) {
			AccountDto account = user.getAccount();
			// The lookup limited the account set to the matched accounts, so the first one is the
			// account whose password was checked.
			Account a = u.getAccountSet().iterator().next();
			a.setAccessTime(accessTime);
			// Without a new password nothing is saved and null is returned, the same result as
			// wrong credentials.
			if (account.getNewPassword() != null) {
				a.setPassword(SecurityUtils.parseCode(account.getNewPassword()));
				super.save(a);
				return user;
			}
		}
		return null;
	}

	public UserLoginInfo getUserLoginInfo(User user) throws DataAccessException {
		int year=0;
		int month=0;
		int day=0;
		int days=0;
		int eventCount=0;
		int assignEventCount=0;
		int handlerEventCount=0;
		int unHandlerEventCount=0;
		int repairCount=0;
		int assignRepairCount=0;
		int handlerRepairCount=0;
		int unHandlerRepairCount=0;
		// This is the previous login time placed in the session by findUserByUserNameAndPassword.
		// When it is absent, every date part and count stays 0.
		Date date = (Date) HttpSessionControl.get("lastLoginTime");
		if(date!=null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			year = cal.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so one is added; March becomes 3.
			month = cal.get(Calendar.MONTH)+1;
			day = cal.get(Calendar.DAY_OF_MONTH);
			
			Calendar now = Calendar.getInstance();
			days = DateUtils.getDaysBetween(cal, now);
			
			// Null means the user owns no devices, and then all counts stay 0.
			List<String> devId = this.findDeviceIds(user);
			
			// users without devices have no alarms or repairs to count
			if(devId!=null) {
				// 获取这段时间的所有的报警信息，在程序中统计
				List<Event> eventInfos = this.findAlarmByUserId(devId,cal,now);
				
				// An isHandler value of 0, 1 or 2 is counted as unhandled, assigned or handled.
				// Any other value counts only toward the total; for example, statuses 0, 2 and 3
				// give a total of 3, with 1 unhandled and 1 handled.
				for(Event event: eventInfos) {
					if(event.getIsHandler()==0){
						unHandlerEventCount++;
					} else if(event.getIsHandler()==1) {
						assignEventCount++;
					} else if(event.getIsHandler()==2)  {
						handlerEventCount++;
					}
					eventCount++;
				}
				
				// 获取这段时间的所有的维修信息
				List<DeviceTrouble> troubles = this.findDeviceTroubleByUserId(devId,cal,now);
				
				// Troubles are counted with the same status mapping as events, into the repair
				// totals.
				for(DeviceTrouble trouble : troubles) {
					if(trouble.getIsHandler()==0){
						unHandlerRepairCount++;
					} else if(trouble.getIsHandler()==1) {
						assignRepairCount++;
					} else if(trouble.getIsHandler()==2)  {
						handlerRepairCount++;
					}
					repairCount++;
				}
			}

		} 
		UserLoginInfo info = new UserLoginInfo(year, month, day, days, eventCount, assignEventCount, handlerEventCount, unHandlerEventCount, repairCount, assignRepairCount, handlerRepairCount, unHandlerRepairCount);
		return info;
	}
	
	@SuppressWarnings("unchecked")
	public List<String> findDeviceIds(User user) {
		// Devices are reached through their room and the room's owner, with the user id written
		// into the HQL text.
		String hql = new StringBuilder("From Device as d where 1=1 and d.room.user.userId = ").append(user.getUserId()).toString();
		List<Device> devices = (List<Device>) super.listByHql(hql);
		List<String> devId = new ArrayList<String>();
		for(Device d: devices) {
			devId.add(d.getDeviceId());
		}
		// Null rather than an empty list lets getUserLoginInfo skip both count queries.
		if(devId.size()==0) {
			return null;
		}
		return devId;
	}
	
	@SuppressWarnings("unchecked")
	public List<Event> findAlarmByUserId(List<String> devId,Calendar startTime,Calendar endTime) {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createCriteria(Event.class);
		// An event counts if it either happened or was handled inside the window. An alarm raised
		// before the last login but handled after it is therefore included.
		criteria.add(Restrictions.in("device.deviceId", devId));
		super.setOrderBy(criteria, "eventLevel", true);
		criteria.add(Restrictions.or(
				Restrictions.and(
						Restrictions.ge("eventTime", startTime.getTime()),
						Restrictions.le("eventTime", endTime.getTime())
					),
				Restrictions.and(
						Restrictions.ge("handlerTime", startTime.getTime()),
						Restrictions.le("handlerTime", endTime.getTime())
					)));
		List<Event> eventInfos = criteria.list();
		return eventInfos;
	}
	
	@SuppressWarnings("unchecked")
	public List<DeviceTrouble> findDeviceTroubleByUserId(List<String> devId,Calendar startTime,Calendar endTime) {
		Criteria criteria = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createCriteria(DeviceTrouble.class);
		// getUserLoginInfo never passes an empty list here, since findDeviceIds returns null
		// instead.
		if(devId.size()==0)
			return null;
		criteria.add(Restrictions.in("device.deviceId", devId));
		super.setOrderBy(criteria, "detector", true);
		// A trouble counts if either its trouble date or its handling time falls inside the
		// window, with both ends inclusive.
		criteria.add(Restrictions.or(
				Restrictions.and(
						Restrictions.ge("troubleDate", startTime.getTime()),
						Restrictions.le("troubleDate", endTime.getTime())
					),
				Restrictions.and(
						Restrictions.ge("handlerTime", startTime.getTime()),
						Restrictions.le("handlerTime", endTime.getTime())
					)));
		List<DeviceTrouble> troubleInfos = criteria.list();
		return troubleInfos;
	}
}
