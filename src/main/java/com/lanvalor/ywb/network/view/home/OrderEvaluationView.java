/*
 * Base view callbacks plus one that receives an order evaluation object.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.OrderEvaluation;
import com.lanvalor.ywb.network.view.IBaseView;

public interface OrderEvaluationView extends IBaseView {
    void evaluationResponse(OrderEvaluation bean);
}
