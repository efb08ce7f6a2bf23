package com.lanvalor.ywb.network.res.home1;

/**
 * Five int counters of work orders grouped by state, with no logic, each 0 until assigned.
 */
public class Home1StatusSumOrder {

    /** 总待接收工单数 */
    public int toReceive;
    /** 处理中工单 */
    public int received;
    /** 未完成工单数 */
    public int unFinish;
    /** 本月完成工单数 */
    public int finish;
    /** 总处理中工单数 */
    public int processing;
}
