/*
 * Serializable pair of a month label and its submission flag.
 */
package com.lanvalor.ywb.network.res.sale;

import java.io.Serializable;

public class SaleHasListRes implements Serializable {
    public String monthStr;
    public boolean isSubAttachment;//是否提交汇总
}
