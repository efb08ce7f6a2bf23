/*
 * Runs a location service behind a Messenger. onCreate starts a dedicated HandlerThread whose
 * ServiceHandler dispatches every client message by its what code, and onBind hands out that
 * Messenger's binder. Clients send code 1 to register the reply Messenger and fill appInfo, code 7
 * to load a serialized LocationConfig and build both controllers, and then code 2 or 9 to start
 * them. Events, errors and geofence answers posted into the handler are relayed to the client
 * through sendReply. isStarted, options, appInfo and the two controllers are shared state that the
 * handler changes, and onDestroy also tears the controllers down.
 */
package com.tallano.location.toolkit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.location.api.ILocationService;
import com.tallano.location.toolkit.control.Controller;
import com.tallano.location.toolkit.control.GeoFenceController;
import com.tallano.location.toolkit.control.GeoFenceManager;
import com.tallano.location.toolkit.control.SensorLocationController;
import com.tallano.location.toolkit.control.WifiLocationController;
import com.tallano.location.toolkit.control.ScreenStateReceiver;
import com.tallano.location.toolkit.control.SensorTrackController;
import com.tallano.location.toolkit.util.VerifyManager;
import com.tallano.location.toolkit.util.AppInfoUtil;
import com.tallano.location.toolkit.util.DeviceInfo;
import com.tallano.location.toolkit.util.ExceptionHandlers;
import com.tallano.location.toolkit.util.Logger;
import com.tallano.location.toolkit.util.HashUtil;
import com.tallano.location.toolkit.util.ClientDispatcher;
import com.tallano.location.toolkit.util.LocationSdk;
import com.tallano.location.toolkit.util.SerializationUtil;
import com.tallano.location.toolkit.model.GeoFenceInfo;
import com.tallano.location.toolkit.model.DeviceInfo2;
import com.tallano.location.toolkit.model.LocationConfig;

public final class ServiceDefault implements ILocationService {

    /**
     * Lets code 7 run only once per start. Codes 3, 6, 10 and 11 clear it, so a later code 7
     * reloads options and rebuilds both controllers.
     */
    private boolean isStarted = false; //标记Service是否初始化

    private Context context;
    private VerifyManager sensorController;
    /**
     * Its concrete class is chosen from options.serviceMode in initController, and code 2 starts
     * it with options.interval.
     */
    private Controller controller; //定位控制器
    /**
     * Always a SensorTrackController built with options.frequency, and code 9 starts it.
     */
    private Controller locationController; //定位控制器

    /**
     * Filled by fillDeviceInfo on code 1 and by applyClientInfo on code 7, then passed to each
     * controller's init.
     */
    private DeviceInfo2 appInfo;
    private GeoFenceManager geofenceManager;

    private ServiceHandler handler;  // 负责接收客户端和单次定位的消息
    private Messenger messenger;     // 负责接收客户端的消息

    /**
     * Stays null until code 1 stores msg.replyTo. Every reply the handler builds goes through it.
     */
    private Messenger replyMessenger;    //定位结果的消息队列

    /**定位相关属性**/
    private LocationConfig options = new LocationConfig();

    @Override
    public IBinder onBind(Intent intent) {
        // Requires onCreate to have run, because messenger is only created in initServiceThread.
        return messenger.getBinder();
    }


    @Override
    public String getVersion() {
        return "4.2.0";
    }

    @Override
    public int getVersionCode() {
        return 420;
    }

    public ServiceDefault() {
        handler = null;
        messenger = null;
        replyMessenger = null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return 1;
    }

    @Override
    public boolean onUnBind(Intent intent) {
        return false;
    }

