/*
 * Serializable record for an item used on an order, holding its category, quantity, stock counts
 * and a model field behind a getter and a setter.
 */
package com.lanvalor.ywb.network.res.sale;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderSaleItemVO implements Serializable {
    public long orderId;
    public String attachmentNo;//辅料编号
    public String attachmentName;//辅料名称
    private String attachmentModel;//辅料型号
    public String problem;//实施内容
    public String attachmentMainName;//辅料类别
    public long attachmentMainId;//辅料类别id
    public int attachmentNum;//辅料数量
    public String imageUrl;//图片url
    public String totalAmount;
    public int canUseNum;
    public int totalNum;//总库存数量

    public String getAttachmentModel() {
        // Null and empty are both turned into an empty string here, so callers can display or
        // compare the result without a null check.
        if (TextUtils.isEmpty(attachmentModel)) {
            return "";
        }
        return attachmentModel;
    }

    public void setAttachmentModel(String attachmentModel) {
        // Stores the value as given, null included; only the getter normalizes it.
        this.attachmentModel = attachmentModel;
    }
}
