/*
 * Serializable processing view of a project order: number, finish state and time, send type and
 * status, plus two nested detail blocks for the survey order and the energy order. The nested
 * classes add getters that turn coded ints, Booleans and comma lists into Chinese display labels
 * or formatted text. Each getter recomputes its result from the fields on every call. Each
 * getter's last branch is a catch-all or a concatenation, so every getter returns a non-null
 * String.
 */
package com.lanvalor.ywb.network.res.home1.kcdorder;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class KcdProcessOrderDetail implements Serializable {

    /** 工单号 */
    public String orderNo;
    /** 0-待完成,1-已完成 */
    public String finishStatus;
    /** 完成时间 */
    public String finishTime;

    /** 是否已转送排搜索表 */
    public boolean isSendShb;

    /**
     * 站务责任人转送排搜索表方式(0-跳转网厅,1-扫码 ,2-上传)
     * > 0 需要转打表
     */
    public int turnSendType;
    public int orderStatus;

    /**
     * Neither nested block is initialised here, so each starts null and callers must check it
     * before calling its getters.
     */
    public ExploredEnergyOrderDetailVO exploredEnergyOrderDetailVO;

    public ExploredOrderDetailVO exploredOrderDetailVO;

    /**
     * Survey-order details: contact and site text, image URL lists, lane, road, island and
     * equipment codes, location, and cable and lane measurements. Its getters read only its own
     * fields, so they need no other setup.
     */
    public static class ExploredOrderDetailVO implements Serializable {

        /** 订单id */
        public long orderId;
        /** 订单号 */
        public String orderNo;
        /** 地址 */
        public String address;
        /** 电话 */
        public String phone;
        /** 具体事宜 */
        public String remark;
        /** 联系人 */
        public String linkMan;
        /** 联系人 */
        public String linkWayBuild;
        /** 电话 */
        public String linkWayBuildPhone;

        /** 项目类型(0-场运油项目,1-增电项目,2-线路勘测) */
        public int projectType;
        /** 服务类型0-咨工单,1-按复图 */
        public int serviceType;
        public String adressUrl;

        /**
         * These lists hold plain URL Strings, unlike the ImageVO name-and-URL pairs used
         * elsewhere.
         */
        public List<String> deviceListImageUrls;
        /** 楼组情况 */
        public List<String> laneImageUrls;


        /** 底座 */
        public List<String> chargeBoardImageUrls;

        /** 场景图片组 */
        public List<String> roadImageUrls;

        /** 场景图片组  */
        public List<String> comstructionListImageUrls;
        public List<String> roughDraftImageUrls;

        /** 场景图片组 */
        public List<String> installationSiteImageUrls;
        /** 场景图片组 */
        public List<String> roadTextureImageUrls;


        /** 场地环境描述 */
        public String roadRemark;
        /** 场地环境描述 */
        public String laneTypeDesc;
        /** 场地环境描述 */
        public String refugeIslandDesc;
        /** 车辆类型 */
        public int bentukAliranMobilType;
        /** 项目名称 */
        public String projectName;
        /** 出场道类型，逗号分隔 */
        public String outLaneType;
        /** 入场道类型，逗号分隔 */
        public String inLaneType;


        /** 此站点是否是路由网拉宽道路 */
        public Boolean isJalurInternetLan = null;
        /** 出场组所需光缆，单位：米 */
        public String optilcal;
        /** 出场组所需电源，单位：米 */
        public String power;
        /** 电源线规格 */
        public String specification;
        /** 出场道宽（米） */
        public String outLaneWidth;
        /** 入场道宽（米） */
        public String inLaneWidth;

        /** 路面类型(1-强电,2-井盖,其他) */
        public int roadType;

        /** 外立 */
        public int clientType;
        /** 利旧配置(1-利旧,2-新购,3-升级配置) */
        public int computerType;

        public String addressX;
        public String addressY;
        /** 是否需要规划车道 */
        public Boolean needPlanLane = null;
        /** 规划车道保留宽度（米） */
        public String planLaneWidth;

        /** 操作终端(1-移动端,2-中台端,3-外部接口对接,4-小程序端,5-开放平台) */
        public int operateTerminal = 1;
        /** 城市id */
        public String cityId;
        /** 城市名称 */
        public String cityName;
        /** 省份id */
        public String provinceId;

        /** 地面材质(1-大理石,2-水泥,3-沥青,其他-地砖) */
        public int roadTextureType;

        /** 是否精准定位(1-是,0-否) */
        public Boolean isLocationExact;

        /** 避让岛(1-利旧,2-加长,其他-新建) */
        public int refugeIslandType;

        /**
         * 合作模式：1-自营,2-运营,3-三方
         */
        public int cooperationModel = -1;
        /**
         * 楼组 出场组 入场组 最终签到地址
         */
        public String signImageUrl;

        /**
         * 1 and 2 give their two labels, and every other value, including an unset 0, gives 其他.
         */
        public String getRoadTypeValue() {
            return roadType == 1 ? "强电" : roadType == 2 ? "井盖" : "其他";
        }

        /**
         * 1, 2 and 3 give the marble, cement and asphalt labels, and anything else gives 地砖, as
         * the field note says for other values.
         */
        public String getRoadTextureTypeValue() {
            return roadTextureType == 1 ? "大理石" : roadTextureType == 2 ? "水泥"
                    : roadTextureType == 3 ? "沥青" : "地砖";
        }

        /**
         * 1 gives the reuse label and 2 the lengthen label. Any other value, 0 included, gives 新建.
         */
        public String getRefugeIslandTypeValue() {
            return refugeIslandType == 1 ? "利旧" : refugeIslandType == 2 ? "加长" : "新建";
        }

        /**
         * Maps 1 to 有, 2 to 无 and 3 to 移岗亭. Every other value, including 0, gives 换机柜, so this
         * method is where these codes get their meaning.
         */
        public String getClientTypeValue() {
            return clientType == 1 ? "有"
                    : clientType == 2 ? "无" : clientType == 3 ? "移岗亭" : "换机柜";
        }

        /**
         * 1 gives reuse and 2 new purchase. Any other value, 0 included, reads as 升级配置.
         */
        public String getComputerTypeValue() {
            return computerType == 1 ? "利旧" : computerType == 2 ? "新购" : "升级配置";
        }

        /**
         * 1, 2 and 3 give the large, small and extra-large vehicle labels, and any other value
         * gives 其他.
         */
        public String getBentukAliranMobilTypeValue() {
            return bentukAliranMobilType == 1 ? "大车"
                    : bentukAliranMobilType == 2 ? "小车" : bentukAliranMobilType == 3 ? "超大车" : "其他";
        }

        /**
         * Turns the comma-separated inLaneType codes into labels joined by the full-width
         * semicolon. Each token is compared exactly with "1" to "6", so unknown tokens and tokens
         * with spaces are skipped. The last character, the trailing separator, is then cut off.
         * Example: "1,4,9" builds "Y型；直道；" and returns "Y型；直道". Null or empty input, or input with
         * no known token, returns "".
         */
        public String getInLaneTypeValue() {
            String mInLaneType;
            if (!TextUtils.isEmpty(inLaneType)) {
                String[] strTypes = inLaneType.split(",");
                StringBuilder builder = new StringBuilder();
                if (strTypes != null && strTypes.length > 0) {
                    for (int i = 0; i < strTypes.length; i++) {
                        String str = strTypes[i];
                        // Every label appended here ends in exactly one separator character, which
                        // is why removing one character at the end drops just the final separator.
                        if (str.equals("1")) {
                            builder.append("Y型；");
                        } else if (str.equals("2")) {
                            builder.append("喇叭；");
                        } else if (str.equals("3")) {
                            builder.append("T型；");
                        } else if (str.equals("4")) {
                            builder.append("直道；");
                        } else if (str.equals("5")) {
                            builder.append("弯道；");
                        } else if (str.equals("6")) {
                            builder.append("短车道、不规则；");
                        }
                    }
                    // 去掉末尾多余的分隔符
                    mInLaneType = TextUtils.isEmpty(builder.toString()) ? "" :
                            builder.substring(0, builder.length() - 1);
                } else {
                    mInLaneType = "";
                }
            } else {
                mInLaneType = "";
            }
            return mInLaneType;
        }

        /**
         * Same scheme as getInLaneTypeValue, applied to outLaneType, but it joins with 、 instead
         * of the semicolon. The code 6 label itself contains 、, so "4,6" gives "直道、短车道、不规则", and
         * the result can't be split back into codes on that character.
         */
        public String getOutLaneTypeValue() {

            String mOutLaneType;
            if (!TextUtils.isEmpty(outLaneType)) {
                String[] strTypes = outLaneType.split(",");
                StringBuilder builder = new StringBuilder();
                if (strTypes != null && strTypes.length > 0) {
                    for (int i = 0; i < strTypes.length; i++) {
                        String str = strTypes[i];
                        if (str.equals("1")) {
                            builder.append("Y型、");
                        } else if (str.equals("2")) {
                            builder.append("喇叭、");
                        } else if (str.equals("3")) {
                            builder.append("T型、");
                        } else if (str.equals("4")) {
                            builder.append("直道、");
                        } else if (str.equals("5")) {
                            builder.append("弯道、");
                        } else if (str.equals("6")) {
                            builder.append("短车道、不规则、");
                        }
                    }
                    // 去掉末尾多余的分隔符
                    mOutLaneType = TextUtils.isEmpty(builder.toString()) ? "" :
                            builder.substring(0, builder.length() - 1);
                } else {
                    mOutLaneType = "";
                }
            } else {
                mOutLaneType = "";
            }
            return mOutLaneType;
        }

        /**
         * Builds two lines of text. The first holds optilcal and power, each followed by 米. A
         * newline then precedes the specification. Field values are inserted without formatting.
         */
        public String getOptilcalValue() {
            return "光纤：" + optilcal + "米；电源：" + power + "米\n电源线规格：" + specification;
        }

        /**
         * Width and depth text in metres from outLaneWidth and outLaneHigh. The depth fields are
         * declared after the methods, which Java allows.
         */
        public String getOutLaneDesc() {
            return "宽度：" + outLaneWidth + "米；纵深" + outLaneHigh + "米";
        }

        /**
         * Same text for the entry lane, built from inLaneWidth and inLaneHigh.
         */
        public String getInLaneDesc() {
            return "宽度：" + inLaneWidth + "米；纵深" + inLaneHigh + "米";
        }

        /**
         * needPlanLane is a Boolean, so the null check comes first because unboxing null would
         * throw. Only an explicit true gives the plan text with planLaneWidth in metres. Null or
         * false both give 不规划.
         */
        public String getPlanLaneDescValue() {
            return needPlanLane != null && needPlanLane ? ("规划  保留宽度：" + planLaneWidth + "米") : "不规划";
        }

        public String inLaneHigh;
        public String outLaneHigh;
    }

    /**
     * Energy-order details: contact and site text, price, cabinet, cable and network facts,
     * construction and installation codes, location and two image lists. Its getters map each code
     * to a label and end with a catch-all branch.
     */
    public static class ExploredEnergyOrderDetailVO implements Serializable {
        /** 订单id，不填传null */
        public long orderId;
        /** 订单号 */
        public String orderNo;
        /** 地址 */
        public String address;
        /** 联系人 */
        public String linkMan;
        /** 电话 */
        public String phone;
        /** 具体事宜 */
        public String remark;
        public String price;
        /** 桩柜规格，0-未填写,1-标准6车位,2-标准10车位,3-定制 */
        public int cabinetSpecificationType;
        /** 楼组长度 */
        public String roadLength;


        /** 是否有运营商信号(true-是,false-否) */
        public Boolean isConnected;
        /** 是否符合(true-是,false-否) */
        public Boolean isConform;
        /** 不符合描述 */
        public String unConformDesc;
        /** 距离路由器(文本) */
        public String networkDistance;
        /** 距离电箱(文本) */
        public String energyDistance;
        /** 提供电量(文本) */
        public String energyCarNum;

        public int installType;
        /** 是否精准定位 */
        public Boolean isLocationExact;
        /** 施工类型(1-桥架,2-铁管沿墙,3-PVC沿墙,4-布铁管暗埋,5-布PVC管暗埋) */
        public int constructionType;
        /** 施工机构类型(0-客户,1-车位管家) */
        public int constructionOrganizationType;
        /** 楼组材料类型 */
        public int roadMaterialsType;
        /** 处理方式类型 */
        public int processModeType;

        /** 通信类型 0-4G 1-以太网 */
        public int communicateType;
        /** 电缆长度 */
        public String cableLength;

        /** 规划地址纬度 */
        public String addressX;
        /** 规划地址经度 */
        public String addressY;

        /**
         * 合作模式：1-自营,2-运营,3-三方
         */
        public int cooperationModel = -1;

        /** 操作终端(1-移动端,2-中台端,3-外部接口对接,4-小程序端,5-开放平台) */
        public int operateTerminal = 1;
        /**
         * 楼组 出场组 入场组 最终签到地址
         */
        public String signImageUrl;

        /** 触点图片组 */
        public List<String> sceneImageUrls;

        /** 供电图片组 */
        public List<String> supplyEnergyImageUrls;
        public int projectType;
        /** 城市id */
        public String cityId;
        /** 城市名称 */
        public String cityName;
        public String projectName;
        /**
         * 服务类型（0-无停车场,1-现场,2-远程,3-工单退回费用）
         */
        public int serviceType;
        /** 省份id */
        public String provinceId;

        /**
         * 1 and 2 give the 6-space and 10-space standard labels, and every other value, 0
         * included, gives 定制.
         */
        public String getCabinetValue() {
            return cabinetSpecificationType == 1 ? "标准6车位" : cabinetSpecificationType == 2 ? "标准10车位" : "定制";
        }

        /**
         * Three results from a nullable Boolean. Null gives "-" and is checked first so unboxing
         * cannot throw. True and false give the with-signal and no-signal labels.
         */
        public String getIsConnectedValue() {
            return isConnected == null ? "-" : isConnected ? "有运营商信号" : "没有运营商信号";
        }

        /**
         * Same null-first pattern for isConform: "-", 符合 or 不符合.
         */
        public String getIsConformValue() {
            return isConform == null ? "-" : isConform ? "符合" : "不符合";
        }

        /**
         * 1 to 4 give the smoothing, painting, tile and marble labels, and any other value,
         * including an unset 0, gives 无需处理.
         */
        public String getProcessModeTypeValue() {
            return processModeType == 1 ? "抹光" : processModeType == 2 ? "刷油漆"
                    : processModeType == 3 ? "贴瓷砖" : processModeType == 4 ? "贴大理石" : "无需处理";
        }

        /**
         * 1 to 3 give the concrete, asphalt and marble labels, and any other value gives 广场.
         */
        public String getRoadMaterialsTypeValue() {
            return roadMaterialsType == 1 ? "混凝土" : roadMaterialsType == 2 ? "沥青路"
                    : roadMaterialsType == 3 ? "大理石" : "广场";
        }

        /**
         * Only 1 gives 车位管家. 0 and every other value give 客户, in line with the field note's 0 for
         * customer.
         */
        public String getConstructionOrganizationTypeValue() {
            return constructionOrganizationType == 1 ? "车位管家" : "客户";
        }

        /**
         * 1 to 4 map to the first four construction types in the field note. 5 and every other
         * value, 0 included, give 布PVC管暗埋.
         */
        public String getConstructionTypeValue() {
            return constructionType == 1 ? "桥架" :
                    constructionType == 2 ? "铁管沿墙" :
                            constructionType == 3 ? "PVC沿墙" :
                                    constructionType == 4 ? "布铁管暗埋" : "布PVC管暗埋";
        }

        /**
         * installType has no field note, so this method is where its codes live: 1 means 壁挂 and
         * any other value means 立柱安装.
         */
        public String getInstallTypeValue() {
            return installType == 1 ? "壁挂" : "立柱安装";
        }

        /**
         * Only 1 gives 以太网. 0 and any other value give 4G, matching the field note that 0 is 4G.
         */
        public String getCommunicateTypeValue() {
            return communicateType == 1 ? "以太网" : "4G";
        }
    }
}
