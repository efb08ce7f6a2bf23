/*
 * Maps a status code string to a label, a background color and a text color for a charging device.
 * Each lookup scans CMD_INFO in declaration order and falls back to LC_NORMAL's value when no code
 * matches.
 */
package com.lanvalor.ywb.ui.charge;

public interface ChargeStatusConst {  public static enum CMD_INFO {
    LC_ONLINE("0", "未知", "#DDE0E4", "#333333"), LC_LOADING("1", "建设中", "#E9F3E6", "#267208"), LC_OFFLINE("5", "关闭下线", "#DDE0E4", "#333333"), LC_OFFING("6", "维护中", "#FFEFF0", "#EF192D"), LC_NORMAL("50", "正常使用", "#EDF4FF", "#0A5FE0");    /** * 状态 */    private final String code;    /** * 状态文字 */    private final String val;    /** * 设备状态背景颜色 */    private final String bgColor;    /** * 设备状态字体颜色 */    private final String tvColor;    CMD_INFO(String code, String val, String bgColor, String tvColor) {      this.code = code;      this.val = val;      this.bgColor = bgColor;      this.tvColor = tvColor;
    }    /** * 获取状态背景颜色 */    
    /**
     * Compares with code.equals, so a null code throws NullPointerException. For example,
     * getBgColor("6") gives "#FFEFF0", while an unknown "7" gives LC_NORMAL's "#EDF4FF".
     */
    public static String getBgColor(String code) {      for (CMD_INFO item : CMD_INFO.values()) {        if (code.equals(item.code)) {          return item.bgColor;
        }
      }      return LC_NORMAL.bgColor;
    }    public static String getText(String code) {      for (CMD_INFO item : CMD_INFO.values()) {        if (code.equals(item.code)) {          return item.val;
        }
      }      return LC_NORMAL.val;
    }    /** * 获取文字颜色 */    
    public static String getTvColor(String code) {      for (CMD_INFO item : CMD_INFO.values()) {        if (code.equals(item.code)) {          return item.tvColor;
        }
      }      return LC_NORMAL.tvColor;
    }
  }
}
