/*
 * Base view callbacks plus one that receives a type string and a success flag.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.view.IBaseView;

public interface CompleteResStringView extends IBaseView {
    void commonRes(String type, boolean isSuccess);
}
