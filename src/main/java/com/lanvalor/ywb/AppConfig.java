/*
 * Holds app-wide static settings: logging options, a default map position and city, label tables
 * for order sources, modes, areas, statuses and search filters, and the key names used for stored
 * values and Intent extras. Interface fields are implicitly public, static and final, so each
 * table is built once when its interface is first used. The label arrays are indexed by position,
 * and the maps are keyed by integer codes.
 */
package com.lanvalor.ywb;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 全局静态配置
 */
public class AppConfig {

    /**
     * 是否debug模式
     */
    public static boolean debugMode;

    /**
     * log过滤tag
     */
    public static String logTag = "yljk-merchant-log";

    /**
     * log输出等级
     */
    public final static int logLevel = 1;

    /**
     * 应用配置默认经纬度
     */
    public final static double defaultLatitude = 39.904989;//纬度
    /**
     * The coordinates are in decimal degrees and go together with defaultCity as the fallback
     * position.
     */
    public final static double defaultLongitude = 116.405285;//经度
    public static String defaultCity = "北京市";//默认城市

    /**
     * 常量类配置
     */
    public interface Constant {
        /**
         * Double-brace initialization creates an anonymous LinkedHashMap subclass. The linked map
         * keeps insertion order, so iterating gives codes 4, 5, 10 and 99 in that order. Each of
         * these codes also appears, with the same label, in orderFormDetail.
         */
        Map<Integer, String> orderAddForm = new LinkedHashMap<Integer, String>() {{
            put(4, "主动巡查");
            put(5, "代车场报修");
            put(10, "微信群支撑");
            put(99, "其他");
        }};
        /**
         * Maps every order-source code to its label. The keys are not contiguous, so look a label
         * up with get(code); the value is null for a code not listed here, such as 11.
         */
        Map<Integer, String> orderFormDetail = new LinkedHashMap<Integer, String>() {{
            put(1, "400报修");
            put(2, "机器人报修");
            put(3, "客服系统预警");
            put(4, "主动巡查");
            put(5, "代车场报修");
            put(6, "掌上停车场");
            put(7, "预警工单");
            put(8, "计划工单");
            put(9, "掌上岗亭");
            put(10, "微信群支撑");
            put(99, "其他");
        }};

        String[] yyMode = new String[]{"直营-硬件销售", "代运营-硬件维保分期", "代运营", "经销商-硬件销售", "代运营-无人值守", "代运营-减员增效", "直营-维保协议", "自营", "线上维保", "线下维保"};
        String[] yyMode1 = new String[]{"无人值守", "减员增效", "硬件维保分期", "硬件销售"};
        String[] yyMode2 = new String[]{"分润模式", "硬件销售"};
        /**
         * Position 0 holds an empty entry, so the real labels start at index 1. attributionArea
         * follows the same layout.
         */
        String[] fwbzMode = new String[]{"", "代运营-尊享版", "代运营-标准版", "代运营-基础版", "硬件销售", "维保协议", "经销商", "暂无合作"};
        String[] typeString = new String[]{"未完成", "待领取", "已领取", "处理中", "完成"};
        String[] attributionArea = new String[]{"", "南大区", "北大区", "渠道部", "中区"};
        String[] statusString = new String[]{"待领取", "已领取", "处理中", "已完成"};
        /**
         * Index 0 is the "all" filter, so the statuses sit one place later than in statusString:
         * "待领取" is at index 1 here and at index 0 there.
         */
        String[] statusSearchString = new String[]{"全部", "待领取", "已领取", "进行中", "已完成"};
        String[] orderTypeSearchString = new String[]{"全部", "维修单", "预警单", "巡查单", "勘察单", "培训单", "施工验收单", "调试单"};
        String[] workSearchString = new String[]{"我负责的", "我创建的", "我转派产研", "我转派售后", "我转派云维保", "工单池"};
    }


    /**
     * 缓存的key值
     */
    public interface SPKey {
        /**
         * YwbApplication reads this flag with a default of false and forwards push events only
         * while it is true.
         */
        String IS_LOGIN = "isLogin";
        /**
         * 登录成功接口返回
         */
        String LOGIN_TOKEN = "loginToken";//登录返回的token值
        String LOGIN_ACCOUNTID = "accountId";//登录返回账户ID
        String LOGIN_DEPTNAME = "loginDeptName";//登录返回用户权限的部门名称
        String LOGIN_USERNAME = "loginUserName";//登录返回用户名称
        String LOGIN_USERNICK = "loginNickName";//登录返回用户昵称
        String LOGIN_PHONE_NUMBER = "loginPhoneNumber";
        String BD_PUSH_CHANNEL_ID = "bdPushChannelId";//百度推送后的channelId
        /**
         * Written by YwbApplication both right after the push service starts and again after
         * registration succeeds.
         */
        String DEVICEID = "AlideviceId";//阿里云推送的设备ID
        String AGREEMENT_CONFIRM = "agreementConfirm";

        /**
         * 临时状态存储
         */
        String IS_AUDIT = "isAudit";
        String IS_SALE = "isSale";


        String KCD_ORDER_ADD = "KcdOrderAdd";//踏勘单--新增
        String PXD_ORDER_ADD = "PxdOrderAdd";//培训单--新增
        String SGD_ORDER_ADD = "SgdOrderAdd";//施工单--新增
        String TSD_ORDER_ADD = "TsdOrderAdd";//调试单--新增
        String XCD_ORDER_ADD = "XcdOrderAdd";//巡查单
        String ORDER_ADD = "OrderAdd";
    }


    /**
     * Extra 值
     */
    public interface ExtraKey {
        String ORDER_DETAIL = "orderDetail";
    }
}
