/*
 * Holds one page of results with its total count, page index and page size; items starts as an
 * empty list rather than null.
 */
package com.qualano.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表
 */
public final class PagedList {
    /**
     * 总条数
     */
    public int totalCount;
    /**
     * 页码 
     */
    public int pageIndex;
    /**
     * 每页大小
     */
    public int pageSize;

    public List items = new ArrayList<Object>(); 

}
