package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import android.Manifest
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
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.OperateBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.RecommendBean
import com.cn.zenvalio.jhrcw.databinding.EntrustManagerBinding
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.google.gson.internal.LinkedTreeMap
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.qcloud.tuikit.tuichat.util.PermissionUtils
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.tabbar.TabSegment

/**
 * Hosts nine tabbed job lists in a ViewPager. Each page's state lives in a PagerInfo kept in
 * mPageMap under its position as a string. Bus events, or coming back from the web page, mark
 * every page stale but reload only the page at countPage.
 */
class EntrustManagerFragment : BaseFragment() {

    private var _binding: EntrustManagerBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!


    /**
     * Holds one page's state: its inflated view, its adapters, its paging cursor and the status
     * value sent to the server. The pager adapter creates each page on first need and keeps it in
     * mPageMap for the fragment's life.
     */
    inner class PagerInfo() {

        lateinit var _binding: RefershViewBinding
        lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
        lateinit var itemAdapter: ModelAdapter<JobsBean.JobBean, IItem<out RecyclerView.ViewHolder>>
        /**
         * Set when the list must reload and consumed by autoRefersh, so several marks before the
         * page is shown still cause only one reload.
         */
        var needRefersh: Boolean = false
        private var statusPager: StatusPager? = null
        /**
         * The 1-based page number sent with each request. Refresh resets it to 1 and load more
         * raises it.
         */
        var page: Int = 1;
        /**
         * Holds the page position plus one, and request sends type - 1 as status. Example:
         * position 3 gives type 4 and status 3; the first tab sends 0.
         */
        var type: Int = 1

        /**
         * A batch whose size is a multiple of 10 counts as a full page, so load more stays on.
         * Example: 10 items keep it enabled, 7 items end the list with no more data. Zero items
         * turn load more off, and on the first page switch to the empty view.
         */
        fun updatePagerState(view: SmartRefreshLayout, size: Int) {
            if (size == 0){
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                if (page == 1) statusPager?.showEmpty()
            } else {
                if (size % 10 == 0){
                    statusPager?.showContent()
                    view.setEnableLoadMore(true)
                    view.finishLoadMore()
                } else {
                    statusPager?.showContent()
                    view.finishLoadMoreWithNoMoreData()
                }
            }
            view.finishRefresh()
        }

        fun getStatusPager(): StatusPager? {
            return statusPager
        }

        fun setStatusPager(statusPager: StatusPager?) {
            this.statusPager = statusPager
        }

        /**
         * Must run before request, autoRefersh or delJob, since they read the lateinit binding and
         * adapters set here. Load more stays off until updatePagerState sees a full batch.
         */
        fun init(binding: RefershViewBinding, context: Context, type: Int) {

            this._binding = binding
            this.type = type
            binding.fabRecyclerView.visibility = View.GONE
            // The returned status pager is kept so updatePagerState can switch between the content
            // and empty views.
            binding.smart.setStatePager {}.also {
                this.statusPager = it
            }
            // Pull to refresh reloads the first page, load more fetches the next one
            binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    request()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    page++
                    request()
                }
            })
            binding.smart.setEnableLoadMore(false)
            binding.recycleView.addItemDecoration(
                    PaddingDecoration(
                            bottom = DensityUtils.dp2px(
                                    requireContext(),
                                    10f
                            )
                    )
            )
            binding.recycleView.layoutManager = LinearLayoutManager(context)
            //setup fastadapter
            this.itemAdapter = ModelAdapter(EntrustJobItemFactory(this@EntrustManagerFragment, this))
            this.fastAdapter = FastAdapter.with(listOf(itemAdapter))
            binding.recycleView.adapter = this.fastAdapter
            // A click stores the job's id in the fragment-wide temp_job_id, which getfddht later
            // sends as job_id. The cast expects every item to be a ResumeItem.EntrustJobItem, and
            // returning false leaves the click unconsumed.
            this.fastAdapter.onClickListener = { _, _, item, _ ->
                temp_job_id = (item as ResumeItem.EntrustJobItem).model.id
                false
            }
        }

        /**
         * Asks the user to confirm the action named by message. Only the positive button calls
         * delJob, passing the same message and id.
         */
        fun showConfirmDialog(message: String, id: String) {
            MaterialDialog.Builder(requireContext())
                    .content("确定${message}吗？")
                    .positiveColor(
                            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                    )
                    .positiveText("确定")
                    .onPositive { dialog, which ->
                        delJob(message, id)

                    }.negativeText("取消")
                    .negativeColor(
                            ContextCompat.getColor(requireContext(), R.color.gray1)
                    )
                    .show()
        }

        /**
         * The message chooses the endpoint: the exact text compared on the next line posts to
         * job_del, and any other text posts to job_display. On code 100 the page is marked stale
         * and reloaded at once. Any other code shows the server's msg, and a thrown error shows a
         * generic toast.
         */
        fun delJob(message: String, id: String) {
            scopeDialog {
                val bean = Post<PostBean<Any>>(if (message == "取消委托招聘") "index.php?m=Api&c=distribution&a=job_del" else "index.php?m=Api&c=distribution&a=job_display") {
                    param("id", id)
                }.await()
                if (bean.code == 100) {
                    XToastUtils.success("${message}成功")
                    needRefersh = true
                    autoRefersh()
                } else {
                    XToastUtils.error(bean.msg)
                }
            }.catch {
                XToastUtils.error("提交失败")
            }
        }

        /**
         * Fetches one page of up to 10 jobs. On page 1 the list is cleared first, so a refresh
         * replaces the rows instead of appending to them.
         */
        fun request() {
            //reflash
            if (page == 1) {
                this.itemAdapter.clear()
                this.fastAdapter.notifyAdapterDataSetChanged()
            }
            scopeNetLife() {
                val jobs = Post<JobsBean>("index.php?m=Api&c=distribution&a=my_jobs") {
                    param("page", page)
                    param("limit", 10)
                    param("status", type - 1)
                }.await()
                val list = jobs.data.orEmpty()
                // Appends, so each later page extends the rows already loaded.
                itemAdapter.add(list)
                updatePagerState(_binding.smart, list.size)
            }.catch {
                // On failure the counter rolls back so the next load more asks for the same page
                // again. Example: a failed page 3 leaves page at 2. Both finish calls stop
                // whichever spinner is running.
                if (page > 1) page--
                _binding.smart.finishRefresh()
                _binding.smart.finishLoadMore()
            }
        }

        /**
         * Does nothing unless needRefersh is set. autoRefresh on the layout triggers onRefresh,
         * which reloads page 1, and clearing the flag makes later calls no-ops until something
         * marks the page again.
         */
        fun autoRefersh() {
            if (this.needRefersh) {
                this.page = 1
                this._binding.smart.autoRefresh()
                this.needRefersh = false
            }
        }
    }

    /**
     * The position of the selected tab, kept in step by onPageSelected. The bus handlers and
     * onHiddenChanged reload only the page stored under this key.
     */
    private var countPage = 0

    public fun setCountPage(countPage: Int) {
        this.countPage = countPage
    }

    fun getCountPage(): Int {
        return countPage
    }

    lateinit var mContentViewPager: ViewPager

    /**
     * Keys are page positions written as strings, for example "0" to "8".
     */
    val mPageMap = HashMap<String, EntrustManagerFragment.PagerInfo>()

    private val mPagerAdapter: PagerAdapter = object : PagerAdapter() {


        // Returns the cached page's root if there is one. Otherwise it inflates a new page,
        // initialises its PagerInfo with type position + 1 and caches it, so each position is
        // built once and reused whenever the pager instantiates it again.
        private fun getPageView(page: Int): View? {
            return if (mPageMap[page.toString()] != null) {
                mPageMap[page.toString()]!!._binding.root
            } else {
                RefershViewBinding.inflate(LayoutInflater.from(requireContext())).also {
                    val info: EntrustManagerFragment.PagerInfo = PagerInfo()
                    info.init(it,requireContext(),page + 1)
                    mPageMap[page.toString()] = info
                }.root
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = getPageView(position)!!
            val rootView = view.rootView
            // The position is stored in the tag so getItemPosition can read it back.
            rootView.tag = position.toString()
            container.addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return rootView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        // Reads back the position written into the tag by instantiateItem, so each page reports
        // the slot it was created for.
        override fun getItemPosition(`object`: Any): Int {
            return (`object` as View).tag.toString().toInt()
        }

        override fun getCount(): Int {
            // Nine pages, matching the nine titles added in onViewCreated.
            return 9
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    /**
     * Set by a list item click and sent by getfddht. It stays empty until some item is clicked.
     */
    var temp_job_id = ""
    /**
     * Records which flow is pending when the fragment comes back into view: "fdd" after the
     * authentication page opens, "ht" after the contract page opens. It is cleared before the
     * follow-up runs and on any failure.
     */
    var oprate_type = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, so the eat handlers can run at any time while
        // the fragment exists.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * When shown again after an "fdd" flow, this calls checkfddrz(2) to request the contract.
     * After an "ht" flow it marks all pages stale and reloads the selected one. Clearing
     * oprate_type first stops the next show from repeating the step.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden){
            if (oprate_type.equals("fdd")){
                oprate_type = ""
                checkfddrz(2)
            } else if (oprate_type.equals("ht")){
                oprate_type = ""
                mPageMap.values.forEach {
                    it.needRefersh = true
                }
                mPageMap[countPage.toString()]!!.autoRefersh()
            }

        }
    }

    /**
     * Any JobBean.JobBean on the bus marks every page stale and reloads the selected one. The
     * other pages reload when onPageSelected next picks them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: JobsBean.JobBean) {
        for (info in mPageMap.values) {
            info.needRefersh = true
        }
        mPageMap[countPage.toString()]!!.autoRefersh()
    }

    /**
     * Handles RecommendBean events the same way as the JobBean handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(recommendBean: RecommendBean) {
        for (info in mPageMap.values) {
            info.needRefersh = true
        }
        mPageMap[countPage.toString()]!!.autoRefersh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EntrustManagerBinding.inflate(inflater, container, false)
        binding.titlebar.setTitle("我发布的委托")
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
        val tabSegment = binding.tabSegment
        val titles = arrayOf("全部", "待审核", "待签约", "待支付押金", "委托中", "待支付尾款", "委托完成", "委托暂停", "审核失败")
        mContentViewPager = binding.viewPager
        mContentViewPager.adapter = mPagerAdapter
        // The range 0..8 covers the nine titles and matches getCount.
        for (i in 0..8) {
            tabSegment.addTab(TabSegment.Tab(titles[i]))
        }
        tabSegment.setHasIndicator(true)
        tabSegment.setMode(0)
        tabSegment.setupWithViewPager(mContentViewPager, false)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Updates countPage, resets the page's type to position + 1, and reloads the page only
            // if it was marked stale. The !! relies on the adapter having instantiated the page
            // before it is selected.
            override fun onPageSelected(position: Int) {
                countPage = position
                val o = mPageMap[position.toString()]
                o!!.type = position + 1
                o.autoRefersh()
                tabSegment.selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Any type other than 2 sets oprate_type to "fdd" before opening the authentication page. That
     * way onHiddenChanged later calls checkfddrz(2) to go on to the contract.
     */
    fun checkfddrz(type: Int) {
        scopeDialog {
            // Type 2 goes straight to the contract, otherwise authentication comes first
            if (type == 2) {
                getfddht()
            } else {
                oprate_type = "fdd"
                getsmrzdz()
            }
        }.catch {
            oprate_type = ""
            println(it.message)
            XToastUtils.error("提交失败")
        }

    }

    /**
     * Requests the authentication URL. The data is read as a map, and its auth_url entry is sent
     * to web_fragment with pageType 3. Any failure clears oprate_type so nothing follows on
     * return.
     */
    fun getsmrzdz() {
        scopeDialog {
            var bean = Post<PostBean<Any>>("index.php?m=Api&c=Fdd&a=fdd_auth") {}.await()
            if (bean.code == 100) {
                val bundle = Bundle()
                bundle.putInt("pageType", 3)
                bundle.putString("url", (bean.data as LinkedTreeMap<String, Any>)["auth_url"].toString())
                findNavController().navigate(R.id.web_fragment, bundle)
            } else {
                oprate_type = ""
                XToastUtils.error(bean.msg)
            }
        }.catch {
            oprate_type = ""
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }

    /**
     * Posts temp_job_id to sub_contract and opens the returned data as a URL in web_fragment. On
     * code 100 oprate_type becomes "ht", so every list reloads on return; otherwise it is cleared.
     */
    fun getfddht() {
        scopeDialog{
            var bean = Post<PostBean<Any>>("index.php?m=Api&c=Fdd&a=sub_contract") {
                param("job_id", temp_job_id)
            }.await()
            if (bean.code == 100) {
                oprate_type = "ht"
                val bundle = Bundle()
                bundle.putInt("pageType", 3)
                bundle.putString("url", bean.data.toString())
                findNavController().navigate(R.id.web_fragment, bundle)

            } else {
                oprate_type = ""
                XToastUtils.error(bean.msg)
            }
        }.catch {
            oprate_type = ""
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }


    /**
     * Returns true only when both CAMERA and READ_EXTERNAL_STORAGE are granted. Camera is checked
     * first, and the method stops at the first permission that is missing.
     */
    protected fun checkPermission(type: Int): Boolean {
        var accessFlag = PermissionUtils.checkPermission(
            requireContext(),
            Manifest.permission.CAMERA
        )
        if (!accessFlag) {
            return false
        }
        accessFlag = PermissionUtils.checkPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (!accessFlag) {
            return false
        }
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(operateBean: OperateBean) {
        // Nothing to do for this event here
    }

}
