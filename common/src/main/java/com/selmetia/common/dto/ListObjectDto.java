/*
 * Pairs a list of results with totalSize, an overall count that is kept apart from the list and
 * can be larger than list.size(). The list starts null and totalSize starts at 0 until set.
 */
package com.selmetia.common.dto;

import java.util.List;

/**
 * 列表及总数
 */
public class ListObjectDto<T> {
    private List<T> list;
    private int totalSize;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

}
