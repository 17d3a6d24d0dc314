/*
 * Shows the search results for one category, chosen by the "index" argument, inside a ViewPager
 * that has a single page. onCreate reads the index and the query text, onViewCreated labels the
 * header and attaches the pager adapter, and the adapter asks getPageView for its page view.
 * getPageView builds and caches a PagerInfo on first use. PagerInfo owns that page's refresh
 * layout, list adapters and page counter; its init picks job, company or content handling from
 * index + 1, and its refresh listeners call the matching request function, whose results are fed
 * to updatePagerState.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.CompanyBindItem
import com.cn.zenvalio.jhrcw.adapter.JobBindingItem
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.databinding.SearchResultBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.drake.net.utils.scopeNetLife
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils

class SearchResultFragment : BaseFragment() {
    /**
     * Category of the results, from the "index" argument. It selects the header label in
     * onViewCreated and, plus one, the page type in getPageView, so it must stay within 0..2.
     */
    private var index = 0

    lateinit var m_search_text : String
    private var _binding: SearchResultBinding? = null

    private val binding get() = _binding!!

    /**
     * Caches one PagerInfo per page, keyed by the page position as a string, so a page that is
     * re-instantiated reuses its binding, adapters and loaded data instead of inflating again.
     */
    private val mPageMap = HashMap<String, PagerInfo>()

    private val mPagerAdapter: PagerAdapter = object : PagerAdapter() {


        // The root view is added with -1, -1 layout params, which is MATCH_PARENT in both
        // directions, because the page binding is inflated without a parent. The position is
        // stored in the view's tag so that getItemPosition can read it back.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pageView = getPageView(position)
            val view = pageView.rootView
            view.tag = position.toString()
            container.addView(view, ViewGroup.LayoutParams(-1, -1))
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getItemPosition(obj: Any): Int {
            // Returns the position saved in the tag by instantiateItem, which tells the ViewPager
            // that the page keeps its place.
            return (obj as View).tag.toString().toInt()
        }

        override fun getCount(): Int {
            // The pager always holds exactly one page, so the only cache key ever used is "0".
            return 1
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both reads use !!, so the fragment must be created with an arguments bundle, or onCreate
        // throws a NullPointerException.
        index = arguments?.getInt("index", 0)!!
        m_search_text = arguments?.getString("search", "")!!

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SearchResultBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.leftBack.setOnClickListener { findNavController().navigateUp() }
        binding.search.setOnClickListener { findNavController().navigateUp() }
        binding.search.text=m_search_text
        val type = arrayOf("职位", "公司", "内容")
        // Maps index 0, 1 and 2 to the job, company and content labels; any other index throws
        // ArrayIndexOutOfBoundsException here.
        binding.text.text = type[index]

        binding.left.visibility = View.GONE
        binding.viewPager.adapter = mPagerAdapter
    }


    private fun getPageView(page: Int): View {
        var pagerInfo: PagerInfo? = mPageMap[page.toString()]
        if (pagerInfo == null) {
            // The page is inflated without a container, and instantiateItem supplies its layout
            // params when it attaches the view.
            val binding = RefershViewBinding.inflate(LayoutInflater.from(requireContext()))
            pagerInfo = PagerInfo(this@SearchResultFragment)
            pagerInfo.init(
                binding, requireContext(), index + 1
            )
            mPageMap[page.toString()] = pagerInfo
            return pagerInfo._binding.root
        }
        return pagerInfo._binding.root
    }
    /**
     * Holds the state of one result page. Only the adapter for the chosen type is assigned in
     * init. Reading contentAdapter or companyAdapter on a page of another type throws
     * UninitializedPropertyAccessException, while jobAdapter always exists.
     */
    inner class PagerInfo(var fragment: SearchResultFragment) {
        lateinit var _binding: RefershViewBinding
        lateinit var contentAdapter: ModelAdapter<InfoBean, IItem<*>>
        lateinit var companyAdapter: ModelAdapter<CompanyBean, IItem<*>>
        lateinit var fastAdapter: FastAdapter<IItem<*>>
        val jobAdapter = ItemAdapter<JobBindingItem>()
        var statusPager: StatusPager? = null

        /**
         * Page number of the next request. Both refresh listeners set it back to 1 before they
         * reload.
         */
        var page = 1

        var type = 1

        fun init(binding: RefershViewBinding, context: Context, type: Int) {

            this._binding = binding
            this.type = type
            binding.fabRecyclerView.visibility = View.GONE
            statusPager = binding.smart.setStatePager { }

            // Load-more starts disabled, and updatePagerState turns it on only after a full page
            // of results arrives.
            binding.smart.setEnableLoadMore(false)
            binding.recycleView.addItemDecoration(
                PaddingDecoration(
                    0,
                    0,
                    0,
                    DensityUtils.dp2px(binding.root.context, 10f)
                )
            )
            binding.recycleView.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
            when (type) {
                1 -> {
                    fastAdapter = FastAdapter.with(listOf(jobAdapter))
                    // Opens the job detail web page through the parent fragment's NavController.
                    // If there is no parent fragment, the safe calls make the click do nothing.
                    // Returning false leaves the click unconsumed.
                    fastAdapter.onClickListener = { _, _, item, _ ->
                        val bundle = Bundle()
                        val cast = item as JobBindingItem
                        bundle.putString(
                            "url",
                            Urls.h5Url + "pages/job_detail?id=" + cast.bean?.id + "&utype=2"
                        )
                        val parentFragment = this@SearchResultFragment.parentFragment
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)

                        false
                    }
                    binding.smart.setOnRefreshLoadMoreListener(
                        object : OnRefreshLoadMoreListener {
                            override fun onLoadMore(refreshLayout: RefreshLayout) {
                                request1()
                            }

                            override fun onRefresh(refreshLayout: RefreshLayout) {
                                page = 1
                                request1()
                            }

                        }
                    )
                }

                3 -> {
                    // Content results are the only type that also get like and image click hooks,
                    // and their refresh handling goes through PagerRefreshListener instead of an
                    // inline listener.
                    contentAdapter = ModelAdapter(InfoItemFactory)
                    fastAdapter = FastAdapter.with(listOf(contentAdapter))
                    fastAdapter.addEventHook(
                        InfoClickHook(
                            this,
                            this@SearchResultFragment
                        )
                    )
                    fastAdapter.addEventHook(
                        InfoImageClickHook(
                            this@SearchResultFragment
                        )
                    )
                    fastAdapter.onClickListener = (
                        InfoDetailClickListener(
                            this@SearchResultFragment
                        )
                    )
                    binding.smart.setOnRefreshLoadMoreListener(
                        PagerRefreshListener(this)
                    )
                }

                else -> {
                    companyAdapter = ModelAdapter(CompanyItemFactory)
                    fastAdapter = FastAdapter.with(listOf(companyAdapter))
                    fastAdapter.onClickListener = { _, _, item, _ ->
                        if (item is CompanyBindItem) {

                            val bundle = Bundle()
                            bundle.putString(
                                "url",
                                Urls.h5Url + "pages/company_detail?id=" + item.model.id
                            )
                            // parentFragment here is the outer fragment's parent, so company
                            // details open through the same NavController as job details.
                            parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                        }
                        false
                    }
                    binding.smart.setOnRefreshLoadMoreListener(
                        object : OnRefreshLoadMoreListener {
                            override fun onLoadMore(refreshLayout: RefreshLayout) {
                                request2()
                            }

                            override fun onRefresh(refreshLayout: RefreshLayout) {
                                page = 1
                                request2()
                            }

                        }
                    )
                }
            }
            binding.recycleView.adapter = fastAdapter
        }


        /**
         * Chooses between the two requests by the current like flag. is_like equal to 0 calls
         * likeItem; any other value calls unlike. Both run in the fragment's network scope
         * together with the item position.
         */
        internal fun lickClick(position: Int, model: InfoBean) {
            if (model.is_like == 0) {
                fragment.scopeNetLife { likeItem(model, this@PagerInfo, position) }
            } else {
                fragment.scopeNetLife { unlike(model, this@PagerInfo, position) }
            }
        }

        fun request3() {
            // The coroutine runs in the fragment's scopeNetLife scope, and failures go to the
            // handler given to catch. Each request function pairs one loader with its own error
            // handler.
            fragment.scopeNetLife { loadContentPage(this, this@PagerInfo, this@SearchResultFragment) }.catch(
                SearchResultFragmentPagerInfoRequest3(this)
            )
        }

        fun request1() {
            fragment.scopeNetLife { loadJobs(this@PagerInfo, this@SearchResultFragment) }.catch(
                JobListErrorHandler(this)
            )
        }

        fun request2() {
            fragment.scopeNetLife { loadCompanyPage(this, this@PagerInfo, this@SearchResultFragment) }.catch(
                { handleCompanyLoadError(this@PagerInfo, this, it) }
            )
        }

        // A page holds 10 items; a shorter page means there is no more data
        fun updatePagerState(view: SmartRefreshLayout, size: Int) {

            // With no results at all, the status view shows the empty state and load-more is
            // switched off.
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

            // Runs in every branch, so the refresh indicator stops whether the call came from a
            // refresh or from a load-more.
            view.finishRefresh()
        }
    }

}
