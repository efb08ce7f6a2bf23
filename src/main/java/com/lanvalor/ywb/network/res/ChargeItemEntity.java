/*
 * Response model for one charging pile, with its station, network endpoint, serial number and
 * binding flags.
 */
package com.lanvalor.ywb.network.res;

public class ChargeItemEntity {

    public long pileId;
    public String pileNum;
    public String pileName;
    public long stationId;
    public String tcpIp;
    public Integer tcpPort;
    public String serialNumber;
    public boolean bind;
    public boolean bindMeter;
    public int pileType;
    public String locationNum;
    public int pileStatus=0;

    /**
     * Only status 0 counts as operable, and every other value returns false.
     */
    public boolean isCanProcess(){
        //在线可操作
        return pileStatus==0;
    }

}
