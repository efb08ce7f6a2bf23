/*
 * Drives Wi-Fi scanning on the BaseController timer. Each tick calls process and then requestScan,
 * which asks WifiManager for a scan unless scanInterval has not yet passed since the last request.
 * In serviceMode 1, once the first scan is done, a scan is requested only while batterySaving
 * reports active. Results arrive through onWifiScanComplete, which stores the vector and its time,
 * and getLastWifiNetworks returns them unless they are stale. The first result after each start
 * fires FirstScanCallback. init must run before start, because it creates wifiManager and
 * batterySaving.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.os.Build;

import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.util.Logger;
import com.tallano.location.toolkit.wifi.DefaultWifiManager;
import com.tallano.location.toolkit.wifi.WifiManager;
import com.tallano.location.toolkit.wifi.WifiNetwork;
import com.tallano.location.toolkit.wifi.WifiScanListener;

import java.util.Vector;

public class WifiController extends BaseController implements Controller, WifiScanListener {

  /**
   * volatile, so readers on other threads see the newest vector as soon as the scan callback
   * replaces it.
   */
  private volatile Vector<WifiNetwork> lastScanResults; // 最近wifi扫描结果

  /**
   * Set again on every start and cleared after the next onWifiScanComplete, even when that result
   * is null.
   */
  private boolean firstScanPending = true; // 首次创建标志
  private FirstScanCallback firstScanCallback; // 首次扫描回调
  private volatile long resultTime = 0; // 扫描wifi结果接收到的时间

  private BatterySavingManager batterySaving;
  private WifiManager wifiManager;
  private Context context;
  private volatile long lastRequestTime = 0;
  private volatile int scanInterval = 0;

  public interface FirstScanCallback {
    void onFirstScan();
  }

  @Override
  public void beforeProcess() {
    // wifi扫描无需进行动作
  }

  @Override
  public void process() {
    if (!isRunning()) {
      return;
    }
    requestScan();
  }

  /**
   * 调整wifi扫描间隔
   *
   * @param distance 扫描间隔，单位毫秒
   */
  public synchronized void adjustInterval(int distance) {

    try {
      // 当间隔过小时可以判定为第一次或者无需处理的情况
      if (distance == -1 || distance == 0) {
        return;
      }

      // Android 9.0后最小扫描间隔限制为40秒
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // For example, 15000 becomes 40000 on Android 9 and later but stays 15000 on earlier
        // versions.
        distance = (distance < 40000) ? 40000 : distance;
      }

      Logger.e("CONTROL_SERVICE", "[wifi]adjustInterval调整wifi扫描间隔：" + distance);
      scanInterval = distance;
    } catch (Exception e) {
      Logger.e("WzException", e.toString());
    }

  }

  /**
   * 延迟wifi超时处理
   */
  public void extendTimeOut() {
    // Moves the result time to now, so the staleness limits in getLastWifiNetworks count from this
    // call and older results stay usable longer.
    resultTime = System.currentTimeMillis();
  }



  /**
   * 判断当前wifi距离上一次请求是否达到了wifi扫描额度
   */
  private boolean isInScanCooldown() {
    long now = System.currentTimeMillis();
    long elapsed = now - lastRequestTime;
    long cooldown = 0;
    // With cooldown 0 the window equals scanInterval; for example, at 40000 a request made 10 s
    // ago returns true and the scan is skipped. lastRequestTime starts at 0, so the first request
    // always passes, and a negative elapsed time also allows a scan.
    return (elapsed > 0 && elapsed < (scanInterval - cooldown));
  }

  /**
   * 获取最近一次的wifi信息
   *
   * @return 没有可用数据时返回null
   */
  public Vector<WifiNetwork> getLastWifiNetworks() {

    // 上次扫描时间
    long now = System.currentTimeMillis();
    long lastTimeoffset = now - this.resultTime;

    // Results are stale after 1.4 times scanInterval; for example, 40000 gives 56000 ms and 10000
    // gives 14000 ms.
    boolean timeoutInterval =
        (resultTime > 0 && scanInterval > 0 && lastTimeoffset > (scanInterval * 1.4));
    // A second limit of 60 s applies whatever the interval; before any result, resultTime is 0, so
    // neither limit applies and lastScanResults, still null, is returned.
    boolean timeoutMinute =
        (this.resultTime > 0 && ((now - this.resultTime) > (1000 * 60)));
    if (timeoutInterval || timeoutMinute) {
      Logger.e("TAG_WIFISCAN", "[wifi]结果超时 返回null");
      return null;
    } else {
      Logger.e("TAG_WIFISCAN", "[wifi]结果未超时");
      return lastScanResults;
    }

  }

  @Override
  public void onWifiScanComplete(Vector<WifiNetwork> scanResults) {
    // A null result keeps the previous vector and its time but still counts as the first scan
    // below.
    if (scanResults != null) {
      Logger.e("TAG_WIFISCAN", "[wifi]扫描结果:" + scanResults.size());
      this.lastScanResults = scanResults;
      this.resultTime = System.currentTimeMillis();
    }

    if (firstScanPending) {
      if (firstScanCallback != null) {

        firstScanCallback.onFirstScan();
      }
    }
    firstScanPending = false;

  }

  /**
   * wifi扫描服务初始化
   *
   * @param callback 首次扫描完成回调
   */
  public void init(final Context context, FirstScanCallback callback) {
    this.firstScanCallback = callback;
    this.context = context;
    // The battery-saving state is shared from the SensorSpeedController instance; wifiManager is
    // created only once across repeated init calls.
    batterySaving = SensorSpeedController.getInstance();
    batterySaving.init(context);

    if (wifiManager == null) {
      wifiManager = new DefaultWifiManager(context);
    }
  }


  @Override
  public void start(int delay, int fixedRate, LocationConfig request) {

    // Set before the running check, so even a start while already running rearms the first-scan
    // callback.
    firstScanPending = true;

    try {
      this.request = request;

      if (isRunning()) {
        return;
      }

      wifiManager.register();
      wifiManager.setWifiChangeListener(this);

      super.start(delay, fixedRate, request); // broadcast receiver register

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Each start resets the interval to the platform default and discards earlier
        // adjustInterval values.
        scanInterval = 40000;
      } else {
        scanInterval = 10000;
      }

      Logger.e("CONTROL_SERVICE", "[wifi]开始Wi-Fi扫描计时器，当前扫描间隔：" + scanInterval);

      // Set here as well as in BaseController.start, so isRunning is true after a normal return
      // whether or not the screen check let the timer be scheduled.
      running = true;
    } catch (Exception e) {
      Logger.e("WzException", e.toString());
    }
  }

  @Override
  public void stop() {
    try {
      if (!isRunning()) {
        return;
      }
      super.stop();
      wifiManager.deregister();
      Logger.e("CONTROL_SERVICE", "[wifi]停止Wi-Fi扫描计时器");
    } catch (Exception e) {
      Logger.e("WzException", e.toString());
    }
  }

  private void requestScan() {
    // 判断当前是否达到了wifi扫描额度
    if (isInScanCooldown()) {

      return;
    }

    try {
      // In serviceMode 1 the first scan is always requested, and later scans only while
      // batterySaving is active; every other serviceMode scans on each allowed tick.
      if (request.serviceMode == 1) {

        if (firstScanPending) {
          wifiManager.setWifiChangeListener(this);
          boolean result = wifiManager.requestWifiScan();
          Logger.e("TAG_WIFISCAN", "[wifi]初始状态 开始扫描Wi-Fi 扫描：" + result);
        } else {
          // 活跃状态开始扫描
          if (wifiManager != null && this.batterySaving.isActive()) {
            wifiManager.setWifiChangeListener(this);
            boolean result = wifiManager.requestWifiScan();
            Logger.e("TAG_WIFISCAN", "[wifi]活跃状态 开始扫描Wi-Fi 扫描：" + result);
          }
        }
      } else {
        Logger.e("TAG_WIFISCAN", "[wifi]活跃状态 开始扫描Wi-Fi 扫描：" + wifiManager.requestWifiScan());
      }

      // Updated even when serviceMode 1 skipped the request as inactive, so the cooldown restarts
      // either way; an exception skips the update.
      lastRequestTime = System.currentTimeMillis();
    } catch (Exception e) {
      Logger.e("WzException", e.toString());
    }
  }

  public String getConnectingWifiMacAddress() {

    // Requires init to have created wifiManager.
    return wifiManager.getConnectingWifiMacAddress();
  }

  /**
   * 手动释放wifi资源 反注册相关资源
   */
  @Override
  public void onDestroy() {
    try {
      // stop already deregisters when running; the cancel and deregister below also run when it
      // was not running.
      this.stop();
      // 反注册wifi
      if (wifiManager != null) {
        wifiManager.cancelWifiScan();
        wifiManager.deregister();
      }
    } catch (Exception e) {
      Logger.e("WzException", e.toString());
    }
  }
}
