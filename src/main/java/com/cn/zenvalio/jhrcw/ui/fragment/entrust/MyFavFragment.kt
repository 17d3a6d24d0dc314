/*
 * Shows two tabs of the user's favourites in a ViewPager, each tab being a SmartRefreshLayout list
 * filled ten items at a time from a POST endpoint. Each tab's view and list state live in a
 * PagerInfo that is created on first use and cached in mPageMap, so the pager adapter reuses them
 * instead of rebuilding them. Selecting a tab calls autoRefersh, which starts the layout's
 * refresh, whose listener resets the page and calls request, which then updates the status pager
 * and the load-more state. A JobsBean.JobBean event on RxBus marks every cached tab as stale and
 * reloads the one that is showing.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.FavDistributionBindingItem
import com.cn.zenvalio.jhrcw.adapter.JobBindingItem
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.EntrustManagerBinding
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.tabbar.TabSegment

class MyFavFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if it is used
     * outside the view's lifetime.
     */
    private var _binding: EntrustManagerBinding? = null
    /**
     * Index of the selected tab, kept by onPageSelected, so eat knows which cached page to reload;
     * 0 matches the pager's first page.
     */
    var countPage = 0
    private val binding get() = _binding!!
    /**
     * Keyed by page index as a string. It is a fragment field that onDestroyView does not clear,
     * so cached page views and their loaded lists outlive a destroyed fragment view.
     */
    private val mPageMap = HashMap<String, PagerInfo>()

    /**
     * 获取页面的视图
     *
     * @param index 页面的index
     * @return 页面View
     */
    private fun getPageView(index: Int): View {
        var pagerInfo = mPageMap[index.toString()]
        return if (pagerInfo == null) {
            val refershViewBinding: RefershViewBinding =
                RefershViewBinding.inflate(LayoutInflater.from(requireContext()))
            // The list type is index + 1: page 0 gets type 1 (job favourites shown as
            // JobBindingItem) and page 1 gets type 2 (distribution favourites requested with
            // status 2 and shown as FavDistributionBindingItem).
            pagerInfo = PagerInfo().apply { init(refershViewBinding, requireContext(), index + 1) }
            mPageMap[index.toString()] = pagerInfo
            pagerInfo._binding.root
        } else {
            pagerInfo._binding.root
        }
    }

    /**
     * 指定默认页面的视图对象
     */
    lateinit var mContentViewPager: ViewPager

    /**
     * ViewPager 页面加载适配器
     */
    private val mPagerAdapter: PagerAdapter = object : PagerAdapter() {
        override fun getCount(): Int {
            // Matches the two tab titles and the 0..1 loop in onViewCreated.
            return 2
        }

        override fun isViewFromObject(@NonNull view: View, @NonNull `object`: Any): Boolean {
            // instantiateItem returns the page view itself, so the view is its own key.
            return view === `object`
        }

        @NonNull
        override fun instantiateItem(@NonNull container: ViewGroup, position: Int): Any {
            val contentView = getPageView(position)
            //注意这里，要获取包含RefreshLayout的根布局 (taken out of the pager of a destroyed view first)
            val layout = contentView.also { (it.parent as? ViewGroup)?.removeView(it) }
            // Read back by getItemPosition.
            layout.tag = position.toString()
            // -1 is MATCH_PARENT for both width and height.
            container.addView(layout, ViewGroup.LayoutParams(-1, -1))
            return layout
        }

        override fun destroyItem(@NonNull container: ViewGroup, position: Int, @NonNull `object`: Any) {
            // Only detaches the view; it stays in mPageMap, so coming back to the page shows the
            // same list without reloading it.
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            // Returns the stored index (0 or 1), so after a data change each page keeps its place
            // instead of being dropped.
            return (`object` as View).tag.toString().toInt()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration covers the whole fragment life, from onCreate to onDestroy, not only the
        // view's life, so events can arrive while no view exists.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * The bean's content is not used; any posted JobBean marks every cached tab as stale, so each
     * reloads the next time it is selected, and the visible tab reloads at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: JobsBean.JobBean){
        for (i in mPageMap.values) {
            i.needRefersh = true
        }
        val o = mPageMap[countPage.toString()]
        o!!.autoRefersh()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EntrustManagerBinding.inflate(inflater,container,false)
        binding.titlebar.title = "我的收藏"
        binding.titlebar.setLeftClickListener {
            navigateUp()
        }
        return binding.root
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title i belongs to pager page i and so to list type i + 1.
        val string = arrayOf(
            "岗位收藏",
            "热销收藏"
        )

        val tabs=binding.tabSegment


        mContentViewPager = binding.viewPager
        mContentViewPager.adapter = mPagerAdapter

        //填充Tab数据
        for (i in 0..1) {
            val tab = TabSegment.Tab(string[i])
            tabs.addTab(tab)
        }
        tabs.setHasIndicator(true)

        //绑定ViewPager
        tabs.setMode(1)
        tabs.setupWithViewPager(mContentViewPager, false)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                tabs.notifyDataChanged()
                // Set before autoRefersh so a later eat targets the page now on screen.
                countPage =position
                // autoRefersh does nothing unless the page is marked stale, so switching back to a
                // loaded tab keeps its list and scroll state.
                mPageMap[position.toString()]?.autoRefersh()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

    }

    /**
     * Inner class so it can use the fragment's requireContext and parentFragment; it holds one
     * tab's binding, paging cursor, list type and stale flag.
     */
    inner class PagerInfo {


        lateinit var _binding: RefershViewBinding
        /**
         * Next page number to request; 1 means reload from the start and clear the list first.
         */
        var page = 1
        var type = 1
        /**
         * Starts true so that the first autoRefersh on each page loads it.
         */
        var needRefersh = true
        var statusPager: StatusPager? = null

        /**
         * 条目集合
         */
        lateinit var itemAdapter: ModelAdapter<JobsBean.JobBean, IItem<*>>

        /**
         * 条目管理
         */
        lateinit var fastAdapter: FastAdapter<IItem<*>>

        /**
         * itemCount is the total in the list, not the size of the last batch. For example, 0 shows
         * the empty state and turns load more off, 15 is not a multiple of 10 so the footer shows
         * no more data, and 20 turns load more on. The refresh is finished in every case.
         */
        fun updatePagerState(view: SmartRefreshLayout, itemCount: Int) {
            if (itemCount==0){
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                statusPager?.showEmpty()
            }else if (itemCount % 10 != 0){
                statusPager?.showContent()
                view.finishLoadMoreWithNoMoreData()

            }else{
                statusPager?.showContent()
                view.setEnableLoadMore(true)
                view.finishLoadMore()
            }
            view.finishRefresh()
        }

        fun init(
            binding: RefershViewBinding,
            context: Context,
            type: Int
        ) {
            _binding = binding
            this.type =type

            _binding.fabRecyclerView.visibility=View.GONE
            // Keeps the status pager so updatePagerState can switch between the empty view and the
            // content view.
            statusPager = _binding.smart.setStatePager {
            }

            _binding.smart.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    request()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A pull to refresh resets to page 1, so request clears and replaces the list;
                    // load more keeps the page number that the last full batch moved forward.
                    page = 1
                    request()
                }
            })

            // Load more stays off until updatePagerState sees a nonzero total that is a multiple
            // of 10.
            _binding.smart.setEnableLoadMore(false)
            binding.recycleView.addItemDecoration(PaddingDecoration(0,0,0, DensityUtils.dp2px(requireContext(),10f)))
            _binding.recycleView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            // Builds each row from its bean by list type. Type 2 rows get two callbacks: the first
            // opens select_person with job_id, and the second opens web_fragment with a share link
            // to the job page and temp_job_id.
            itemAdapter = ModelAdapter { element ->
                when(type){
                    1 -> JobBindingItem().with(element)
                    else -> FavDistributionBindingItem().with(element, {
                        val bundle = Bundle().apply {
                            putString("job_id", element.job_id)
                        }
                        // Navigation goes through the parent fragment's NavController; with no
                        // parent fragment the safe calls skip it.
                        parentFragment?.findNavController()?.navigate(R.id.select_person, bundle)
                    }, {
                        val bundle = Bundle().apply {
                            putString(

                                "url",
                                Urls.h5Url + "pages/fx/job_detail?job_id=${element.job_id}&utype=2&share=true"
                            )
                            putString("temp_job_id", element.job_id)
                        }
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                    })
                }

            }
            fastAdapter = FastAdapter.with(listOf(itemAdapter))

            _binding.recycleView.adapter = fastAdapter
            // A row click opens the job page in web_fragment; the distribution variant also passes
            // temp_job_id. Returning false reports the click as not consumed.
            fastAdapter.onClickListener = { v: View?, adapter: IAdapter<IItem<*>>, item: IItem<*>, position: Int ->
                when(item){
                    is JobBindingItem ->{
                        val bundle = Bundle().apply {
                            putString(
                                "url",
                                Urls.h5Url+"pages/job_detail?id="+item.bean?.id+"&utype=2"
                            )
                        }
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                    }
                    is FavDistributionBindingItem ->{
                        val bundle = Bundle().apply {
                            putString(
                                "url",
                                Urls.h5Url+"pages/fx/job_detail?job_id="+item.bean?.job_id+"&utype=2"
                            )
                            putString("temp_job_id", item.bean?.job_id)
                        }
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                    }
                }
                false
            }
        }
        private fun showConfirmDialog(name: String, id: String) {
            MaterialDialog.Builder(requireContext())
                .content("确定${name}吗？")
                .positiveColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                .positiveText("确定")
                .onPositive { dialog, which ->
                    delJob(name,id)

                }
                .negativeText("取消")
                .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
                .show()
        }


        private fun delJob(name: String, id: String) {
            scopeDialog {
                val url = when(name){
                    "取消委托招聘"->"index.php?m=Api&c=distribution&a=job_del"
                    "下架委托招聘"->"index.php?m=Api&c=distribution&a=job_display"
                    else->""
                }

                val res= Post<PostBean<Any>>(url,null){
                    param("token", MyApp.instance.user.token)
                    param("id",id)
                }.await()
                if (res.code==100){
                    XToastUtils.success(name+"成功")
                }else{
                    XToastUtils.error(res.msg)
                }

            }.catch {
                println(it.message)
                XToastUtils.error("提交失败")
            }
        }


        /**
         * Requests page `page` with a limit of 10 and the user's token, and appends the beans it
         * gets to the list. The list is cleared first only when page is 1.
         */
        fun request() {
            if (page==1){
                itemAdapter.clear()
                fastAdapter.notifyAdapterDataSetChanged()
            }
            scopeNetLife {
                val url = when(type){
                    1->"index.php?m=Api&c=job&a=job_collect_list"
                    else->"index.php?m=Api&c=distribution&a=jobs_collect_lists"
                }
                val data = Post<PostBean<List<JobsBean.JobBean>>>(url) {
                    param("page", page)
                    param("limit", 10)
                    param("token", MyApp.instance.user.token)
                    if (type==2){
                        param("status", "2")
                    }
                }.await()

                // A null data list throws here, and the catch block below handles it, keeping
                // whatever items the list already has.
                for (i in data.data!!){
                    i.itemtype = 1
                    itemAdapter.add(i)
                }
                // Moves forward only after a full batch, so a short batch leaves page unchanged.
                if (data.data!!.size==10){
                    page++
                }
                fastAdapter.notifyAdapterDataSetChanged()

                updatePagerState(_binding.smart,fastAdapter.itemCount)
                // Covers a total that is a multiple of 10 while the last batch was short. For
                // example, 10 items followed by an empty page 2 gives a total of 10, which
                // updatePagerState treats as having more data, so the footer is switched to no
                // more data here.
                if (data.data!!.size < 10 && fastAdapter.itemCount > 0){
                    _binding.smart.finishLoadMoreWithNoMoreData()
                }

            }.catch {
                // On failure the state is worked out from the items still present; a failed first
                // page leaves 0 items and so shows the empty view.
                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(_binding.smart,fastAdapter.itemCount)
            }
        }

        /**
         * autoRefresh plays the refresh animation and fires onRefresh, which calls request.
         * Clearing the flag stops later tab switches from reloading until eat marks the page stale
         * again.
         */
        fun autoRefersh() {
            if (needRefersh){
                page = 1
                _binding.smart.autoRefresh()
                needRefersh = false
            }
        }


    }

}
