package com.lanvalor.ywb.network.res;

/**
 * Status summary of one pile: its name, meter value and online flag.
 */
public class ChargeSumStatusEntity {


    /**
     * pileName : 电桩名称
     * nowElcMeterNum : 当前电表值
     * onlineStatus : 在线状态 0 false 1 true
     */

    public String pileName;
    public float nowElcMeterNum;
    public boolean onlineStatus;


}
