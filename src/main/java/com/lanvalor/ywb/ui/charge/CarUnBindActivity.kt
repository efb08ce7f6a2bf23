/*
 * Lets the user unbind a car owner by phone number. Tapping the unbind button checks the entered
 * number's length, then opens a confirmation dialog. Confirming sends the number through
 * UnBindPhoneImpl, and the CommonResStringView callbacks answer with toasts, the loading indicator
 * or closing the screen.
 */
package com.lanvalor.ywb.ui.charge

import android.view.View
import android.widget.EditText
import butterknife.OnClick
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.UnBindPhoneImpl
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.view.CarUnBindDialog

class CarUnBindActivity : BaseActivity(), CommonResStringView{
    /**
     * Ignores msg, shows a fixed success toast and closes the screen.
     */
    override fun commonRes(msg: String?) {
        showShortToast("解绑成功")
        finish()
    }

    override fun hideLoading(tClass: Class<*>?) {
        super.loadingDismiss()
    }

    override fun initPresenter() {

    }
    /**
     * Created with this activity on first use, which is the dialog's confirm button.
     */
    private val unBindPhone:UnBindPhoneImpl by lazy{ UnBindPhoneImpl(this) }

    override fun initView() {
        setBarTitle("车主解绑")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_unbind
    }



    @OnClick(R.id.tv_unbind)
    fun onClick(v:View){
        when(v.id){
            R.id.tv_unbind->{
                // Only the raw character count is checked: 10 digits stop here with a toast, and
                // any 11 characters pass.
                if (findViewById<EditText>(R.id.et_phone).text.toString().length!=11){
                    showShortToast("请输入正确的手机号")
                    return
                }
                dialog.show()
            }
        }
    }

    /**
     * Built on the first tap that passes the check, then reused.
     */
    private val dialog by lazy {
        object : CarUnBindDialog(this) {
            // Reads the phone number from the screen's input field
            override fun rightBtnClick() {
                // Trimmed text is sent, and the dialog closes at once without waiting for the
                // result.
                unBindPhone.registerStep(this@CarUnBindActivity.findViewById<EditText>(R.id.et_phone).text.toString().trim())
                dismiss()
            }
        }
    }

    override fun showError(error: String?, tClass: Class<*>?) {
        showShortToast(error)
    }

    override fun showLoading(tClass: Class<*>?) {
        super.showLoading()
    }
}
