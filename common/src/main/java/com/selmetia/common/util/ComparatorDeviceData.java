/*
 * Orders DeviceDto objects by the data time of their first device data entry, earliest first; each
 * device needs at least one entry.
 */
package com.selmetia.common.util;

import com.selmetia.common.dto.DeviceDataDto;
import com.selmetia.common.dto.DeviceDto;

import java.util.Comparator;

public class ComparatorDeviceData implements Comparator<Object> {

	public int compare(Object o1, Object o2) {
		DeviceDataDto dd1 = ((DeviceDto) o1).getDeivceDatas()
				.get(0);
		DeviceDataDto dd2 = ((DeviceDto) o2).getDeivceDatas()
				.get(0);
		int result = dd1.getDataTime().compareTo(dd2.getDataTime());

		return result;
	}
}
