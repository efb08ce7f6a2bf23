/*
 * Binds person list entries into a recycler list, showing each entry's formatted name with search
 * highlighting, and a selection icon and card that follow the entity's select flag. conner sets
 * all of an item's views. Rebinds that carry payloads change only the selection visuals, so a
 * "selectStatus0" or "selectStatus1" payload updates an item without resetting its name.
 */
package com.lanvalor.ywb.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import app.util.HighlightUtil

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.PersonListEntity
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.RecyclerViewHolder
import com.lanvalor.ywb.view.XXRecyclerView

class PersonListAdapter(private val activity: PersonListActivity, view: View) : BaseRecyclerAdapter<PersonListEntity>(view as XXRecyclerView, activity) {
    override fun getLayoutId(): Int = R.layout.item_person_list

    override fun conner(holder: RecyclerViewHolder, entity: PersonListEntity?) {

        holder.apply {
            // Only the first item gets the activity's top offset
            (getView<View>(R.id.item_root).layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, if (autoPosition == 0) activity.top else 0, 0, 0)

            // Highlighting applies only when the activity's keyStr is non-empty; otherwise the
            // plain formatName is shown, which is null for a null entity.
            setText(R.id.tv_park_name, if (!TextUtils.isEmpty(activity.keyStr)) HighlightUtil.highlight(entity?.formatName, activity.keyStr) else (entity?.formatName))

            setViewVisible(R.id.iv_select, true)
            setImageResource(R.id.iv_select, if (entity?.isSelect == true) R.mipmap.ic_park_select else R.mipmap.ic_park_unselect)
            // The card shows only for selected entries; a null entity or null flag counts as
            // unselected.
            setViewVisible(R.id.cardView, entity?.isSelect == true)

        }
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list falls back to the superclass's full bind.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads) else {
            // Partial refresh: only the selection state changes
            payloads.forEach {
                // Unrecognised payloads are ignored. Several payloads apply in order, so the last
                // status wins.
                when (it.toString()) {
                    "selectStatus0" -> {
                        holder.setImageResource(R.id.iv_select,R.mipmap.ic_park_unselect)
                        holder.setViewVisible(R.id.cardView, false)
                    }

                    "selectStatus1" -> {
                        holder.setImageResource(R.id.iv_select,R.mipmap.ic_park_select)
                        holder.setViewVisible(R.id.cardView, true)
                    }
                }
            }
        }
    }
}
