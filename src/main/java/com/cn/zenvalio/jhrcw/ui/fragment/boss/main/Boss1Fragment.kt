package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.bean.BaseBean
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.drake.net.Post
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.CustomEventHook
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.coroutines.CoroutineScope

class Boss1Fragment : Fragment() {

    // Top entry (type -1) becomes the banner header, every other entry a resume row
    private object ItemFactory : (ResumeBean) -> IItem<out RecyclerView.ViewHolder> {
        override fun invoke(entity: ResumeBean): IItem<out RecyclerView.ViewHolder> {
            // Only type -1 makes a TopItem; every other type value becomes a UserItem.
            return if (entity.type == -1) {
                ResumeItem.TopItem(entity)
            } else {
                ResumeItem.UserItem(entity)
            }
        }
    }

    private object EmptyAction : () -> Unit {
        override fun invoke() {
        }
    }

    inner class PagerInfo {

        private inner class ResumeClickAction(private val jobId: String) :
            (View?, IAdapter<IItem<out RecyclerView.ViewHolder>>, IItem<out RecyclerView.ViewHolder>, Int) -> Boolean {
            override fun invoke(
                v: View?,
                adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>,
                item: IItem<out RecyclerView.ViewHolder>,
                position: Int
            ): Boolean {
                // Row 0 is ignored, so clicking it never navigates or asks for login.
                if (position != 0) {
                    if (ViewTool.checkLogin()) {
                        //已登录，跳转到用户简历
                        if (item is ResumeItem.UserItem) {
                            // The jobId fixed when this action was built goes into every profile
                            // link it opens.
                            val url =
                                Urls.h5Url + "pages/person_info?id=${item.model.uid}&job_id=$jobId"
                            val bundle = Bundle()
                            bundle.putString("url", url)
                            this@Boss1Fragment.parentFragment?.findNavController()
                                ?.navigate(R.id.web_fragment, bundle)
                        }
                    } else {
                        // Users who are not logged in go to login whatever kind of row they
                        // clicked.
                        this@Boss1Fragment.parentFragment?.findNavController()
                            ?.navigate(R.id.login_1)
                    }
                }
                // Always returns false, whichever branch ran.
                return false
            }

        }

        private inner class TopClickHook : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                // Only the top item's holder gets this hook; a null view means no click is bound.
                return if (viewHolder is ResumeItem.TopItem.ViewHolder) {
                    viewHolder.img
                } else {
                    null
                }
            }

            override fun onClick(
                view: View,
                position: Int,
                fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                item: IItem<out RecyclerView.ViewHolder>
            ) {
                val role = MyApp.instance.getSP2Int("role")
                // Role 2 opens the ranking page; every other role value, including a missing one,
                // opens pub_job1.
                if (role == 2) {
                    val bundle = Bundle()
                    bundle.putString("url", "${Urls.h5Url}pages/fx/ranking")
                    this@Boss1Fragment.parentFragment?.findNavController()
                        ?.navigate(R.id.web_fragment, bundle)
                } else {
                    this@Boss1Fragment.parentFragment?.findNavController()
                        ?.navigate(R.id.pub_job1, null)
                }
            }
        }

        private inner class BannerHook : CustomEventHook<IItem<out RecyclerView.ViewHolder>>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return if (viewHolder is ResumeItem.TopItem.ViewHolder) {
                    // The click listener is set here during binding, which is why attachEvent is
                    // left empty.
                    viewHolder.banner.setOnItemClickListener { _, bannerItem, position ->
                        if (bannerItem.title == "\u59d4\u6258\u4ecb\u7ecd") {
                            val bundle = Bundle()
                            bundle.putString("url", "${Urls.h5Url}pages/fx/about")
                            this@Boss1Fragment.parentFragment?.findNavController()
                                ?.navigate(R.id.web_fragment, bundle)
                        } else {
                            // Assumes model 0 is the header ResumeBean and that the banner's click
                            // position indexes its banner list directly.
                            val tempBean =
                                (itemAdapter.models[0] as ResumeBean).banner[position] as BaseViewBean
                            val bundle = Bundle()
                            bundle.putString("url", tempBean.url)
                            this@Boss1Fragment.parentFragment?.findNavController()
                                ?.navigate(R.id.web_fragment, bundle)
                        }
                    }
                    viewHolder.banner
                } else {
                    null
                }
            }

            /**
             * Empty on purpose; the banner listener is already wired in onBind.
             */
            override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {

            }
        }

        private suspend fun CoroutineScope.bannerRequest(itemBean: ResumeBean) {
            val res = Post<BaseBean<BaseViewBean>>("index.php?m=Api&c=index&a=index_banner_company") {

            }.await()
            if (res.code == 100) {
                // Only a response code of 100 replaces the header's banner list; any other code
                // keeps the old one. The whole data set is refreshed so the header rebinds with
                // the new banners.
                itemBean.banner = res.data as MutableList<BaseViewBean>
                fastAdapter.notifyAdapterDataSetChanged()
            }
        }

        private inner class RefreshListener : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // On page 0 a refresh reloads the tabs; on any other page it reloads the list.
                if (page_index == 0) {
                    loadTabs()
                } else {
                    reload()
                }
            }

        }

    }

}
