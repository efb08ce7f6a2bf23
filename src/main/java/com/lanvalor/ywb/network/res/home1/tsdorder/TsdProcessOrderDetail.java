/*
 * Holds the data of two kinds of process report that an order detail can carry, one nested block
 * per kind, each a plain serializable value object. Int status fields become display labels
 * through getters that map 1 and 2 to fixed texts and every other value to a fallback text. The
 * pile-code getter instead decodes a comma-separated list of codes.
 */
package com.lanvalor.ywb.network.res.home1.tsdorder;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class TsdProcessOrderDetail implements Serializable {

    public DebugDetailVO debugDetailVO;

    public DebugStationDetailVO debugStationDetailVO;

    /**
     * The int fields below use 1 and 2 as the two recorded outcomes; any other value, the default
     * 0 included, shows as the fallback label in its getter.
     */
    public static class DebugDetailVO implements Serializable {
        public long orderId;
        public int inCarNo;
        public int parkInfo;
        public int deviceInfo;
        public int callFunction;
        public int selfServiceCall;
        public int liftOffBrake;
        public int fallWarningTest;
        public int patrolSetting;
        public String remark;
        public String parkRemark;
        public String engineerSign;
        /**
         * Defaults to 1 whenever the payload does not set it.
         */
        public int operateTerminal = 1;
        public List<String> scenePhotographs;

        /**
         * Example: inCarNo 0 or 5 both give "未调试", the same as an unset field.
         */
        public String getInCarNoValue() {
            return inCarNo == 1 ? "正常" : inCarNo == 2 ? "异常" : "未调试";
        }

        public String getParkInfoValue() {
            return parkInfo == 1 ? "准确" : parkInfo == 2 ? "错误" : "待补充";

        }

        public String getDeviceInfoValue() {
            return deviceInfo == 1 ? "正常" : deviceInfo == 2 ? "异常" : "无设备";
        }

        public String getCallFunctionValue() {
            return callFunction == 1 ? "正常" : callFunction == 2 ? "异常" : "未测试";
        }

        public String getSelfServiceCallValue() {
            return selfServiceCall == 1 ? "正常" : selfServiceCall == 2 ? "异常" : "未调试";
        }

        public String getFallWarningTestValue() {
            return fallWarningTest == 1 ? "正常" : fallWarningTest == 2 ? "异常" : "未测试";
        }

        public String getLiftOffBrakeValue() {
            return liftOffBrake == 1 ? "正常" : liftOffBrake == 2 ? "异常" : "无设备";
        }

        public String getPatrolSettingValue() {
            return patrolSetting == 1 ? "正常" : patrolSetting == 2 ? "异常" : "未设置";
        }
    }

    /**
     * Counterpart block for the station kind of report, using the same 1/2/fallback getter
     * pattern.
     */
    public static class DebugStationDetailVO implements Serializable {
        public long orderId;
        /**
         * Boxed, so an absent reading stays null rather than becoming 0.
         */
        public Float initKilowatt;
        public int chargingTable;
        public String chargingRemark;
        public int deviceInfo;
        public int stationInfo;
        public int pileInfo;
        public String pileCode;
        public String pileCodeDescript;
        public int deviceInstallPosition;
        public String deviceInstallPositionDescript;
        public int warningTest;
        public int urgentButton;
        public String remark;
        public String engineerSign;
        public int chargingFunction;
        public int operateTerminal = 1;
        public List<String> scenePhotographs;//现场照片

        public String getDeviceInfoValue() {
            return deviceInfo == 1 ? "正常" : deviceInfo == 2 ? "异常" : "无设备";
        }

        public String getChargingTableValue() {
            return chargingTable == 1 ? "正常" : chargingTable == 2 ? "异常" : "未安装";
        }

        public String getStationInfoValue() {
            return stationInfo == 1 ? "准确" : stationInfo == 2 ? "错误" : "待补充";
        }

        public String getPileInfoValue() {
            return pileInfo == 1 ? "完整" : pileInfo == 2 ? "缺少" : "待绑定";
        }

        public String getWarningTestValue() {
            return warningTest == 1 ? "正常" : warningTest == 2 ? "异常" : "未测试";
        }

        /**
         * Only two outcomes here: 1 gives "正常" and every other value, 0 included, gives "异常".
         */
        public String getUrgentButtonValue() {
            return urgentButton == 1 ? "正常" : "异常";
        }

        /**
         * 1 and 2 map to match and mismatch; any other value gives "重新定位".
         */
        public String getDeviceInstallPositionValue() {
            return deviceInstallPosition == 1 ? "符合" : deviceInstallPosition == 2 ? "不符合" : "重新定位";
        }

        /**
         * Returns "" when pileCode is null or empty, or when none of its items is a known code.
         */
        public String getPileCodeValue() {
            String code = "";
            if (!TextUtils.isEmpty(pileCode)) {
                String[] codes = pileCode.split(",");
                StringBuilder sb = new StringBuilder();
                if (codes != null && codes.length > 0) {
                    for (int i = 0; i < codes.length; i++) {
                        // Items are compared exactly, so " 1" with a space, or an unknown code
                        // such as "3", adds nothing.
                        if (codes[i].equals("1")) {
                            sb.append("车位号；");
                        } else if (codes[i].equals("2")) {
                            sb.append("地漆；");
                        } else if (codes[i].equals("4")) {
                            sb.append("物料；");
                        }
                    }
                    // Each label ends in a full-width semicolon, so dropping the last char removes
                    // only the final separator: "1,4" builds "车位号；物料；" and returns "车位号；物料".
                    if (!TextUtils.isEmpty(sb.toString())) {
                        code = sb.substring(0, sb.length() - 1);
                    } else {
                        code = "";
                    }
                }
            }
            return code;
        }

        public String getChargingFunctionValue() {
            return chargingFunction == 1 ? "正常" : chargingFunction == 2 ? "异常" : "无设备";
        }
    }
}
