package com.tallano.location.toolkit.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class AgreementChecker {

    private static boolean isContains = false;
    private static boolean isShow = false;

    public static boolean getIsAgree(Context context) {
        return getPrivacyAgree(context);
    }

    public static boolean getPrivacyAgree(Context context) {
        SharedPreferences settings = context.getSharedPreferences("com.tallano.location.appkey", Context.MODE_PRIVATE);
        return settings.getBoolean("SP_KEY_PRIVACY_AGREE", false);
    }

    public static void setPrivacyAgree(Context context, boolean bool) {
        SharedPreferences settings = context.getSharedPreferences("com.tallano.location.appkey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("SP_KEY_PRIVACY_AGREE", bool);
        editor.apply();
    }

    public static void showPrivacyDialog(Context context, boolean isContainGPS, boolean isShowDialog) {
        isContains = isContainGPS;
        isShow = isShowDialog;

        if (!isContains) {
            updatePrivacyAgree(context,false);
            return;
        }

        if(isShow){
            SpannableStringBuilder spanStr = new SpannableStringBuilder("感谢您对青禾一直以来的信任！我们依据最新的监管要求更新了青禾《隐私权政策》，特向您说明如下\n1.为向您提供定位相关基本功能，我们会收集、使用必要的信息；\n2.基于您的明示授权，我们可能会获取您的位置信息，您有权拒绝或取消授权；\n3.我们会采取业界先进的安全措施保护您的信息安全；\n4.未经您同意，我们不会从第三方处获取、共享或向提供您的信息；\n");
            spanStr.setSpan(new ForegroundColorSpan(Color.BLUE), 30, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            new AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage(spanStr)
                    .setPositiveButton("同意", new AgreeClickListener(context))
                    .setNegativeButton("不同意", new DisagreeClickListener(context))
                    .show();
        }else{
            updatePrivacyAgree(context,true);
        }
    }

    public static void updatePrivacyAgree(Context context, boolean agree) {
        setPrivacyAgree(context, agree);
    }
}
