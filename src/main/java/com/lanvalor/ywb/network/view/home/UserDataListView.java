/*
 * Base view callbacks plus one that receives a list of user data entities.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.UserDataListEntity;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface UserDataListView extends IBaseView {
    void userDataListRes(List<UserDataListEntity> list);

}
