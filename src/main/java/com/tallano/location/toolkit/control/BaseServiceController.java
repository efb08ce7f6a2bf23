/*
 * Gathers positioning signals and turns server replies into reported locations. Each timer tick
 * runs process, which takes the latest Wi-Fi scan from WifiController and drops repeated access
 * points. It then builds a LocationReport2 from GPS, Wi-Fi, cell, passive and recent Bluetooth
 * readings, chosen by request.locationMode, and with user agreement hands it to the subclass
 * through onLocationSnapshot. requestLocation posts such a report and parses the reply. Except in
 * NORMAL_MODE it runs the result through the shared LocationFilter, then caches it and sends it to
 * the client and the report URLs. The has* flags set while building a report drive the per-mode
 * error checks, and the first Wi-Fi result reschedules the timer through onFirstScan.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.location.toolkit.provider.GpsProvider;
import com.tallano.location.toolkit.provider.PassiveProvider;
import com.tallano.location.toolkit.filter.DistanceFilter;
import com.tallano.location.toolkit.filter.FilterConfig;
import com.tallano.location.toolkit.filter.LocationFilter;
import com.tallano.location.toolkit.filter.NoiseParameters;
import com.tallano.location.toolkit.model.BluetoothDevice2;
import com.tallano.location.toolkit.model.FilterRecord;
import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.model.LocationFix;
import com.tallano.location.toolkit.model.LocationMode;
import com.tallano.location.toolkit.model.LocationRecord;
import com.tallano.location.toolkit.model.LocationReport;
import com.tallano.location.toolkit.model.LocationReport2;
import com.tallano.location.toolkit.model.LngLat;
import com.tallano.location.toolkit.sensor.MockLocationChecker;
import com.tallano.location.toolkit.task.HttpClient;
import com.tallano.location.toolkit.task.HttpResponse;
import com.tallano.location.toolkit.telephony.CellInfoUtils;
import com.tallano.location.toolkit.telephony.DefaultTelephonyStatusMonitor;
import com.tallano.location.toolkit.telephony.TelephonyStatusMonitor;
import com.tallano.location.toolkit.util.AgreementChecker;
import com.tallano.location.toolkit.util.ClientDispatcher;
import com.tallano.location.toolkit.util.LocationCache;
import com.tallano.location.toolkit.util.LocationConverter;
import com.tallano.location.toolkit.util.Logger;
import com.tallano.location.toolkit.util.NetworkUtils;
import com.tallano.location.toolkit.util.ReportUrlResolver;
import com.tallano.location.toolkit.util.TrackFactory;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public abstract class BaseServiceController extends BaseController
    implements Controller, WifiController.FirstScanCallback {

  public Context context;
  public WifiController wifiController;
  public TelephonyStatusMonitor telephonyMonitor;

  public GpsProvider gpsProvider;
  public PassiveProvider passiveProvider;
  public BlueToothController bluetoothSmoother;

  /**
   * Recomputed by buildLocationInput on every tick and read by verifyModeAndStop right after, so
   * they describe only the latest collection.
   */
  public boolean hasWifi = false;
  public boolean hasGps = false;
  public boolean hasCell = false;
  public boolean hasSmoothMap = false;

  public volatile boolean pendingFlag = false;
  /**
   * Period passed to start; onFirstScan reuses it to reschedule the timer once Wi-Fi results
   * exist.
   */
  public int firstScanInterval = 0;
  /**
   * Limits onFirstScan to one reschedule per run; stop clears it.
   */
  public volatile boolean firstScanDone = false;

  private FilterConfig filterChain;
  private DistanceFilter coarseFilter;
  private DistanceFilter fineFilter;
  private NoiseParameters coarseSpeedFilter;
  private NoiseParameters fineSpeedFilter;
  private LocationFilter locationFilter;
  /**
   * 蓝牙结果观测值集合，仅保留3秒内扫描到的设备
   */
  private List<BluetoothDevice2> bluetoothObservations = new ArrayList<BluetoothDevice2>();

  public BaseServiceController(Context context, Looper looper) {
    this.context = context;
    this.wifiController = new WifiController();
    this.wifiController.init(context, this);

    if (gpsProvider == null) {
      gpsProvider = new GpsProvider(context.getApplicationContext(), looper);
    }

    if (telephonyMonitor == null) {
      telephonyMonitor =
              DefaultTelephonyStatusMonitor.getInstance(context.getApplicationContext());
    }
    // A default request with interval 5000 exists until start replaces it, so the screen receiver,
    // the Bluetooth controller and the Wi-Fi start below all receive this default object.
    request = new LocationConfig();
    request.interval = 5000;

    ScreenStateReceiver.getInstance().register(context, request);

    bluetoothSmoother = new BlueToothController(context, request);
    bluetoothSmoother.init(config);

    // Wi-Fi scanning begins at construction, and its first result calls back onFirstScan on this
    // controller.
    wifiController.start(500, 0, request);

    // The filter chain is built once here and reused across starts; stop and
    // resetFilterIfWifiAccurate reset its state instead of rebuilding it.
    coarseFilter = new DistanceFilter(500.0, 35.0, 8.0);
    fineFilter = new DistanceFilter(50.0, 35.0, 4.0);
    coarseSpeedFilter = new NoiseParameters(2.0, 5.0, 600.0);
    fineSpeedFilter = new NoiseParameters(0.1, 5.0, 600.0);
    filterChain = new FilterConfig(coarseFilter, fineFilter,
        coarseSpeedFilter, fineSpeedFilter, 0.3, 5.0);
    locationFilter = new LocationFilter(filterChain, 500.0, 8);
    locationFilter.setCascadeFilterParams(500.0, 8, 0.3, 5.0);
  }

  /**
   * Called after each processed tick. It reports error 1002 when no source the mode relies on was
   * found; for example, BATTERY_SAVING with neither Wi-Fi nor cell fails. NORMAL_MODE is never
   * checked.
   */
  private void verifyModeAndStop() {
    if (request.locationMode == LocationMode.HIGHT_ACCURACY) {
      if (!hasWifi && !hasCell && !hasGps) {
        ClientDispatcher.getInstance().sendErrorToClient(1002);
      }
    } else if (request.locationMode == LocationMode.BATTERY_SAVING) {
      if (!hasWifi && !hasCell) {
        ClientDispatcher.getInstance().sendErrorToClient(1002);
      }
    } else if (request.locationMode == LocationMode.DEVICE_SENSORS) {
      if (!hasGps) {
        ClientDispatcher.getInstance().sendErrorToClient(1002);
      }
    } else if (request.locationMode == LocationMode.INDOORS_BE) {
      if (!hasSmoothMap) {
        ClientDispatcher.getInstance().sendErrorToClient(1002);
      }
    }

    // This stop is this class's override, so a locate-once request also shuts down every signal
    // source after its first processed tick.
    if (request != null && request.isLocateOnce) {
      stop();
    }
  }

  /**
   * 移除重复wifi
   */
  private void removeDuplicateWifi(Vector<WifiNetwork> networks) {
    // HashSet.add returns false for a MAC already seen, so the first entry per MAC is kept and
    // later ones are removed in place; for example, MACs A, B, A become A, B. In process this
    // vector is the same object that WifiController holds.
    Set<String> bssidSet = new HashSet<String>();
    Iterator<WifiNetwork> it = null;
    for (it = networks.iterator(); it.hasNext(); ) {
      WifiNetwork n = it.next();
      if (!bssidSet.add(n.getMACAddress())) {
        it.remove();
      }
    }
  }

  /**
   * Resets and recomputes the has* flags, then adds each source to the report only when the mode
   * uses it, so a flag can show a source that the report leaves out.
   */
  private LocationReport2 buildLocationInput(Vector<WifiNetwork> scanResults) {
    hasWifi = false;
    hasGps = false;
    hasCell = false;
    hasSmoothMap = false;
    boolean isMocking = false;
    // hasGps counts any last known fix, whatever its accuracy; isMocking comes from the same fix,
    // and error 1006 is sent when it is mocked.
    if ((gpsProvider != null && gpsProvider.getLastKnownLocation() != null)) {
      hasGps = true;
      isMocking = MockLocationChecker.getIsMocking(gpsProvider.getLastKnownLocation(),
          context);
      if (MockLocationChecker.getIsMocking(gpsProvider.getLastKnownLocation(), context)) {
        ClientDispatcher.getInstance().sendErrorToClient(1006);
      }
    }

    if (scanResults != null && scanResults.size() > 0) {
      hasWifi = true;
    }

    // Cell info is read on every tick, even in modes that do not upload it, so hasCell still shows
    // what is available.
    List cells = CellInfoUtils.getAllCellInfo(context, telephonyMonitor);

    if (cells != null && cells.size() > 0) {
      hasCell = true;
    }

    String connectingBssid = (wifiController != null)
        ? wifiController.getConnectingWifiMacAddress() : "";

    // 使用GPS模式下才上传gnss经纬度信息
    Location lastGnssLocation = null;
    // Only a fix with accuracy under 50 meters is attached; for example, 30 is sent, while 80
    // leaves the GNSS input null.
    if (usesGpsMode() && gpsProvider != null && gpsProvider.getLastKnownLocation() != null) {
      if (gpsProvider.getLastKnownLocation().getAccuracy() < 50d) {
        lastGnssLocation = gpsProvider.getLastKnownLocation();
      }
    }

    // 使用wifi信号定位的模式下才上传wifi信号、使用基站定位的模式下才上传基站信号
    Vector<WifiNetwork> wifiInput = isWifiScanAllowed() && hasWifi ? scanResults : null;
    // Wi-Fi and cell lists are passed only when the mode allows them and they are non-empty;
    // otherwise the report gets null.
    List cellInput = usesCellMode() && hasCell ? cells : null;

    LocationReport2 locInfo = new LocationReport2(
        lastGnssLocation,
        wifiInput,
        cellInput,
        request.wifiListMaxCount, connectingBssid, isMocking);

    // 构造passive信号
    if (passiveProvider != null) {
      // The passive fix is copied as a point with source "passive"; its accuracy and time are not
      // carried over.
      Location passiveLocation = passiveProvider.getPassiveLastLocation();
      if (passiveLocation != null) {
        locInfo.passive = new LocationFix();
        locInfo.passive.point = new LngLat();
        locInfo.passive.point.latitude = passiveLocation.getLatitude();
        locInfo.passive.point.longitude = passiveLocation.getLongitude();
        locInfo.passive.point.altitude = passiveLocation.getAltitude();
        locInfo.passive.source = "passive";
      }
    }

    // bluetooth数据构建 室内sdk模式下才上传蓝牙信号
    if (bluetoothSmoother != null) {
      // Devices seen 3000 ms or more ago are removed from the smoother's map through its values
      // iterator, and the rest are collected into bluetoothObservations.
      Map<String, BluetoothDevice2> blueToothMap = bluetoothSmoother.getSmoothMap();
      if (blueToothMap != null && blueToothMap.size() > 0) {
        hasSmoothMap = true;
        Iterator<BluetoothDevice2> iterator = blueToothMap.values().iterator();
        bluetoothObservations.clear();
        while (iterator.hasNext()) {
          BluetoothDevice2 device = iterator.next();
          if (System.currentTimeMillis() - device.timeStamp >= 3000) {
            iterator.remove();
          } else {
            bluetoothObservations.add(device);
          }
        }
      }
    }
    // Bluetooth readings go into the report only in INDOORS_BE, though hasSmoothMap is set in any
    // mode.
    if (isIndoorsMode()) {
      locInfo.blueToothObservations = bluetoothObservations;
    }

    Logger.e("CONTROL_SERVICE",
        "[定位]信息收集 gps:" + (gpsProvider.getLastKnownLocation() != null
            ? gpsProvider.getLastKnownLocation().getLatitude()
            + "," + gpsProvider.getLastKnownLocation().getLongitude() : "null")
            + " wifi:" + (scanResults != null
            ? scanResults.size() : "null")
            + " cell:" + (cells != null ? cells.size() : "null")
            + " 蓝牙: " + (locInfo.blueToothObservations != null
            ? locInfo.blueToothObservations.size() : "null"));

    return locInfo;
  }

  /**
   * In HIGHT_ACCURACY, NORMAL_MODE and BATTERY_SAVING the answer is request.allowWifiScan; any
   * other mode, such as DEVICE_SENSORS or INDOORS_BE, gets false.
   */
  private boolean isWifiScanAllowed() {
    if (request.locationMode == LocationMode.HIGHT_ACCURACY ||
        request.locationMode == LocationMode.NORMAL_MODE
        || request.locationMode == LocationMode.BATTERY_SAVING) {
      return request.allowWifiScan;
    } else {
      // 其它模式禁止上传wifi信号
      return false;
    }
  }


  private boolean isIndoorsMode() {
    return (request.locationMode == LocationMode.INDOORS_BE);
  }

  /**
   * GNSS is used in HIGHT_ACCURACY, DEVICE_SENSORS and NORMAL_MODE, so BATTERY_SAVING and
   * INDOORS_BE reports never carry it.
   */
  private boolean usesGpsMode() {
    return request.locationMode == LocationMode.HIGHT_ACCURACY
        || request.locationMode == LocationMode.DEVICE_SENSORS
        || request.locationMode == LocationMode.NORMAL_MODE;
  }

  /**
   * Cell data is used in BATTERY_SAVING, HIGHT_ACCURACY and NORMAL_MODE; for example,
   * DEVICE_SENSORS sends GNSS alone.
   */
  private boolean usesCellMode() {
    return request.locationMode == LocationMode.BATTERY_SAVING
        || request.locationMode == LocationMode.HIGHT_ACCURACY
        || request.locationMode == LocationMode.NORMAL_MODE;
  }

  /**
   * Sends the location only when ReportUrlResolver yields a non-empty URL.
   */
  private void sendToReportUrls() {
    String url = ReportUrlResolver.getReportUrls(context, request.reportUrls);
    if (!TextUtils.isEmpty(url)) {
      ClientDispatcher.getInstance().sendLocationToServer(config, url);
    }
  }

  /**
   * 上次定位来源为wifi且GPS精度小于50米时，重置cascadeFilter
   */
  private void resetFilterIfWifiAccurate() {
    // Runs at start and before every filter pass. It needs a last location that has a position,
    // and with no GPS fix the filter is left as it is.
    LocationRecord lastValidLocation = ClientDispatcher.getInstance().getLastLocation();
    if (lastValidLocation != null && lastValidLocation.location != null
        && lastValidLocation.location.position != null) {
      //需要做一次判断是否是wifi的位置初始化filter
      Location gpsLocation = null;
      if (gpsProvider != null) {
        gpsLocation = gpsProvider.getLastKnownLocation();
      }
      if (lastValidLocation.location.position.source.equals("wifi") && gpsLocation != null && gpsLocation.getAccuracy() < 50) {
        Logger.e("CONTROL_SERVICE", "m_filter reset .....");
        locationFilter.Reset();
      }
    }
  }

  /**
   * WifiController calls this on the first scan result after its start. It calls super.stop and
   * super.start rather than this class's versions, so only the timer is replaced, now with initial
   * delay 0 and period firstScanInterval, while the GPS, Wi-Fi, cell and Bluetooth listeners keep
   * running.
   */
  @Override public void onFirstScan() {
    if (firstScanDone) {
      return;
    }
    Logger.e("CONTROL_SERVICE", "第一次扫描完成");
    firstScanDone = true;
    // 首次扫描完成后按设定间隔重新调度
    if (NetworkUtils.isValidValue(firstScanInterval, 2000, Integer.MAX_VALUE)) {
      super.stop();
      super.start(firstScanInterval, 0, request);
    }
  }

  /**
   * Runs on the timer thread each tick. A tick ends early when the report has no Wi-Fi, cell, GNSS
   * point or Bluetooth data; a passive fix alone does not count. Without user agreement the
   * snapshot is dropped, but the mode check still runs. Exceptions are logged so the next tick
   * still happens.
   */
  @Override public void process() {
    if (!isRunning()) {
      return;
    }
    try {
      Vector<WifiNetwork> scanResults = wifiController.getLastWifiNetworks();

      // 移除重复wifi
      scanResults = filterWifiList(scanResults);
      LocationReport2 locInfo = buildLocationInput(scanResults);
      if (locInfo == null) {
        return;
      }

      if ((locInfo.wifiObservations == null || locInfo.wifiObservations.size() == 0)
          && (locInfo.cellObservations == null || locInfo.cellObservations.size() == 0)
          && (locInfo.gnss == null || locInfo.gnss.lngLat == null)
          && (locInfo.blueToothObservations == null || locInfo.blueToothObservations.size() == 0)) {
        return;
      }

      if (AgreementChecker.getIsAgree(context)) {
        onLocationSnapshot(scanResults, locInfo);
      }
      verifyModeAndStop();
    } catch (Exception e) {
      Logger.e("WzException", Log.getStackTraceString(e));
    }
  }//process定位核心方法

  /**
   * Stores delay for onFirstScan and schedules the timer with a 5000 initial delay and delay as
   * its period, then starts every signal source; a call while already running is ignored.
   */
  @Override public void start(int delay, int fixedRate, LocationConfig request) {
    if (isRunning()) {
      return;
    }
    try {
      this.firstScanInterval = delay;
      this.request = request;

      Logger.e("CONTROL_SERVICE", "[定位]开始业务处理计时器");
      super.start(firstScanInterval, 5000, request);

      this.gpsProvider.startListening();
      this.telephonyMonitor.startListen();
      this.wifiController.start(500, 0, request);
      this.bluetoothSmoother.start(500, 0, request);
      //如果是wifi定位就重置filter
      resetFilterIfWifiAccurate();
    } catch (Exception e) {
      Logger.e("WzException", Log.getStackTraceString(e));
    }
  }

  /**
   * super.stop runs first, so no tick starts while the sources shut down. Clearing firstScanDone
   * lets the next start reschedule on its first Wi-Fi result.
   */
  @Override public void stop() {
    if (!isRunning()) {
      return;
    }
    try {
      super.stop();
      Logger.e("CONTROL_SERVICE", "[定位]停止业务处理计时器");
      if (gpsProvider != null) {
        gpsProvider.stopListening();
      }
      if (wifiController != null) {
        wifiController.stop();
      }
      if (telephonyMonitor != null) {
        telephonyMonitor.stop();
      }
      if (bluetoothSmoother != null) {
        bluetoothSmoother.stop();
      }
      if (passiveProvider != null) {
        passiveProvider.stopListening();
      }
      if (locationFilter != null) {
        locationFilter.Reset();
      }
      firstScanDone = false;
    } catch (Exception e) {
      Logger.e("WzException", Log.getStackTraceString(e));
    }
  }


  /**
   * Destroys the Wi-Fi and Bluetooth controllers before stop. stop does nothing when not running,
   * and the screen receiver is unregistered in either case.
   */
  @Override public void onDestroy() {
    if (wifiController != null) {
      wifiController.onDestroy();
    }
    if (bluetoothSmoother != null) {
      bluetoothSmoother.onDestroy();
    }

    if (telephonyMonitor != null) {
      telephonyMonitor.stop();
    }
    this.stop();
    ScreenStateReceiver.getInstance().unregister(context);
  }

  private Vector<WifiNetwork> filterWifiList(Vector<WifiNetwork> networks) {
    if (networks == null) {
      return null;
    }

    removeDuplicateWifi(networks);
    return networks;
  }

  /**
   * Posts the report and passes on the parsed result. onLocationResult gets the unfiltered record,
   * and the filtered record is cached and sent to the client and the report URLs. A parsed record
   * without a point reports 404, and any reply other than a 200 with a body sends res.code as the
   * error.
   */
  public void requestLocation(LocationReport2 data) {

    LocationReport task =
        TrackFactory.getLocationTrack(config, data, "4.2.0");
    // Service modes other than 0 and 2 post to the scenarios path on ReportUrlResolver.host(),
    // while 0 and 2 use the trace URL; the API key is appended as access_key before
    // NetworkUtils.getUrl.
    String url = NetworkUtils.getUrl((
        request.serviceMode != 0 && request.serviceMode != 2
            ? ReportUrlResolver.host() + "positioning/scenario/v1/scenarios"
            : ReportUrlResolver.getTraceUrl(context, request.traceUrl)
    ) + "?access_key=" + config.apiKey, request, config);
    HttpResponse res =
        HttpClient.request(url, "POST", 10000, task.toJsonString(), false);

    if (res.code == 200 && !TextUtils.isEmpty(res.jsonData)) {
      // json 转 LocationRecord
      LocationRecord locationRecord =
          FastLocationHelper.parseLocation(res.jsonData, request, task);
      if (locationRecord != null && locationRecord.location != null
          && locationRecord.location.position != null
          && locationRecord.location.position.point != null) {
        onLocationResult(locationRecord);

        // NORMAL_MODE results skip filtering and are sent as parsed.
        if (request.locationMode != LocationMode.NORMAL_MODE) {
          // 位置过滤
          locationRecord = filterLocation(locationRecord,
              gpsProvider != null ? gpsProvider.getLastKnownLocation() : null);
        }

        // A null here means filterLocation rejected the fix, and it is reported as 404.
        if (locationRecord == null) {
          Logger.e("HTTP", "filter res is null");
          ClientDispatcher.getInstance().sendErrorToClient(404);
          return;
        }

        // 缓存信息，然后向客户端上报
        LocationCache.cacheLastWzlocation(locationRecord.toJsonString(),
            request.isNeedLocationid ? task.id : "", context, "com.tallano.location.appkey");

        ClientDispatcher.getInstance().sendLocationToClient(locationRecord);
        this.sendToReportUrls();
      } else {
        ClientDispatcher.getInstance().sendErrorToClient(404);
      }
    } else {
      ClientDispatcher.getInstance().sendErrorToClient(res.code);
    }
  }

  /**
   * Receives each collected report with the deduplicated scan, only while user agreement holds.
   */
  public abstract void onLocationSnapshot(Vector<WifiNetwork> scanResults,
      LocationReport2 locInfo);

  /**
   * Called with the parsed record before filtering; the boolean result is not used here.
   */
  public abstract boolean onLocationResult(LocationRecord lastValidLocation);

  /**
   * 位置过滤
   */
  private LocationRecord filterLocation(LocationRecord record, Location location) {

    // Resets the filter first when the Wi-Fi condition holds, then runs the record through it with
    // the current GPS fix. A null output discards the fix, as does an output where isValid(256)
    // holds and m_error is non-zero.
    resetFilterIfWifiAccurate();
    FilterRecord inRecord = LocationConverter.getLocation(record, location);
    FilterRecord outRecord = locationFilter.processLocationRecord(inRecord);

    if (outRecord == null
        || (outRecord.isValid(256) && outRecord.m_error != 0)) {
      return null;
    }

    // 更新到record
    record.location.position.point.longitude = outRecord.m_lon;
    record.location.position.point.latitude = outRecord.m_lat;
    // m_time is multiplied by 1000 and truncated to long; for example, 1700.1234 becomes 1700123.
    record.location.position.timestamp = (long) (outRecord.m_time * 1000);
    // Speed is copied only for gnss results, while heading and accuracy are always replaced.
    if ("gnss".equals(record.location.position.source)) {
      record.location.position.velocity = outRecord.m_speed;
    }
    record.location.position.heading = outRecord.m_heading;
    record.location.position.accuracy = outRecord.m_pos_acc;

    return record;
  }

}
