package com.lanvalor.ywb.network.res.home1;

import java.io.Serializable;

/**
 * 我的订单 js item
 */
public class OrderJdItem implements Serializable {

    /**
     * repairOperatorStatus	int	否	不填传null 进度状态 0-受理中,1-已接单,2-已前往,3-已到达,4-待完成   5-已完成,6-已取消,7-已退回,8-已转单  9-已上报,10-待撤销,11-待责任人接收',
     * repairOperatorType	int	否	不填传null 操作人类型，0-平台,1-用户,2-维修人员
     * repairOperatorUserId	long	是	不填传null 操作人id
     * repairOperatorUserName	string	是	不填传null 操作人
     * operatorName	string	否	不填传null 操作人类型名称
     * remark	string	否	不填传null 备注
     * createTime	date	是	不填传null 创建时间
     * operateTerminal	int	是	不填传null 操作终端，0-小程序，1-手机端，2-中台
     * orderId	long	否	不填传null 维修订单表id
     */
    public long orderId;
    public long repairOperatorUserId;
    public String repairOperatorUserName;
    /**
     * Status codes run from 0 to 11 as listed above. 7 means returned and 8 means transferred.
     */
    public int repairOperatorStatus;
    public int repairOperatorType;
    public int operateTerminal;
    public String createTime;
    public String operatorName;
    public String remark;
    public String updateTime;
    /**
     * isSelect and isFirst are not among the response fields listed above. Both start as false.
     */
    public boolean isSelect;
    public boolean isFirst;
}
