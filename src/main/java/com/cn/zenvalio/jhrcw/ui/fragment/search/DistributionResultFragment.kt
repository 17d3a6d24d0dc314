/*
 * Shows search results for a keyword passed in the fragment arguments. A single-page ViewPager
 * holds a pull-to-refresh list of job items, loaded ten at a time from the distribution jobs
 * endpoint. onCreate reads the "index" and "search" arguments, and onViewCreated wires the back
 * actions and installs mPagerAdapter. The adapter builds a PagerInfo for its page lazily through
 * getPageView and caches it in mPageMap, so the same view and list survive being re-added. Each
 * PagerInfo owns its binding, its item adapter and its next-page counter. request1 fills the list,
 * and updatePagerState turns the resulting item count into empty, content and load-more states.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.HotPushItem
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.databinding.SearchResultBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.CustomEventHook
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import java.net.URLEncoder

class DistributionResultFragment : BaseFragment() {
    /**
     * Set in onCreateView; the binding getter throws if it is read before that.
     */
    private var _binding: SearchResultBinding? = null
    /**
     * Filled from the "search" argument in onCreate, shown in the search box and sent as the
     * keywords parameter by request1, so reading it before onCreate throws.
     */
    lateinit var m_search_text: String
    /**
     * Picks one of the two labels in onViewCreated and is passed on as index + 1 to
     * PagerInfo.init; only 0 and 1 address a label.
     */
    private var index = 0
    private var pagetype: Int = 1

    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key yields 0, but a fragment created without any arguments bundle fails here
        // with a NullPointerException.
        index = arguments?.getInt("index", 0)!!
        // A missing key gives an empty search text, which is then sent to the server as an empty
        // keyword.
        m_search_text = arguments?.getString("search", "")!!

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.leftBack.setOnClickListener {
            findNavController().navigateUp()
        }
        // Tapping the search box does not edit in place; it returns to the previous screen, where
        // a new search can be entered.
        binding.search.setOnClickListener {
            findNavController().navigateUp()
        }
        pagetype = arguments?.getInt("pagetype", 1)!!
        binding.search.text = m_search_text
        val ss: Array<String> = arrayOf("职位", "公司")
        binding.text.text = ss[index]
        binding.left.visibility = View.GONE
        binding.viewPager.adapter = mPagerAdapter
    }

    /**
     * Inner so that its listeners can use the outer fragment's search text, dialogs and
     * parentFragment; the fragment reference scopes the network calls in request1.
     */
    inner class PagerInfo(public var fragment: DistributionResultFragment) {
        /**
         * Assigned in init, so init must run before request1 or updatePagerState touch the views.
         */
        lateinit var _binding: RefershViewBinding
        lateinit var itemAdapter: ModelAdapter<JobsBean.JobBean, IItem<out RecyclerView.ViewHolder>>

        lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>

        var type = 1
        /**
         * Next page to request: starts at 1, is reset to 1 on refresh and moves forward only after
         * a full page of 10 arrives.
         */
        var page = 1

        var statusPager: StatusPager? = null

        /**
         * size is the total number of items shown, not the size of the last response. Example: 0
         * shows the empty view and disables load-more; 25 gives 25 % 10 = 5, so the list is marked
         * as having no more data; 20 shows the content and keeps load-more enabled.
         */
        fun updatePagerState(view: SmartRefreshLayout, size: Int) {
            if (size == 0) {
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                statusPager?.showEmpty()
            } else if (size % 10 != 0) {//不足整页，说明已没有更多数据
                statusPager?.showContent()
                view.finishLoadMoreWithNoMoreData()
            } else {
                statusPager?.showContent()
                view.setEnableLoadMore(true)
                view.finishLoadMore()
            }

            // Runs in every branch so the refresh header closes whether the call came from a
            // refresh or a load-more.
            view.finishRefresh()
        }

        /**
         * Must be called once per binding before any request. Load-more starts disabled and is
         * only enabled by updatePagerState after a full page has arrived.
         */
        fun init(binding: RefershViewBinding, context: Context, type: Int) {
            _binding = binding
            this.type = type
            _binding.fabRecyclerView.visibility = View.GONE
            // Returns the StatusPager that updatePagerState later switches between its empty and
            // content views.
            statusPager = _binding.smart.setStatePager {
            }
            _binding.smart.setEnableLoadMore(false)
            // Adds 10dp of bottom spacing under each row.
            _binding.recycleView.addItemDecoration(
                PaddingDecoration(
                    0,
                    0,
                    0,
                    DensityUtils.dp2px(binding.root.context, 10f)
                )
            )
            _binding.recycleView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            // Each JobBean is wrapped in a JobItem. Because this is the only adapter given to
            // FastAdapter, a row position equals its index in itemAdapter.models, which the click
            // handlers below rely on.
            val itemAdapter = ModelAdapter<JobsBean.JobBean, IItem<out RecyclerView.ViewHolder>> { t: JobsBean.JobBean ->
                HotPushItem.JobItem(t)
            }
            this.itemAdapter = itemAdapter
            fastAdapter =
                FastAdapter.with(
                    listOf(itemAdapter)
                )

            fastAdapter.addEventHook(object :
                ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is HotPushItem.TopItem.ViewHolder) {
                        (viewHolder as HotPushItem.TopItem.ViewHolder).img
                    } else null
                }

                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                    item: IItem<out RecyclerView.ViewHolder>
                ) {
                    // Role 2, read from shared preferences, opens the ranking web page; any other
                    // role opens the pub_job1 destination.
                    if (MyApp.getInstance().getSP2Int("role") == 2) {
                        val bundle = Bundle()
                        bundle.putString("url", Urls.h5Url + "pages/fx/ranking")
                        parentFragment?.findNavController()
                            ?.navigate(R.id.web_fragment, bundle)
                    } else {
                        parentFragment?.findNavController()?.navigate(R.id.pub_job1, null)
                    }
                }
            })
            // Share button on a job row.
            fastAdapter.addEventHook(object :
                ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is HotPushItem.JobItem.ViewHolder) {
                        (viewHolder as HotPushItem.JobItem.ViewHolder).share
                    } else null

                }

                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                    item: IItem<out RecyclerView.ViewHolder>
                ) {
                    // While the entrust_dialog preference is 0, jumpXY runs instead of opening the
                    // job page.
                    if (MyApp.getInstance().getSP2Int("entrust_dialog") == 0) {
                        jumpXY(parentFragment!!)
                    } else {
                        val bundle = Bundle()
                        bundle.putString(
                            "temp_job_id",
                            itemAdapter.models[position].id
                        )
                        // Same detail page as a plain row click, plus share=true.
                        bundle.putString(
                            "url",
                            Urls.h5Url + "pages/fx/job_detail?job_id=" + itemAdapter.models[position].id + "&utype=2&share=true"
                        )
                        parentFragment?.findNavController()
                            ?.navigate(R.id.web_fragment, bundle)
                    }
                }
            })
            // Recommend button on a job row; passes the job id of the tapped row to recommedClick.
            fastAdapter.addEventHook(object :
                ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is HotPushItem.JobItem.ViewHolder) {
                        viewHolder.recommend
                    } else null

                }

                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                    item: IItem<out RecyclerView.ViewHolder>
                ) {
                    recommedClick(itemAdapter.models[position].id, parentFragment!!)
                }
            })
            // The banner listener is installed in onBind because attachEvent below does nothing.
            // Banner position 0 opens the ranking page, 1 opens the guide page and any other
            // position shows the confirm dialog.
            fastAdapter.addEventHook(object :
                CustomEventHook<IItem<out RecyclerView.ViewHolder>>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is HotPushItem.TopItem.ViewHolder) {
                        viewHolder.banner.setOnItemClickListener { view, item, position ->
                            when (position) {
                                0 -> {
                                    val bundle = Bundle()
                                    bundle.putString("url", Urls.h5Url + "pages/fx/ranking")
                                    parentFragment?.findNavController()
                                        ?.navigate(R.id.web_fragment, bundle)
                                }
                                1 -> {
                                    val bundle = Bundle()
                                    // The stored QR code value is URL-encoded because it is placed
                                    // inside the query string; the phone number is appended as
                                    // stored.
                                    bundle.putString(
                                        "url",
                                        Urls.h5Url + "pages/fx/guide?title=全民招聘&service_qrcode=" + URLEncoder.encode(
                                            MyApp.getInstance().getSP2String("service_qrcode"),
                                            "utf-8"
                                        ) + "&service_tel=" + MyApp.getInstance()
                                            .getSP2String("service_tel")
                                    )
                                    parentFragment?.findNavController()
                                        ?.navigate(R.id.web_fragment, bundle)
                                }
                                else -> showConfirmDialog()
                            }
                        }
                        (viewHolder as HotPushItem.TopItem.ViewHolder).banner
                    } else null

                }

                // Left empty because the listener was already set in onBind.
                override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {}
            })
            // Tapping the salary on a job row only shows the confirm dialog.
            fastAdapter.addEventHook(object :
                ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is HotPushItem.JobItem.ViewHolder) {
                        viewHolder.salary
                    } else null

                }

                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                    item: IItem<out RecyclerView.ViewHolder>
                ) {
                    showConfirmDialog()
                }
            })
            // A tap on the row follows the same entrust_dialog check as the share button but opens
            // the detail page without share=true. Returning false leaves the click unconsumed for
            // FastAdapter.
            fastAdapter.onClickListener = { v, a, i, p ->
                if (MyApp.getInstance().getSP2Int("entrust_dialog") == 0) {
                    jumpXY(parentFragment!!)
                } else {
                    val bundle = Bundle()
                    bundle.putString(
                        "temp_job_id",
                        itemAdapter.models[p].id
                    )
                    bundle.putString(
                        "url",
                        Urls.h5Url + "pages/fx/job_detail?job_id=" + itemAdapter.models[p].id + "&utype=2"
                    )
                    parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                }
                false
            }
            binding.recycleView.adapter = fastAdapter
            // A load-more requests the current page value, while a refresh first resets it to 1.
            binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    request1()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    request1()
                }
            })

        }

        //职位
        fun request1() {
            // The request runs in a scope tied to the outer fragment's lifecycle rather than to
            // this PagerInfo.
            this.fragment.scopeNetLife {
                // Clearing happens before the await, so a refresh empties the list at once, and it
                // stays empty if the request then fails.
                if (page == 1) {
                    itemAdapter.clear()
                }
                val deferredBar = Post<JobsBean>("index.php?m=Api&c=distribution&a=jobs_lists") {
                    param("page", page)
                    param("limit", 10)
                    param("keywords", m_search_text)
                    // The token is read from the current user model and may be null when no user
                    // is stored.
                    param("token", MyApp.getInstance().userModel?.token)
                }
                val jobsbean = deferredBar.await()
                for (item in jobsbean.data) {
                    item.state = 1
                    itemAdapter.add(item)
                }
                // Example: page 1 returns 10 items, so page becomes 2. Page 2 then returns 4
                // items, so page stays 2, and updatePagerState sees 14 items and marks that there
                // is no more data.
                if (jobsbean.data!!.size == 10) {
                    page++
                }
                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(_binding.smart, fastAdapter.itemCount)
                // Covers a full last page. With 20 items, updatePagerState re-enables load-more.
                // When the next call returns nothing, the count is still 20, so this line marks
                // the end of the list.
                if (jobsbean.data!!.isEmpty() && fastAdapter.itemCount > 0) {
                    _binding.smart.finishLoadMoreWithNoMoreData()
                }
            }.catch {
                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(_binding.smart, fastAdapter.itemCount)
            }
        }

    }

    /**
     * Builds the page view on first use and caches its PagerInfo by position string; later calls
     * return the same root view.
     */
    private fun getPageView(page: Int): View {
        val pagerInfo: PagerInfo? = mPageMap.get(page.toString())
        if (pagerInfo == null) {
            val binding =
                RefershViewBinding.inflate(LayoutInflater.from(requireContext()))
            val newPager = PagerInfo(this)
            newPager.init(binding, requireContext(), index + 1)
            mPageMap.set(page.toString(), newPager)
            return newPager._binding.root
        } else {
            return pagerInfo._binding.root
        }
    }

    /**
     * Keeps each PagerInfo, with its binding and loaded items, for the life of this fragment,
     * including after the pager has removed the view.
     */
    private val mPageMap = HashMap<String, PagerInfo>()

    /**
     * Exposes exactly one page, the job result list.
     */
    private val mPagerAdapter: PagerAdapter = object : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return 1
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View = getPageView(position)
            (view.parent as? ViewGroup)?.removeView(view)
            // Stores the position as a string so that getItemPosition can read it back.
            view.rootView.tag = position.toString()
            container.addView(view.rootView, ViewGroup.LayoutParams(-1, -1))
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only detaches the view; its PagerInfo stays in mPageMap for reuse.
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            // Returns the stored position (0 for the only page), so the pager keeps the page where
            // it is.
            return (`object` as View).tag.toString().toInt()
        }
    }
}
