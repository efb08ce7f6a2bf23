package com.tallano.location.toolkit.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.tallano.location.toolkit.model.GeoFenceInfo;
import com.tallano.location.toolkit.util.SerializationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 本机保存的地理围栏（SharedPreferences，每个围栏一项）
 */
public class GeoFenceManager {
    private static final GeoFenceManager INSTANCE = new GeoFenceManager();
    private static final int MAX_FENCES = 20;
    private SharedPreferences store;
    private int mode;

    public static GeoFenceManager getInstance() {
        return INSTANCE;
    }

    /**
     * 围栏模式；2 为本机（离线）围栏
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void init(Context context) {
        store = context.getApplicationContext().getSharedPreferences("com.tallano.location.geofence", Context.MODE_PRIVATE);
    }

    /**
     * 在本机创建围栏，返回围栏 id；不能再创建时返回 null
     */
    public String tryOfflineCreateFence(GeoFenceInfo fence) {
        if (store == null || mode != 2 || store.getAll().size() >= MAX_FENCES) {
            return null;
        }
        if (TextUtils.isEmpty(fence.id)) {
            fence.id = UUID.randomUUID().toString();
        }
        fence.createTime = System.currentTimeMillis();
        store.edit().putString(fence.id, Base64.encodeToString(SerializationUtil.toSerializable(fence), Base64.NO_WRAP)).apply();
        return fence.id;
    }

    public void deleteFence(String fenceId) {
        if (store != null) {
            store.edit().remove(fenceId).apply();
        }
    }

    public List<GeoFenceInfo> getAllFence() {
        List<GeoFenceInfo> fences = new ArrayList<>();
        if (store != null) {
            for (Object value : store.getAll().values()) {
                GeoFenceInfo fence = SerializationUtil.getFromSerializableBytes(Base64.decode((String) value, Base64.NO_WRAP), GeoFenceInfo.class);
                if (fence != null) {
                    fences.add(fence);
                }
            }
        }
        return fences;
    }

    public void destroy() {
        store = null;
    }
}
