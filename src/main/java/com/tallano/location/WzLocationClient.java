/*
 * Binds to WzService and talks to it through two Messengers. Commands go out as numbered Message
 * codes with Bundle payloads, sent from one background thread. Replies come back on
 * ServiceHandler, which turns them into location, error, scene and geofence callbacks. Queued
 * tasks wait for the connection flag that serviceConnection sets, so requests made right after
 * construction are held rather than lost, up to the executor's capacity. Each received location is
 * stored, converted to the option's coordinate type, and passed to notifyPlaceChange, which tracks
 * the current main and secondary scene. Callers construct the client, set listeners and options,
 * start location, and finally call onDestroy to unbind.
 */
package com.tallano.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.location.toolkit.control.FastLocationController;
import com.tallano.location.toolkit.control.GeoFenceManager;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.GeoFenceInfo;
import com.tallano.location.toolkit.model.LocationRecord;
import com.tallano.location.toolkit.model.PointGeometry;
import com.tallano.location.toolkit.util.AppInfoUtil;
import com.tallano.location.toolkit.util.CoordTransform;
import com.tallano.location.toolkit.util.LocationCache;
import com.tallano.location.toolkit.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WzLocationClient {

    /**
     * 定位结果监听
     */
    private WzLocationListener locationListener;

    /**
     * 场景监听
     */
    private WzSceneListener sceneListener;

    /**
     * 地理围栏状态监听
     */
    private WzGeoFenceEventListener geoFenceEventListener;

    /**
     * 定位参数
     */
    private WzLocationClientOption locationOption;

    /**
     * 返回Messager对象，用以和Service通信
     */
    private Messenger replyMessenger;
    /**
     * 发送到Service的Messager
     */
    private Messenger serviceMessenger;

    /**
     * 接收服务端返回消息的Handler
     */
    private ServiceHandler handler;

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 当前主场景
     */
    private WzPlace currentPlace;
    /**
     * 次场景
     */
    private WzPlace secondaryPlace;
    /**
     * The latest location from the service, already coordinate-converted. It is set only on the
     * code-4 reply path while a location listener is registered, and getLastKnownLocation reads
     * it.
     */
    private WzLocation lastLocation;
    /**
     * GeoFenceManager singleton. The constructor configures and initializes it, getAllGeoFence
     * queries it, and onDestroy releases it.
     */
    private GeoFenceManager fenceManager;
    private boolean started = false;
    /**
     * 标记是否已与服务端连接
     */
    private volatile boolean serviceBound = false;

    /**
     * 后台线程池，用以异步执行发送消息的任务
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10000,
            TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(10),
            new ThreadPoolExecutor.DiscardPolicy());

    /**
     * 返回当前版本号
     *
     * @return
     */
    public static String getVersion() {
        return "4.2.0";
    }

    /**
     * 使用当前线程的looper构造对象
     *
     * @param context
     */
    public WzLocationClient(Context context) {
        // Replies are handled on the calling thread's Looper, so construct the client on a thread
        // that has one, such as the main thread.
        this(context, Looper.myLooper());
    }

    /**
     * 使用指定的looper构造对象
     *
     * @param context
     * @param looper
     */
    public WzLocationClient(Context context, Looper looper) {
        super();
        // A null context is rejected before the try block, so this is the only constructor failure
        // a caller sees; any later failure is logged and swallowed.
        if (context == null) {
            throw new IllegalStateException("传入了空context");
        }
        try {
            // ServiceHandler holds this client only through a WeakReference, so queued replies do
            // not keep a discarded client strongly reachable.
            handler = new ServiceHandler(WzLocationClient.this, looper == null ? Looper.myLooper() : looper);
            replyMessenger = new Messenger(handler);
            Intent in = new Intent(context, WzService.class);

            // Binding goes through the application context, so the connection is not tied to an
            // Activity. BIND_AUTO_CREATE creates WzService if needed, and onServiceConnected later
            // stores its Messenger and sets serviceBound.
            context.getApplicationContext().bindService(in, serviceConnection,
                    Context.BIND_AUTO_CREATE);
            FastLocationController controller = new FastLocationController(context);
            controller.startFastLocation(context);

            // context is assigned only after binding and fast-location startup succeed. If either
            // throws, context stays null and each later checkContext call reports error 1005
            // instead of doing work.
            this.context = context;
            this.locationOption = new WzLocationClientOption();
            fenceManager = GeoFenceManager.getInstance();
            fenceManager.setMode(2);
            fenceManager.init(context);
        } catch (Throwable t) {
            Log.e("WzLocationClient", android.util.Log.getStackTraceString(t));
        }

    }

    /**
     * 使用指定的option和当前线程的looper构造对象
     *
     * @param context
     * @param option
     */
    public WzLocationClient(Context context, WzLocationClientOption option) {
        this(context);
        // A null option keeps the default WzLocationClientOption that the delegated constructor
        // created.
        if (option != null) {
            this.locationOption = option;
        }
    }

    /**
     * Same as the option constructor above, but replies are handled on the given looper.
     */
    public WzLocationClient(Context context, WzLocationClientOption option, Looper looper) {
        this(context, looper);
        if (option != null) {
            this.locationOption = option;
        }
    }


    /**
     * 设置定位参数
     */
    public void setLocationOption(WzLocationClientOption option) {
        // Null is accepted here; getOptionBundle replaces it with a fresh default before a start
        // request is sent.
        this.locationOption = option;
    }

    /**
     * 添加多边形地理围栏
     *
     * @param fence 多边形围栏定义
     */
    public void addPolygonGeoFence(WzPolygonGeoFence fence) {
        // Checks run in order: context, then the manifest app key, then at least three vertices.
        // Each failure after the context check is reported as a CREATE_ERR event when a geofence
        // listener is set.
        if (!checkContext()) {
            return;
        }
        String key = AppInfoUtil.checkAppKey(context);
        if (TextUtils.isEmpty(key)) {
            String msg = "请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目";
            Log.e("WzLocationClient", "ERROR: " + msg);
            // With a listener set, the missing key is reported as an event and then an
            // IllegalStateException is thrown. Without a listener the call only logs and returns.
            if (geoFenceEventListener != null) {
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(new WzGeoFenceEvent(msg, WzGeoFenceEventType.CREATE_ERR)));
                throw new IllegalStateException(msg);
            } else {
                return;
            }
        }
        List<WzLatLng> latLngList = fence.getLatLngList();
        if (latLngList == null || latLngList.size() < 3) {
            String msg = "创建多边形围栏至少有3个点";
            if (geoFenceEventListener != null) {
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(new WzGeoFenceEvent(msg, WzGeoFenceEventType.CREATE_ERR)));
            }
            Log.e("WzLocationClient", "ERROR: " + msg);
            return;
        }
        // Code 14 carries the fence bundle to the service. The outcome arrives later in
        // ServiceHandler, as code 15 with the fence id or code 16 with an error text. The
        // single-thread executor holds at most ten waiting tasks and silently discards any more.
        Message msg = createMessage(14, fence.getBundle());
        executor.execute(new SendMessageAsync(msg));
    }

    /**
     * 添加圆形地理围栏
     *
     * @param fence 圆形围栏定义
     */
    public void addRoundGeoFence(WzRoundGeoFence fence) {
        if (!checkContext()) {
            return;
        }
        // Unlike the polygon method, a missing key here only notifies the listener and returns,
        // without logging or throwing.
        String key = AppInfoUtil.checkAppKey(context);
        if (TextUtils.isEmpty(key)) {
            String msg = "请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目";
            if (geoFenceEventListener != null) {
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(new WzGeoFenceEvent(msg, WzGeoFenceEventType.CREATE_ERR)));
            }
            return;
        }
        // Only a radius of exactly zero is rejected; otherwise the request goes out as code 14, as
        // for polygons.
        if (fence.geoFence.pointRadius == 0) {
            String msg = "创建圆形围栏半径大于0";
            if (geoFenceEventListener != null) {
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(new WzGeoFenceEvent(msg, WzGeoFenceEventType.CREATE_ERR)));
            }
            return;
        }
        Message msg = createMessage(14, fence.getBundle());
        executor.execute(new SendMessageAsync(msg));
    }

    /**
     * 删除围栏
     *
     * @param geoFenceId 地理围栏ID
     */
    public void deleteGeoFence(String geoFenceId) {
        if (!checkContext()) {
            return;
        }
        String key = AppInfoUtil.checkAppKey(context);
        if (TextUtils.isEmpty(key)) {
            String msg = "请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目";
            if (geoFenceEventListener != null) {
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(new WzGeoFenceEvent(msg, WzGeoFenceEventType.CREATE_ERR)));
            }
            return;
        }
        // Deletion goes straight to the in-process GeoFenceManager, not through the service, and
        // emits no geofence event.
        GeoFenceManager.getInstance().deleteFence(geoFenceId);
    }

    /**
     * 获取所有地理围栏
     */
    public List<WzGeoFence> getAllGeoFence() {
        // Returns null rather than an empty list when the context or key check fails, so callers
        // must handle both.
        if (!checkContext()) {
            return null;
        }
        String key = AppInfoUtil.checkAppKey(context);
        if (TextUtils.isEmpty(key)) {
            String msg = "请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目";
            if (geoFenceEventListener != null) {
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(new WzGeoFenceEvent(msg, WzGeoFenceEventType.CREATE_ERR)));
            }
            return null;
        }
        List<GeoFenceInfo> geoFenceInfoList = fenceManager.getAllFence();
        List<WzGeoFence> list = new ArrayList<>();
        // The first geometry decides the wrapper: a PointGeometry gives WzRoundGeoFence, and
        // anything else gives WzPolygonGeoFence. Fences with null or empty geometry are skipped.
        // For example, a point fence, a polygon fence and a geometry-less fence yield a list of
        // two.
        for (GeoFenceInfo info : geoFenceInfoList) {
            List<Geometry> geometries = info.geometries;
            if (geometries != null && geometries.size() > 0) {
                if (info.geometries.get(0) instanceof PointGeometry) {
                    list.add(new WzRoundGeoFence(info));
                } else {
                    list.add(new WzPolygonGeoFence(info));
                }
            }
        }
        return list;
    }

    /**
     * Guard shared by the public entry points. It returns false, and reports WzException 1005 to
     * the location listener if one is set, when the constructor kept no context.
     */
    private boolean checkContext() {
        if (context == null) {
            if (locationListener != null) {
                locationListener.onLocationError(new WzException(1005));
            }
            return false;
        }
        return true;
    }

    /**
     * 设置定位结果监听
     *
     * @param listener
     */
    public void setLocationListener(WzLocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * 设置场景监听
     *
     * @param listener
     */
    public void setSceneListener(WzSceneListener listener) {
        this.sceneListener = listener;
    }

    /**
     * 设置地理围栏状态监听
     *
     * @param listener
     */
    public void setGeoFenceEventListener(
            WzGeoFenceEventListener listener) {
        this.geoFenceEventListener = listener;
    }

    /**
     * 开始连续定位，定位结果将通过调用 {@link WzLocationClient#setLocationListener(WzLocationListener)} 中设置的监听回调
     */
    public void startLocation() {
        try {
            // Failures on the start path are swallowed here, so startLocation does not throw to
            // its caller.
            started = true;
            startLocationWithCache(locationListener);
        } catch (Throwable t) {
        }
    }

    private void startLocationWithCache(WzLocationListener listener) {
        // The given listener replaces the stored one, so later service replies also go to it.
        this.locationListener = listener;
        try {
            // A cached fix is delivered synchronously, before the service is asked. This happens
            // only when a listener exists, fast location is on, and position, scenario or address
            // is requested.
            if (listener != null && locationOption.isFastLocation()) {
                if (locationOption.isNeedPosition()
                        || locationOption.isNeedScenario()
                        || locationOption.isNeedAddress()) {
                    // The cached server response takes precedence; the last fast-location record
                    // is used only when no response is cached. Either way the source is marked
                    // cache and coordinates are converted like a live fix.
                    LocationRecord lastResponseRecord = LocationCache.getLastTrackResp(context, "com.tallano.location.appkey");
                    if (lastResponseRecord == null) {
                        LocationRecord record = LocationCache.getLastFastWzlocation(context);
                        if (record != null) {
                            record.source = "cache";
                            WzLocation location = new WzLocation(record);
                            convertCoordinates(location);
                            locationListener.onLocationReceived(location);
                        }
                    } else {
                        lastResponseRecord.source = "cache";
                        WzLocation location = new WzLocation(lastResponseRecord);
                        convertCoordinates(location);
                        locationListener.onLocationReceived(location);
                    }
                }
            }

            // Runs whether or not a cached fix was delivered. The IllegalStateException it throws
            // for a missing app key is caught below and only logged.
            scheduleStartLocation();

        } catch (Throwable t) {
            Logger.e("WzLocationClient", android.util.Log.getStackTraceString(t));
        }
    }

    private void scheduleStartLocation() {
        if (!checkContext()) {
            return;
        }
        String key = AppInfoUtil.checkAppKey(context);
        if (TextUtils.isEmpty(key)) {
            String msg = "请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目";
            Log.e("WzLocationClient", "ERROR: " + msg);
            if (locationListener != null) {
                // Error 1008 reaches the listener before the throw, so startLocation callers still
                // learn of the missing key through the callback.
                locationListener.onLocationError(new WzException(1008));
            }
            throw new IllegalStateException(msg);
        }
        // Start is deferred to the executor because it must wait for the binding. With one worker
        // thread, it runs after any fence requests queued earlier.
        executor.execute(new SendStartLocationAsync());
    }

    /**
     * 开始连续定位，定位结果将通过listener回调
     *
     * @param listener
     */
    public void startLocation(WzLocationListener listener) {
        try {
            started = true;
            startLocationWithCache(listener);
        } catch (Throwable t) {
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        try {
            // Code 3 is sent directly, not through the executor, so it is dropped silently if the
            // service is not yet connected.
            Message msg = createMessage(3, null);
            sendToService(msg);
        } catch (Throwable t) {
        }
    }

    /**
     * 获取最后一次定位的结果 有可能是缓存的数据，也有可能是最后一次定位返回的数据
     *
     * @return
     */
    public WzLocation getLastKnownLocation() {
        // A live fix is returned as the same object, with its source rewritten to cache. It was
        // already converted, so no second conversion is applied.
        if (lastLocation != null) {
            lastLocation.setSource("cache");
            return lastLocation;
        }
        // Without a live fix, only the cached track response is consulted, not the fast-location
        // record that startLocation falls back to.
        LocationRecord lastResponseRecord = LocationCache.getLastTrackResp(context, "com.tallano.location.appkey");

        if (lastResponseRecord != null) {
            lastResponseRecord.source = "cache";
            WzLocation location = new WzLocation(lastResponseRecord);
            convertCoordinates(location);
            return location;
        }
        return null;
    }

    /**
     * 应用不再使用该实例时，应当主动销毁资源 请一定在整个应用退出，或者不再需要定位时调用
     */
    public void onDestroy() {
        try {
            // Code 6 is sent before unbinding, so the connection still exists to carry it.
            Message msg = createMessage(6, null);
            sendToService(msg);

            if (context != null && serviceBound) {
                try {
                    // Unbind errors are ignored and serviceBound is cleared either way, so a
                    // second onDestroy skips the unbind.
                    context.getApplicationContext().unbindService(serviceConnection);
                } catch (Throwable t) {
                }
                serviceBound = false;
            }
            if (handler != null) {
                // Clearing the handler's queue drops replies that were already posted, so they
                // reach no listener after destruction.
                handler.removeCallbacksAndMessages(null);
            }

            fenceManager.destroy();
        } catch (Throwable t) {
        }
    }

    /**
     * A static nested class with a WeakReference, so the handler does not hold the client
     * strongly. Messages are ignored once the client is collected or when obj is not a Bundle.
     */
    public static final class ServiceHandler extends Handler {
        public WeakReference<WzLocationClient> client;

        public ServiceHandler(WzLocationClient client, Looper looper) {
            super(looper);
            this.client = new WeakReference<WzLocationClient>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (client == null) {
                    return;
                }
                if (client.get() == null) {
                    return;
                }
                Object _bundle = msg.obj;
                if (!(_bundle instanceof Bundle)) {
                    return;
                }
                Bundle bundle = (Bundle) _bundle;
                // Reply codes handled: 4 location, 5 error, 15 created fence id, 16 fence creation
                // error, 17 fence state events. Other codes are ignored.
                switch (msg.what) {
                    case 4: {
                        WzLocation location = new WzLocation(bundle);
                        // lastLocation is stored and converted only when a location listener is
                        // set. The scene check then receives that same object.
                        if (client.get().locationListener != null) {
                            client.get().lastLocation = location;
                            client.get().convertCoordinates(location);
                            client.get().locationListener.onLocationReceived(location);
                        }

                        if (client.get().sceneListener != null) {
                            client.get().notifyPlaceChange(location, location.getMainScene(), location.getSubScene());
                        }
                        break;
                    }
                    case 15: {
                        if (client.get().geoFenceEventListener != null) {
                            String fenceId = bundle.getString("BUNDLE_ADDFENCE_FENCEID");
                            WzGeoFenceEvent event = new WzGeoFenceEvent();
                            event.setEventType(WzGeoFenceEventType.CREATED);
                            event.setFenceId(fenceId);
                            client.get().geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(event));
                        }
                        break;
                    }
                    case 16: {
                        String errorMessage = bundle.getString("ERROR");
                        if (client.get().geoFenceEventListener != null) {
                            WzGeoFenceEvent event = new WzGeoFenceEvent();
                            event.setEventType(WzGeoFenceEventType.CREATE_ERR);
                            event.setMessage(errorMessage);
                            client.get().geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(event));
                        }
                        break;
                    }
                    case 5: {
                        int error = bundle.getInt("BUNDLE_ERROR");
                        // Service error 404 is reported as WzException 1010. Any other value
                        // passes through unchanged; for example, 1005 stays 1005.
                        if (error == 404) {
                            client.get().locationListener.onLocationError(new WzException(1010));
                        } else {
                            client.get().locationListener.onLocationError(new WzException(error));
                        }
                        break;
                    }
                    case 17: {
                        if (client.get().geoFenceEventListener != null) {
                            // Fence state events are forwarded only when the option's service mode
                            // is 2.
                            if (client.get().locationOption.getServiceMode() == 2) {
                                List<WzGeoFenceEvent> events = WzGeoFenceEvent.fromBundle(bundle);
                                client.get().geoFenceEventListener.onGeoFenceEventReceived(events);
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.e("WzException", "WzLocationClient:" + android.util.Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 根据新的主、次场景，回调进入或离开场景
     *
     * @param location
     * @param newFirstPlace
     * @param newSecondPlace
     */
    private void notifyPlaceChange(WzLocation location,
                                   WzPlace newFirstPlace, WzPlace newSecondPlace) {
        // Keeps currentPlace and secondaryPlace in step with each new pair, comparing places by
        // name. Example: stored A with no secondary, new pair B and C. This gives leave A, enter B
        // alone, then enter B with C. A secondary reported without a main changes nothing.
        try {
            if (sceneListener == null) {
                return;
            }
            if (newSecondPlace != null) {    //有次场景
                if (newFirstPlace != null) {
                    if (currentPlace == null) { //主场景变成有
                        currentPlace = newFirstPlace;
                        sceneListener.onEnter(location, newFirstPlace, null);
                    } else if (!currentPlace.getName().equals(
                            newFirstPlace.getName())) {    //主场景改变.
                        // An old main with an empty name is replaced without an onLeave call. In
                        // that case any previous secondary is kept and compared below.
                        if (currentPlace.getName().length() > 0) {
                            //B(主场景)+C(次场景)->D(换B)
                            if (secondaryPlace != null) {
                                sceneListener.onLeave(location, secondaryPlace);
                                secondaryPlace = null;
                            }
                            sceneListener.onLeave(location, currentPlace);
                        }
                        currentPlace = newFirstPlace;
                        sceneListener.onEnter(location, newFirstPlace, null);
                    }

                    //处理次场景
                    if (secondaryPlace != null) {    //次场景 D(换B)+C(次场景)->D(换E)
                        if (!newSecondPlace.getName().equals(
                                secondaryPlace.getName())) {
                            sceneListener.onLeave(location, secondaryPlace);
                            secondaryPlace = newSecondPlace;
                            sceneListener.onEnter(location, currentPlace,
                                    newSecondPlace);
                        }


                    } else { // nothing + C->D(换C)
                        secondaryPlace = newSecondPlace;
                        sceneListener.onEnter(location, currentPlace,
                                newSecondPlace);
                    }
                }
            } else {    //没有次场景
                if (newFirstPlace != null) {    //B+nothing->C(换B)
                    if (currentPlace != null) {    //已有主场景
                        // If the main is unchanged and no secondary arrives, only the old
                        // secondary is left and the main stays entered.
                        if (!newFirstPlace.getName().equals(currentPlace.getName())) {
                            //B(主场景)+nothing->C(换B)
                            if (secondaryPlace != null) {
                                sceneListener.onLeave(location, secondaryPlace);
                                secondaryPlace = null;
                            }
                            sceneListener.onLeave(location, currentPlace);
                            currentPlace = newFirstPlace;
                            sceneListener.onEnter(location, newFirstPlace,
                                    secondaryPlace);
                        } else {	//主场景未变，离开次场景
                            if (secondaryPlace != null) {
                                sceneListener.onLeave(location, secondaryPlace);
                                secondaryPlace = null;
                            }
                        }
                    } else {
                        currentPlace = newFirstPlace;
                        sceneListener.onEnter(location, newFirstPlace,
                                secondaryPlace);
                    }
                } else { //主次场景都没有
                    // With neither place reported, the secondary is left first, then the main, and
                    // both fields are reset.
                    if (secondaryPlace != null) { //C+nothing->nothing
                        sceneListener.onLeave(location, secondaryPlace);
                        secondaryPlace = null;
                    }
                    if (currentPlace != null) {
                        sceneListener.onLeave(location, currentPlace);
                        currentPlace = null;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("WzException", android.util.Log.getStackTraceString(e));
        }
    }

    /**
     * 构建发往服务端的Message对象，replyTo设为本地的Messenger
     *
     * @param messageId
     * @param param
     * @return
     */
    private Message createMessage(int messageId, Bundle param) {
        // replyTo carries replyMessenger, which the service can use to address replies to this
        // client's ServiceHandler.
        Message msg = Message.obtain();
        msg.what = messageId;
        msg.replyTo = replyMessenger;
        msg.obj = param;
        return msg;
    }

    /**
     * 向服务端发送消息
     *
     * @param msg
     */
    private void sendToService(Message msg) {
        try {
            // Messages sent before onServiceConnected, or whose send fails, are discarded without
            // notice.
            if (serviceMessenger != null) {
                serviceMessenger.send(msg);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * 和服务端连接成功后保存服务端的Messenger对象，并向服务端发送注册消息
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The code-1 registration is sent before serviceBound becomes true, so it precedes the
            // messages of any queued task waiting on that flag.
            serviceMessenger = new Messenger(service);
            Message msg = createMessage(1, null);
            sendToService(msg);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // serviceMessenger is not cleared, so later sends still target the old binder, and
            // sendToService swallows any failure.
            serviceBound = false;
        }
    };

    /**
     * 等待服务端连接
     */
    private void waitForServiceBound() {
        // Polls the flag up to 20 times, 500 ms apart, blocking the executor thread for about 10
        // seconds at most, then gives up silently. Interrupts are ignored and do not shorten the
        // wait. The caller then sends anyway, and sendToService drops the message if there is
        // still no service Messenger.
        int retry = 20;
        while (!serviceBound && retry > 0) {
            retry--;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
    }

    public final class SendMessageAsync implements Runnable {

        private Message message;

        public SendMessageAsync(Message message) {
            this.message = message;
        }

        @Override
        public void run() {
            // Runs on the executor thread, so the wait never blocks the caller.
            waitForServiceBound();
            sendToService(message);
        }
    }

    /**
     * Restores a default option if setLocationOption(null) cleared it, so a start request still
     * has settings to send.
     */
    private Bundle getOptionBundle() {
        if (locationOption == null) {
            locationOption = new WzLocationClientOption();
        }
        return locationOption.toBundle();
    }

    public final class SendStartLocationAsync implements Runnable {

        @Override
        public void run() {
            waitForServiceBound();
            // Options (code 7) go before the start command (code 2), so the service already holds
            // the current settings when it starts.
            Message msg = createMessage(7, getOptionBundle());
            sendToService(msg);
            Message msg1 = createMessage(2, null);
            sendToService(msg1);
        }
    }

    private void convertCoordinates(WzLocation location) {
        // Coordinates are transformed from GCJ-02 only for the bd09 and wgs84 types; any other
        // type leaves them unchanged. Each transform returns longitude at index 0 and latitude at
        // index 1.
        if (locationOption.getCoordinateType().equals("bd09")) {
            Double[] result = CoordTransform.gcj02ToBd09(location.getLongitude(), location.getLatitude());
            location.setLongitude(result[0]);
            location.setLatitude(result[1]);
        } else if (locationOption.getCoordinateType().equals("wgs84")) {
            Double[] result = CoordTransform.gcj02ToWgs84(location.getLongitude(), location.getLatitude());
            location.setLongitude(result[0]);
            location.setLatitude(result[1]);
        }
    }

}