    @Override
    public void onCreate(Context context) {

        Logger.e("DYLOAD", "启动版本名：4.2.0 版本号：420 isDynamic:false");

        // These identifier reads only feed the log. The values kept in appInfo are gathered later
        // by fillDeviceInfo.
        Logger.e("deviceInfo", "androidId：" + DeviceInfo.getAndroidId(context) + " deviceId：" + DeviceInfo.getDeviceId(context)
                + " imei:" + DeviceInfo.getImei(context));
        Logger.e("deviceInfo", "imeiNew：" + DeviceInfo.getImeiNew(context) + " carrierName：" + DeviceInfo.getCarrierName(context)
        + " serialNumber:" + DeviceInfo.getSerialNumber());
        Logger.e("deviceInfo", "0rGenUUIDByFile：" + DeviceInfo.getOrGenUUIDByFile(context)  + " orGenUUIDBySharedPreferences：" + DeviceInfo.getOrGenUUIDBySharedPreferences(context)
                + " phoneNum:" + DeviceInfo.getPhoneNum(context));
        Logger.e("deviceInfo", "model：" + DeviceInfo.getModel()  + " manufacturer：" + DeviceInfo.getManufacturer()
                + " osVersion:" + DeviceInfo.getOsVersion());

        this.context = context;
        initServiceThread();
        // appInfo must exist before codes 1 and 7 fill its fields. If it were null, those cases
        // would throw, and handleMessage would only log the exception.
        appInfo = new DeviceInfo2();

    }

    @Override
    public void onDestroy() {
        // Does the same teardown as code 6, except that isStarted is left unchanged.
        releaseControllers();
    }

    /**
     * Both controllers read options while being built, so loadOptions must run first for a loaded
     * config to take effect. ScreenStateReceiver then gets the same options object.
     */
    private void initAll(){
        initLocationController();
        initController();

        ScreenStateReceiver.getInstance().setProfile(options);
    }

    private void createSensor() {
        sensorController = new VerifyManager(context);
    }

    /**
     * A running previous controller is stopped and destroyed before it is replaced, while one that
     * is not running is simply overwritten. For example, serviceMode 1 builds a
     * WifiLocationController, and an unlisted value such as 5 falls to the default and builds the
     * same class as mode 0. Every choice runs on the service thread's looper.
     */
    private void initController(){
        if (controller != null && controller.isRunning()) {
            controller.stop();
            controller.onDestroy();
        }
        int locateMode = options.serviceMode;

        switch (locateMode){

            case  0: {
                Logger.e("CONTROL_SERVICE", "[控制]定位模式");
                controller = new SensorLocationController(context, handler.getLooper());
                break;
            }

            case  1: {
                Logger.e("CONTROL_SERVICE", "[控制]场景模式");
                controller = new WifiLocationController(context, handler.getLooper());
                break;
            }

            case 2: {
                Logger.e("CONTROL_SERVICE", "[控制]geofence模式");
                controller = new GeoFenceController(context, handler.getLooper());
                break;
            }
            default:
                controller = new SensorLocationController(context, handler.getLooper());
                break;
        }

        controller.init(appInfo);
    }

    /**
     * Uses the same replace rule as initController. frequency is read only at construction, so a
     * new value applies only after a code 7 rebuild.
     */
    private void initLocationController(){
        if (locationController != null && locationController.isRunning()) {
            locationController.stop();
            locationController.onDestroy();
        }

        locationController = new SensorTrackController(context, options.frequency);
        locationController.init(appInfo);
    }

    /**
     * Runs for code 1. It registers the service handler with ClientDispatcher, fills appInfo, and
     * then creates the VerifyManager.
     */
    private void setUpHandlers() {
        ClientDispatcher.getInstance().initMessageHandler(handler);
        fillDeviceInfo();

        createSensor();
    }

    /**
     * IMEI and MAC are kept only as MD5 hashes, and only when non-empty, so otherwise their fields
     * keep their earlier value. applyClientInfo may later replace deviceId with options.deviceId.
     */
    private void fillDeviceInfo() {
        appInfo.apiKey = AppInfoUtil.checkAppKey(context);
        appInfo.applicationId = AppInfoUtil.getAppId(context);
        appInfo.deviceId = DeviceInfo.getDeviceId(context);

        String imei = DeviceInfo.getImeiNew(context);
        if (!TextUtils.isEmpty(imei))
            appInfo.imeiMD5 = HashUtil.getMD5(imei);

        String mac = DeviceInfo.getMac(context);
        if (!TextUtils.isEmpty(mac))
            appInfo.macMD5 = HashUtil.getMD5(mac);
    }

