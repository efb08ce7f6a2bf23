package com.lanvalor.ywb.network.res.home1.xcdorder;

import java.io.Serializable;

/**
 * Order header for an xcd order. It has the same fields as the tsd header plus needAudit and
 * contact. Unset primitives stay 0 or false.
 */
public class XcdOrderDetail implements Serializable {

    public long orderId;//订单id
    public boolean isComplete;//是否完工
    public boolean isOverTime;//是否超时
    /**
     * Boxed, so null is a third state, separate from true and false.
     */
    public Boolean isLocationExact;//位置信息是否准确
    public boolean isEvaluate;//是否已评价
    public boolean needAudit;//是否需要审核
    public String orderNo;//订单编号
    public int orderType;//订单类型
    public int orderGrade;//是否关注 0否 1是
    public long assignUserId;//工程师编号
    public String assignUserIds;//受理人ids
    public String assignUserNames;//受理人昵称(多个逗号隔开)
    public String assignUserName;//受理人昵称
    public long currentHeadId;//当前任务所有人编号
    public String currentHeadName;//当前任务所有人昵称
    public int orderStatus;//订单状态
    public int auditStatus;//审核状态 1代审核， 2驳回中
    public String createTime;//订单时间
    public String cityName;//城市名称
    public String updateTime;//最终更新时间
    public String parkName;//车库名称
    public String parkGuid;//车库编号
    public String planTime;//计划中时间
    public String finishTime;//完成时间
    public String costTime;//耗时
    public String cityId;//城市id
    public String address;//详细地址
    public String remark;//联系人 联系电话
    public long createUserId;//下单用户id
    public String createUserName;//下单用户名称
    public String contact;//联系人
    public int turnToSendType;// 转单类型 (1 转单 2申请协助  )
    /**
     * The 2 holds only when the payload omits the field and the object is built through its
     * constructor.
     */
    public int dispatchType = 2;//派单类型, 1 自由抢单 2定向指派
    public int department;//下单用户部门id
    public int operateTerminal = 1;//操作终端
}
