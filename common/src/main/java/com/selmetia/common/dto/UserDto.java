/*
 * View object for a user. It gathers the user's own fields together with one AccountDto, one
 * GroupDto, and lists of RoomDto and RoleDto. It can be built empty or in one call with all nine
 * values. Nested objects and lists are held by reference, so changes made through them are seen by
 * every holder.
 */
package com.selmetia.common.dto;

import java.util.List;

/**
 * 用户
 */
public class UserDto extends BaseDto {
    private Integer userId;
    private String name;
    /**
     * Free text; no allowed values are enforced here.
     */
    private String sex;
    private String email;
    /**
     * Stored as text, so leading zeros and a plus sign are kept as given.
     */
    private String phoneNumber;
    private AccountDto account;
    private GroupDto group;
    /**
     * rooms and roles start null, with no empty default, unlike the events list in DeviceDto.
     */
    private List<RoomDto> rooms;
    private List<RoleDto> roles;

    public UserDto() {
    }

    /**
     * Assigns every argument as passed. If rooms or roles is null, the getters return null rather
     * than an empty list.
     */
    public UserDto(Integer userId, String name, String sex, String email, String phoneNumber, AccountDto account,
            GroupDto group, List<RoomDto> rooms, List<RoleDto> roles) {
        this.userId = userId;
        this.name = name;
        this.sex = sex;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.account = account;
        this.group = group;
        this.rooms = rooms;
        this.roles = roles;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public AccountDto getAccount() {
        return account;
    }

    public void setAccount(AccountDto account) {
        this.account = account;
    }

    public GroupDto getGroup() {
        return group;
    }

    public void setGroup(GroupDto group) {
        this.group = group;
    }

    public List<RoomDto> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomDto> rooms) {
        this.rooms = rooms;
    }

    public List<RoleDto> getRoles() {
        return roles;
    }

    public void setRoles(List<RoleDto> roles) {
        this.roles = roles;
    }

}
