/*
 * Shows the jobs the logged-in user has shared, as a pull-to-refresh, paged list inside a
 * single-page ViewPager, and lets the user act on each entry according to its status. The fragment
 * builds the pager from a one-entry JSON array. Each page's views, adapters and paging state live
 * in a PagerInfo cached in mPageMap by page index. A PagerInfo fetches ten items per request,
 * filtered by the selected left tag, and item actions post a status change and then reload from
 * page one. Tag changes, filter results from the shared HomeViewModel and RxBus RecommendBean
 * events all go through refershViewPager, which marks every page stale and refreshes only the
 * visible one.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.baidu.location.LocationClient
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.HomeFlowAdapter
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.RecommendBean
import com.cn.zenvalio.jhrcw.databinding.FragmentMyrecommendBinding
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.fragment.main.MoneySearchBean
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import com.xuexiang.xui.widget.tabbar.TabSegment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

class MyRecommendFragment : BaseFragment(){

    /**
     * Set in onCreateView and nulled in onDestroyView, so the non-null accessor below may only be
     * used while the view exists.
     */
    private var _binding: FragmentMyrecommendBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the filter screen and this fragment share the same
     * moneySearchBean LiveData.
     */
    private lateinit var homeViewModel: HomeViewModel

    /**
     * Inner class, so it reads the fragment's checkPosition, mLoadingDialog and requireContext()
     * directly; one instance backs one ViewPager page.
     */
    inner class PagerInfo {
        lateinit var _binding: RefershViewBinding

        var statusPager: StatusPager? = null
        val itemAdapter = ItemAdapter<ResumeItem.EntrustUserItem>()
        val fastAdapter = FastAdapter.with(itemAdapter)
        /**
         * Next page number to request; loadList increments it only after a full page of ten
         * arrives.
         */
        var m_page = 1
        var type=1

        /**
         * 刷新标记
         */
        var needRefersh = false
        var job_id: String = ""

        /**
         * 刷新数量
         */
        var m_num = 0

        /**
         * Receives the total item count, not the size of the last response. With 0, load-more is
         * disabled and the empty state is shown; with 25, 25 % 10 != 0 marks no more data; with
         * 20, load-more stays enabled. finishRefresh always runs last, so the refresh header
         * closes in every branch.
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
         * Must run before the page is shown: it binds the views, installs the status pager and
         * refresh listener, and attaches the adapter. Load-more stays off until updatePagerState
         * turns it on after the first results.
         */
        fun init(binding: RefershViewBinding, context: Context, type: Int, job_id: String) {
            _binding = binding
            this.job_id = job_id
            this.type = type
            _binding.fabRecyclerView.visibility = View.GONE

            statusPager = _binding.smart.setStatePager {

            }

            binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadList()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // This uses the captured type parameter, not the field; getPageView always
                    // passes 1. In that case only the first pull (m_num == 0) reloads the list,
                    // and every later pull rebuilds the whole pager through the fragment's
                    // loadTabs, which creates a fresh PagerInfo whose m_num is 0 again.
                    if (type != 1) {
                        reload()
                    } else {
                        if (m_num == 0) {
                            reload()
                        } else {
                            loadTabs()
                        }
                        m_num++
                    }
                }

            })
            binding.smart.setEnableLoadMore(false)
            // The bottom padding of 10dp is converted to pixels against the fragment's context.
            binding.recycleView.addItemDecoration(PaddingDecoration(0, 0, 0, DensityUtils.dp2px(requireContext(), 10f)))
            binding.recycleView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            //点击事件
            fastAdapter.onClickListener = { _, _, item: ResumeItem.EntrustUserItem, position ->
                var url = Urls.h5Url + "pages/fx/job_info?id=" + item.model.id + "&utype=2"
                if (!TextUtils.isEmpty(item.model.user_mobile)) {
                    // Appends self=true only when the item's non-empty mobile equals the logged-in
                    // user's mobile.
                    if (item.model.user_mobile == MyApp.instance.user.mobile) {
                        url += "&self=true"
                    }
                }
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("temp_job_id", item.model.id)
                this@MyRecommendFragment.parentFragment?.let {
                    // Navigation goes through the parent fragment's controller; with no parent
                    // fragment the click does nothing. The listener returns false afterwards.
                    it.findNavController().navigate(R.id.web_fragment, bundle)
                }
                false
            }
            binding.recycleView.adapter = fastAdapter

            // Resets the pull counter so the first refresh on this page reloads the list instead
            // of rebuilding the pager.
            m_num = 0
        }

        /**
         * Page 1 clears the list first, so reload gives a fresh list while load-more appends. The
         * request's state is the selected left tag index, 0 or 1.
         */
        fun loadList(){
            if (m_page == 1) {
                itemAdapter.clear()
                fastAdapter.notifyAdapterDataSetChanged()
            }
            scopeNetLife {
                val data = Post<JobsBean>("index.php?m=Api&c=distribution&a=jobs_share_lists") {
                    param("limit", 10)
                    param("page", m_page)
                    param("token", MyApp.instance.user.token)
                    param("state",checkPosition)
                }.await()
                // Identifiers and positiontest continue from the current item count. With 10 items
                // already shown, the next page gets 10 to 19, which keeps identifiers unique
                // across pages.
                var n = fastAdapter.itemCount
                data.data.forEach { bean ->
                    bean.itemtype=2
                    bean.positiontest=n
                    // The first callback is the main action, chosen by status. Status 6 opens the
                    // share page, 2 and 5 post change types 4 and 10, 3 first asks for a date and
                    // then posts type 5, and 9 shows fail_msg. Statuses 1 and 8, and any other
                    // status, do nothing.
                    itemAdapter.add(ResumeItem.EntrustUserItem(bean,View.OnClickListener {
                        if(bean.status=="1" ||bean.status=="8"){

                        }else if(bean.status=="6"){
                            var url = Urls.h5Url + "pages/fx/job_info?id=" + bean.id + "&utype=2&share=true"
                            if (!TextUtils.isEmpty(bean.user_mobile)) {
                                if (bean.user_mobile == MyApp.instance.user.mobile) {
                                    url += "&self=true"
                                }
                            }
                            val bundle = Bundle()
                            bundle.putString("url", url)
                            bundle.putString("temp_job_id", bean.id)
                            this@MyRecommendFragment.parentFragment?.let {p->
                                p.findNavController().navigate(R.id.web_fragment, bundle)
                            }
                        }else if(bean.status=="2"){
                            interview(bean.job_id,bean.id,"4",bean.positiontest,"")
                        }else if(bean.status=="3"){
                            showDate(bean.job_id,bean.id,"5",bean.positiontest,"")
                        }else if(bean.status=="5"){
                            interview(bean.job_id,bean.id,"10",bean.positiontest,"")
                        }else if(bean.status=="9"){
                            showConfirmDialog(bean.fail_msg)
                        }
                    },{
                        // The second callback is the secondary action: status 2 posts type 3 and
                        // status 3 posts type 8; all other statuses do nothing.
                        if(bean.status=="2"){
                            interview(bean.job_id,bean.id,"3",bean.positiontest,"")
                        }else if(bean.status=="3"){
                            interview(bean.job_id,bean.id,"8",bean.positiontest,"")
                        }
                    }).withIdentifier(n++.toLong()))
                }

                // A short page leaves m_page unchanged; updatePagerState then marks no more data
                // unless the total is still a multiple of ten.
                if (data.data.size == 10) {
                    m_page++
                }

                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(_binding.smart, fastAdapter.itemCount)
            }.catch {
                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(_binding.smart, fastAdapter.itemCount)

            }

        }

        /**
         * Shows the message with only a close button and no positive action.
         */
        fun showConfirmDialog(message: String) {
            MaterialDialog.Builder(requireContext())
                .content(message)
                .positiveColor(ContextCompat.getColor(requireContext(), R.color.black))
                .negativeText("关闭")
                .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
                .show()
        }
        /**
         * Posts the status change for one application. date is sent as jointime and is empty
         * except when it comes from the date picker. Only code 100 counts as success and reloads
         * the list from page 1. The loading dialog is hidden on success, on a server error and on
         * an exception.
         */
        fun interview(job_id:String,apply_id:String,type:String,position:Int,date:String){
            mLoadingDialog?.show()
            mLoadingDialog?.updateMessage("提交中")
            scopeDialog{
                val data = Post<PostBean<Any>>("index.php?m=Api&c=distribution&a=jobs_apply_change_user") {
                    param("token", MyApp.instance.user.token)
                    param("job_id",job_id)
                    param("apply_id",apply_id)
                    param("type",type)
                    param("jointime",date)
                }.await()
                if(data.code==100){
                    mLoadingDialog?.hide()
                    XToastUtils.success("提交成功")
                    reload()
                }else{
                    mLoadingDialog?.hide()
                    XToastUtils.error(data.msg)
                }
            }.catch {
                mLoadingDialog?.hide()
                println(it.message)
                XToastUtils.error("提交失败")
            }
        }
        fun showDate(job_id:String,apply_id:String,type:String,position:Int,time:String){
            var selected:Date
            // The only caller passes an empty time, so the picker opens on the current date. A
            // non-empty value must match yyyy-MM-dd.
            if(!TextUtils.isEmpty(time)){
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                selected=sdf.parse(time)
            }else{
                selected=Date()
            }

            val selectedDate = Calendar.getInstance()
            selectedDate.time = selected
            // Only year, month and day are pickable. The chosen day is formatted as yyyy-MM-dd and
            // sent through interview as jointime.
            val pvStartTime = TimePickerBuilder(context) { date: Date, _ ->
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                var str=sdf.format(date)
                interview(job_id,apply_id,type,position,str)
            }
                .setDate(selectedDate)
                .setType(true, true, true, false, false, false)
                .setTitleText("请选择入职时间")
                .build()
            pvStartTime.show()
        }
        // 重新加载
        fun reload() {
            // Setting page 1 makes loadList clear the list before fetching.
            m_page = 1
            loadList()
        }

        fun refershData() {
            // autoRefresh triggers the onRefresh listener installed in init. The stale flag is
            // cleared here, so onPageSelected will not refresh this page again.
            _binding.smart.autoRefresh()
            needRefersh=false
        }
    }

    /**
     * 各页信息，以页码为键
     */
    val mPageMap: MutableMap<String, PagerInfo> = HashMap<String, PagerInfo>()

    /**
     * Kept so initPager can remove the previous listener before adding a new one when the pager is
     * rebuilt.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * 上一次选择
     */
    var lastChoose=0;
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        // postValue delivers asynchronously, so observers see an empty MoneySearchBean after this
        // runs instead of an earlier filter.
        homeViewModel.moneySearchBean.postValue(MoneySearchBean())
        _binding = FragmentMyrecommendBinding.inflate(inflater, container, false)
        binding.titlebar.setTitle("我推荐的")
        binding.titlebar.setLeftClickListener { navigateUp() }
        return binding.root
    }

    /**
     * Created in onViewCreated and used by every PagerInfo for the submit-progress dialog in
     * interview.
     */
    var mLoadingDialog: LoadingDialog? = null
    override fun onResume() {
        super.onResume()
    }
    //改变左侧推荐
    var checkPosition=0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Hidden right after creation; interview shows it only while a request runs.
        mLoadingDialog = WidgetUtils.getLoadingDialog(requireContext())
            .setIconScale(0.4f)
            .setLoadingSpeed(8)
        mLoadingDialog?.hide()

        binding.headImg.setOnClickListener {
            val bundle = Bundle()
            Navigation.findNavController(requireActivity(), R.id.container).navigate(R.id.shake, bundle)
        }

        initStatusBar(binding.statusBar)

        binding.button2.setOnClickListener {
            // Opening add_job requires login; otherwise the parent fragment's controller opens the
            // login screen.
            if(ViewTool.checkLogin()){
                Navigation.findNavController(requireActivity(), R.id.container).navigate(R.id.add_job)
            }else{
                this.parentFragment?.findNavController()?.navigate(R.id.login_1)
            }
        }
        binding.button1.setOnClickListener() {
            this.parentFragment?.findNavController()?.navigate(R.id.job_search)
        }


        binding.left.setAdapter(HomeFlowAdapter(requireContext()))
        // Tag index 0 or 1 becomes checkPosition, which loadList sends as the state parameter.
        val tabs = arrayOf("全部","成交")
        binding.left.setTagCheckedMode(1)
        binding.left.adapter.addTags(tabs)
        binding.left.adapter.setSelectedPosition(0)
        //选择后修改左侧
        binding.left.setOnTagSelectListener { parent, position, id ->
            // 当有刷新时，不允许切换
            if (mPageMap[binding.viewPager.currentItem.toString()]!!._binding.smart.state != RefreshState.None) {
                // While the current page is refreshing or loading, the previous tag is
                // re-selected, so checkPosition never changes under a running request.
                binding.left.adapter.setSelectedPosition(lastChoose)
            } else {
                // checkPosition must be set before refershViewPager, because the refresh it
                // triggers reads the value in loadList.
                checkPosition=position
                refershViewPager()
                lastChoose=position
            }

        }

        binding.right.setAdapter(HomeFlowAdapter(requireContext()))
        val tabs1 = arrayOf("筛选")
        binding.right.setTagCheckedMode(0)
        binding.right.adapter.addTags(tabs1)
        // Opens the filter screen, whose result comes back through moneySearchBean.
        binding.right.setOnTagClickListener { parent, view, position ->
            Navigation.findNavController(requireActivity(), R.id.container).navigate(R.id.base_dis_choose)
        }

        /**
         * 监听到筛选框的变化
         */
        homeViewModel.moneySearchBean.observe(viewLifecycleOwner) {
            // Only a result with a non-empty city and clazz equal to "MyRecommendFragment" is
            // applied. A city longer than three characters is shown as its first three characters
            // plus "...", so a five-character name shows three characters and the ellipsis.
            if(it.m_city!="" && it.clazz=="MyRecommendFragment") {
                if(it.m_city.length>3){
                    binding.right.adapter.updateElement(it.m_city.subSequence(0, 3).toString()+"...", 0)
                }else{
                    binding.right.adapter.updateElement(it.m_city, 0)
                }
                refershViewPager()
                // Clearing m_city, like clearing filterFlag below, consumes the result, so the
                // same LiveData value redelivered later does not trigger another refresh.
                it.m_city=""
            }else{
                if(it.filterFlag==true){
                    refershViewPager()
                    it.filterFlag=false
                }

            }
        }

        // Builds the pager last, after the tags and the observer are in place.
        loadTabs()
    }

    /**
     *  刷新所有viewpager
     */
    private fun refershViewPager() {
        // Only the visible page refreshes now; the other pages refresh when onPageSelected finds
        // them marked.
        mPageMap.forEach {
            it.value.needRefersh = true
        }
        if (mPageMap.containsKey(binding.viewPager.currentItem.toString())) {
            mPageMap[binding.viewPager.currentItem.toString()]!!.refershData()
        }
    }

    fun loadTabs(){
        // The array always holds one entry with an empty jobs_id and jobs_cn, so the pager has a
        // single page with key "0" and an empty tab title.
        val tabs = JSONArray()
        val o1= JSONObject()
        o1.putOpt("jobs_id","")
        o1.putOpt("jobs_cn","")
        tabs.put(o1)
        initPager(tabs)
    }

    /**
     *  加载viewpager
     */
    private fun initPager(jsonArray: JSONArray) {
        //初始化vierpager
        val mPagerAdapter: PagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return jsonArray.length()
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // getPageView returns the cached page view when one exists. The tag stores the
                // position string that getItemPosition reads back.
                val view: View = getPageView(position, jsonArray.getJSONObject(position).optString("jobs_id"))
                val rootView = view.rootView
                rootView.tag = position.toString()
                container.addView(rootView, ViewGroup.LayoutParams(-1, -1))
                return rootView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            // Returns the page's own index from its tag, so a data-set change keeps each page at
            // its position.
            override fun getItemPosition(`object`: Any): Int {
                val tag = (`object` as View).tag.toString()
                return tag.toInt()
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }
        }
        val tabSegment = binding.tabSegment
        // The tabs are reset and the page cache is cleared before the new adapter is set, so its
        // pages get new PagerInfo objects.
        tabSegment.reset()
        mPageMap.clear()
        binding.viewPager.setAdapter(mPagerAdapter)
        for (i in 0 until jsonArray.length()) {
            tabSegment.addTab(
                TabSegment.Tab(jsonArray.getJSONObject(i).optString("jobs_cn"))
            )
        }
        tabSegment.setHasIndicator(false)
        tabSegment.setMode(0)
        tabSegment.setupWithViewPager(binding.viewPager, false)
        // Removing the previous listener prevents duplicate onPageSelected handling after repeated
        // loadTabs calls.
        pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tabSegment.notifyDataChanged()
                // A page refreshes on selection only if refershViewPager marked it stale while it
                // was off screen.
                if(mPageMap[position.toString()]!!.needRefersh){
                    mPageMap[position.toString()]!!.refershData()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }.also { pageChangeListener = it })
    }

    /**
     * Caches one PagerInfo per page index. A new one starts with m_page equal to the index, but
     * the first refresh resets it to 1 through reload.
     */
    fun getPageView(page: Int, jobId: String): View {
        val mLayout=mPageMap[page.toString()]
        if (mLayout == null) {
            val pi_binding = RefershViewBinding.inflate(LayoutInflater.from(requireContext()))
            val c = PagerInfo()
            c.m_page = page
            c.init(pi_binding,requireContext(),1, jobId)
            mPageMap[page.toString()] = c
            return pi_binding.root
        }
        return mLayout._binding.root
    }
    //==========推送======
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration follows the fragment's lifetime, not its view's, so events can arrive while
        // no view exists.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache, the listener and the binding are dropped together, so a recreated view
        // rebuilds everything through loadTabs.
        mPageMap.clear()
        pageChangeListener = null
        _binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(recommendBean: RecommendBean) {
        if (_binding != null) {
            refershViewPager()
        }
    }

    /**
     * Rebuilds the pager through loadTabs, so it may only be called while the view exists.
     */
    fun autoRefersh(){
        loadTabs()
    }

    var m_location_type=0;

    var mLocationClient: LocationClient?=null

}