    private void initServiceThread() {
        HandlerThread serviceThread = new HandlerThread("service-thread");
        // Exceptions that escape the thread go to the shared handler instead of killing the
        // process silently.
        serviceThread.setUncaughtExceptionHandler(ExceptionHandlers.EXCEPTION_HANDLER);
        serviceThread.start();
        handler = new ServiceHandler(serviceThread.getLooper());

        // Wrapping the handler means every binder message from a client is handled on this thread,
        // one at a time.
        messenger = new Messenger(handler);

        geofenceManager = GeoFenceManager.getInstance();
    }


    /**
     * Runs after loadOptions, so it sees the loaded options. For example, a Product of "Maps"
     * gives the userAgent "Maps/4.2.0". A null bundle leaves product and userAgent as they were,
     * and a non-empty deviceId or userId in options overrides the device id or sets the tenant.
     */
    private void applyClientInfo(Bundle bundle) {
        if (bundle != null) {
            appInfo.product = bundle.getString("Product");
            appInfo.userAgent = appInfo.product + "/" + this.getVersion();
        }

        if (!TextUtils.isEmpty(options.deviceId)) {
            appInfo.deviceId = options.deviceId;
        }

        if (!TextUtils.isEmpty(options.userId)) {
            appInfo.tenant = options.userId;
        }
    }

