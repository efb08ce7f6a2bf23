/*
 * A pager title that, on top of the parent's color transition, scales between minScale and 1 as a
 * tab enters or leaves. It can also switch fake-bold text on when entering and off when leaving.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.text.TextPaint;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 尺寸缩放渐变的指示器标题。
 */
public class ScaleTransitionPagerTitleViewNew extends ColorTransitionPagerTitleView {

    public boolean boldWhenSelected;


    /**
     * Scale of a fully unselected title; full selection is 1.
     */
    private float minScale = 0.8f;

    public ScaleTransitionPagerTitleViewNew(Context context) {
        super(context);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);   // 实现颜色渐变
        // Interpolates from minScale up to 1: with minScale 0.8 and enterPercent 0.5, the scale is
        // 0.8 + 0.2 × 0.5 = 0.9.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);

        // Bold switches on at any enter progress, not only when the tab is fully selected.
        if (boldWhenSelected) {
            TextPaint tp = getPaint();
            tp.setFakeBoldText(true);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);   // 实现颜色渐变
        // Interpolates from 1 down to minScale: with leavePercent 0.25, the scale is (0.8 − 1) ×
        // 0.25 + 1 = 0.95.
        setScaleX((minScale - 1.0f) * leavePercent + 1.0f);
        setScaleY((minScale - 1.0f) * leavePercent + 1.0f);

        if (boldWhenSelected) {
            TextPaint tp = getPaint();
            tp.setFakeBoldText(false);
        }
    }
}
