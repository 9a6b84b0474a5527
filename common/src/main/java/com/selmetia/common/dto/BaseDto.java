/*
 * Base class for query DTOs that holds the target page number, the sort direction of each property
 * and a tree node level, all inherited by subclasses for searches.
 */
package com.selmetia.common.dto;

import java.util.HashMap;
import java.util.Map;

public class BaseDto {
    
    /**
     * 要去第几页的值
     */
    private int destPage;

    /**
     * 排序属性的map,key 是该属性的名称
     * ，value是该属性是升序还是降序排列，true为升序，false为降序
     */
    private Map<String,Boolean> sortFields = new HashMap<String, Boolean>();
    
    //the level of current node,it's useful to search under the current node
    private Byte currentNodeLevel;

    public int getDestPage() {
        return destPage;
    }

    /**
     * destPage is an int, so an unset page reads as 0.
     */
    public void setDestPage(int destPage) {

        this.destPage = destPage;

    }

    public Map<String, Boolean> getSortFields() {
        return sortFields;
    }

    /**
     * Replaces the default empty map by reference; passing null makes getSortFields return null.
     */
    public void setSortFields(Map<String, Boolean> sortFields) {
        this.sortFields = sortFields;
    }

    public Byte getCurrentNodeLevel() {
        return currentNodeLevel;
    }

    public void setCurrentNodeLevel(Byte currentNodeLevel) {
        this.currentNodeLevel = currentNodeLevel;
    }
    
    
}
