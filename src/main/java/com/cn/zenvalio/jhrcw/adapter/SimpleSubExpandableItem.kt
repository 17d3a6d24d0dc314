/*
 * Builds an expandable list row that shows a header and an arrow icon, and animates the arrow when
 * it expands or collapses. During binding, string payloads are checked first: an expand or
 * collapse payload only animates the icon and skips the full bind. Otherwise the icon's visibility
 * and rotation are set from expandFlag, the sub items and the expanded state. Unbinding clears the
 * title and any running icon animation.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.mikepenz.fastadapter.ISubItem
import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem

class SimpleSubExpandableItem : AbstractExpandableItem<SimpleSubExpandableItem.ViewHolder>(),
	ISubItem<SimpleSubExpandableItem.ViewHolder> {
	/** defines if this item should auto expand  */
	var expandFlag = true

	/** defines the text description of this item  */
	var header = ""

	/**
	 * The row can be selected only when it has no sub items; the getter ignores the stored flag
	 * that the setter passes to super.
	 */
	override var isSelectable: Boolean
		get() = subItems.isEmpty()
		set(value) {
			super.isSelectable = value
		}

	/**
	 * Backed by expandFlag, which also decides below whether the icon can ever show.
	 */
	override var isAutoExpanding: Boolean
		get() = expandFlag
		set(value) {
			expandFlag = value
		}

	override fun bindView(holder: ViewHolder, payloads: List<Any>) {
		super.bindView(holder, payloads)

		// Only string payloads matter here; other payload types are dropped.
		val subPayloads = ArrayList<String>()
		for (p in payloads) {
			if (p is String) {
				subPayloads.add(p)
			}
		}
		val animDegree = 180f
		// If several strings arrive, the last one wins: for example, collapse followed by expand
		// rotates the icon to 0°.
		val lastPayload = subPayloads.lastOrNull()
		if (lastPayload != null) {
			if (lastPayload == "fa_PAYLOAD_EXPAND") {
				ViewCompat.animate(holder.icon).rotation(0f).start()
				return
			} else if (lastPayload == "fa_PAYLOAD_COLLAPSE") {
				ViewCompat.animate(holder.icon).rotation(animDegree).start()
				return
			}
		}
		holder.view.clearAnimation()

		// The arrow shows only when auto expanding is on and there are sub items to reveal.
		if (this.expandFlag) {
			// set the visibility of icons depending on the expandable state
			holder.icon.visibility = if (subItems.isNotEmpty()) View.VISIBLE else View.GONE
		} else {
			holder.icon.visibility = View.GONE
		}
		// 0° marks an expanded row and 180° a collapsed one, matching the angles the payload
		// animations end at.
		holder.icon.rotation = if (isExpanded) 0f else animDegree

		val ctx = holder.itemView.context
		holder.title.text = header
	}

	override fun unbindView(holder: ViewHolder) {
		super.unbindView(holder)

		// Resetting here keeps a recycled holder from showing this row's text or a running
		// animation.
		holder.title.text = null
		holder.icon.clearAnimation()
	}

	override fun getViewHolder(v: View): ViewHolder {
		return ViewHolder(v)
	}

	override val layoutRes: Int
		get() = R.layout.expandable_item

	override val type: Int
		get() = R.id.fastadapter_expandable_item_id

	class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
		var title: TextView = view.findViewById(R.id.title)
		var icon: ImageView = view.findViewById(R.id.img)
	}
}
