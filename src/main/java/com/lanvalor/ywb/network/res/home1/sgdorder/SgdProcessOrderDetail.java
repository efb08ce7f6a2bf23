/*
 * Groups the two parts of a construction acceptance order, the debugging part and the station
 * part, as nested Serializable holders of public fields. Most counts and descriptions are kept as
 * Strings, while assessments are int codes that getters turn into display labels by testing 1,
 * then 2, then falling back to a default label. Both parts also expose an identical
 * getConstructionEvaluation that joins two score strings into one display text, or returns a dash
 * when neither is set.
 */
package com.lanvalor.ywb.network.res.home1.sgdorder;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SgdProcessOrderDetail implements Serializable {
    /**
     * Starts null and stays so unless assigned; calling any of its getters through a null
     * reference throws NullPointerException.
     */
    public ConstructionAcceptanceDetailVO constructionAcceptanceDetailVO;
    public ConstructionAcceptanceStationDetailVO constructionAcceptanceStationDetailVO;

    //施工验收单 调试部分
    public static class ConstructionAcceptanceDetailVO implements Serializable {
        public long orderId;
        public String createTime;
        public String updateTime;

        /**
         * A List reference that is null until assigned, so an unset photo list is null rather than
         * empty.
         */
        public List<String> materialPhotos;//材料照片
        //----------监控-------
        public int safeLandEvaluation;//安全平台到位评估(1合格、2不合格、其他无)
        public String safeLand;//安全平台
        public String parkingSign;//停车标识牌
        public String trainingSign;//培训标识牌
        /**
         * Counts here are Strings, not numbers, so nothing in this class parses or checks them.
         */
        public String monitoringNum;//监控数量
        public String reshotNum;//补拍数量
        public String auxiliaryPhotographyNum;//辅助拍摄数量
        public String monitoringColumnNum;//监控立柱数量
        public int deviceInstallEvaluation;//设备安装评估(1合格、2不合格、其他无)
        public String powerLine;//电源线
        public String opticalFiber;//光纤
        public int lineConnectEvaluation;//线路连接评估(1合格、2不合格、其他无)
        public int auxiliaryFacilitiesEvaluation;//辅助设施评估(1合格、2不合格、其他无)
        public String speedBump;//减速带
        public String isolationFence;//隔离护栏
        public String aiRobot;//AI机器人
        public String otherDevice;//其他设备

        //-------出入口控制设备-------------
        public String plateIdentification;//车牌识别
        public int oldDeviceChangeEvaluation;//旧设备更换评估(1已更换、2未更换、其他部分更换)
        public String groundSensorNum;//地感数量
        public int barrierInstallEvaluation;//道闸安装评估(1合格、2不合格、其他无)
        public String barrierGate;//道闸

        public String managementAbility;//现场管理力评估
        public String degreeOfAdaptability;//配合度评估
        /**
         * Stored as a plain String, with no formatting getter in this class.
         */
        public String checkResult;

        public int operateTerminal = 1;//操作端

        /**
         * This pattern is shared by every assessment getter in this part except
         * getOldDeviceChangeEvaluationValue: 1 is qualified, 2 is unqualified, and any other code,
         * including the unset 0, reads as none.
         */
        public String getSafeLandEvaluationValue() {
            if (safeLandEvaluation == 1) return "合格";
            if (safeLandEvaluation == 2) return "不合格";
            return "无";
        }

        public String getDeviceInstallEvaluationValue() {
            if (deviceInstallEvaluation == 1) return "合格";
            if (deviceInstallEvaluation == 2) return "不合格";
            return "无";
        }

        public String getLineConnectEvaluationValue() {
            if (lineConnectEvaluation == 1) return "合格";
            if (lineConnectEvaluation == 2) return "不合格";
            return "无";
        }

        public String getAuxiliaryFacilitiesEvaluationValue() {
            if (auxiliaryFacilitiesEvaluation == 1) return "合格";
            if (auxiliaryFacilitiesEvaluation == 2) return "不合格";
            return "无";
        }

        /**
         * Unlike its neighbours, this getter falls back to "partially replaced", so an unset field
         * (0) shows as partially replaced rather than as none.
         */
        public String getOldDeviceChangeEvaluationValue() {
            if (oldDeviceChangeEvaluation == 1) return "已更换";
            if (oldDeviceChangeEvaluation == 2) return "未更换";
            return "部分更换";
        }

        public String getBarrierInstallEvaluationValue() {
            if (barrierInstallEvaluation == 1) return "合格";
            if (barrierInstallEvaluation == 2) return "不合格";
            return "无";
        }

        /**
         * TextUtils.isEmpty treats null and the empty string alike, so the dash appears only when
         * both scores are null or empty. Otherwise each present score is appended raw with a
         * points suffix, adaptability first: degreeOfAdaptability "8" and managementAbility "9"
         * give two lines, 配合度：8分 then 现场管理力：9分, while with only "8" set the result keeps a
         * trailing newline.
         */
        public String getConstructionEvaluation() {
            if (TextUtils.isEmpty(degreeOfAdaptability) && TextUtils.isEmpty(managementAbility))
                return "-";
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(degreeOfAdaptability))
                sb.append("配合度：").append(degreeOfAdaptability).append("分\n");
            if (!TextUtils.isEmpty(managementAbility))
                sb.append("现场管理力：").append(managementAbility).append("分");
            return sb.toString();
        }
    }

    //施工验收单 场站部分
    public static class ConstructionAcceptanceStationDetailVO implements Serializable {
        public long orderId;
        public String createTime;
        public String updateTime;
        /**
         * The station part repeats the sign and photo fields of the debugging part under the same
         * names, as separate values.
         */
        public String trainingSign;
        public String parkingSign;

        public List<String> materialPhotos;//材料照片

        //-------充电设备-----------
        public int energyDeviceInstallEvaluation;//设备安装评估(1合格、2不合格、其他无)
        public int energyDeviceConstruction;//施工质量评估(1合格、2不合格、其他无)
        public int energyDeviceAppearance;//外观评估(1合格、2不合格、其他无)
        public int elvBoxInstallEvaluation;//低压表箱安装评估(1合格、2不合格、其他无)
        public int hlvBoxInstallEvaluation;//高压表箱安装评估(1合格、2不合格、其他无)
        public String electricityMeterNum;//电表编号
        public String chargingDevice;//其他充电设备

        //--------杂项------------
        public int safeLandConstruction;//安全平台施工评估(1合格、2不合格、其他无)
        public int safeLandAppearance;//安全平台外观评估(1合格、2不合格、其他无)

        //--------走线-----------
        public int powerCordConstruction;//电源线施工评估(1合格、2不合格、其他无)
        public int powerCordLabel;//电源线标签评估(1合格、2不合格、其他无)
        public int powerCordBrand;//电源线品牌评估(1合格、2不合格、其他无)

        public int wheelStopperConstruction;//车轮止档器施工评估(1合格、2不合格、其他无)
        public int otherDeviceConstruction;//其他设备施工评估(1合格、2不合格、其他无)
        public String monitoringNum;//监控数量

        //----------评估--------------
        public String managementAbility;//现场管理力评估
        public String degreeOfAdaptability;//配合度评估
        public String checkResult;

        /**
         * Defaults to 1 instead of 0, the same default the debugging part uses.
         */
        public int operateTerminal = 1;//操作端

        /**
         * Each of the twelve assessment getters in this part uses the same mapping: 1 is
         * qualified, 2 is unqualified, and any other value is none, so a freshly created instance
         * shows none everywhere.
         */
        public String getEnergyDeviceInstallEvaluationValue() {
            if (energyDeviceInstallEvaluation == 1) return "合格";
            if (energyDeviceInstallEvaluation == 2) return "不合格";
            return "无";
        }

        public String getEnergyDeviceConstructionValue() {
            if (energyDeviceConstruction == 1) return "合格";
            if (energyDeviceConstruction == 2) return "不合格";
            return "无";
        }

        public String getEnergyDeviceAppearanceValue() {
            if (energyDeviceAppearance == 1) return "合格";
            if (energyDeviceAppearance == 2) return "不合格";
            return "无";
        }

        public String getElvBoxInstallEvaluationValue() {
            if (elvBoxInstallEvaluation == 1) return "合格";
            if (elvBoxInstallEvaluation == 2) return "不合格";
            return "无";
        }

        public String getHlvBoxInstallEvaluationValue() {
            if (hlvBoxInstallEvaluation == 1) return "合格";
            if (hlvBoxInstallEvaluation == 2) return "不合格";
            return "无";
        }

        public String getSafeLandConstructionValue() {
            if (safeLandConstruction == 1) return "合格";
            if (safeLandConstruction == 2) return "不合格";
            return "无";
        }

        public String getSafeLandAppearanceValue() {
            if (safeLandAppearance == 1) return "合格";
            if (safeLandAppearance == 2) return "不合格";
            return "无";
        }

        public String getPowerCordConstructionValue() {
            if (powerCordConstruction == 1) return "合格";
            if (powerCordConstruction == 2) return "不合格";
            return "无";
        }

        public String getPowerCordLabelValue() {
            if (powerCordLabel == 1) return "合格";
            if (powerCordLabel == 2) return "不合格";
            return "无";
        }

        public String getPowerCordBrandValue() {
            if (powerCordBrand == 1) return "合格";
            if (powerCordBrand == 2) return "不合格";
            return "无";
        }

        public String getWheelStopperConstructionValue() {
            if (wheelStopperConstruction == 1) return "合格";
            if (wheelStopperConstruction == 2) return "不合格";
            return "无";
        }

        public String getOtherDeviceConstructionValue() {
            if (otherDeviceConstruction == 1) return "合格";
            if (otherDeviceConstruction == 2) return "不合格";
            return "无";
        }

        /**
         * The logic is identical to the debugging part's version: a dash only when both score
         * strings are null or empty, otherwise adaptability then management. For example, only
         * managementAbility "7" gives 现场管理力：7分 with no leading newline.
         */
        public String getConstructionEvaluation() {
            if (TextUtils.isEmpty(degreeOfAdaptability) && TextUtils.isEmpty(managementAbility))
                return "-";
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(degreeOfAdaptability))
                sb.append("配合度：").append(degreeOfAdaptability).append("分\n");
            if (!TextUtils.isEmpty(managementAbility))
                sb.append("现场管理力：").append(managementAbility).append("分");
            return sb.toString();
        }
    }

}
