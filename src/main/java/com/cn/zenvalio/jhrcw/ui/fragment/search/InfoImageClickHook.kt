/*
 * Opens a blogger profile page when the image of an info row is tapped. onBind attaches the
 * listener to the img view of the three info holder types. onClick builds a blogger_info H5 url
 * from the item model's uid and navigates to web_fragment with it in the bundle.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.Info2BindingItem
import com.cn.zenvalio.jhrcw.adapter.Info4BindingItem
import com.cn.zenvalio.jhrcw.adapter.InfoBindingItem
import com.cn.zenvalio.jhrcw.net.Urls
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

class InfoImageClickHook(private val fragment: SearchResultFragment) : ClickEventHook<IItem<*>>() {

    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        // Other holder types return null, so they get no image listener.
        return when(viewHolder){
            is Info4BindingItem.ViewHolder -> viewHolder.img
            is InfoBindingItem.ViewHolder -> viewHolder.img
            is Info2BindingItem.ViewHolder -> viewHolder.img
            else -> null
        }
    }

    override fun onClick(
        view: View,
        position: Int,
        fastAdapter: FastAdapter<IItem<*>>,
        item: IItem<*>,
    ) {
        // The url uses uid rather than the id used by InfoDetailClickListener, so the same row
        // leads to different pages depending on whether the image or the row is tapped.
        val url = when (item) {
            is InfoBindingItem -> {
                Urls.h5Url+"pages/blogger_info?id=${item.model.uid}"
            }
            is Info2BindingItem -> {
                Urls.h5Url+"pages/blogger_info?id=${item.model.uid}"
            }
            is Info4BindingItem -> {
                Urls.h5Url+"pages/blogger_info?id=${item.model.uid}"
            }
            else -> ""
        }
        val bundle = Bundle()
        bundle.putString("url",url)
        fragment.findNavController()?.navigate(R.id.web_fragment,bundle)
    }


}
