/*
 * One region node with a display label, a value and child regions, forming a tree.
 */
package com.lanvalor.ywb.network.local;

import java.util.ArrayList;
import java.util.List;

public class City {
    public String label;
    public String value;
    public List<City> children = new ArrayList<City>();
}
