/*
 * Handles taps on a button or thumbnail inside the info rows of a search result list. onBind picks
 * which child view gets the listener for each view holder type. onClick then dispatches by item
 * type: the first two row types pass the position and model to pagerInfo.lickClick, while Info4
 * rows open the pub_info destination instead.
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
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

class InfoClickHook(private val pagerInfo: SearchResultFragment.PagerInfo, private val fragment: SearchResultFragment) : ClickEventHook<IItem<*>>() {

    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        // Holders of any other type return null, so FastAdapter attaches no listener to them.
        return when (viewHolder) {
            is Info4BindingItem.ViewHolder -> viewHolder.btn1
            is InfoBindingItem.ViewHolder -> viewHolder.thumb
            is Info2BindingItem.ViewHolder -> viewHolder.thumb
            else -> null
        }
    }

    override fun onClick(
        view: View,
        position: Int,
        fastAdapter: FastAdapter<IItem<*>>,
        item: IItem<*>,
    ) {

        if(item is InfoBindingItem){
            pagerInfo.lickClick(position,item.model)
        } else if(item is Info2BindingItem) {
            pagerInfo.lickClick(position,item.model)
        } else if(item is Info4BindingItem){
            val bundle = Bundle()
            bundle.putString("id",item.model.id)
            // The model id plus flag 3 form the arguments that the pub_info destination receives.
            bundle.putInt("flag",3)
            fragment.findNavController()?.navigate(R.id.pub_info,bundle)
        }
    }


}
