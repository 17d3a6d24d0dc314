/*
 * Shows one job entry from a JSON object as a FastAdapter row in the up-down layout. The object is
 * attached by calling with before the item is bound, and bindView reads its fields with optString
 * into a bracketed title line and text line, hiding the divider.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.databinding.UpDownItemBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import org.json.JSONObject

class WantJobBindingItem : AbstractBindingItem<UpDownItemBinding>() {
    var _itemObj: JSONObject? = null
    /**
     * Returns this so construction and attaching the object fit in one chained expression.
     */
    fun with(itemObj: JSONObject?) :WantJobBindingItem{
        _itemObj=itemObj
        return this
    }
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): UpDownItemBinding =
        UpDownItemBinding.inflate(inflater, parent, false)

    override fun bindView(binding: UpDownItemBinding, payloads: List<Any>) {
        with(binding) {
            title.text = "["+_itemObj?.optString("district_cn")+"] "+_itemObj?.optString("trade_cn")
            text.text = "["+_itemObj?.optString("wage_cn")+"] "+_itemObj?.optString("jobs_cn")
            text.textSize =13f
            text .setTextColor(ContextCompat.getColor(text.context, R.color.gray1))
            line.visibility=View.GONE
        }
    }


    override val type: Int
        get() = R.id.title

}
