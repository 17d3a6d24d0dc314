/*
 * Builds one ResumeItem.EntrustJobItem per JobBean with three click listeners. The first two
 * branch on the job's status string and write the id to fragment.temp_job_id. Each branch either
 * opens a confirm dialog on the shared PagerInfo or navigates with a Bundle to the web, bonus
 * breakdown or cashier fragment. The third listener ignores status and always opens the job detail
 * page.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.mikepenz.fastadapter.IItem

internal class EntrustJobItemFactory(
    private val fragment: EntrustManagerFragment,
    private val info: EntrustManagerFragment.PagerInfo,
) : (JobsBean.JobBean) -> IItem<out RecyclerView.ViewHolder> {
    override fun invoke(element: JobsBean.JobBean): IItem<out RecyclerView.ViewHolder> {
        // Listener one handles statuses 1 or 3 with the cancel dialog and 2 with the sign_1 H5
        // page. Status 4 goes to the detail or breakdown page, 5 pays the entrust price and 6 gets
        // the take-down dialog. Any other status does nothing.
        return ResumeItem.EntrustJobItem(element, View.OnClickListener { view ->
            fragment.temp_job_id = element.id
            if (element.status == "1" || element.status == "3") {
                info.showConfirmDialog("取消委托招聘", element.id)
            } else if (element.status == "2") {
                val url = "${Urls.h5Url}pages/fx/sign_1?job_id=${element.id}"
                val bundle = Bundle()
                bundle.putString("url", url)
                fragment.findNavController()?.navigate(R.id.web_fragment, bundle)
            } else if (element.status == "4") {
                // An empty pay_price or exactly "0" opens the job detail page instead of the
                // bonus breakdown.
                if (TextUtils.isEmpty(element.pay_price) || element.pay_price == "0") {
                    val bundle = Bundle()
                    val url = Urls.h5Url + "pages/fx/job_detail?job_id=${element.id}&utype=1"
                    bundle.putString("url", url)
                    bundle.putString("temp_job_id", element.id)
                    bundle.putString("deposit_price", element.pay_price)
                    fragment.findNavController()?.navigate(R.id.web_fragment, bundle)
                } else {
                    // The breakdown of the bonuses to pay, which goes on to the cashier.
                    val bundle = Bundle()
                    bundle.putString("temp_job_id", element.id)
                    // This test compares text, unlike status 5: a pay_price of "0.00" is not "0"
                    // and so lands here.
                    fragment.findNavController()?.navigate(R.id.fragment_fkmx, bundle)
                }


            } else if (element.status == "5") {//支付委托金额
                // isEmpty is checked first, so toFloat only parses a non-empty value. For example,
                // "0" or "-1" gives the warning toast, while "12.5" opens the cashier.
                if (TextUtils.isEmpty(element.pay_price) || element.pay_price.toFloat() <= 0) {
                    XToastUtils.warning("暂不需要支付")
                } else {
                    val bundle = Bundle()
                    bundle.putString("job_id", element.id)
                    bundle.putString("deposit_price", element.pay_price)
                    // Here "url" carries an API route rather than an H5 address, next to the job
                    // id and the amount.
                    bundle.putString("url", "m=Api&c=pay&a=pay_entrust_price")
                    fragment.findNavController()?.navigate(R.id.fragment_cashier, bundle)
                }

            } else if (element.status == "6") {
                info.showConfirmDialog("下架委托招聘", element.id)
            }
        }, View.OnClickListener { view ->
            fragment.temp_job_id = element.id
            // Listener two pays the deposit for status 3, shows the take-down dialog for 4 and
            // opens a share detail page for 6. Other statuses do nothing.
            if (element.status == "3") {// 去支付
                // Same empty-then-numeric test as status 5, but on deposit_price. For example, "0"
                // warns and "50" opens the cashier.
                if (TextUtils.isEmpty(element.deposit_price) || element.deposit_price.toFloat() <= 0) {
                    XToastUtils.warning("暂不需要支付")
                } else {
                    val bundle = Bundle()
                    bundle.putString("job_id", element.id)
                    bundle.putString("deposit_price", element.deposit_price)
                    bundle.putString("url", "m=Api&c=pay&a=pay_deposit")
                    fragment.findNavController()?.navigate(R.id.fragment_cashier, bundle)

                }
            } else if (element.status == "4") {  // 下架委托招聘
                info.showConfirmDialog("下架委托招聘", element.id)
            } else if (element.status == "6") {
                val bundle = Bundle()
                val url = Urls.h5Url + "pages/fx/job_detail?share=true&utype=1&job_id=${element.id}"
                bundle.putString("url", url)
                bundle.putString("temp_job_id", element.id)
                // Navigates through the parent fragment's controller, unlike the other branches; a
                // null parentFragment makes the safe call skip navigation.
                fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
            }
        }, View.OnClickListener { view ->
            val bundle = Bundle()
            // Sends the same URL and extras as EntrustJobSelectListener, but doesn't set
            // temp_job_id.
            val url = Urls.h5Url + "pages/fx/job_detail?job_id=${element.id}&utype=1"
            bundle.putString("url", url)
            bundle.putString("temp_job_id", element.id)
            bundle.putString("deposit_price", element.pay_price)
            fragment.findNavController()?.navigate(R.id.web_fragment, bundle)
        })

    }

}
