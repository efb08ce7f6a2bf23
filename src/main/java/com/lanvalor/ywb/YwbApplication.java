/*
 * Sets up the process at startup: key-value storage, toasts, network URLs, cloud push,
 * notification style and channel, activity lifecycle tracking, event-bus subscription, maps and
 * crash reporting. It also serves as a process-wide singleton that holds shared UI state, such as
 * the current activity, park, rule and person lists and several type selectors, through plain
 * getters and setters. Push events arrive through RxBus on methods tagged by event name. Those
 * methods re-post them over EventBus only when the stored login flag is true. onCreate must set
 * the instance and kv first, because the later steps and the push callbacks use both.
 */
package com.lanvalor.ywb;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import base.common.app.AppLifecycleCallbacks;
import app.model.bean.ExtraBean;
import app.model.bean.TextBean;
import base.common.app.util.AppInitializer;
import app.util.ToastUtils;
import app.util.TagLibLog;
import base.push.sdk.core.notice.NoticeData;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.lanvalor.ywb.network.PubUrls;
import com.lanvalor.ywb.network.res.PersonListEntity;
import com.lanvalor.ywb.network.res.RuleListEntity;
import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.example.cwgj.pushlib.receiver.MyMessageIntentService;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tallano.location.MapsInitializer;
import com.wz.location.map.util.WzManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 应用Application
 */
public class YwbApplication extends MultiDexApplication {


    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static YwbApplication instance;
    /**
     * Assigned in onCreate only after MMKV.initialize, and used by the push callbacks and the
     * RxBus handlers.
     */
    private MMKV kv;
    private int workType = 0;
    private int orderType = 0;
    private int orderType2 = 0;
    private int orderType1 = 0;
    /**
     * Defaults to 0. Opening a push notification sets it to 3 before the event is posted.
     */
    private int isSearchItem = 0;

    private Activity activity;
    private String parkGuid = "";
    private List<PersonListEntity> personListEntities;
    private List<RuleListEntity> response;
    private List<UserParkListEntity> parkListEntities;

    private String currentHeadId = "";

    public static YwbApplication getInstance() {
        return instance;
    }

    /**
     * 返回进程名字
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 初始化阿里云推送和通道
     */
    private void initCloudChannel(Context applicationContext) {
        // Must be called before getCloudPushService and register.
        PushServiceFactory.init(applicationContext);
        final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        cloudPushService.setPushIntentService(MyMessageIntentService.class);
        Log.i("receiveMessage:", cloudPushService.getDeviceId());
        // Stores the device ID known before registration, then posts ExtraBean so subscribers can
        // read it again. The success callback repeats both steps once the ID is confirmed.
        kv.encode(AppConfig.SPKey.DEVICEID, cloudPushService.getDeviceId());
        EventBus.getDefault().post(new ExtraBean());
        cloudPushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(final String response) {
                kv.encode(AppConfig.SPKey.DEVICEID, cloudPushService.getDeviceId());
                Log.i("receiveMessage", "init cloudchannel success=" + cloudPushService.getDeviceId());
                EventBus.getDefault().post(new ExtraBean());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("receiveMessage", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }
    /**
     * 注册应用生命周期监听
     */
    private void initLife() {
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
    }

    /**
     * 配置阿里云推送通知样式和通知渠道
     */
    private void initNoticeChannel() {
        BasicCustomPushNotification notification = new BasicCustomPushNotification();
        //关闭服务端设置优先
        notification.setServerOptionFirst(false);
        //设置提醒类型
        notification.setRemindType(2);

        //设置通知样式ID
        boolean sucessed = CustomNotificationBuilder.getInstance().setCustomNotification(1, notification);
        TagLibLog.debugWithTag("receiveMessage", "Set Basic Notification:" + sucessed);

        // 创建通知渠道 Android 8 以上必须创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel ID stays fixed across launches, so creating the channel again on each
            // start refers to the same channel.
            String id = "ywb9876";
            String name = "消息通知";
            String description = "消息通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            // 设置启用通知灯
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(channel);
        }
    }





    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed straight after the base context is attached, before any other code in this
        // class runs.
        MultiDex.install(this);
    }

