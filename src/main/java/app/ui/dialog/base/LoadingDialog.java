/*
 * ProgressDialog that shows a spinning icon and a text, and with dismissAfterMinDelay stays
 * visible for at least MIN_SHOW_MILLIS. onCreate inflates progress_loading_dialog and sizes it,
 * then builds a one-second linear rotation and applies the initial text and any pending text. show
 * records the start time and starts the rotation. dismissAfterMinDelay either dismisses at once or
 * posts the dismissal for the remaining time.
 */
package app.ui.dialog.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalor.ywb.R;

/**
 * 自定义的LoadingDialog
 */
public class LoadingDialog extends ProgressDialog {
    /**
     * Handler bound to the Looper of the thread that constructs the dialog. Delayed dismissals are
     * posted to it.
     */
    private final Handler handler=new Handler();
    private RotateAnimation rotateAnimation;
    private final Context context;
    private ImageView loadingIcon;
    private TextView loadingText;
    private final String content;
    private String pendingText;
    private boolean hasPendingText;

    /**
     * Minimum time, in milliseconds, between show and a dismissal made through
     * dismissAfterMinDelay.
     */
    public static final long MIN_SHOW_MILLIS = 600;
    private long startTime;

    public LoadingDialog(Context context, String content) {
        super(context,R.style.Dialog_Fullscreen);
        this.context = context;
        this.content = content;
        setCanceledOnTouchOutside(false);
    }


    public void setLoadingText(String str){
        if(loadingText==null){
            pendingText = str;
            hasPendingText = true;
            return;
        }
        loadingText.setVisibility(TextUtils.isEmpty(str)?View.GONE:View.VISIBLE);
        loadingText.setText(str);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initAnimation();
    }

    @Override
    public void show() {
        super.show();
        startTime = System.currentTimeMillis();
        startRotation();
    }

    private void initAnimation(){
        rotateAnimation = new RotateAnimation(0,360f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        // 100000 repeats of 1000 ms is about 27.8 hours of spinning. cancelRotation stops it
        // earlier.
        rotateAnimation.setRepeatCount(100000);

        // content is applied first, then any text queued by setLoadingText replaces it. The flag
        // is cleared so the queued text is used only once.
        loadingText.setText(content);
        if(hasPendingText){
            hasPendingText = false;
            setLoadingText(pendingText);
        }
    }

    private void initView(){
        setContentView(R.layout.progress_loading_dialog);
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Requires context to be an Activity. Height is 30% of the display height and width is the
        // full display width; for example, a 1920-pixel-tall display gives 576 pixels.
        p.height = (int) (d.getHeight() * 0.3);
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        loadingText = findViewById(R.id.loadingTv);
        loadingIcon = findViewById(R.id.loadingIv);
    }

    private void startRotation(){
        if(rotateAnimation!=null && loadingIcon!=null){
            loadingIcon.startAnimation(rotateAnimation);
        }
    }

    private void cancelRotation(){
        if(rotateAnimation!=null){
            rotateAnimation.cancel();
        }
    }

    public static void cancelRotationOf(LoadingDialog dialog){
        dialog.cancelRotation();
    }

    public void dismissAfterMinDelay(){
        long now = System.currentTimeMillis();
        long interval = now - startTime;
        // For example, if the dialog was shown 200 ms ago, the dismissal is posted 400 ms later.
        // If it was shown 700 ms ago, it closes at once.
        if(interval < MIN_SHOW_MILLIS){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    cancelRotationOf(LoadingDialog.this);
                }
            },MIN_SHOW_MILLIS-interval);
        }else {
            dismiss();
            cancelRotation();
        }
    }
}
