/*
 * One status sum callback, without the loading or error callbacks of IBaseView.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.Home1StatusSumOrder;

public interface HomeStatusSumView {
    void statusSumResponse(Home1StatusSumOrder bean);
}
