/*
 * Person entry with role and office ids and names, plus two ways to format the name for display.
 */
package com.lanvalor.ywb.network.res;

public class PersonListEntity {
    public String realName;
    public String officeName;
    public long roleId;
    public long officeId;
    public long accountId;
    public String roleName;
    public String updateTime;
    public int status;
    public boolean isSelect;
    /**
     * Example: realName "A" and officeName "B" give "A(B)". A null part prints as "null".
     */
    public String getFormatName() {
        return realName + "(" + officeName + ")";
    }

    /**
     * Joins the same two parts with no separator, so the example above gives "AB".
     */
    public String getFormatName1() {
        return realName + officeName;
    }

}
