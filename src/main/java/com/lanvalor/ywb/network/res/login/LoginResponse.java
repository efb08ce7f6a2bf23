package com.lanvalor.ywb.network.res.login;

import java.io.Serializable;

/**
 * Fields stay 0, false or null when the login reply leaves them out.
 */
public class LoginResponse implements Serializable {

    public long accountId;// 员工编号

    public String nickname;// 	员工姓名

    public String token;// 	登陆用户token

    public boolean isSale;//是否是销售 true是 false否

    public boolean isAudit;//是否能审核 true是 false否

    public String username;//用户名字段

    public String deptName;//部门名字
}
