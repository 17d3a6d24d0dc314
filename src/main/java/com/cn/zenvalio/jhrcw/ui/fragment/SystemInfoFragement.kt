/*
 * Shows a paged list of system notifications in a pull-to-refresh list. The view setup in
 * onViewCreated builds a FastAdapter with one ItemAdapter, and request() later reads that adapter
 * back by index 0. Refreshing resets page to 1, so request() clears the list before posting page,
 * a limit of 10 and the user token to the message endpoint. Each returned SystemInfoBean becomes a
 * NotifyBindingItem appended to the list. Both the success and failure paths finish by passing the
 * current item count to updatePagerState.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.NotifyBindingItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.RefreshBean
import com.cn.zenvalio.jhrcw.bean.SystemInfoBean
import com.cn.zenvalio.jhrcw.databinding.RecycleRefershBinding
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.StatusBarUtils

class SystemInfoFragement : BaseFragment() {

    private var _binding: RecycleRefershBinding? = null

    /**
     * Non-null view of _binding; it throws if read before onCreateView has assigned it.
     */
    private val binding get() = _binding!!
    private lateinit var fastAdapter: FastAdapter<IItem<*>>
    /**
     * Next page number to request. Refresh resets it to 1, and request() advances it only after a
     * full page of 10 arrives.
     */
    var page = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarLightMode(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecycleRefershBinding.inflate(inflater, container, false)
        val root: View = binding.getRoot()
        binding.titlebar.setTitle("系统通知")
        binding.titlebar.setLeftClickListener {
            navigateUp()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusPager = binding.smart.setStatePager {
        }
        binding.smart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.main_bg))
        binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                request()
            }

        })
        // Load-more is turned off here, so with only this code the list loads through refresh
        // alone.
        binding.smart.setEnableLoadMore(false)
        binding.recycleView.addItemDecoration(
            PaddingDecoration(
                bottom = DensityUtils.dp2px(
                    binding.root.context,
                    10F
                )
            )
        )

        binding.recycleView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
         // This is the only adapter passed to FastAdapter.with, so it sits at index 0, where
         // request() finds it.
         val itemAdapter = ItemAdapter<NotifyBindingItem>()
        fastAdapter =
            FastAdapter.with(listOf(itemAdapter))
        binding.recycleView.adapter =fastAdapter
        // Returns false for every click, which in FastAdapter means the click is not consumed and
        // no action is taken.
        fastAdapter.onClickListener =
            { v: View?, adapter: IAdapter<IItem<*>>, item: IItem<*>, position: Int ->
                false
            }



    }

    private fun request() {
        scopeNetLife {
            val itemAdapter = fastAdapter.adapter(0) as ItemAdapter<NotifyBindingItem>
            // On the first page, old items are cleared before the network call, so a refresh never
            // appends to stale rows.
            if (page == 1) {
                itemAdapter.clear()
                fastAdapter.notifyDataSetChanged()
            }
            val data = Post<PostBean<List<SystemInfoBean>>>("index.php?m=Api&c=index&a=message") {
                param("page", page)
                param("limit", 10)
                param("token", MyApp.instance.user.token)
            }.await()
            data.data.forEach {
                itemAdapter.add(NotifyBindingItem().with(it))
            }
            // A short page leaves page unchanged. For example, 10 items move page from 1 to 2, but
            // 7 items keep it at 1.
            if (data.data.size == 10) {
                page++
            }
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart,fastAdapter.itemCount)
            RxBus.getDefault().post(RefreshBean(0))
        }.catch {
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart,fastAdapter.itemCount)
        }
    }
}
