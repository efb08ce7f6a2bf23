/*
 * Requests pages of orders with orderStatus 2, passing 3 to BaseWorkFragment. The base requestData
 * runs first, then a page of 10 is requested. isData switches between the second order type with
 * an optional head id and the main order type plus the work type.
 */
package com.lanvalor.ywb.ui.homefragment;

import android.text.TextUtils;

import com.lanvalor.ywb.YwbApplication;

import java.util.HashMap;
import java.util.Map;

public class WorkFragment4 extends BaseWorkFragment{
    public WorkFragment4() {
        this(false);
    }

    public WorkFragment4(boolean isData) {
        super(3,isData);
    }

    @Override
    public void requestData(int index) {
        super.requestData(index);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", index);
        // 一页大小
        map.put("pageSize", 10);

        map.put("orderStatus",2);
        if(isData){
            map.put("orderType", YwbApplication.getInstance().getOrderType2());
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
