/*
 * Holds the item-type codes FIRST and TWICE as the int constants 1 and 2.
 */
package com.qualano.android.model;

/**
 * Item类型
 */
public final class ItemType {
    public static final int FIRST = 1;
    public static final int TWICE = 2;
    
    private static final int[] VALUES = {FIRST, TWICE};
    
    protected ItemType() {
    }
}
