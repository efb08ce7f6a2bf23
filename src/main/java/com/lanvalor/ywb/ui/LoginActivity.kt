/*
 * Login screen that either sends a typed name and password or starts a DingTalk authorization
 * whose code comes back as an EventBus event, and both paths go through the same LoginDataImpl.
 * Results return through the LoginDataView callbacks: loginResponse stores the user's fields in kv
 * and opens HomeActivity, while showError shows the message. initView registers for events, clears
 * any stored session and resets order state, and onDestroy unregisters. A toggle cycles
 * PubUrls.type, then rebuilds the DingTalk API with the app id for that type and resets Retrofit.
 */
package com.lanvalor.ywb.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import butterknife.OnClick
import app.core.common.data.event.AuthCodeEvent as UserInfoRefreshEvent
import app.util.TagLibLog
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.android.dingtalk.share.ddsharemodule.message.SendAuth
import com.lanvalor.ywb.R
import com.lanvalor.ywb.YwbApplication
import com.lanvalor.ywb.network.CareRetrofit
import com.lanvalor.ywb.network.PubUrls
import com.lanvalor.ywb.network.impl.LoginDataImpl
import com.lanvalor.ywb.network.res.login.LoginResponse
import com.lanvalor.ywb.network.view.login.LoginDataView
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_login.*
import java.util.HashMap
import java.util.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录界面
 */


class LoginActivity : BaseActivity(), LoginDataView {
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    //点击监听
    @OnClick(R.id.tv_login, R.id.iv_clear_name, R.id.iv_clear_pwd,R.id.btn_dd_login,R.id.tv_ipset)
    fun onClick(v: View) {
        // Each branch matches one of the ids bound in @OnClick above.
        when (v.id) {
            //登录
            R.id.tv_login -> {
                var login_name = et_login_name.text
                // An empty field shows its tip and returns before any request. The checks stop at
                // the first empty field, so the password tip only appears once a name is present.
                if (login_name == null || login_name.length == 0) {
                    tv_name_tip.text = "*请输入正确的账号"
                    tv_name_tip.visibility = View.VISIBLE
                    return
                }
                var login_pwd = et_login_pwd.text
                if (login_pwd == null || login_pwd.length == 0) {
                    tv_pwd_tip.text = "*请输入正确的密码"
                    tv_pwd_tip.visibility = View.VISIBLE
                    return
                }
                // Both tips are hidden only after both fields pass, so a tip from an earlier
                // attempt does not stay next to valid input.
                tv_name_tip.visibility = View.GONE
                tv_pwd_tip.visibility = View.GONE
                val parameterMap = HashMap<String, Any>()
                // Both values are trimmed before sending, so the emptiness checks above run on the
                // untrimmed text.
                parameterMap["password"] = et_login_pwd.text.toString().trim().toString()
                parameterMap["username"] = et_login_name.text.toString().trim().toString()
                // The answer arrives asynchronously in loginResponse or showError, and
                // showLoading/hideLoading bracket the request.
                loginDataImpl.registerStep(parameterMap)
            }
            R.id.iv_clear_name -> {
                et_login_name.setText("")
                iv_clear_name.visibility = View.GONE
            }
            R.id.iv_clear_pwd -> {
                et_login_pwd.setText("")
                iv_clear_pwd.visibility = View.GONE
            }
            R.id.btn_dd_login -> {
                // The API stays null if initServiceDialog threw, and then this button does
                // nothing.
                if (iddShareApi != null) {
                    if (iddShareApi!!.isDDAppInstalled) {
                        val req = SendAuth.Req()
                        // Authorization is only sent when the installed DingTalk supports at least
                        // the API level this request needs. Otherwise the user sees the version
                        // toast.
                        var isReq = req.supportVersion <= iddShareApi!!.ddSupportAPI
                        TagLibLog.debug("DDShareActivity api:${iddShareApi!!.ddSupportAPI};是否支持登录授权===》${isReq}")
                        if (isReq) {
                            req.scope = "sns_login"
                            // The state joins a random 0–9999, the package text and the current
                            // millis, for example 42, then "com.lanvalor.ywb", then the
                            // millisecond count.
                            req.state = "${Random().nextInt(10000)}com.lanvalor.ywb${System.currentTimeMillis()}"
                            // The authorization code does not return here. It arrives later as the
                            // event handled by testAuth.
                            iddShareApi!!.sendReq(req) // 发送授权请求
                        } else {
                            showShortToast("钉钉版本过低，不支持登录授权")
                        }
                    } else {
                        showShortToast("未安装钉钉，请先安装")
                    }
                }
            }
            //切换服务器环境
            R.id.tv_ipset -> {
                // The label is chosen from the type before the switch below, so it names the
                // environment being left.
                tv_ipset.text = when (PubUrls.type) {
                    1 -> {
                        "当前环境-预生产"
                    }
                    2 -> {
                        "当前环境-生产"
                    }
                    else -> {
                        "当前环境-测试"
                    }
                }
                // This cycles 1 → 2 → 3 → 1, and any other value, including 3, restarts at 1.
                var type = when (PubUrls.type) {
                    1 -> {
                        2
                    }
                    2 -> {
                        3
                    }
                    else -> {
                        1
                    }
                }
                // PubUrls.init must come first so that initServiceDialog reads the new type when
                // it picks the DingTalk app id.
                PubUrls.init(type, true)
                initServiceDialog()
                CareRetrofit.clearAndResetRetrofit()
            }
        }
    }


