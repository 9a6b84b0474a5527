/*
 * One class serves both as query and as result. The four-argument constructor builds a query and
 * leaves x, y and count null. The five-argument constructor builds one result row and leaves
 * groupId at 0 and byTime false. There is no no-argument constructor, so instances come only from
 * these two.
 */
package com.selmetia.common.dto;

/**
 * 报警报表：查询条件（年、月，月为"-1"时按全年）及存储过程返回的每一行
 */
public class ReportDto {
    private String year;
    private String month;
    /**
     * A primitive int, so a result row built with the second constructor reads groupId as 0.
     */
    private int groupId;
    private boolean byTime;
    // 日期或区域
    private String x;
    // 报警类型
    private String y;
    /**
     * An Integer, so a row may carry a null count; unboxing it into an int would throw.
     */
    private Integer count;

    public ReportDto(String year, String month, int groupId, boolean byTime) {
        this.year = year;
        this.month = month;
        this.groupId = groupId;
        this.byTime = byTime;
    }

    public ReportDto(String year, String month, String x, String y, Integer count) {
        this.year = year;
        this.month = month;
        this.x = x;
        this.y = y;
        this.count = count;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean isByTime() {
        return byTime;
    }

    public void setByTime(boolean byTime) {
        this.byTime = byTime;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
