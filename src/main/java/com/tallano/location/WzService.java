/*
 * Android Service that forwards each lifecycle call to an ILocationService chosen at creation
 * time. onCreate looks up a ServiceManager class by name through reflection and falls back to
 * ServiceDefault when that lookup throws. It then runs a reflective update check. Every callback
 * swallows its own errors, so a missing or failing implementation leaves the service returning
 * defaults.
 */
package com.tallano.location;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tallano.location.api.ILocationService;
import com.tallano.location.toolkit.ServiceDefault;

import java.lang.reflect.Method;

public final class WzService extends Service {
    public static boolean running = false;
    public Context appContext = null;

    private ILocationService locationService;

    private ILocationService resolveLocationService() {
        try {
            // Any Exception from the lookup, including a ClassNotFoundException rethrown by
            // sneakyThrow, selects ServiceDefault. An Error instead propagates to onCreate's
            // catch.
            return loadServiceManager();
        } catch (Exception e) {
        }
        return new ServiceDefault();
    }

    /**
     * 检查更新
     */
    private void checkForUpdate() {
        try {
            invokeUpdateCheck();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 查找 ServiceManager
     */
    private ILocationService loadServiceManager() {

        try {
            // Calls the static getManager, then getILocationService on the returned manager with
            // this service as the Context.
            Class<?> serviceManagerClass = Class.forName("com.tallano.location.dynamic.ServiceManager");
            Method getManager = serviceManagerClass.getMethod("getManager");
            // 从manager中获取Service
            Method method = serviceManagerClass.getMethod("getILocationService", Context.class);
            // 获取manager
            Object newManager = getManager.invoke(serviceManagerClass);
            return (ILocationService) method.invoke(newManager, this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 分发升级任务
     */
    private void invokeUpdateCheck() {

        try {
            Class<?> updateHelperClass = Class.forName("com.tallano.location.dynamic.UpdateManager");
            Method method = updateHelperClass.getMethod("checkUpdate", Context.class);
            // checkUpdate is invoked statically with this service as its Context argument.
            method.invoke(updateHelperClass, this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        try {
            // locationService stays null if onCreate failed before assigning it, and binding then
            // returns null.
            if (locationService != null) {
                return locationService.onBind(intent);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        try {
            appContext = getApplicationContext();
            // 加载模块
            locationService = resolveLocationService();
            locationService.onCreate(WzService.this);

            // 更新检查
            checkForUpdate();

        } catch (Throwable e) {

        }
    }

    @Override
    public void onDestroy() {

        try {
            WzService.running = false;
            // running is cleared first, so it ends up false even if onDestroy throws or no
            // implementation was loaded.
            locationService.onDestroy();
        } catch (Throwable e) {

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (locationService != null) {
                return locationService.onStartCommand(intent, flags, startId);
            }
        } catch (Throwable e) {
        }
        // START_NOT_STICKY is returned when no implementation is loaded or it throws.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        try {
            if (locationService != null) {
                return locationService.onUnBind(intent);
            }
            // Returns true when no implementation is loaded, but false when the implementation
            // throws.
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 处理异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to the unchecked type parameter rethrows a checked reflection exception without
        // wrapping it. The RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }



}
