/*
 * Serializable processing view of one work order: number, status, finish state and time,
 * attachment flags and a send type. It also holds two RepairOrderDetailVO blocks, one for
 * system-reported faults and one for dispatch from the maintenance back office. It has no logic.
 * Neither block is initialised here, so each starts null and readers must check it before use.
 */
package com.lanvalor.ywb.network.res.home1;

import java.io.Serializable;
import java.util.List;

public class ProcessOrderDetail implements Serializable {


    /**
     * 工单号
     */
    public String orderNo;
    public int orderStatus;

    /**
     * 0-待完成,1-已完成
     */
    public String finishStatus;

    /**
     * 完成时间
     */
    public String finishTime;
    /**
     * 是否已转送排搜索表
     */
    public boolean isSendShb;

    /**
     * 是否上传附件（true-上传,false-不上传）
     */
    public boolean isSubAttachment;

    /** 是否上传附件（true-上传,false-不上传） */
    public boolean hasSaleAttachment;

    /** 技术经理 是否包含评估附件 */
    public boolean hasReplaceAttachment;

    /**
     * 站务责任人转送排搜索表方式(0-跳转网厅,1-扫码 ,2-上传)
     * > 0 需要转打表
     */
    public int turnSendType;


    /**
     * 系统报障数据信息
     */
    public RepairOrderDetailVO systemWarnOrderDetailVO;

    /**
     * 运维后台　派单数据信息
     */
    public RepairOrderDetailVO maintenanceOrderDetailVO;

    /**
     * Repair outcome: address, result text, charge as text, attachment flags, sign-off image URL,
     * coded service type, difficulty, cooperation and fault fields, and result images. ImageVO is
     * Serializable, so the image list serializes with this block.
     */
    public static class RepairOrderDetailVO implements Serializable {
        public int orderId;
        public String orderNo;

        /**
         * 地址
         */
        public String address;

        /**
         * 处理结果
         */
        public String processingResults;

        /**
         * 费用
         */
        public String serviceCharge;

        /**
         * 是否上传附件（true-上传,false-不上传）
         */
        public boolean hasSaleAttachment;

        /**
         * 评估
         */
        public boolean hasReplaceAttachment;

        /**
         * 签收照URL
         */
        public String signImageUrl;

        /**
         * 服务类型（0-无停车场,1-现场,2-远程,3-工单退回费用）
         */
        public int serviceType;
        /**
         * 难易程度(1-简单,2-一般,3-困难)
         */
        public int difficultyLevel;
        /**
         * 合作模式(1-自营,2-运营,3-三方)
         */
        public String cooperationType;
        /**
         * 故障方面
         */
        public int faultType;
        public String faultTypeName;
        public List<Integer> faultTypeIds;

        /** 备注 */
        public String remark;

        /**
         * 服务结果信息(图片)(name:文件名称，url:文件url)
         */
        public List<ImageVO> serviceResultImageUrls;

        public int turnToSendType;
    }
}
