/*
 * Response model for one charging station, with coordinates kept as strings and an isSelect flag
 * for selection state.
 */
package com.lanvalor.ywb.network.res;

public class ChargeListEntity {

    public long stationId;
    public String stationName;
    public String address;
    public String technicianName;
    public String stationStatus;
    public String locationLat;
    public String locationLon;
    public String technicianUserId;
    public boolean isSelect;

}
