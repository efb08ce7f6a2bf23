/*
 * Holds a paged list of stock change records, each able to format its own display text.
 */
package com.lanvalor.ywb.network.res.sale;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public class SaleJdItemRes {

    public Integer total;
    public List<ListBean> list;

    /**
     * getTopInfo and getUseInfo share the same inventoryType labels and sign rule; getStatusInfo
     * uses only operator and detail.
     */
    public static class ListBean {
        public long id;//记录id
        public int inventoryNum;  //库存数量
        /**
         * Any value other than 2 or 3, including 0, is labelled as available stock in both
         * formatters.
         */
        public int inventoryType; //库存类型 1可用 2总库存 3删除辅料
        public long operatorId;//操作人id
        public String operator;//操作人
        public String createTime;//操作时间
        public String detail;//流水备注
        public String signImgUrl;//签收凭证url
        public String checkTime;
        public int changeNum;//当前操作数量
        /**
         * Any value other than 1, including 0, is shown with a minus sign.
         */
        public int changeType;//变动类型，1为增加
        public String attachmentName;//辅料名称
        public String attachmentNo;//辅料编号
        public long attachmentBelongId;//辅料属地id
        public String attachmentBelongName;//辅料属地名称
        public boolean isChecked;


        public String getStatusInfo() {
            StringBuilder sb = new StringBuilder();
            sb.append("操作人：").append(operator);
            // The note part is appended only when detail is neither null nor empty.
            if (!TextUtils.isEmpty(detail)) {
                sb.append(", 备注：").append(detail);
            }
            return sb.toString();
        }

        public SpannableString getTopInfo() {
            String topType;
            switch (inventoryType) {
                case 2:
                    topType = "总库存数量";
                    break;
                case 3:
                    topType = "删除库存数量";
                    break;
                default:
                    topType = "可用库存数量";
                    break;

            }
            // Example: inventoryType 2, changeType 1, changeNum 5, inventoryNum 20 gives "总库存数量+5;
            // 现有数量：20".
            StringBuilder sb = new StringBuilder();
            sb.append(topType)
                    .append(changeType == 1 ? "+" : "-")
                    .append(changeNum)
                    .append("; 现有数量：")
                    .append(inventoryNum);
            SpannableString string = new SpannableString(sb.toString());

            int color = Color.parseColor("#0A5FE0");
            // The span starts right after the type label and ends at the first separator, so only
            // the sign and number are colored, "+5" in the example above. The separator is always
            // appended, so indexOf finds it, and neither the label nor the number can contain it.
            string.setSpan(new ForegroundColorSpan(color), topType.length(),
                    sb.toString().indexOf("; 现有数量："), 0);
            return string;

        }

        public String getUseInfo() {
            String topType;
            switch (inventoryType) {
                case 2:
                    topType = "总库存数量";
                    break;
                case 3:
                    topType = "删除库存数量";
                    break;
                default:
                    topType = "可用库存数量";
                    break;
            }
            // Gives the same text as getTopInfo without the current count or coloring, for example
            // "可用库存数量-3".
            return topType + (changeType == 1 ? "+" : "-") + changeNum;
        }
    }
}
