/*
 * Base dialog that shows a version name and update notes and hands the confirm action to
 * subclasses through onConfirm. It takes 80% of the screen width, and back or outside taps cannot
 * cancel it. When the update is forced, the close button is hidden and confirm does not dismiss
 * the dialog. Instead confirm turns grey and disabled until show or enableConfirmButton enables it
 * again.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvalor.ywb.R;

public abstract class UpdateDialog extends Dialog {
    private String versionName;
    private String updateContent;
    private boolean isForce = false;

    public UpdateDialog(@NonNull Context context, String versionName, String updateContent, boolean isForce) {
        super(context, R.style.dialogStyle);
        this.versionName = versionName;
        this.updateContent = updateContent;
        this.isForce = isForce;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams mLayoutParams = window.getAttributes();
        // For example, a 1080 px wide screen gives a dialog 864 px wide.
        mLayoutParams.width = (int) (getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(mLayoutParams);
        this.setContentView(rootView);
        // Only the buttons can close the dialog, so a forced update, which has no close button,
        // cannot be dismissed by the user.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
        // The notes set below turn each literal two-character "\n" into a real line break, so
        // "a\nb" from the server shows on two lines.
        findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);
        ((TextView) findViewById(R.id.tv_version)).setText(versionName);
        ((TextView) findViewById(R.id.tv_content)).setText(
                !TextUtils.isEmpty(updateContent)
                        && updateContent.contains("\\n") ?
                        updateContent.replace("\\n", "\n") :
                        updateContent);
        if (isForce) {
            findViewById(R.id.btn_close).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // An optional update closes at once. A forced one stays open with confirm greyed and
        // disabled, so repeated taps cannot start the flow twice; onConfirm runs in both cases.
        if (!isForce)
            dismiss();
        else {
            findViewById(R.id.btn_confirm).setBackgroundResource(R.drawable.cornor_gray_10dp);
            v.setEnabled(false);
        }
        onConfirm();
    }

    public void enableConfirmButton() {
        // Before onCreate has inflated the layout the button is not found, so the call does
        // nothing.
        if (findViewById(R.id.btn_confirm) != null) {
            findViewById(R.id.btn_confirm).setEnabled(true);
            findViewById(R.id.btn_confirm).setBackgroundResource(R.drawable.cornor_blue_10dp);
        }
    }

    public abstract void onConfirm();

    @Override
    public void show() {
        // The first show runs onCreate, so the button exists here; confirm is reset to blue and
        // enabled on every show.
        super.show();
        findViewById(R.id.btn_confirm).setBackgroundResource(R.drawable.cornor_blue_10dp);
        findViewById(R.id.btn_confirm).setEnabled(true);
    }
}
