/*
 * Base view callbacks plus one that receives a list of rule entities.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.RuleListEntity;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface ParkRuleListView extends IBaseView {
    void ruleListRes(List<RuleListEntity> list);

}
