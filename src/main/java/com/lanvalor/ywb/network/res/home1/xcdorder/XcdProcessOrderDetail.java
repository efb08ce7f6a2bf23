package com.lanvalor.ywb.network.res.home1.xcdorder;

import java.io.Serializable;
import java.util.List;

public class XcdProcessOrderDetail implements Serializable {
    public long orderId;
    public String remark;
    public int ancillaryFacility;// 附属配套设施	(1 正常，2 已调整，3 待更换)
    public int barrierGateSecure;//	道闸固定 (1 正常，2 已加固，3 待加固，4 甲方道闸，5 广告道闸)
    public int barrierGateSpring;//	道闸弹簧
    public String barrierGateOtherProblem;//	道闸其他问题	(文本)
    public int barrierGateRod;//	道闸竖杆 (1 正常，2 已修复，3待更换)
    public int photoType;//	拍照场景类型(1 正常，2 已调整，3 待更换)
    public int groundLoop;//	地感	(1 正常，2 已修复，3 待更换)
    public int robotTellTest;//	语音测试对讲机	(1 正常，2 已调整，3 待更换, 0 无)
    public int fillingLamp;//	补光灯	(1 正常，2 已更换，3 待更换)
    public String monitoringAngle;//	监控角度是否合理	(文本)
    public String plateRecognitionOtherProblem;//	车牌识别其他问题 (文本)
    public int led;//	LED	(1 正常，2 已修复，3 待更换)
    public int deviceMaintain;//	设备保养	(0 无需清理，1 清理)
    public String remoteSite;//	远程待现场事宜	(文本)
    public String yardFileUpdate;//	车场档案资料更新	(文本)
    public String customerSign;//	停车场负责人或客户签字	(文本)
    public String afterSaleEngineerSign;//	售后工程师签字	(文本)
    public int operateTerminal = 1;//操作终端
    public List<String> sceneLanePhotos;//	现场车道照片
    public List<String> maintenancePhotos;//	维修保养照片
    public List<String> attachmentPhotos;//	附件照片

    /**
     * Any value other than 1 or 2, including the default 0, shows 待更换. The other three-state
     * getters below work the same way.
     */
    public String getAncillaryFacilityValue() {
        return ancillaryFacility == 1 ? "正常" : ancillaryFacility == 2 ? "已调整" : "待更换";
    }

    /**
     * Values 1 to 4 map one to one. Anything else, including 0, falls through to 广告道闸.
     */
    public String getBarrierGateSecureValue() {
        return barrierGateSecure == 1 ? "正常" : barrierGateSecure == 2 ? "已加固" : barrierGateSecure == 3 ? "待加固" : barrierGateSecure == 4 ? "甲方道闸" : "广告道闸";
    }

    public String getBarrierGateRodValue() {
        return barrierGateRod == 1 ? "正常" : barrierGateRod == 2 ? "已修复" : "待更换";
    }

    public String getPhotoTypeValue() {
        return photoType == 1 ? "正常" : photoType == 2 ? "已调整" : "待更换";
    }

    public String getGroundLoopValue() {
        return groundLoop == 1 ? "正常" : groundLoop == 2 ? "已修复" : "待更换";
    }

    /**
     * Values outside 1 to 3, including the default 0, read as 无.
     */
    public String getRobotTellTestValue() {
        return robotTellTest == 1 ? "正常" : robotTellTest == 2 ? "已调整" : robotTellTest == 3 ? "待更换" : "无";
    }

    public String getFillingLampValue() {
        return fillingLamp == 1 ? "正常" : fillingLamp == 2 ? "已更换" : "待更换";
    }

    public String getLedValue() {
        return led == 1 ? "正常" : led == 2 ? "已修复" : "待更换";
    }

    /**
     * Only 1 reads as 清理. Every other value reads as 无需清理.
     */
    public String getDeviceMaintainValue() {
        return deviceMaintain == 1 ? "清理" : "无需清理";
    }
}
