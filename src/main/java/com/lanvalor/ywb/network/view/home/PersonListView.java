/*
 * Base view callbacks plus one that receives a list of person list entities.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.PersonListEntity;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface PersonListView extends IBaseView {
    void personListRes(List<PersonListEntity> list);

}
