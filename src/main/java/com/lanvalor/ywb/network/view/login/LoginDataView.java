package com.lanvalor.ywb.network.view.login;

import com.lanvalor.ywb.network.res.login.LoginResponse;
import com.lanvalor.ywb.network.view.IBaseView;

public interface LoginDataView extends IBaseView {
    void loginResponse(LoginResponse response);
}
