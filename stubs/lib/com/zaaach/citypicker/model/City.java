// Stand-in for com.zaaach.citypicker.model.City (CityPicker library): a pickable city.
package com.zaaach.citypicker.model;

public class City {
    private final String name, province, code;

    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCode() {
        return code;
    }
}
