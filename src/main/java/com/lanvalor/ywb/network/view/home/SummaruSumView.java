/*
 * One summary callback, without the loading or error callbacks of IBaseView.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.SummarySumRes;

public interface SummaruSumView {
    void summaryResponse(SummarySumRes bean);
}
