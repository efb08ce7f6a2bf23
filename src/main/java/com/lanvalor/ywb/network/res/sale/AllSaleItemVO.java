/*
 * Serializable record for one stocked item with its counts and price, where the model field is
 * read only through a getter that never returns null.
 */
package com.lanvalor.ywb.network.res.sale;

import android.text.TextUtils;

import java.io.Serializable;

public class AllSaleItemVO implements Serializable {
    public long id;
    public String imageUrl;//图片url
    public String attachmentType;//辅料类别
    public String attachmentNo;//辅料编号
    public String attachmentName;//辅料名称
    private String attachmentModel;//型号
    public String attachmentPrice;//价格
    public int totalNum;//总库存数量
    public int canUseNum;//可用库存
    public String unit;

    public String getAttachmentModel() {
        // TextUtils.isEmpty is true for both null and length zero, so either case comes back as an
        // empty string.
        if (TextUtils.isEmpty(attachmentModel)) {
            return "";
        }
        return attachmentModel;
    }
}
