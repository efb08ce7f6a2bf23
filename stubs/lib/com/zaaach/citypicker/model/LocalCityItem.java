// Stand-in for com.zaaach.citypicker.model.LocalCityItem, the CityPicker fork's entry of the city list the app supplies.
package com.zaaach.citypicker.model;

public class LocalCityItem {
    public final String name, code;

    public LocalCityItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
