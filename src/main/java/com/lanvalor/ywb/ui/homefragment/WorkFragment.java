/*
 * Requests pages of orders that are not complete, passing 0 as the first BaseWorkFragment
 * constructor argument. With isData set, it filters by the second stored order type and, when
 * present, the current head id. Otherwise it uses the main order type and passes the work type to
 * registerStep.
 */
package com.lanvalor.ywb.ui.homefragment;

import android.text.TextUtils;

import com.lanvalor.ywb.YwbApplication;

import java.util.HashMap;
import java.util.Map;

public class WorkFragment extends BaseWorkFragment{


    /**
     * The no-argument form defaults isData to false.
     */
    public WorkFragment() {
        this(false);
    }

    public WorkFragment(boolean isData) {
        super(0,isData);
    }

    @Override
    public void requestData(int index) {

        super.requestData(index);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", index);
        // 一页大小
        map.put("pageSize", 10);

        // 是否已完成
        map.put("isComplete", false);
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
