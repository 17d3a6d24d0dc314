/*
 * Routes taps on the top banner of the list. In onBind, a listener is set on the TopItem holder's
 * banner, branching on the tapped item's title. Two titles open fixed H5 pages in web_fragment.
 * One title shows the confirm dialog. Any other item opens the url at the same index in the banner
 * list of the model at row 0.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.HotPushItem
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.net.Urls
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.CustomEventHook
import java.net.URLEncoder

class TopBannerEventHook(
    private val fragment: HotPushFragment,
    private val info: HotPushFragment.PagerInfo
) : CustomEventHook<IItem<out RecyclerView.ViewHolder>>() {
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        if (viewHolder is HotPushItem.TopItem.ViewHolder) {
            // Set on every bind, replacing any earlier listener on that banner view.
            viewHolder.banner.setOnItemClickListener { _, item, position ->
                if (item.title == "排行榜") {
                    // Ranking page with no query parameters.
                    val bundle = bundleOf(
                        "url" to Urls.h5Url + "pages/fx/ranking"
                    )
                    fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                } else if (item.title == "什么是泊乐金") {
                    fragment.showConfirmDialog()
                } else if (item.title == "全民推荐") {
                    // The stored QR code value is URL-encoded because it sits inside the query
                    // string; the phone value is inserted unencoded.
                    val bundle = bundleOf(
                        "url" to Urls.h5Url + "pages/fx/guide?title=全民招聘&service_qrcode=${URLEncoder.encode(
                            MyApp.instance.getSP2String("service_qrcode"), "utf-8")}&service_tel=${MyApp.instance.getSP2String("service_tel")}"
                    )
                    fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                } else {
                    // The banner view's position doubles as the index into models[0].banner, so
                    // both lists must share order and length.
                    val bannerBean = (info.itemAdapter.models[0] as JobsBean.JobBean).banner[position]
                    val bundle = bundleOf(
                        "url" to bannerBean.url
                    )
                    fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                }
            }
            // Returning the banner view marks this holder as handled by the hook.
            return viewHolder.banner
        }
        return null
    }

    /**
     * Left empty because onBind already wires the listener.
     */
    override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {}
}
