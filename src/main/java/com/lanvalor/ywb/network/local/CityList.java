/*
 * Holder for the top-level list of City trees, which is empty until filled.
 */
package com.lanvalor.ywb.network.local;

import java.util.ArrayList;
import java.util.List;

public class CityList {
    public List<City> citys=new ArrayList<City>();
}
