// Stand-in for eightbitlab.com.blurview.BlurAlgorithm (Dimezis BlurView 2.x).
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    Bitmap blur(Bitmap bitmap, float blurRadius);
}
