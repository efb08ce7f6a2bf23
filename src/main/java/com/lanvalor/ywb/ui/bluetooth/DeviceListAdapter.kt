/*
 * Binds Bluetooth devices into rows of an XXRecyclerView by overriding BaseRecyclerAdapter's
 * layout and per-row binding hooks. The constructor casts the given view to XXRecyclerView, so
 * passing any other view type throws ClassCastException.
 */
package com.lanvalor.ywb.ui.bluetooth

import android.bluetooth.BluetoothDevice
import android.view.View
import com.lanvalor.ywb.R
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.RecyclerViewHolder
import com.lanvalor.ywb.view.XXRecyclerView

class DeviceListAdapter(activity: BlueToothListActivity, view: View) : BaseRecyclerAdapter<BluetoothDevice>(view as XXRecyclerView, activity) {

    override fun getLayoutId(): Int {
        return R.layout.item_devicelist
    }

    override fun conner(holder: RecyclerViewHolder, device: BluetoothDevice?) {

        // A null device and a null or empty name both show "UnNamed". A null device also sets a
        // null address text.
        if (device?.name.isNullOrEmpty()) {
            holder.setText(R.id.tv_device_name, "UnNamed")
        } else {
            holder.setText(R.id.tv_device_name, device?.name)
        }
        holder.setText(R.id.tv_device_address, device?.address)
        // layout_bottom is hidden only where autoPosition is 0, and shown for every other value.
        holder.setViewVisible(R.id.layout_bottom, holder.autoPosition != 0)

    }
}
