/*
 * Checks DtoEntityConvert on objects built in memory: a User with one account, role and group
 * mapped to a UserDto, procedure rows mapped to ReportDto under two flags, an EventDto without a
 * device, and role masks joined into a string.
 */
package com.selmetia.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selmetia.common.dto.EventDto;
import com.selmetia.common.dto.ReportDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.entity.Account;
import com.selmetia.common.entity.Group;
import com.selmetia.common.entity.Permission;
import com.selmetia.common.entity.Role;
import com.selmetia.common.entity.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class DtoEntityConvertTest {

	@Test
	public void userWithRoleGroupAndAccountToDto() {
		User user = new User("张三", "a@b.c", "13900000000", false, "男");
		// The DTO's expireTime is the second date, 2027-01-02, written as yyyy-MM-dd, and its
		// accessTime is null.
		Account account = new Account("user1", "123456", Account.ACTIVE, DateUtils.getDate("2026-01-02", "yyyy-MM-dd"),
				DateUtils.getDate("2027-01-02", "yyyy-MM-dd"), null);
		Role role = new Role("消防运营中心", (byte) 8);
		role.setPermission(new Permission("消防运营中心", "255,31,0", "995"));
		user.setAccountSet(new HashSet<Account>(Collections.singleton(account)));
		user.setRoleSet(new HashSet<Role>(Collections.singleton(role)));
		user.setGroupSet(new HashSet<Group>(Collections.singleton(new Group("消防运营中心", "无锡", (byte) 2, null, false, (byte) 5))));

		UserDto dto = DtoEntityConvert.convertUserToDto(user);

		assertEquals("user1", dto.getAccount().getUserName());
		assertEquals("2027-01-02", dto.getAccount().getExpireTime());
		assertNull(dto.getAccount().getAccessTime());
		assertEquals("消防运营中心", dto.getGroup().getGroupName());
		assertEquals(8, dto.getRoles().get(0).getRoleLevel());
		// The role keeps its level of 8 and the permission's first string, 255,31,0, as the
		// function check value.
		assertEquals("255,31,0", dto.getRoles().get(0).getPermission().getFunctionCheckValue());
	}

	@Test
	public void procedureRowsToReports() {
		List<Object[]> byTimeMonth = Collections.singletonList(new Object[] { "2026", "3", "12", "1", 4L });
		// With true,false a five-column row fills year, month, x, y and count, and the Long 4 must
		// come out equal to Integer 4 for the lists to match.
		ReportDto r = DtoEntityConvert.convertProduceBeanToReportDto(byTimeMonth, true, false).get(0);
		assertEquals(Arrays.asList("2026", "3", "12", "1", 4), Arrays.asList(r.getYear(), r.getMonth(), r.getX(), r.getY(), r.getCount()));

		List<Object[]> byZoneYear = Collections.singletonList(new Object[] { "2026", "崇安区", 7 });
		// With false,true a three-column row fills year, x and count and leaves month and y null.
		r = DtoEntityConvert.convertProduceBeanToReportDto(byZoneYear, false, true).get(0);
		assertEquals(Arrays.asList("2026", null, "崇安区", null, 7), Arrays.asList(r.getYear(), r.getMonth(), r.getX(), r.getY(), r.getCount()));
	}

	@Test
	public void eventDtoWithoutDeviceOrPlace() {
		EventDto dto = new EventDto();
		dto.setDescription("烟雾");
		// With no device or place set the conversion still succeeds, and the event has no device.
		assertNull(DtoEntityConvert.convertDtoToEvent(dto).getDevice());
	}

	@Test
	public void roleMasksJoinedInModuleOrder() {
		// The values are joined in array order with commas and no spaces.
		assertEquals("255,0,62", DtoEntityConvert.convertLongArray2String(new long[] { 255, 0, 62 }));
	}
}
