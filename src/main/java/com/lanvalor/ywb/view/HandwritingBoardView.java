/*
 * A signature pad that draws finger strokes, smoothing each touch path with quadratic curves
 * between midpoints. Finished strokes are painted into an offscreen bitmap and recorded in a list.
 * onDraw composes the background, that bitmap, and the stroke still being drawn. Undo rebuilds the
 * bitmap by replaying the remaining strokes. The bitmap and its canvas are only created in
 * onSizeChanged, so clearBoard, undo and drawing all need the view to have been laid out first.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 自定义签名画板
 */
public class HandwritingBoardView extends View {
    private static List<HandwritingStroke> strokes;
    /**
     * Holds every finished stroke; it is filled by touchEnd and rebuilt by undo.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint bitmapPaint;
    private Paint paint;
    private int penSize = 10;
    private int penColor = Color.BLACK;
    private int panelColor = Color.TRANSPARENT; // 画板默认背景为透明，可自行定义
    private int viewWidth, viewHeight;
    // 移动距离小于该值时不记录轨迹
    private static final float TOUCH_TOLERANCE = 4f;
    private HandwritingStroke currentStroke;
    /**
     * The stroke in progress; it is non-null only between ACTION_DOWN and ACTION_UP, and onDraw
     * draws it on top of the bitmap.
     */
    private Path path;
    /**
     * Last point accepted by touchMove; it is the control point of the next curve and the end
     * point that touchEnd draws to.
     */
    private float lastX;
    private float lastY;

    public HandwritingBoardView(Context context) {
        super(context);
        initPaint();
    }

    public HandwritingBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HandwritingBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿
        paint.setStyle(Paint.Style.STROKE);
        // Round joins and caps keep sharp turns and stroke ends from showing corners.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(penSize); // 笔触宽度
        paint.setColor(penColor);

        // strokes用于存放笔画画笔的集合
        strokes = new ArrayList<>();
    }

    /**
     * CLEAR mode zeroes every pixel of the bitmap whatever panelColor is, so onDraw's background
     * fill shows through afterwards.
     */
    public void clearBoard() {
        strokes.clear();
        canvas.drawColor(panelColor, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    /**
     * Swaps in a blank bitmap, drops the newest stroke, then repaints the older ones in their
     * original order. With no strokes recorded, the bitmap is still replaced but nothing is
     * redrawn or invalidated.
     */
    public void undo() {
        bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        if (null != strokes && strokes.size() > 0) {
            strokes.remove(strokes.size()-1);

            for (HandwritingStroke stroke : strokes) {
                canvas.drawPath(stroke.path, stroke.paint);
            }

            invalidate();
        }
    }

    /**
     * Returns null when no stroke has been recorded, so callers can tell an empty pad from a
     * signed one.
     */
    public Bitmap getBitmap() {
        if (null != strokes && strokes.size() != 0) {
            return bitmap;
        }

        return null;
    }

    /**
     * Order matters: background first, then finished strokes, then the live path, so the stroke
     * being drawn stays visible above earlier ones.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(panelColor); // 设置画板背景
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        if (null != path) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Replaces the bitmap and canvas with blank ones at the new size and fills them with
     * panelColor.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewWidth = getWidth();
        viewHeight = getHeight();
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888); // bitmap是画笔书写出来的痕迹部分，也即手写出来的部分
        canvas = new Canvas(bitmap);
        canvas.drawColor(panelColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                currentStroke = new HandwritingStroke();
                currentStroke.path = path;
                currentStroke.paint = paint;
                touchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                touchEnd();
                invalidate();
                break;
        }

        // Returning true claims the gesture, so the view keeps receiving the MOVE and UP events
        // that complete the stroke.
        return true;
    }

    private void touchStart(float x, float y) {
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * Moves smaller than TOUCH_TOLERANCE on both axes are ignored, and lastX/lastY stay put until
     * the finger has moved far enough. Example: from (10,10) to (16,11), dx is 6, so a curve is
     * added with control point (10,10) that ends at the midpoint (13,10.5).
     */
    private void touchMove(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(lastY - y);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Closes the path at the last accepted point and bakes it into the bitmap before the stroke is
     * recorded. Clearing path stops onDraw from drawing it a second time.
     */
    private void touchEnd() {
        path.lineTo(lastX, lastY);
        canvas.drawPath(path, paint);
        strokes.add(currentStroke);
        path = null;
    }

    /**
     * Only sets the field; the new color takes effect on the next onDraw or size change.
     */
    public void setPanelColor(@ColorInt int bgColor) {
        this.panelColor = bgColor;
    }

    public void setPenColor(int mPenColor) {
        this.penColor = mPenColor;
        if (null != paint) {
            paint.setColor(penColor);
        }
    }

    /**
     * A size of zero or less falls back to 10; for example, setPenSize(0) gives a width of 10.
     */
    public void setPenSize(int mPenSize) {
        this.penSize = mPenSize > 0 ? mPenSize : 10;
        if (null != paint) {
            paint.setStrokeWidth(penSize);
        }
    }

    /**
     * Pairs a path with the paint it was drawn with, so undo can replay it.
     */
    public static class HandwritingStroke {
        public Path path;
        public Paint paint;
    }
}
