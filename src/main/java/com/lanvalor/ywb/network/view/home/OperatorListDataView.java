/*
 * Base view callbacks plus one that receives an operator list response.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.OperatorListRes;
import com.lanvalor.ywb.network.view.IBaseView;

public interface OperatorListDataView extends IBaseView {
    void operatorListResponse(OperatorListRes bean);
}
