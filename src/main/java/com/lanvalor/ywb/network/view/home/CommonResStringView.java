/*
 * Base view callbacks plus one that receives a plain string result.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.view.IBaseView;

public interface CommonResStringView extends IBaseView {
    void commonRes(String bean);
}
