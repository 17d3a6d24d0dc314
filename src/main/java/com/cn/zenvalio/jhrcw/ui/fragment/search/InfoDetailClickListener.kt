/*
 * Opens the web page for a tapped info row by building an H5 url from Urls.h5Url and the item's
 * id. It then navigates to web_fragment with that url in the bundle, and it matches FastAdapter's
 * item click listener signature.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.Info2BindingItem
import com.cn.zenvalio.jhrcw.adapter.Info4BindingItem
import com.cn.zenvalio.jhrcw.adapter.InfoBindingItem
import com.cn.zenvalio.jhrcw.net.Urls
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem

class InfoDetailClickListener(private val fragment: SearchResultFragment) : ((View?, IAdapter<IItem<*>>, IItem<*>, Int) -> Boolean){

    override fun invoke(
        view: View?,
        adapter: IAdapter<IItem<*>>,
        item: IItem<*>,
        position: Int,
    ): Boolean {
        if (item is InfoBindingItem) {
            val bundle = Bundle()
            val url = Urls.h5Url + "pages/article?id=${item.model.id}"
            bundle.putString("url", url)
            fragment.findNavController()?.navigate(R.id.web_fragment,bundle)
        }
        else if (item is Info2BindingItem){
            val bundle = Bundle()
            // Type "2" goes to the knowledge page, and any other type, for example "3", goes to
            // ask_detail.
            val url = if (item.model.type == "2") {
                Urls.h5Url + "pages/knowledge?id=${item.model.id}"
            } else {
                Urls.h5Url + "pages/ask_detail?id=${item.model.id}"
            }
            bundle.putString("url",url)
            fragment.findNavController()?.navigate(R.id.web_fragment,bundle)
        }
        else if (item is Info4BindingItem) {
            val bundle = Bundle()
            // Info4 rows use the same ask_detail page as Info2 rows whose type is not "2".
            val url = Urls.h5Url + "pages/ask_detail?id=${item.model.id}"
            bundle.putString("url",url)
            fragment.findNavController()?.navigate(R.id.web_fragment,bundle)
        }
        // Returning false in every case leaves the click unconsumed as far as FastAdapter is
        // concerned.
        return false
    }


}
