package com.lanvalor.ywb.ui.bluetooth;

/**
 * 充电桩蓝牙AT指令：查询"AT+X?"，设置"AT+X=参数"，应答"+X:值"
 */
public interface ChargeCmdConst {
    enum CMD_INFO {
        LC_NORMAL("", "", ""),
        GET_SN("AT+SN?", "+SN:", "查询充电桩SN"), SET_SN("AT+SN=", "+SN:", "设置充电桩SN"),
        GET_PSN("AT+PSN?", "+PSN:", "查询充电桩编号"), SET_PSN("AT+PSN=", "+PSN:", "设置充电桩编号"),
        GET_SERVER("AT+SERVER?", "+SERVER:", "查询鉴权地址"), SET_SERVER("AT+SERVER=", "+SERVER:", "设置鉴权地址"),
        GET_NTC0("AT+NTC0?", "+NTC0:", "查询温度阈值"), SET_NTC0("AT+NTC0=", "+NTC0:", "设置温度阈值"),
        GET_KEY0("AT+KEY0?", "+KEY0:", "查询鉴权密钥"), SET_KEY0("AT+KEY0=", "+KEY0:", "设置鉴权密钥"),
        GET_KEY1("AT+KEY1?", "+KEY1:", "查询业务密钥"), SET_KEY1("AT+KEY1=", "+KEY1:", "设置业务密钥"),
        GET_RSCP("AT+RSCP?", "+RSCP:", "查询信号强度"),
        GET_SIGN("AT+SIGN?", "+SIGN:", "查询签到间隔"), SET_SIGN("AT+SIGN=", "+SIGN:", "设置签到间隔"),
        GET_SCRAM("AT+SCRAM?", "+SCRAM:", "查询急停类型"), SET_SCRAM("AT+SCRAM=", "+SCRAM:", "设置急停类型"),
        GET_ALSW("AT+ALSW?", "+ALSW:", "查询报警开关"), SET_ALSW("AT+ALSW=", "+ALSW:", "设置报警开关"),
        GET_APP("AT+APP?", "+APP:", "查询APP启动"), SET_APP("AT+APP=", "+APP:", "设置APP启动");

        /** 指令 */
        public final String cmd;
        /** 应答前缀 */
        public final String result;
        /** 指令说明 */
        public final String val;

        CMD_INFO(String cmd, String result, String val) {
            this.cmd = cmd;
            this.result = result;
            this.val = val;
        }

        /** 带参数的设置指令 */
        public String getCmd(String arg) {
            return cmd + arg;
        }
    }
}
