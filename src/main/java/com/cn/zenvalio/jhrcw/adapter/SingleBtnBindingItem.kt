/*
 * Shows one GroupChoose choice as a list row. In single mode the title gets a checked or unchecked
 * icon and the button is hidden. Otherwise the icon is removed and a button is shown, labelled
 * with the model's text or a default label.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.xuexiang.xui.widget.button.roundbutton.RoundButton

class SingleBtnBindingItem(bean: GroupChoose.ChooseItem) :
    ModelAbstractItem<GroupChoose.ChooseItem, SingleBtnBindingItem.ViewHolder>(bean) {

	override fun getViewHolder(v: View): ViewHolder {
		return ViewHolder(v)
	}

	@SuppressLint("SetTextI18n")
	override fun bindView(holder: ViewHolder, payloads: List<Any>) {
		super.bindView(holder, payloads)
		holder.title.text = model.title
		// Every branch sets both the drawable and the button visibility, so a recycled row keeps
		// nothing from its last binding.
		if (model.single) {
			if (model.choose) {
				val drawable = R.mipmap.icon_check_select
				holder.title.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
			} else {
				val drawable = R.mipmap.icon_check_normal
				holder.title.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
			}
			holder.btn.visibility = View.GONE
		} else {
			holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
			holder.btn.visibility = View.VISIBLE
			// An empty or null text falls back to the default label "解除".
			if (TextUtils.isEmpty(model.text)) {
				holder.btn.text = "解除"
			} else {
				holder.btn.text = model.text
			}
		}
	}

	override val layoutRes: Int
		get() = R.layout.single_btn_item

	/**
	 * The R.id.text id is used as the view type, so each item with this id shares the same holder
	 * layout.
	 */
	override val type: Int
		get() = R.id.text

	class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
		var title: TextView = view.findViewById(R.id.title)
		var btn: RoundButton = view.findViewById(R.id.button1)
	}
}
