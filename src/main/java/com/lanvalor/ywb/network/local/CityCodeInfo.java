/*
 * Pairs a province code with a city code for one location.
 */
package com.lanvalor.ywb.network.local;

public class CityCodeInfo {
    public String provinceCode;
    public String cityCode;
}
