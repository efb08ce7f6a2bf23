/*
 * Base view callbacks plus one that receives the nested ItemBean entries of a problem list.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.ProblemListEntity;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface ProblemOrFaultView extends IBaseView {
        void problemOrFaultRes(List<ProblemListEntity.ItemBean> list);

}
