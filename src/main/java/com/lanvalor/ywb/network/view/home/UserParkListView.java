/*
 * Base view callbacks plus one that receives a list of user park entities.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface UserParkListView extends IBaseView {
        void userParkListRes(List<UserParkListEntity> list);

}