    /**
     * Only initServiceDialog sets this. It stays null until a creation succeeds.
     */
    private var iddShareApi: IDDShareApi? = null

    private fun initServiceDialog() {
        try {
            var dingid = this.resources.getString(R.string.ddappid)
            // Type 1 uses ddappid and every other type uses ddappidother.
            if (PubUrls.type != 1) {
                dingid = this.resources.getString(R.string.ddappidother)
            }
            iddShareApi = DDShareApiFactory.createDDShareApi(this, dingid,true)
        } catch (e: Exception) {
            e.printStackTrace()
            TagLibLog.debugWithTag("DDShareActivity", "e===========>${e}")
        }
    }

    override fun initPresenter() {
    }

    /**
     * The instance is created on first use, with this activity passed in as the view that receives
     * results.
     */
    private val loginDataImpl: LoginDataImpl by lazy {
        LoginDataImpl(this)
    }

    override fun initView() {
        // Registration is needed for testAuth to receive authorization codes. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this)
        // This pre-fills the phone number saved on the last successful login. The logout cleanup
        // below leaves that key in place.
        et_login_name.setText(kv.decodeString("loginPhoneNumber"))
        et_login_name.setOnFocusChangeListener { view, b ->
            cardView_name.setBackgroundResource(if (b) R.drawable.login_name_pwd_corner_42_select else R.drawable.login_name_pwd_corner_42)
            if (b) {
                // Focus only shows the clear icon when text exists. Losing focus does not hide it.
                if (et_login_name.text.toString().length > 0) {
                    iv_clear_name.visibility = View.VISIBLE
                }
            }
        }
        et_login_pwd.setOnFocusChangeListener { view, b ->
            cardView_pwd.setBackgroundResource(if (b) R.drawable.login_name_pwd_corner_42_select else R.drawable.login_name_pwd_corner_42)
        }
        et_login_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as non-empty, so the icon stays visible. Typing also
                // hides any earlier password tip.
                iv_clear_pwd.visibility = if (s != null && s.length == 0) View.GONE else View.VISIBLE
                tv_pwd_tip.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        et_login_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                iv_clear_name.visibility = if (s != null && s.length == 0) View.GONE else View.VISIBLE
                tv_name_tip.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Done or Enter on the password field runs the same validation and request as tapping
        // login. Returning true consumes every editor action.
        et_login_pwd.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_NULL, EditorInfo.IME_ACTION_DONE -> {
                    tv_login.performClick()
                }
            }
            return@setOnEditorActionListener true
        }

        //初始化钉钉相关
        initServiceDialog()

        //取消登录的时候清除本地内容
        if (kv.decodeBool("isLogin", false)) {
            // These keys are removed only when a previous session was stored. loginPhoneNumber and
            // accountId are kept.
            kv.remove("OrderAdd")
            kv.remove("loginToken")
            kv.remove("isAudit")//用判断是否审核
            kv.remove("isSale")//是否为销售
            kv.remove("loginUserName")
            kv.remove("loginNickName")
            kv.remove("loginDeptName")
            kv.remove("isLogin")//是否登录了APP
        }
        // Order-type state held on the application is reset to 0 every time this screen
        // initializes.
        YwbApplication.getInstance().orderType = 0
        YwbApplication.getInstance().orderType1 = 0
        YwbApplication.getInstance().setHome1WorkType(0)
    }

    //注册返回
    override fun loginResponse(response: LoginResponse?) {
        // A null response does nothing: no toast, no navigation.
        if (response != null) {
            showShortToast("登录成功")
            kv.encode("loginUserName", response.username)
            kv.encode("accountId", response.accountId)
            kv.encode("loginNickName", response.nickname)
            kv.encode("isLogin", true)//是否登录了APP
            kv.encode("isAudit", response.isAudit)//用判断是否审核
            kv.encode("isSale", response.isSale)//是否为销售
            // The saved phone number is the trimmed typed name, not a field from the response, and
            // DingTalk logins save it the same way.
            kv.encode("loginPhoneNumber", et_login_name.text.toString().trim().toString())
            kv.encode("loginToken", response.token)
            kv.encode("loginDeptName", response.deptName)
            startActivity(HomeActivity::class.java)
            // The activity finishes so that Back from HomeActivity does not return to login.
            finish()
        }
    }

    override fun showError(errMsg: String?, clazz: Class<*>?) {
        // A non-null message appears under the name field. The toast is called even when the
        // message is null.
        errMsg?.let {
            tv_name_tip.text = errMsg
            tv_name_tip.visibility = View.VISIBLE
        }
        showShortToast(errMsg)
    }


    override fun showLoading(clazz: Class<*>?) {
        // The clazz argument is ignored, so every request shares the base class's single loading
        // indicator.
        super.showLoading()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    /**
     * 修改状态栏颜色
     */
    override fun setStatus() {
        // The navigation bar is set to white, status-bar icons are dark, and the layout is not
        // fitted to system windows.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init()
    }


    override fun onDestroy() {
        // Unregistering here pairs with the registration in initView, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun testAuth(bean: UserInfoRefreshEvent?) {
        // Null events are ignored. Otherwise both tips are hidden and the DingTalk code is sent
        // under the tmpAuthCode key.
        if (bean != null) {
            tv_name_tip.visibility = View.GONE
            tv_pwd_tip.visibility = View.GONE
            val parameterMap = HashMap<String, Any>()
            val tmpAuthCode = bean.code
            parameterMap["tmpAuthCode"] = tmpAuthCode
            loginDataImpl.registerStepByDinDin(parameterMap)
        }
    }
}
