/*
 * Opens a clicked user's profile as a web page. It builds an H5 URL from the item's uid, then
 * navigates the parent fragment's NavController to web_fragment with that URL.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.net.Urls
import com.mikepenz.fastadapter.IAdapter

class PagerInfoInitUserClick(private val fragment: Boss3Fragment) :
    Function4<View?, IAdapter<ResumeItem.UserItem>, ResumeItem.UserItem, Int, Boolean> {
    override fun invoke(
        p1: View?,
        p2: IAdapter<ResumeItem.UserItem>,
        p3: ResumeItem.UserItem,
        p4: Int
    ): Boolean {
        // For example, uid 42 gives h5Url followed by pages/person_info?id=42.
        val url = Urls.h5Url + "pages/person_info?id=" + p3.model.uid
        val bundle = Bundle()
        bundle.putString("url", url)
        fragment.parentFragment?.let { view ->
            view.findNavController()?.navigate(R.id.web_fragment, bundle)
        }
        return false
    }
}