    public final class ServiceHandler extends Handler {
        public ServiceHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            try {

                // Obtained for every message even when no reply is sent. It travels through
                // replyMessenger, so it reaches the client's handler rather than this one.
                Message mReply = obtainMessage();
                Bundle bData = null;

                final Object obj = msg.obj;

                // When obj is not a Bundle, bData stays null, so code 14 does nothing and code 7
                // keeps the current options.
                if (obj instanceof Bundle) {
                    bData = (Bundle) obj;
                }

                switch (msg.what) {

                    // Codes 12, 4, 5 and 17 relay obj unchanged to the client under the same what
                    // code.
                    case 12:
                        Logger.e("CONTROL_SERVICE", "[控制]SEND_EVENT");
                        mReply.what = 12;
                        mReply.obj = msg.obj;
                        sendReply(mReply);
                        break;

                    case 4:
                        mReply.what = 4;
                        mReply.obj = obj;
                        sendReply(mReply);
                        break;

                    case 5:
                        Logger.e("CONTROL_SERVICE", "[控制]SEND_ERROR");
                        mReply.what = 5;
                        mReply.obj = msg.obj;
                        sendReply(mReply);
                        break;

                    case 14: {
                        Logger.e("CONTROL_SERVICE", "[控制]ADD_GEOFENCE_REQ");
                        if (bData != null) {
                            // If deserialization of the BUNDLE_ADDFENCE bytes fails, the failure
                            // is logged and no reply is sent, so the client gets no answer.
                            GeoFenceInfo geo = SerializationUtil.getFromSerializableBytes(bData.getByteArray("BUNDLE_ADDFENCE"), GeoFenceInfo.class);
                            if (geo == null) {
                                Logger.e("CONTROL_SERVICE", "[ASSERT]GeoFence序列化失败");
                            }else {
                                // A non-empty fenceId is replied as code 15 carrying the id. An
                                // empty or null one is replied as code 16 with an error string.
                                String fenceId = geofenceManager.tryOfflineCreateFence(geo);
                                if (!TextUtils.isEmpty(fenceId)) {
                                    mReply.what = 15;
                                    Bundle rebundle = new Bundle();
                                    rebundle.putString("BUNDLE_ADDFENCE_FENCEID", fenceId);
                                    mReply.obj = rebundle;
                                } else {
                                    mReply.what = 16;
                                    Bundle rebundle = new Bundle();
                                    rebundle.putString("ERROR", "创建了过多围栏");
                                    mReply.obj = rebundle;
                                }
                                sendReply(mReply);
                            }
                        }
                        break;
                    }

                    case 17: {
                        mReply.what = 17; //== msg.what
                        mReply.obj = msg.obj;
                        sendReply(mReply);
                        break;
                    }

                    // 初始化option
                    case 7:{
                        Logger.e("CONTROL_SERVICE", "[控制]INIT_OPTION");
                        // 当前service已经初始化
                        if (isStarted) {
                            break;
                        }

                        isStarted = true;
                        // 加载option
                        loadOptions(bData);
                        applyClientInfo(bData);

                        String nowId = DeviceInfo.checkCustomDeviceId(context, options.deviceId);
                        DeviceInfo.setLastCustomId(context, nowId);

                        // 初始化
                        initAll();
                        break;
                    }

                    case 1:{
                        Logger.e("CONTROL_SERVICE", "[控制]INIT");
                        setUpHandlers();
                        // 获取客户端msg
                        replyMessenger = msg.replyTo;
                        break;
                    }

                    // 开始定位
                    case 2: {
                        Logger.e("CONTROL_SERVICE", "[控制]START_LOCATION");

                        // If code 7 never arrived, the controller is built from a default
                        // LocationConfig. The second start argument is fixed at 500.
                        if (controller == null) {
                            initController();
                        }

                        controller.start(options.interval, 500, options);
                        break;
                    }

                    case 3: {
                        Logger.e("CONTROL_SERVICE", "[控制]STOP_LOCATION");
                        if (controller != null) {
                            controller.stop();
                        }
                        // Only the main controller stops here. locationController keeps running.
                        isStarted = false;
                        break;
                    }

                    case 6:
                        Logger.e("CONTROL_SERVICE", "[控制]DESTROY");
                        // The controller references stay set after onDestroy, so a later code 2 or
                        // 9 reuses those objects instead of building new ones.
                        releaseControllers();
                        isStarted = false;
                        break;

                    case 8:
                        // Only logs, with no state change.
                        Logger.e("CONTROL_SERVICE", "[控制]SYNC_LOCATION");
                        break;

                    case 11:
                        isStarted = false;
                        break;

                    case 9:{
                        Logger.e("CONTROL_SERVICE", "[控制]START_SENSOR");
                        if (locationController == null) {
                            initLocationController();
                        }

                        if (locationController != null) {
                            // Both timing arguments are fixed at 20000 rather than taken from
                            // options.
                            locationController.start(20000, 20000, options);
                        }
                        break;
                    }

                    case 10: {
                        Logger.e("CONTROL_SERVICE", "[控制]STOP_SENSOR");
                        if (locationController != null) {
                            locationController.stop();
                        }
                        if (controller != null) {
                            controller.stop();
                        }
                        // Stops both controllers, unlike code 3, which stops only the main one.
                        isStarted = false;
                        break;
                    }

                    default:
                        break;
                }
            } catch (final Exception e) {
                // An exception from any case is logged with its stack trace and that message is
                // dropped, while the looper keeps handling later messages.
                Logger.e("WzException", Log.getStackTraceString(e));
            }
        }
    }

    private void loadOptions(Bundle data) {
        // 初始化Option
        if (data != null) {
            // Sets the class loader on the bundle before reading the BUNDLE_OPTION bytes. If
            // deserialization yields null, the previous options are kept but are still pushed to
            // LocationSdk, and a null bundle skips both steps.
            data.setClassLoader(ServiceDefault.class.getClassLoader());
            LocationConfig loaded = SerializationUtil.getFromSerializableBytes(data.getByteArray("BUNDLE_OPTION"), LocationConfig.class);
            if (loaded != null) {
                options = loaded;
            }
            LocationSdk.getInstance().setOption(options);
        }
    }

    private void sendReply(Message mReply) {
        try {
            // Before code 1, replyMessenger is null, and the resulting exception is swallowed, so
            // the reply is lost. Send failures to a gone client are swallowed the same way.
            replyMessenger.send(mReply);
        } catch (Exception e) {
        }
    }

    private void releaseControllers(){
        // The dispatcher is destroyed first. The controllers then get onDestroy without a prior
        // stop, unlike the replace path in initController.
        ClientDispatcher.getInstance().destroy();
        if (locationController != null) {
            locationController.onDestroy();
        }

        if (controller != null) {
            controller.onDestroy();
        }
    }

}
