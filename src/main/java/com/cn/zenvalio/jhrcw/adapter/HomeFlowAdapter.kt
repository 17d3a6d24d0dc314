/*
 * Turns each String into a tag view for an XUI flow layout, styled by the two flags set through
 * the constructors. With paddingFlag, an item containing "筛选" becomes a dropdown-style tag with an
 * arrow icon, highlighted when any text remains after removing the marker. Other items in that
 * mode hide the arrow, and only "批量分享" is drawn purple. Without paddingFlag, lineFlag adds a
 * purple colour and a blue outline, and padding then depends on item length. newViewHolder returns
 * the view itself, so convert looks up its children on every call.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cn.zenvalio.jhrcw.R
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter

class HomeFlowAdapter : BaseTagAdapter<String, View> {

    /**
     * Read only when paddingFlag is false.
     */
    var lineFlag = false
    var paddingFlag = false

    constructor(context: Context): super(context)

    constructor(context: Context, lineFlag: Boolean): super(context) {
        this.lineFlag = lineFlag
    }

    constructor(context: Context, lineFlag: Boolean, paddingFlag: Boolean): super(context) {
        this.lineFlag = lineFlag
        this.paddingFlag = paddingFlag
    }

    /**
     * item is dereferenced with !! in both modes, so a null item throws a NullPointerException.
     */
    override fun convert(view: View, item: String?, position: Int) {
        val title = view.findViewById<TextView>(R.id.title)
        title.text = item
        if (paddingFlag) {
            // A base of 7dp on every side, which the marker branches below replace.
            val padding = DensityUtils.dp2px(title.context, 7f)
            title.setPadding(padding, padding, padding, padding)
            if (item!!.contains("筛选")) {
                // Every occurrence of the marker is removed, so "X筛选" leaves "X" and takes the
                // purple highlighted branch, while "筛选" alone leaves an empty string and takes the
                // gray branch.
                val choose = item.replace("筛选", "")
                if (!TextUtils.isEmpty(choose)) {
                    title.setTextColor(ContextCompat.getColor(title.context, R.color.purple_500))
                    title.setBackgroundResource(R.drawable.round_rect_blue_light_1)
                    val padding = DensityUtils.dp2px(title.context, 8f)
                    val padding1 = DensityUtils.dp2px(title.context, 7f)
                    // padding * 2 gives 16dp left and right, with 7dp top and bottom.
                    title.setPadding(padding * 2, padding1, padding * 2, padding1)
                    view.findViewById<ImageView>(R.id.right).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.right).setImageResource(R.mipmap.right_bottom)
                } else {
                    title.setBackgroundResource(R.drawable.round_rect_gray_1)
                    val padding = DensityUtils.dp2px(title.context, 8f)
                    val padding1 = DensityUtils.dp2px(title.context, 7f)
                    // The same 16dp by 7dp padding as the highlighted branch, with a gray
                    // background and a gray arrow.
                    title.setPadding(padding * 2, padding1, padding * 2, padding1)
                    view.findViewById<View>(R.id.right).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.right).setImageResource(R.mipmap.right_bottom_gray)
                }
            } else {
                // Non-filter tags show no arrow.
                view.findViewById<View>(R.id.right).visibility = View.GONE
                // Only this exact label has its colour changed; the other labels keep the layout's
                // default text colour.
                if (item == "批量分享") {
                    title.setTextColor(ContextCompat.getColor(title.context, R.color.purple_500))
                }
            }
        } else {
            // Gives the tag purple text and a blue outline.
            if (lineFlag) {
                title!!.setTextColor(ContextCompat.getColor(title.context, R.color.purple_500))
                title.setBackgroundResource(R.drawable.round_line_blue)
                if (item!!.length > 2) {
                    val paddingTopBottom = DensityUtils.dp2px(title.context, 5f)
                    val paddingLeftRight = DensityUtils.dp2px(title.context, 2f)
                    title.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom)
                } else {
                    val padding = DensityUtils.dp2px(title.context, 5f)
                    title.setPadding(padding, padding, padding, padding)
                }
            }
            // length counts UTF-16 characters, so a 3-character item gets 15dp on the left, top
            // and bottom and no right padding, while a 2-character item gets 15dp on all four
            // sides.
            if (item!!.length > 2) {
                val padding = DensityUtils.dp2px(title.context, 15f)
                title.setPadding(padding, padding, 0, padding)
            } else {
                val padding = DensityUtils.dp2px(title.context, 15f)
                title.setPadding(padding, padding, padding, padding)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_item_text_tag
    }

    /**
     * The tag view itself serves as the holder, so no child views are cached between calls.
     */
    override fun newViewHolder(convertView: View): View {
        return convertView
    }
}
