package app.scan;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开扫码页：ScanLauncher.from(activity).requestCode(code).beep(true).build().start(ScanActivity.class)，
 * 结果在 onActivityResult 的 extra "code" 中
 */
public class ScanLauncher {
    private final Activity activity;
    private int requestCode;
    private boolean beep;

    private ScanLauncher(Activity activity) {
        this.activity = activity;
    }

    public static ScanLauncher from(Activity activity) {
        return new ScanLauncher(activity);
    }

    public ScanLauncher requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ScanLauncher beep(boolean beep) {
        this.beep = beep;
        return this;
    }

    public ScanLauncher build() {
        return this;
    }

    public void start(Class<? extends Activity> scanActivity) {
        activity.startActivityForResult(new Intent(activity, scanActivity).putExtra("beep", beep), requestCode);
    }
}
