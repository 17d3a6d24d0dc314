/*
 * Shows an employer's job postings as five tabs in a ViewPager, each tab a pull-to-refresh list
 * loaded page by page from the server and filtered by state. Each tab's view is built lazily by
 * getPageView and cached in mPageMap as a PagerInfo, which owns that tab's adapters, page counter
 * and status view. A JobBean posted on RxBus marks every cached tab stale and reloads the visible
 * one; other stale tabs reload when they are selected. Tapping a job opens a web page for its
 * details, and the button opens the job-posting screen.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.adapter.ResumeItem.JobItem
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseBean
import com.cn.zenvalio.jhrcw.bean.JobsBean.JobBean
import com.cn.zenvalio.jhrcw.databinding.JobManagerBinding
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.tabbar.TabSegment
import com.xuexiang.xui.widget.tabbar.TabSegment.Tab

class JobManagerFragment : BaseFragment() {
    /**
     * Keyed by tab position as a string, such as "2"; getPageView is the only writer and no entry
     * is ever removed.
     */
    val mPageMap: MutableMap<String, PagerInfo> = HashMap()
    private var _binding: JobManagerBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    lateinit var mContentViewPager: ViewPager

    /**
     * Index of the selected tab, set in onPageSelected and starting at 0; eat uses it to find
     * which page to reload.
     */
    var countPage = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is registered in onCreate and unregistered in onDestroy, so eat can receive
        // events for the fragment's whole life, even while no view exists.
        RxBus.getDefault().register(this);
    }
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread for each JobBean event. It flags every cached page as stale but
     * reloads only the current one; the others reload through onPageSelected. The non-null
     * assertion requires the current page to be in mPageMap already.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: JobBean) {
        for (pageInfo in mPageMap.values) {
            pageInfo.needRefersh = true
        }
        mPageMap[countPage.toString()]!!.autoRefersh()
    }

    /**
     * Holds one tab's list state. init must run before request or autoRefersh, because those use
     * the lateinit fields that init sets.
     */
    inner class PagerInfo {
        lateinit var fastAdapter: FastAdapter<IItem<out ViewHolder>>
        lateinit var itemAdapter: ModelAdapter<JobBean, IItem<out ViewHolder>>
        var statusPager: StatusPager? = null
        /**
         * The next page number to fetch; it is reset to 1 by a refresh, and request then clears
         * the list.
         */
        var page = 1
        /**
         * Tab position plus one; request sends type - 1 as the state, so tab 0 asks for state 0.
         */
        var type = 1
        var needRefersh = false
        lateinit var _binding: RefershViewBinding
        /**
         * size is the adapter's total item count, not the size of the last response. With 0 items
         * the empty view shows and load-more turns off. With 25 items, 25 % 10 = 5, so the list
         * shows with no more data. With 20 items, load-more stays on.
         */
        fun updatePagerState(view: SmartRefreshLayout, size: Int) {
            if (size == 0) {
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                statusPager?.showEmpty()
            } else if (size % 10 != 0) {
                statusPager?.showContent()
                view.finishLoadMoreWithNoMoreData()
            } else {
                statusPager?.showContent()
                view.setEnableLoadMore(true)
                view.finishLoadMore()
            }
            // Called in every branch so the refresh spinner stops whatever the outcome.
            view.finishRefresh()
        }

        fun init(binding: RefershViewBinding, context: Context, type: Int) {
            _binding = binding
            this.type = type
            _binding.fabRecyclerView.visibility = View.GONE
            statusPager = _binding.smart.setStatePager {
            }
            binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    request()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    request()
                }
            })
            // Load-more stays off until the first response lets updatePagerState turn it on.
            _binding.smart.setEnableLoadMore(false)
            _binding.recycleView.addItemDecoration(
                PaddingDecoration(
                    0,
                    0,
                    0,
                    DensityUtils.dp2px(binding.root.context, 10f)
                )
            )
            _binding.recycleView.setLayoutManager(
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            // Wraps each JobBean in a JobItem, so the list holds plain models while the adapter
            // draws items.
            itemAdapter = ModelAdapter { element: JobBean ->
                ResumeItem.JobItem(element)
            }

            fastAdapter = FastAdapter.with(listOf(itemAdapter))
            _binding.recycleView.setAdapter(fastAdapter)
            // Opens the web fragment with a detail URL built from the job's id. Returning false
            // leaves the click unconsumed.
            fastAdapter.onClickListener = { v: View?, adapter, item, position ->
                if (item is JobItem) {
                    val argument = Bundle()
                    argument.putString(
                        "url",
                        Urls.h5Url + "pages/job_detail?id=" + item.model.id + "&utype=1"
                    )
                    findNavController().navigate(R.id.web_fragment, argument)
                }
                false
            }


        }

        /**
         * When page is 1, the list is cleared before the call, so a refresh starts empty; later
         * pages append to what is shown.
         */
        fun request() {
            if (page == 1) {
                itemAdapter.clear()
                fastAdapter.notifyAdapterDataSetChanged()
            }

            // Runs the call in a Net coroutine scope tied to the lifecycle, and catch handles any
            // failure.
            scopeNetLife {
                val list = Post<BaseBean<JobBean>>(
                    "index.php?m=Api&c=company&a=job_release_list"
                ) {
                    param("page", page)
                    param("limit", 10)
                    param("state", type - 1)
                    param("token", MyApp.getInstance().userModel?.token)
                }.await().data!!
                for (it in list) {
                    itemAdapter.add(it)
                }
                // page advances only after a full page of 10. A shorter page leaves it unchanged,
                // and updatePagerState then reports no more data.
                if (list.size == 10) {
                    page++
                }
                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(
                    _binding.smart,
                    fastAdapter.itemCount
                )
            }.catch {
                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState( _binding.smart,  fastAdapter.itemCount)
            }
        }

        /**
         * Does nothing unless the page was flagged by eat. The flag is cleared so each event
         * reloads a page at most once.
         */
        fun autoRefersh() {
            if (needRefersh) {
                page = 1
                // Triggers the onRefresh listener, which calls request.
                _binding.smart.autoRefresh()
                needRefersh = false
            }
        }
    }

    /**
     * Builds and caches a page on first use, passing page + 1 as its type. Later calls return the
     * cached root view.
     */
    private fun getPageView(page: Int): View {
        val pageInfo: PagerInfo? = mPageMap[page.toString()]
        if (pageInfo == null) {
            val binding = RefershViewBinding.inflate(
                LayoutInflater.from(requireContext())
            )

            val info = PagerInfo()
            info.init(binding, requireContext(), page + 1)
            mPageMap[page.toString()] = info
            return info._binding.root
        }
        return pageInfo._binding.root
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = JobManagerBinding.inflate(inflater, container, false)
        binding.titlebar.setTitle("职位管理")
        binding.titlebar.setLeftClickListener {
            navigateUp()
        }
        binding.button1.text = "发布新职位"
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view can be freed; binding must not be read after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button1.setOnClickListener {
            findNavController().navigate(R.id.pub_job1)
        }
        val segment = binding.tabSegment
        // Title order matches ViewPager positions, so the tab at index i loads state i.
        var titles = arrayOf("全部", "开放中", "待审核", "未通过", "已关闭")
        mContentViewPager = binding.viewPager
        mContentViewPager.adapter = mPagerAdapter
        for (i in 0 until titles.size) {
            segment.addTab(Tab(titles[i]))
        }
        segment.setHasIndicator(true)
        segment.setMode(TabSegment.MODE_FIXED)
        segment.setupWithViewPager(mContentViewPager, false)


        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Reloads the newly selected page only if it is stale. The non-null assertion relies
            // on that page already being in mPageMap.
            override fun onPageSelected(position: Int) {
                segment.notifyDataChanged()
                val pageInfo: PagerInfo? = mPageMap[position.toString()]
                pageInfo!!.autoRefersh()
                countPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * The page count of 5 matches the five titles. Pages come from mPageMap, so each view is
     * reused after destroyItem.
     */
    private val mPagerAdapter: PagerAdapter = object : PagerAdapter() {
        override fun isViewFromObject(
            view: View,
            `object`: Any
        ): Boolean {
            return view === `object`
        }

        override fun getCount(): Int {
            return 5
        }

        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            // A cached view may still have a parent, and detaching it first prevents adding a view
            // that already has one.
            val rootView = getPageView(position)
            (rootView.parent as? ViewGroup)?.removeView(rootView)
            // The position is stored as the tag so getItemPosition can read it back.
            rootView.tag = position.toString()
            container.addView(
                rootView,
                ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
            return rootView
        }

        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            `object`: Any
        ) {
            container.removeView(`object` as View)
        }

        // Returns the position stored in the tag, for example "3" gives 3.
        override fun getItemPosition(`object`: Any): Int {
            return (`object` as View).tag
                .toString().toInt()
        }
    }

}
