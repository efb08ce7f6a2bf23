/*
 * Wraps a PolylineOptions2 as an overlay on an IMapLayer, reading style values from the options
 * and pushing changes back to the layer. Each setter edits the options, then calls refresh, which
 * sends the whole options object to updateOption under overlayId. remove takes the overlay off the
 * layer and clears the id, after which refresh sends nothing. Errors are caught, and getters fall
 * back to 0, false or null when options are missing.
 */
package app.map.overlay;

import android.text.TextUtils;

import com.wz.location.map.IMapLayer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 折线覆盖物对象
 * 类似于地图上的一根线
 */
public class PolylineOverlay extends BaseOverlay implements Serializable {
    /**
     * Held weakly so this overlay does not keep the layer alive; get() can return null at any
     * call, and then updates and removal are skipped.
     */
    public WeakReference<IMapLayer> iMapLayerWeakRef;
    private PolylineOptions2 options;

    public PolylineOverlay(IMapLayer iMapLayer, PolylineOptions2 polylineOptions) {
        // This constructor passes an empty id and, unlike the three-argument one, does not assign
        // overlayId itself.
        super("");
        iMapLayerWeakRef = new WeakReference<>(iMapLayer);
        options = polylineOptions;
    }

    public PolylineOverlay(IMapLayer iMapLayer, PolylineOptions2 polylineOptions, String id) {
        super(id);
        iMapLayerWeakRef = new WeakReference<>(iMapLayer);
        options = polylineOptions;
        // Assigning overlayId here makes refresh and remove target the given id.
        this.overlayId = id;
    }

    /**
     * 刷新折线覆盖物
     */
    private void refresh() {
        try {

            // Locks on this, the same monitor setPoints holds, so an update is not sent while
            // another thread replaces the points. Java monitors are reentrant, so setPoints can
            // call refresh while already holding the lock.
            synchronized(this) {
                IMapLayer layer = iMapLayerWeakRef.get();
                // A null or empty id and a collected layer both skip the update silently, and the
                // catch below discards errors without printing them.
                if (!TextUtils.isEmpty(overlayId) && layer != null) {
                    layer.updateOption(overlayId,options);
                }
            }
        }catch (Throwable e){

        }
    }

    /**
     * 获取折线的颜色
     *
     * @return 颜色  {@link android.graphics.Color}
     */
    public int getColor(){
        try {
            if (options != null) {
                return options.getColor();
            }
            // With no options the color is 0, which as an ARGB int is fully transparent.
            return 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取折线覆盖物的id
     *
     * @return 覆盖物的id
     */
    public String getOverlayId(){
        try {
            return  overlayId;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取折线覆盖物的点
     *
     * @return 覆盖物的点
     */
    public List<LatLng> getPoints(){
        try {
            if (options != null) {
                // Returns the options' live list rather than a copy, so edits made to it reach the
                // layer only when a later setter calls refresh.
                return options.getPoints();
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取折线宽度
     *
     * @return 折线宽度
     */
    public float getWidth(){
        try {
            if (options != null) {
                return options.getWidth();
            }
            return 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取折线覆盖物Z值
     *
     * @return 折线覆盖物的Z值
     */
    public float getZIndex(){
        try {
            if (options != null) {
                return options.getZIndex();
            }
            return 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取折线覆盖物是否显示
     *
     * @return 折线覆盖物显示状态
     */
    public final boolean isVisible(){
        try {
            if (options != null) {
                return options.isVisible();
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从地图上移除当前折线覆盖物
     *
     */
    public void remove(){
        try {
            IMapLayer layer = iMapLayerWeakRef.get();
            if (layer != null) {
                layer.removeOverlay(overlayId);
            }
            // The id is cleared even when the layer is already gone. Afterwards the setters still
            // change the options, but refresh sends nothing.
            overlayId =null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置折线覆盖物颜色
     *
     * @param color 折线覆盖物颜色
     */
    public void setColor(int color){
        try {
            if (options != null) {
                options.setColor(color);
                // The whole options object is sent, so the layer receives every current value, not
                // just the new color.
                refresh();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置折线覆盖物坐标点
     *
     * @param points 折线覆盖物坐标点
     */
    public void setPoints(List<LatLng> points){
        try {
            // Holding the lock across the replacement and the refresh makes them one step with
            // respect to other refreshes.
            synchronized(this) {
                if (options != null) {
                    // The points are copied into the options' own list. A null list leaves the
                    // points unchanged, but refresh still runs.
                    options.setPoints(points);
                    refresh();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置折线覆盖物显示状态
     *
     * @param visible 折线覆盖物显示状态
     */
    public final void setVisible(boolean visible){
        try {
            if (options != null) {
                options.setVisible(visible);
                refresh();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置折线覆盖物宽度
     *
     * @param width 折线覆盖物宽度
     */
    public void setWidth(float width){
        try {
            if (options != null) {
                options.setWidth(width);
                refresh();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置折线覆盖物Z值
     *
     * @param zIndex 折线覆盖物Z值
     */
    public void setZIndex(float zIndex){
        try {
            if (options != null) {
                options.setZIndex(zIndex);
                refresh();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
