/*
 * cell is an untyped Object, so readers must cast it back; id is a primitive int that defaults to
 * 0.
 */
package com.selmetia.common.dto;

/**
 * 表格的一行：行号和该行的对象
 */
public class Row {
    private int id;
    private Object cell;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getCell() {
        return cell;
    }

    public void setCell(Object cell) {
        this.cell = cell;
    }

}
