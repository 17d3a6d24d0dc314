/*
 * Shows the resumes a company has received, split into two tabs whose ViewPager pages are built
 * lazily by getPageView and cached in mPageMap until onDestroyView clears it. Each page is a
 * PagerInfo that owns a refresh layout, a FastAdapter list and its own page counter, and it sends
 * its tab position as the state of its requests. Requests fetch ten items per page, append them,
 * and let updatePagerState decide between empty, more-to-load and no-more-data. Tapping a row
 * opens the resume in a web page, and tapping an item's button opens ask_resume with the
 * applicant's details. A JobBean event on RxBus reloads the first tab.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseBean
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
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
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.tabbar.TabSegment

/**
 * Needed for the cast of FastAdapter.with to the concrete item type in PagerInfo.init.
 */
@Suppress("UNCHECKED_CAST")
class RecvResumeFragment : BaseFragment() {
    private var _binding: JobManagerBinding? = null
    /**
     * Index of the most recently selected tab, written by onPageSelected.
     */
    var countPage = 0
    lateinit var mContentViewPager: ViewPager
    /**
     * Keyed by the position as a string, "0" or "1"; eat looks up "0" directly.
     */
    private val mPageMap = HashMap<String, PagerInfo>()
    private val mPagerAdapter: PagerAdapter = object : PagerAdapter() {
        // Each page's root view serves as its own key object, so identity comparison is enough.
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        // One page per tab
        override fun getCount(): Int {
            return 2
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = getPageView(position)
            val view = page.rootView
            // The tag stores the position so getItemPosition can read it back later.
            view.tag = position.toString()
            container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT))
            return view
        }

        override fun getItemPosition(obj: Any): Int {
            // Returns the position saved in instantiateItem, e.g. tag "1" gives 1, so existing
            // pages stay where they are. The tag is always set for views this adapter created.
            return (obj as View).tag!!.toString().toInt()
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private fun getPageView(page: Int): View {
        // Pages are cached by position string until the fragment view is destroyed, so destroyItem
        // only detaches the view. A later instantiateItem re-adds the same root, keeping its list
        // and page counter.
        val pageInfo = mPageMap[page.toString()]
        return if (pageInfo == null) {
            val binding: RefershViewBinding = RefershViewBinding.inflate(
                LayoutInflater.from(
                    requireContext()
                )
            )
            val tempPageInfo = PagerInfo()
            tempPageInfo.init(binding, requireContext(), page)
            mPageMap[page.toString()] = tempPageInfo
            tempPageInfo._binding.root
        } else {
            pageInfo._binding.root
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life, not just its view, so events can arrive while
        // mPageMap is empty; eat then does nothing.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: JobsBean.JobBean) {
        // The event's content is ignored; only the first tab reloads, and only if its page has
        // been instantiated.
        mPageMap["0"]?.reload()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = JobManagerBinding.inflate(inflater, container, false)
        binding.titlebar.setTitle("收到的简历")
        binding.titlebar.setLeftClickListener(View.OnClickListener { navigateUp() })
        // The button stays hidden, so the click listener set in onViewCreated cannot fire.
        binding.button1.visibility = View.GONE

        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached page roots belong to the old view hierarchy, so a recreated view must build fresh
        // pages.
        mPageMap.clear()
        _binding = null
    }

    inner class PagerInfo {
        lateinit var _binding: RefershViewBinding
        /**
         * Next page number to request; 1 means the next response replaces the list.
         */
        var page: Int = 1
        /**
         * The tab position, sent as the state parameter and copied onto every loaded ResumeBean.
         */
        var type: Int = 1
        lateinit var itemAdapter: ModelAdapter<ResumeBean, IItem<out RecyclerView.ViewHolder>>
        lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>

        var statusPager: StatusPager? = null

        /**
         * Size is the total number of items loaded so far. With 0 it shows empty and disables load
         * more; with 25 (not a multiple of 10) it marks no more data; with 20 it keeps load more
         * enabled. It always ends any running refresh.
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
            view.finishRefresh()
        }

        /**
         * Fills the lateinit fields, so it must run before request or reload.
         */
        fun init(binding: RefershViewBinding, context: Context, type: Int) {
            _binding = binding
            this.type = type
            _binding.fabRecyclerView.visibility = View.GONE

            statusPager = _binding.smart.setStatePager { }
            binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    request()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to 1 makes request clear the list before appending the new first
                    // page.
                    page = 1
                    request()
                }

            })
            // Load more stays off until updatePagerState sees a nonzero multiple of ten.
            _binding.smart.setEnableLoadMore(false)
            _binding.recycleView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main_bg
                )
            )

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
            // Wraps each ResumeBean in a ResumeItem.UserItem for display.
            itemAdapter = ModelAdapter<ResumeBean, IItem<out RecyclerView.ViewHolder>> { item ->
                ResumeItem.UserItem(item)
            }
            fastAdapter = FastAdapter.with(
                listOf(
                    itemAdapter
                )
            ) as FastAdapter<IItem<out RecyclerView.ViewHolder>>
            _binding.recycleView.adapter = fastAdapter
            // Attaches the hook only to the button of UserItem view holders; other holders return
            // null and get no hook.
            fastAdapter.addEventHook(object : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    if (viewHolder is ResumeItem.UserItem.ViewHolder) {
                        return viewHolder.button
                    }
                    return null
                }

                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                    item: IItem<out RecyclerView.ViewHolder>
                ) {
                    when (item) {
                        is ResumeItem.UserItem -> {
                            val bundle = Bundle()
                            val item = item as ResumeItem.UserItem
                            // The target screen receives name, a combined info line, icon, job and
                            // apply_id.
                            bundle.putString("name", item.model.name_2.toString())
                            bundle.putString(
                                "info",
                                item.model.experience_cn + " · " + item.model.education_cn + " · " + item.model.wage_cn
                            )
                            bundle.putString("icon", item.model.logo)
                            bundle.putString("job", item.model.jobs_name)
                            bundle.putString("apply_id", item.model.apply_id)
                            findNavController().navigate(R.id.ask_resume, bundle)
                        }
                    }
                }
            })
            // A tap on the whole row opens the resume's H5 page, built from Urls.h5Url and the
            // model id, in web_fragment.
            fastAdapter.onClickListener = label@{ view, adapter, item, position ->
                when (item) {
                    is ResumeItem.UserItem -> {
                        val url =
                            "${Urls.h5Url}pages/resume_info?id=${(item as ResumeItem.UserItem).model.id}"
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        findNavController()?.navigate(R.id.web_fragment,bundle)
                    }
                }

                // Returning false leaves the click unconsumed.
                false
            }

        }


        /**
         * Runs in the fragment's network scope, so the call is tied to the fragment's lifecycle
         * rather than to this page.
         */
        fun request() {

            this@RecvResumeFragment.scopeNetLife {
                // Clearing before the call means a failed first page leaves the list empty.
                if (page == 1)
                    itemAdapter.clear()
                // Asks for ten items of this tab's state, authenticated with the current user's
                // token.
                val data = Post<BaseBean<ResumeBean>>("index.php?m=Api&c=company&a=apply_list") {
                    param("page", page)
                    param("limit", 10)
                    param("state", type)
                    param("token", MyApp.instance.getUserModel()?.token)
                }.await()
                for (d in data.data!!) {
                    // Prefixes the applied job name with a label and stores the tab type so the
                    // item can tell which tab it is in.
                    d.nature_cn = "应聘职位：" + d.jobs_name
                    d.type = this@PagerInfo.type
                    itemAdapter.add(d)
                }
                // The counter only advances after a full page of ten. Example: page 1 returns 10,
                // so the next request asks for page 2; page 2 returns 4, giving 14 in total, and
                // updatePagerState then marks no more data.
                if (data.data!!.size == 10) {
                    page += 1
                }
                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(_binding.smart, fastAdapter.itemCount)
            }.catch {
                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(_binding.smart, fastAdapter.itemCount)
            }

        }

        /**
         * autoRefresh starts the refresh animation and calls onRefresh, which resets the page
         * again and requests.
         */
        fun reload() {
            page = 1
            _binding.smart.autoRefresh()
        }


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button1.setOnClickListener {
            findNavController().navigate(R.id.pub_job1)
        }
        val tabSegment: TabSegment = binding.tabSegment
        // Tab order matches pager positions, so the pending tab is position 0 and sends state 0;
        // the processed tab sends state 1.
        val ss = arrayOf("待处理", "已处理")
        mContentViewPager = binding.viewPager
        mContentViewPager.adapter = mPagerAdapter
        for (i in 0..1) {
            tabSegment.addTab(TabSegment.Tab(ss[i]))
        }
        tabSegment.setHasIndicator(true)
        tabSegment.setMode(TabSegment.MODE_FIXED)
        tabSegment.setupWithViewPager(mContentViewPager, false)
        binding.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the tab segment in step with swipes and records the selected index.
            override fun onPageSelected(index: Int) {
                tabSegment.notifyDataChanged()
                countPage = index
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }


}
