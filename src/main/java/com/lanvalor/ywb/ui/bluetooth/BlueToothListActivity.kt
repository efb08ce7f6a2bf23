/*
 * Lists nearby BLE devices whose advertised name starts with "CWGJ_" and opens the connection
 * screen for the one tapped. On setup it gets the Bluetooth service, registers a state receiver,
 * then asks for permissions. Only a full grant moves on to the enabled check and a legacy LE scan;
 * a denial shows a permission dialog instead. Scan results go into the adapter's list and the
 * recycler helper is refreshed, while pull-to-refresh clears the list and scans again.
 * permissionType keeps the permission outcome, and onDestroy reads it to decide whether a scan
 * must be stopped.
 */
package com.lanvalor.ywb.ui.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.lanvalor.ywb.R
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.XRecyclerViewHelper
import com.lanvalor.ywb.view.XXRecyclerView

class BlueToothListActivity : BaseActivity(), XRecyclerViewHelper.LoadingListener {
    private var bluetoothManager: BluetoothManager? = null

    private val adapter by lazy {
        DeviceListAdapter(this, findViewById<View>(R.id.rv_pharmacy))
    }
    /**
     * The helper wraps the same adapter and the same rv_pharmacy view, so data added to
     * adapter.dataList shows up once notifyDataChanged is called.
     */
    internal val mXRecyclerViewHelper by lazy {
        XRecyclerViewHelper<Any>(findViewById<XXRecyclerView>(R.id.rv_pharmacy))
            .setupVertical(adapter, null, true, false, this)
    }
    /**
     * This reads bluetoothManager, which is null until initView assigns it; lazy caches its first
     * result, so touching btAdapter before then would leave it null for good.
     */
    internal val btAdapter by lazy {
        bluetoothManager?.adapter
    }

    private val commonDialog by lazy {
        EnableBluetoothDialog(this)
    }
    /**
     * 0 means every permission was granted and scanning may have started, 1 means denied but can
     * be asked again, and 2 means denied permanently.
     */
    var permissionType = 1
    private val commonDialog1 by lazy {
        LocationPermissionDialog(this)
    }

    /**
     * Held as one lazy instance because stopLeScan must receive the same callback object that
     * startLeScan got.
     */
    internal val mLeScanCallback: BluetoothAdapter.LeScanCallback by lazy {
        BluetoothAdapter.LeScanCallback { device,i,bs->
            onLeScanResult(device,i,bs)
        }
    }
    // Only devices whose name starts with "CWGJ_" are listed
    private fun onLeScanResult(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?) {
        if (!device.name.isNullOrEmpty()) {
            if (device.name.startsWith("CWGJ_")) {
                // An advertiser is reported again and again during a scan, so this check keeps
                // each device to one row.
                if (!adapter.dataList.contains(device)) {
                    adapter.dataList.add(device)
                    mXRecyclerViewHelper.notifyDataChanged()
                }
            }
        }
        // This runs on every callback, even for devices that don't match. Whenever the list holds
        // exactly one device, the refresh ends and loading is dismissed; with no match the spinner
        // stays up.
        if (adapter.dataList.size == 1) {
            findViewById<XXRecyclerView>(R.id.rv_pharmacy).refreshComplete()
            loadingDismiss()
        }
    }

    private val mbtBroadcastReceiver by  lazy {
        BlueToothStateReceiver(this)
    }

    /**
     * With a null adapter it still shows loading, but the null-safe scan call does nothing.
     */
    private fun isBlueToothEnable() {
        if (btAdapter != null){
            if (btAdapter?.isEnabled == false) {
                commonDialog.show()
                return
            }
        }
        showLoading()
        setmProgressContent("蓝牙设备搜索中")
        btAdapter?.startLeScan(mLeScanCallback);
    }

    internal fun isPermissEnable() {
        // Above API 30, the runtime Bluetooth scan and connect permissions are requested along
        // with location.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            PermissionUtils.permission(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).callback { isAllGranted, granted, deniedForever, denied ->
                if (denied.isEmpty() && deniedForever.isEmpty()) {
                    // Nothing denied gives 0; some denied with none permanent gives 1 (confirm
                    // button); any permanent denial gives 2 (settings button).
                    permissionType = 0
                    isBlueToothEnable()
                } else if (deniedForever.isEmpty()) {
                    permissionType = 1
                    commonDialog1.show()
                    commonDialog1.setRightButtonText("确认")
                    commonDialog1.setContentText("需要申请以下权限：\n定位扫描权限，用于蓝牙BLE连接功能")
                } else {
                    permissionType = 2
                    commonDialog1.show()
                    commonDialog1.setRightButtonText("去设置")
                    commonDialog1.setContentText("需要申请以下权限：\n定位扫描权限，用于蓝牙BLE连接功能")
                }
            }.request()
        } else {
            PermissionUtils.permission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).callback { isAllGranted, granted, deniedForever, denied ->
                if (denied.isEmpty() && deniedForever.isEmpty()) {
                    permissionType = 0
                    isBlueToothEnable()
                } else if (deniedForever.isEmpty()) {
                    permissionType = 1
                    commonDialog1.show()
                    commonDialog1.setRightButtonText("确认")
                } else {
                    permissionType = 2
                    commonDialog1.show()
                    commonDialog1.setRightButtonText("去设置")
                }
            }.request()
        }
    }

    private fun register() {
        val filter = IntentFilter()
        filter.priority = Int.MAX_VALUE
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF")
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON")
        registerReceiver(mbtBroadcastReceiver, filter)
    }

    override fun initView() {
        setBarTitle("连接蓝牙")
        adapter.setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener<BluetoothDevice> { t, position ->
            startActivity(Intent(this,DeviceConnectActivity::class.java)
                .apply {
                    putExtra("DEVICE_NAME",t.name)
                    putExtra("DEVICE_ADDRESS",t.address)
                })
        })

        // This must come before isPermissEnable, because a granted callback reaches btAdapter,
        // which reads this manager lazily.
        bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        register()
        isPermissEnable()
    }

    override fun initPresenter() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bluetooth_list
    }
    override fun onDestroy() {
        super.onDestroy()
        // Scanning starts in isBlueToothEnable only after permissionType has been set to 0.
        if (permissionType == 0) {
            btAdapter?.stopLeScan(mLeScanCallback);
            btAdapter?.cancelDiscovery()
        }
        // This pairs with register() in initView.
        unregisterReceiver(mbtBroadcastReceiver)
    }

    override fun onRefresh() {
        if (btAdapter != null){
            if (btAdapter?.isEnabled == true) {
                // Clearing the data resets the duplicate check and list size, so the first new
                // match ends this refresh through onLeScanResult.
                mXRecyclerViewHelper.clearData()
                btAdapter?.startLeScan(mLeScanCallback);
                return
            }
        }
        // When Bluetooth is off or missing, the refresh ends at once and the enable prompt is
        // shown.
        findViewById<XXRecyclerView>(R.id.rv_pharmacy).refreshComplete()
        commonDialog.show()
    }

    override fun onLoadMore() {

    }
}
