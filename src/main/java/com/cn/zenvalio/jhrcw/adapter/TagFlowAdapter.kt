/*
 * Supplies string tags to an XUI flow layout, each drawn as the title TextView of
 * adapter_item_tag. Styling is chosen once per view in newViewHolder from bigerFlag, and convert
 * only writes the text.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cn.zenvalio.jhrcw.R
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter

class TagFlowAdapter(context: Context) : BaseTagAdapter<String?, TextView>(context) {
    /**
     * Set this before views are created; views already built keep the styling they were made with,
     * since convert never restyles them.
     */
    var bigerFlag = false
    override fun getLayoutId(): Int {
        return R.layout.adapter_item_tag
    }

    override fun newViewHolder(convertView: View): TextView {
        val titleTv = convertView.findViewById<View>(R.id.title) as TextView
        if (bigerFlag) {
            // Gives 10 dp vertical and 20 dp horizontal padding, converted to pixels.
            val padding = DensityUtils.dp2px(10f)
            titleTv.setPadding(padding * 2, padding, padding * 2, padding)
            titleTv.setBackgroundResource(R.drawable.tag_bg)
            titleTv.setTextColor(ContextCompat.getColorStateList(titleTv.context, R.color.tag_color)!!)
        }


        return titleTv
    }

    override fun convert(textView: TextView, item: String?, position: Int) {
        textView.text = item
    }
}
