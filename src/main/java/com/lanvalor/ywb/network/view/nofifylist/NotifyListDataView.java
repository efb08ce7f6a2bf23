package com.lanvalor.ywb.network.view.nofifylist;

import com.lanvalor.ywb.network.res.notify.NotifyListRes;
import com.lanvalor.ywb.network.view.IBaseView;

public interface NotifyListDataView extends IBaseView {
    void notifyListResponse(NotifyListRes response);
}
