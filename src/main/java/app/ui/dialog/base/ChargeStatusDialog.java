/*
 * Abstract centered status dialog built from dialog_charge_status that cannot be cancelled by back
 * key or outside touch. It shows link, sum and status texts with three controls: sure and the
 * cancel icon just dismiss, and change-link dismisses and then calls onChangeLink. Status values
 * may be set before or after the dialog is created. setStatusInfo always stores them, and onCreate
 * replays them once initViews has found the text views.
 */
package app.ui.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalor.ywb.R;

public abstract class ChargeStatusDialog extends Dialog {

    public Context context;
    public TextView sureButton, changeLinkButton, linkText, sumText, statusText;
    public ImageView cancelButton;
    /**
     * Copies of the last setStatusInfo arguments, kept so values set before onCreate can be
     * applied after it.
     */
    private String pendingLink, pendingSum, pendingStatus;
    /**
     * Set once setStatusInfo has been called. It tells onCreate to replay the pending values, even
     * if some of them are null.
     */
    private boolean hasStatusInfo;

    public ChargeStatusDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    private void onSureClicked(View view) {
        dismiss();
    }

    private void onChangeLinkClicked(View view) {
        dismiss();
        onChangeLink();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public void release() {
        context = null;
    }

    public abstract void onChangeLink();

    public void initViews () {
        linkText = findViewById(R.id.tv_link);
        sumText = findViewById(R.id.tv_sum);
        statusText = findViewById(R.id.tv_status);
        sureButton = findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(view -> onSureClicked(view));
        changeLinkButton = findViewById(R.id.tv_change_link);
        changeLinkButton.setOnClickListener(view -> onChangeLinkClicked(view));
        cancelButton = findViewById(R.id.iv_cancel);
        cancelButton.setOnClickListener(view -> onCancelClicked(view));
    }

    public void setStatusInfo(String link, String sum, String status) {
        pendingLink = link;
        pendingSum = sum;
        pendingStatus = status;
        hasStatusInfo = true;
        // Before onCreate the views are still null, so for now only the stored copies are kept.
        if (linkText == null || sumText == null || statusText == null) {
            return;
        }
        linkText.setText(link);
        sumText.setText(sum);
        statusText.setText(status);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_charge_status, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080-pixel-wide screen gives (int)(1080 × 0.68) = 734 pixels.
        int width = (int) (getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels * 0.68);
        lp.width = width;//宽度
        dialogWindow.setAttributes(lp);
        // 设置视图
        setContentView(contentView);
        // 取消键盘触键
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
        // Must come after initViews; otherwise the null-view check in setStatusInfo would skip the
        // update.
        if (hasStatusInfo) {
            setStatusInfo(pendingLink, pendingSum, pendingStatus);
        }
    }

    @Override
    public void show() {
        // Requires a non-null context, no dialog already showing, and an Activity that is not
        // finishing.
        if (context != null && !isShowing() && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

}