    public Activity getActivity() {
        return activity;
    }

    public String getCurrentHeadId() {
        return currentHeadId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderType1() {
        return orderType1;
    }

    public int getOrderType2() {
        return orderType2;
    }

    public String getParkGuid() {
        return parkGuid;
    }

    public List<UserParkListEntity> getParkListEntities() {
        return parkListEntities;
    }

    public List<PersonListEntity> getPersonListEntities() {
        return personListEntities;
    }

    public List<RuleListEntity> getResponse() {
        return response;
    }

    public int getWorkType() {
        return workType;
    }

    public int isSearchItem() {
        return isSearchItem;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the next calls receive instance as their Context.
        instance = this;
        MMKV.initialize(instance);// 初始化mmkv
        ToastUtils.init(instance);
        PubUrls.init(3, false);
        // Must be assigned before initCloudChannel, which writes the device ID into kv.
        kv = MMKV.defaultMMKV();
        initCloudChannel(instance);//阿里云推送
        initNoticeChannel();//通知样式和通知渠道
        initLife();//生命周期监听
        // Registers this object so the @RxBusReact methods below receive push events.
        RxBus.getDefault().register(instance);//订阅自定义广播和通知

        WzManager.getInstance(this);//维智

        MapsInitializer.updatePrivacyShow(this,true,false);
        MapsInitializer.updatePrivacyAgree(this, true);
        AppInitializer.init();


        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploads crashes only from the main process, or when the name can't be read. For example,
        // a process named "<package>:channel" differs from the package name, so it gets false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.setIsDevelopmentDevice(this, false);
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setAppVersion(this, "1.3.8");
    }

    /**
     * 阿里云推送接收推送消息内容
     */
    @RxBusReact(clazz = NoticeData.class, tag = "notification_rec")
    public void receiveNotice(NoticeData data) {
        TagLibLog.debugWithTag("receiveMessage", "receiveNotice: data=" + data.content.toString());
        if (kv.decodeBool(AppConfig.SPKey.IS_LOGIN, false)) {
            EventBus.getDefault().post(new TextBean());
        }
    }

    /**
     * 阿里云推送接收点击消息
     */
    @RxBusReact(clazz = NoticeData.class, tag = "notification_opened")
    public void receiveNoticeOpened(NoticeData data) {
        TagLibLog.debugWithTag("receiveMessage", "receiveNoticeOpened: data=" + data.text);
        if (kv.decodeBool(AppConfig.SPKey.IS_LOGIN, false)) {
            TextBean textBean = new TextBean();
            textBean.text = data.text;
            YwbApplication.getInstance().setSearchItem(3);
            EventBus.getDefault().post(textBean);
        }
    }

    /**
     * 阿里云推送在应用内收到的消息
     */
    @RxBusReact(clazz = NoticeData.class, tag = "notification_received_in_app")
    public void receiveNoticeReceivedInApp(NoticeData data) {
        TagLibLog.debugWithTag("receiveMessage", "receiveNoticeReceivedInApp: data=" + data.content.toString());
        if (kv.decodeBool(AppConfig.SPKey.IS_LOGIN, false)) {
            EventBus.getDefault().post(new TextBean());
        }
    }

    /**
     * These setters store the given reference as is. Lists are not copied, so later changes by the
     * caller show up through the getters.
     */
    public void setCurActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCurPark(String parkGuid) {
        this.parkGuid = parkGuid;
    }

    public void setCurParkRule(List<RuleListEntity> responseBean) {
        this.response = responseBean;
    }

    public void setCurrentHeadId(String currentHeadId) {
        this.currentHeadId = currentHeadId;
    }

    public void setHome1WorkType(int workType) {
        this.workType = workType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderType1(int orderType1) {
        this.orderType1 = orderType1;
    }

    public void setOrderType2(int orderType2) {
        this.orderType2 = orderType2;
    }

    public void setParkList(List<UserParkListEntity> parkList) {
        this.parkListEntities = parkList;
    }

    public void setPersonList(List<PersonListEntity> personList) {
        this.personListEntities = personList;
    }

    public void setSearchItem(int isSearchItem) {
        this.isSearchItem = isSearchItem;
    }

}
