/*
 * Orders Room objects by the natural order of their room keys; other types fail the cast.
 */
package com.selmetia.common.util;

import com.selmetia.common.entity.Room;

import java.util.Comparator;

public class ComparatorRoom implements Comparator<Object>{

	@Override
	public int compare(Object o1, Object o2) {
		Room room0 = (Room)o1;
		Room room1 = (Room)o2;
		return room0.getRoomkey().compareTo(room1.getRoomkey());
	}

}
