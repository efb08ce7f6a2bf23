/*
 * Groups the two parts of a training order, the debugging part and the station part, as two nested
 * Serializable holders of public fields. Each holder turns its numeric codes into Chinese display
 * labels through small getters that test 1, then 2, and fall through to a default label for every
 * other value, including the unset 0.
 */
package com.lanvalor.ywb.network.res.home1.pxdorder;

import java.io.Serializable;
import java.util.List;

public class PxdProcessOrderDetail implements Serializable {
    /**
     * Both parts start null and stay so unless assigned; calling a getter through a null part
     * throws NullPointerException.
     */
    public DebugTrainingDetailVO debugTrainingDetailVO;
    public DebugTrainingStationDetailVO debugTrainingStationDetailVO;

    //培训单 调试部分
    public static class DebugTrainingDetailVO implements Serializable {
        public long orderId;
        public String trainingEngineerSign;//培训调试工程师签名
        public String customerSign;//客户签名
        public String joinTrainingPerson;//参与培训人员
        public int needCityDataInterface;//是否需要城市数据接口(1否、2已申请、其他已完成)
        public int evaluationClient;//client评估(1熟练、2基本掌握、其他未达标)
        public int evaluationSaasCloud;//Saas云评估
        public int evaluationSaasPhone;//Saas手机评估
        public int evaluationParkingCoupon;//停车券评估
        public String evaluationAndSuggestion;//评估单及建议
        public String softVersion;//软件版本
        public List<String> correlateOrderPhotos;//关联工单图片
        public int evaluationManage;//管理平台评估，(1熟练、2基本掌握、其他未达标)

        public int operateTerminal = 1;//操作端

        /**
         * A three-way mapping: 1 gives the "no" label, 2 the "applied" label, and any other value,
         * so also the default 0, reads as completed.
         */
        public String getNeedCityDataInterfaceValue() {
            if (needCityDataInterface == 1) return "否";
            if (needCityDataInterface == 2) return "已申请";
            return "已完成";
        }

        /**
         * The five evaluation getters in this part share one mapping: 1 is proficient, 2 is
         * basically mastered, and anything else is not up to standard, so an unset field (0) shows
         * as not up to standard.
         */
        public String getEvaluationClientValue() {
            if (evaluationClient == 1)
                return "熟练";
            if (evaluationClient == 2)
                return "基本掌握";
            return "未达标";
        }

        public String getEvaluationManageValue() {
            if (evaluationManage == 1)
                return "熟练";
            if (evaluationManage == 2)
                return "基本掌握";
            return "未达标";
        }

        public String getEvaluationSaasCloudValue() {
            if (evaluationSaasCloud == 1)
                return "熟练";
            if (evaluationSaasCloud == 2)
                return "基本掌握";
            return "未达标";
        }

        public String getEvaluationSaasPhoneValue() {
            if (evaluationSaasPhone == 1)
                return "熟练";
            if (evaluationSaasPhone == 2)
                return "基本掌握";
            return "未达标";
        }

        public String getEvaluationParkingCouponValue() {
            if (evaluationParkingCoupon == 1)
                return "熟练";
            if (evaluationParkingCoupon == 2)
                return "基本掌握";
            return "未达标";
        }
    }

    //培训单 场站部分
    public static class DebugTrainingStationDetailVO implements Serializable {
        public long orderId;
        public String trainingEngineerSign;//培训调试工程师签名
        public String customerSign;//客户签名
        public String joinTrainingPerson;//参与培训人员
        public String evaluationAndSuggestion;//评估单及建议
        public List<String> correlateOrderPhotos;//关联工单图片
        public int evaluationManage;//管理平台评估，(1熟练、2基本掌握、其他未达标)

        public int operateTerminal = 1;//操作端

        /**
         * Uses the same mapping as the debugging part's evaluation getters, applied to the station
         * part's one evaluation field.
         */
        public String getEvaluationManageValue() {
            if (evaluationManage == 1) return "熟练";
            if (evaluationManage == 2) return "基本掌握";
            return "未达标";
        }
    }

}
