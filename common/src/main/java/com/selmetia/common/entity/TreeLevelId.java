/*
 * Records which tree node id a User, Device or Room belongs to at a given depth; per its doc, each
 * row points at only one of the three.
 */
package com.selmetia.common.entity;

import java.io.Serializable;

/**
 * 树节点编号: 用户/设备/房间在某一层级(depth)所属的组(或房间)id, 每行只关联其中一个对象
 */
public class TreeLevelId implements Serializable {

	private static final long serialVersionUID = -1434283796310955818L;

	/**
	 * FIELD
	 */
	private Integer id;
	/**
	 * Boxed Byte, so depth may be null and otherwise ranges over -128..127.
	 */
	private Byte depth;
	private Integer treeNodeId;

	/**
	 * 属性间关系 
	 */
	private User user;
	private Device device;
	private Room room;

	public TreeLevelId() {
		
	}

	/**
	 * Does not call this() as the other entities do, but the no-argument constructor is empty, so
	 * nothing is skipped. The id and all three links stay null.
	 */
	public TreeLevelId(Byte depth, Integer treeNodeId) {
		this.depth = depth;
		this.treeNodeId = treeNodeId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Byte getDepth() {
		return depth;
	}

	public void setDepth(Byte depth) {
		this.depth = depth;
	}

	public Integer getTreeNodeId() {
		return treeNodeId;
	}

	public void setTreeNodeId(Integer treeNodeId) {
		this.treeNodeId = treeNodeId;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}
	
}
