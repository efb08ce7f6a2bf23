/*
 * Requests pages of orders with orderStatus 1, passing 2 to BaseWorkFragment. Each page holds 10
 * items. isData selects either the second stored order type with an optional head id, or the main
 * order type sent with the work type.
 */
package com.lanvalor.ywb.ui.homefragment;

import android.text.TextUtils;

import com.lanvalor.ywb.YwbApplication;

import java.util.HashMap;
import java.util.Map;

public class WorkFragment3 extends BaseWorkFragment{
    public WorkFragment3() {
        this(false);
    }

    public WorkFragment3(boolean isData) {
        super(2,isData);
    }

    @Override
    public void requestData(int index) {
        super.requestData(index);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", index);
        // 一页大小
        map.put("pageSize", 10);

        map.put("orderStatus",1);
        if(isData){
            map.put("orderType", YwbApplication.getInstance().getOrderType2());
            // An empty or missing head id is left out of the request instead of being sent blank.
            if (!TextUtils.isEmpty(YwbApplication.getInstance().getCurrentHeadId())){
                map.put("currentHeadId", YwbApplication.getInstance().getCurrentHeadId());
            }
            workData.registerStep(map);
        }else {
            map.put("orderType", YwbApplication.getInstance().getOrderType());
            workData.registerStep(map ,YwbApplication.getInstance().getWorkType());
        }
    }
}
