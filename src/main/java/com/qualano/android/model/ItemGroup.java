/*
 * Pairs a group name with a list of items that is created when first needed.
 */
package com.qualano.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据分组
 */
public final class ItemGroup {
    public String groupName;
    
    private List items;

    /**
     * @return the items
     */
    public final List getItems() {
        // The list is created on the first call, so this never returns null, and callers that add
        // to the returned list change the group itself.
        if (items == null) {
            items = new ArrayList<Object>();
        }
        
        return items;
    }
    
}
