// Stand-in for eightbitlab.com.blurview.BlurView (Dimezis BlurView 2.x; setupWith returns the view for the facade calls):
// draws a 1/8-scale snapshot of the root view behind it, blurred by the algorithm, under the overlay colour.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private static final float SCALE = 8f;
    private ViewGroup mRoot;
    private BlurAlgorithm mAlgorithm;
    private Drawable mFrameClear;
    private float mRadius = 16f;
    private int mOverlayColor;
    private boolean mSnapshotting;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        mRoot = rootView;
        mAlgorithm = algorithm;
        invalidate();
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable frameClearDrawable) {
        mFrameClear = frameClearDrawable;
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        mRadius = radius;
        invalidate();
        return this;
    }

    public BlurView setOverlayColor(int overlayColor) {
        mOverlayColor = overlayColor;
        invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mSnapshotting) super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRoot != null && mAlgorithm != null && getWidth() > 0 && getHeight() > 0) {
            Bitmap snapshot = Bitmap.createBitmap((int) Math.ceil(getWidth() / SCALE), (int) Math.ceil(getHeight() / SCALE), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(snapshot);
            int[] me = new int[2], root = new int[2];
            getLocationInWindow(me);
            mRoot.getLocationInWindow(root);
            c.scale(1 / SCALE, 1 / SCALE);
            c.translate(root[0] - me[0], root[1] - me[1]);
            if (mFrameClear != null) {
                mFrameClear.setBounds(0, 0, mRoot.getWidth(), mRoot.getHeight());
                mFrameClear.draw(c);
            }
            mSnapshotting = true;
            mRoot.draw(c);
            mSnapshotting = false;
            canvas.save();
            canvas.scale(SCALE, SCALE);
            canvas.drawBitmap(mAlgorithm.blur(snapshot, mRadius), 0, 0, null);
            canvas.restore();
        }
        canvas.drawColor(mOverlayColor);
    }
}
