package com.tallano.location.toolkit.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallano.location.toolkit.model.GeoFenceEvent;
import com.tallano.location.toolkit.model.LocationRecord;
import com.tallano.location.toolkit.model.LocationReport;
import com.tallano.location.toolkit.model.LocationReport2;
import com.tallano.location.toolkit.model.DeviceInfo2;
import com.tallano.location.toolkit.task.HttpClient;
import com.tallano.location.toolkit.task.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分发类.
 */

public class ClientDispatcher {

    /**
     * 缓存时间（如果缓存超过这个时间判为过期，以毫秒为单位，当前为4个小时）
     */
    private static final long CACHE_OVER_TIME = 4 * 60 * 60 * 1000;

    private static final ClientDispatcher MESSAGE_HELPER = new ClientDispatcher();

    private Handler handler;

    //缓存
    private LocationRecord lastTrackResponse;

    private ClientDispatcher() {

    }



    public static ClientDispatcher getInstance() {
        return MESSAGE_HELPER;
    }

    private void removeAll() {
        if (null != handler) {
            try {
                handler.removeCallbacksAndMessages(null);
            } catch (Exception ignored) {
            }
        }
    }

    private void sendImp(Message message) {
        if (null != handler) {
            try {
                handler.sendMessage(message);
            } catch (Exception ignored) {
            }
        }
    }

    public void destroy() {
        removeAll();
    }


    public LocationRecord getLastLocation() {

        return lastTrackResponse;
    }

    public void initMessageHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isCacheExisted() {

        return lastTrackResponse != null;
    }

    public boolean isCacheExpired() {
        if (lastTrackResponse == null) {
            return true;
        }
        //位置信息时间
        long lastTime = lastTrackResponse.location.position.timestamp;
        //缓存是否超时
        if ((System.currentTimeMillis() - lastTime) > CACHE_OVER_TIME) {
            lastTrackResponse = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送错误码到客户端
     *
     * @param errorCode 错误码
     */
    public void sendErrorToClient(int errorCode) {

        Message message = Message.obtain();
        Bundle bundle = new Bundle();

        message.what = 5;
        bundle.putInt("BUNDLE_ERROR", errorCode);
        message.obj = bundle;

        sendImp(message);
    }

    public void sendGeoFenceEvent(List<GeoFenceEvent> geoFenceEventList) {
        ArrayList<String> list = new ArrayList<>();
        for (GeoFenceEvent event :
                geoFenceEventList) {
            list.add(event.toBase64());
        }

        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("BUNDLE_GEOFENCE_EVENT_LIST", list);
        message.what = 17;
        message.obj = bundle;

        sendImp(message);
    }

    public void sendLastLocation() {
        lastTrackResponse.source = "cache";

        boolean hasPosition = null != lastTrackResponse.location && null != lastTrackResponse.location.position;
        long positionTime = 0;
        if (hasPosition) {
            positionTime = lastTrackResponse.location.position.timestamp;
            lastTrackResponse.location.position.timestamp = System.currentTimeMillis();
            lastTrackResponse.location.timestamp = System.currentTimeMillis();
        }
        sendLocationToClient(lastTrackResponse);
        //保留缓存原始位置时间，用于过期判断
        if (hasPosition) {
            lastTrackResponse.location.position.timestamp = positionTime;
        }
    }

    public void sendLocationToClient(LocationRecord trackResponse) {
        if (null == trackResponse) {
            return;
        }

        Message message = Message.obtain();
        message.what = 4;
        Bundle bundle = new Bundle();
        byte[] locationBytes = SerializationUtil.toSerializable(trackResponse);
        bundle.putByteArray("BUNDLE_TRACK_BYTE_ARRAY", locationBytes);
        message.obj = bundle;

        sendImp(message);

        //缓存本地上一条，上传到服务端时使用
        lastTrackResponse = trackResponse;
    }

    public void sendLocationToServer(DeviceInfo2 deviceInfo, String interfaces) {
        if (TextUtils.isEmpty(interfaces)) {
            return;
        }

        LocationReport2 report = new LocationReport2();
        report.position = lastTrackResponse.location.position;
        LocationReport locationTrack = TrackFactory.getLocationTrack(deviceInfo, report, "4.2.0");

        String[] urls = interfaces.split(",");

        for (String url : urls) {
            HttpResponse response = HttpClient.request(url + "track/analysis?access_key=YOUR_ACCESS_KEY",
                    "POST", 10000, locationTrack.toJsonString(), false);
            Logger.e("CONTROL_SERVICE", "response: " + response.jsonData);
        }
    }

    /**
     * 发送指定消息
     */
    public void sendMessageToService(int signal) {
        Message message = Message.obtain();
        message.what = signal;

        sendImp(message);
    }

}
