/*
 * Minimal pair of an id and a name for one entry in a list.
 */
package com.lanvalor.ywb.network.res;

public class MainNameItemEntity {
    public long id;
    public String name;
}
