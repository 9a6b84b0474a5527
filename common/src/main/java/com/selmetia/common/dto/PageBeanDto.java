/*
 * All fields are independent: setting total or pageSize does not recompute totalPage, which keeps
 * whatever value was last set. total and pageSize start at 0 and rows starts null.
 */
package com.selmetia.common.dto;

import java.util.List;

/**
 * 分页结果：总记录数、当前页、每页记录数、总页数和当前页的记录
 */
public class PageBeanDto {
    private int total;
    // 当前页，未指定时为第一页
    private int page = 1;
    private int pageSize;
    private int totalPage;
    /**
     * A wildcard list, so any element type can be set, but elements read back only as Object.
     */
    private List<?> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<?> getRows() {
        return rows;
    }

    public void setRows(List<?> rows) {
        this.rows = rows;
    }

    /**
     * 当前页第一条记录的偏移量
     */
    public int countOffset(int pageSize, int page) {
        // Uses the arguments, not the page and pageSize fields, and pages start at 1. For example,
        // page 3 with pageSize 10 gives (3-1)*10 = 20, the zero-based index of the page's first
        // row. Page 0 gives a negative result, and very large inputs can overflow int.
        return (page - 1) * pageSize;
    }

}
