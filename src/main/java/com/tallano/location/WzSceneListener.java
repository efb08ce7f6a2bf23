package com.tallano.location;

/**
 * 场景监听器
 */
public interface WzSceneListener {
    /**
     * onEnter
     *
     * @param location 位置
     * @param venue    场所
     * @param place    处所
     */
    void onEnter(WzLocation location, WzPlace venue, WzPlace place);

    /**
     * onLeave
     *
     * @param location 位置
     * @param place    处所
     */
    void onLeave(WzLocation location, WzPlace place);
}
