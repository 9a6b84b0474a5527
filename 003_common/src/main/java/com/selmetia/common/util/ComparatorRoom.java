package com.selmetia.common.util;

import com.selmetia.common.entity.Room;

import java.util.Comparator;

public class ComparatorRoom implements Comparator<Object>{

	@Override
	public int compare(Object arg0, Object arg1) {
		Room room0 = (Room)arg0;
		Room room1 = (Room)arg1;
		return room0.getRoomkey().compareTo(room1.getRoomkey());
	}

}
