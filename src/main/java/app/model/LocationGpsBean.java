package app.model;

import mapsdk.model.LatLng;

/**
 * 选择的地点：blackName=名称，address=地址，uId=POI id，pt=坐标；
 * 选址页把城市存在 province、省份存在 city（OrderUtils.findCityCode 按此查找），detail=区县
 */
public class LocationGpsBean {
    public String blackName;
    public String address;
    public String uId;
    public String city;
    public String province;
    public String detail;
    public LatLng pt;

    public String getBlackName() {
        return blackName;
    }

    public String getAddress() {
        return address;
    }

    public String getUId() {
        return uId;
    }

    public LatLng getPt() {
        return pt;
    }
}
