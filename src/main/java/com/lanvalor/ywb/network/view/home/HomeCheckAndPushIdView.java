/*
 * Version check and push id callbacks, without the loading or error callbacks of IBaseView.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.CheckVersionRes;

public interface HomeCheckAndPushIdView {
    void checkVerResponse(CheckVersionRes bean);

    void pushIdResponse(String type, boolean isSuccess);
}
