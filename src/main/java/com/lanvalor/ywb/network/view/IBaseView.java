/*
 * Loading, hide and error callbacks, each taking a Class argument from the caller.
 */
package com.lanvalor.ywb.network.view;

public interface IBaseView {
    void showLoading(Class clzz);

    void hideLoading(Class clzz);

    void showError(String errorMsg, Class clzz);
}
