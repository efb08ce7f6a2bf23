/*
 * One order's rating: ids, a service score noted as 1 to 5, the submitter, feedback text and
 * timestamps.
 */
package com.lanvalor.ywb.network.res.home1;

public class OrderEvaluation {

    public long orderEvaluationId;
    public long orderId;
    /**
     * 评分 服务评分 1-5星
     */
    public int serviceScore;
    public long submitUserId;
    public String submitUserName;
    public String feedback;
    public String createTime;
    public String updateTime;

}
