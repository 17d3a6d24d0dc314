/*
 * Binds plain strings into text tag views for a flow layout, optionally restyled as outlined tags.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cn.zenvalio.jhrcw.R
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter

class RightFlowAdapter : BaseTagAdapter<String, TextView> {
	var lineFlag = false

	constructor(context: Context) : super(context)

	/**
	 * When lineFlag is true, every bound tag gets the purple text, the blue outline background and
	 * the padding below.
	 */
	constructor(context: Context, lineFlag: Boolean) : super(context) {
		this.lineFlag = lineFlag
	}


	override fun newViewHolder(convertView: View): TextView {
		return convertView.findViewById<View>(R.id.title) as TextView
	}

	override fun convert(textView: TextView, item: String?, position: Int) {
		textView.setText(item)
		// With lineFlag false the tag keeps the look from adapter_item_text_tag.
		if (this.lineFlag) {
			textView.setTextColor(ContextCompat.getColor(textView.context, R.color.purple_500))
			textView.setBackgroundResource(R.drawable.round_line_blue)
			// The 5dp padding is converted to pixels so it scales with screen density.
			val padding = DensityUtils.dp2px(textView.context, 5f)
			textView.setPadding(padding, padding, padding, padding)
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.adapter_item_text_tag
	}
}
