/*
 * Shows a pull-to-refresh list of part-time job postings fetched page by page from the server, and
 * opens a web detail page when a job is tapped. onCreateView inflates the layout and sets up the
 * title bar. onViewCreated wires the refresh layout, the item spacing and the adapter, and
 * request() loads and appends the data. The page field is shared between the refresh listener and
 * request(): a refresh resets it to 1, and request() clears the list for page 1 and moves to the
 * next page after a full batch.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.job

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.JobBindingItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.databinding.RecycleRefershBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.StatusBarUtils

/**
 * 兼职岗位页
 */
class JZJobFragment : BaseFragment() {

    private var _binding: RecycleRefershBinding? = null

    /**
     * Non-null view of _binding, usable only after onCreateView has set it; reading it while
     * _binding is null throws.
     */
    private val binding get() = _binding!!


    private lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>

    /**
     * Next page number to request, starting at 1.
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
    ): View? {
        _binding = RecycleRefershBinding.inflate(inflater, container, false)
        val root: View = binding.root
        binding.titlebar.setTitle("兼职岗位")
        binding.titlebar.setLeftClickListener {
            navigateUp()
        }

        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statusPager = binding.smart.setStatePager { }
        binding.smart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.main_bg))
        binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh restarts from the first page, so request() clears the existing items
                // before adding the results.
                page = 1
                request()
            }

        })
        // Load-more is switched off here, so the onLoadMore callback above only fires if something
        // turns it back on.
        binding.smart.setEnableLoadMore(false)

        //设置间距
        binding.recycleView.addItemDecoration(
            PaddingDecoration(
                0,
                0,
                0,
                DensityUtils.dp2px(binding.root.context, 10f)
            )
        )

        binding.recycleView.layoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )
        val itemAdapter = ItemAdapter<JobBindingItem>()
        // The single ItemAdapter sits at index 0, which request() relies on when it fetches it
        // back with adapter(0).
        fastAdapter = FastAdapter.with(listOf(itemAdapter))

        binding.recycleView.adapter = fastAdapter

        // Builds the detail URL from the tapped item's bean id with utype=2 and navigates through
        // the parent fragment's NavController; without a parent fragment nothing happens.
        // Returning false leaves the click unconsumed.
        fastAdapter.onClickListener = { v: View?, adapter, item, position ->
            val bundle = Bundle()
            bundle.putString(
                "url",
                Urls.h5Url + "pages/job_detail?id=${(item as JobBindingItem).bean?.id}&utype=2"
            )
            parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
            false
        }
    }

    private fun request() {
        scopeNetLife {
            val itemAdapter = fastAdapter.adapter(0) as ItemAdapter<JobBindingItem>
            // On the first page the old items are removed and the list is redrawn at once, before
            // the network reply arrives.
            if (page == 1) {
                itemAdapter.clear()
                fastAdapter.notifyDataSetChanged()
            }
            val await = Post<JobsBean>("index.php?m=Api&c=index&a=job_lists") {
                param("page", page)
                param("limit", 10)
                param("nature", "63")
            }.await()

            // Identifiers continue from the current item count. For example, with 10 items already
            // shown, the next batch gets ids 10 to 19, keeping them distinct within the list.
            var index = fastAdapter.itemCount
            await.data.forEach { bean: JobsBean.JobBean ->
                itemAdapter.add(
                    JobBindingItem().with(bean).withIdentifier(index.toLong())
                )
                index++
            }
            // Only a full batch of 10 advances the page; a shorter batch leaves the page number as
            // it is.
            if (await.data.size == 10) {
                page++
            }
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart, fastAdapter.itemCount)
        }.catch {
            // On failure the items already loaded are kept, and the pager state is still updated
            // from their count.
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart, fastAdapter.itemCount)
        }

    }
}
