/*
 * Shows the home job feed: a row of sort tags, a row with a city tag and a filter tag, and a
 * ViewPager whose pages each hold a refreshable job list. When the view is first created, the
 * fragment either gets a location fix or uses a saved district. Startup then runs requestAllArea,
 * initTabview, loadTabs and initPager in that order, and each page is built lazily by getPageView
 * into a PagerInfo kept in mPageMap. The activity-scoped HomeViewModel.searchBean carries the sort
 * order, coordinates, city and filter state, and changes to it end in refershViewPager.
 * m_location_type must be set before each locationRequest, because both the location listener and
 * failRequest branch on it.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.HomeFlowAdapter
import com.cn.zenvalio.jhrcw.adapter.base.setStatePagerNoAuto
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.databinding.Job1Binding
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import com.xuexiang.xui.widget.tabbar.TabSegment
import org.json.JSONArray
import org.json.JSONObject

class Job1Fragment : BaseFragment() {
    /**
     * Outlives view re-creation, so onCreateView can hand back the same root and page state; the
     * binding getter throws if it is read before the first inflate.
     */
    private var _binding: Job1Binding? = null
    lateinit var homeViewModel:HomeViewModel
    /**
     * Index of the last accepted sort tag; a rejected tap restores the selection to this index.
     */
    var lastChoose = 0

    var mLocationClient: LocationClient? = null
    /**
     * Gives one fix per request: it stops and unregisters itself on the first result, saves the
     * district, then acts on m_location_type. Type 1 opens the shake screen with the coordinates,
     * 2 replaces the right tags with the district and the filter tag, -1 resolves the district
     * against the area list, and any other value writes the coordinates into the search bean and
     * refreshes the pages.
     */
    private val locationListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(bdLocation: BDLocation) {
            // onDestroy nulls the client, so a fix that arrives after that is ignored.
            if (mLocationClient == null) return
            mLocationClient!!.stop()
            mLocationClient!!.unRegisterLocationListener(this)
            val latitude = bdLocation.latitude
            val longitude = bdLocation.longitude
            // The district is written synchronously; onViewCreated reads it back when location
            // permission is missing.
            MyApp.getInstance().getSharedPreferences("hpw", Context.MODE_PRIVATE).edit().putString("district",bdLocation.district)
                .commit()
            when (m_location_type) {
                1 -> {//摇一摇
                    val args = Bundle()
                    args.putDouble("lat", latitude)
                    args.putDouble("lng", longitude)
                    Navigation.findNavController(requireActivity(), R.id.container).navigate(R.id.shake,args)
                }
                2->{
                    val ss = arrayOf(bdLocation.district,"筛选")
                    binding.right.adapter.clearAndAddTags(ss)
                }
                -1->{
                    requestAllArea(bdLocation.district)
                }
                else -> {//定位 刷新列表
                    // Coordinates are stored as strings; if searchBean has no value, they are
                    // skipped.
                    val value = homeViewModel.searchBean.value
                    value?.lat = latitude.toString()
                    value?.lng = longitude.toString()
                    homeViewModel.searchBean.postValue(value)
                    refershViewPager()
                }
            }
        }
    }
    /**
     * 1 means shake, 2 means city tag, -1 means startup, and 0 means the "nearby" sort; callers
     * set it right before locationRequest.
     */
    var m_location_type = 0
    /**
     * Rebuilds the tabs, and through initPager every page, which then reloads from page 1.
     */
    fun autoRefersh(){
        loadTabs()
    }

    /**
     * District id taken from the city chooser result, or from the matched area when the user is
     * logged in.
     */
    var mDistrictId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The feed (its pages and filters) is kept while a chooser or another screen is on top.
        _binding?.let { return it.root }
        // Scoped to the activity, so the chooser and filter screens share the same searchBean with
        // this fragment.
        homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        // Runs only on the first inflate, because a kept binding returns early above; postValue
        // delivers the fresh bean asynchronously.
        homeViewModel.searchBean.postValue(SearchBean())
        _binding = Job1Binding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        // Stops and drops the client, which makes any late callback return at its null check.
        mLocationClient?.stop()
        mLocationClient?.unRegisterLocationListener(locationListener)
        mLocationClient = null
        super.onDestroy()
    }

    /**
     * Only for logged-in users hosted in a parent fragment; the parent is cast to JobMain and
     * handed the user's uid, which must be non-null.
     */
    fun initIM(){
        if(MyApp.getInstance().isLogin()){
            if(parentFragment!=null) {
                (parentFragment as JobMain).initIM(MyApp.getInstance().user.uid!!)
            }
        }
    }
    /**
     * Returns the two drawable ids in a fixed order.
     */
    fun getUserGuides():List<Int>{
        val list = mutableListOf<Int>()
        list.add(R.mipmap.bg_shake)
        list.add(R.mipmap.bg_entrust)
        return list
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tag marks an initialized view, so listeners, the observer and the startup location
        // request are set up once per kept view.
        if (view.getTag(R.id.viewPager) != null) return // a kept view is set up already
        view.setTag(R.id.viewPager, true)
        val mainImgList = mutableListOf<Int>()
        mainImgList.add(R.mipmap.bg_shake)
        mainImgList.add(R.mipmap.bg_banner_2)
        initIM()


        // The shake entry requires location services; type 1 makes the fix navigate to the shake
        // screen.
        binding.img.setOnClickListener {
            if(!ViewTool.isLocationEnabled(requireContext())) {
                XToastUtils.warning("位置服务未打开，请先打开")
            }else{
                m_location_type = 1
                locationRequest()
            }
        }
        val statusBar = binding.statusBar
        initStatusBar(statusBar)


        // Posting a job requires login; otherwise the parent's nav controller opens the login
        // screen.
        binding.button2.setOnClickListener {
            if(ViewTool.checkLogin())
                Navigation.findNavController(requireActivity(), R.id.container).navigate(R.id.add_job)
            else{
                if(parentFragment != null)
                parentFragment!!.findNavController().navigate(R.id.login_1)
            }
        }

        binding.button1.setOnClickListener {
            if(parentFragment != null)
            parentFragment!!.findNavController().navigate(R.id.job_search)
        }

        //最新，附近，推荐
        binding.left.setAdapter(HomeFlowAdapter(requireContext(),false,true))
        val ss = arrayOf("最新","附近","推荐")
        binding.left.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE)
        binding.left.adapter.addTags(ss)
        binding.left.adapter.setSelectedPosition(0)

        // A tap is rejected, and the previous tag reselected, while no pages exist or while the
        // current page's refresh layout is not idle. The tag position maps to m_order_type: 0
        // gives 3, 1 gives 2, and 2 gives 1.
        binding.left.setOnTagSelectListener { parent: FlowTagLayout, position: Int, selectedList: MutableList<Int> ->
            if(mPageMap.size == 0){
                binding.left.adapter.setSelectedPosition(lastChoose)
                return@setOnTagSelectListener
            }
            val pager = mPageMap[binding.viewPager.currentItem.toString()]!!
            if(pager._binding.smart.state != RefreshState.None){
                binding.left.adapter.setSelectedPosition(lastChoose)
                return@setOnTagSelectListener
            }
            //如果是位置模式 判断是否开始gps 根据是否获取新的位置判断
            //获取当前的搜索条件，更新搜索条件的排序
            var pos = position
            when (pos) {
                0 -> {
                    homeViewModel.searchBean.value!!.m_order_type = 3
                }
                1 -> {
                    homeViewModel.searchBean.value!!.m_order_type = 2
                }
                else -> {
                    homeViewModel.searchBean.value!!.m_order_type = 1
                }
            }
            homeViewModel.searchBean.postValue(homeViewModel.searchBean.value)
            // "Nearby" needs a fix. With services off, the selection reverts to lastChoose.
            // Otherwise type 0 makes the listener refresh the pages once coordinates arrive, so no
            // refresh happens here.
            if(pos == 1){
                if(!ViewTool.isLocationEnabled(requireContext())) {
                    XToastUtils.warning("位置服务未打开，请先打开")
                    binding.left.adapter.setSelectedPosition(lastChoose)
                    pos = lastChoose
                }else{
                    m_location_type = 0
                    locationRequest()
                }
            }else{
                refershViewPager()
            }
            binding.left.adapter.setSelectedPosition(pos)
            // Remembered so the next rejected tap can revert to it.
            lastChoose = pos
        }

        //城市，筛选
        binding.right.setAdapter(HomeFlowAdapter(requireContext(),false,true))
        // Position 1 is the filter tag and opens the filter screen; position 0 opens the city
        // chooser with clazz set, so the observer applies the result only for this fragment.
        binding.right.setOnTagClickListener { parent, view, position ->
            if(position == 1){
                Navigation.findNavController(requireActivity(), R.id.container).navigate(R.id.base_choose)
            }else{
                val args = Bundle()
                args.putString("clazz","Job1Fragment")
                args.putBoolean("multiple",true)
                Navigation.findNavController(requireActivity(), R.id.container).navigate(R.id.choose_city,args)
            }
        }
        homeViewModel.searchBean.observe(this){
            // Shows the filter count, for example num_conditions 2 gives "筛选2". It resets to the
            // plain label when the count is 0 and the tag exists.
            if(homeViewModel.searchBean.value?.num_conditions != 0)
                binding.right.adapter.updateElement("筛选${homeViewModel.searchBean.value?.num_conditions}",1)
            else if(binding.right.adapter.count > 1)
                binding.right.adapter.updateElement("筛选",1)
            // City names over three characters are cut: "ABCDE" becomes "ABC...". m_city is
            // cleared after the refresh, and filterFlag is reset, so a later emission does not
            // refresh the pages again.
            if(it.m_city != "" && it.clazz == "Job1Fragment"){
                if(it.m_city.length>3){
                    binding.right.adapter.updateElement(it.m_city.subSequence(0,3).toString()+"...",0)
                }else {
                    binding.right.adapter.updateElement(it.m_city, 0)
                }
                mDistrictId = it.m_district_id
                refershViewPager()
                it.m_city =""
            }else if(it.filterFlag){
                refershViewPager()
                it.filterFlag = false
            }
        }
        // Startup path. With permission, the fix's district is resolved. Without it, the saved
        // district is used, or an empty string, which leads to the default label.
        m_location_type = -1
        if(PermissionXUtils.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)){
            locationRequest()
        }else{

            val prefs = MyApp.getInstance().getSharedPreferences("hpw",Context.MODE_PRIVATE)
            if(!TextUtils.isEmpty(prefs.getString("district",""))){
                requestAllArea(prefs.getString("district","")!!)
            }else {
                requestAllArea("")
            }
        }

    }

    /**
     * Marks every page stale, then refreshes only the visible one; the others reload when
     * onPageSelected finds them stale. Keys are page positions as strings.
     */
    private fun refershViewPager(){
        mPageMap.forEach {
            it.value.needRefersh = true
        }

        if(mPageMap.containsKey(binding.viewPager.currentItem.toString())) {
            val pager2 = mPageMap[binding.viewPager.currentItem.toString()]!!
            pager2.refershData()
        }
    }



    /**
     * Logged-in users get one tab per entry in the job_expect lists. An empty list or a failed
     * request gives a single tab with an empty id. The logged-out tab stores jobs_id, but pages
     * read optString("id"), so its job id is also "".
     */
    fun loadTabs() {
        if(MyApp.getInstance().isLogin()) {
            scopeDialog {
                val data = Post<String>("index.php?m=Api&c=job&a=job_expect") {
                }.await()
                val json = JSONObject(data)
                if (json.optJSONObject("data").optJSONArray("lists").length() == 0) {
                    val arr = JSONArray()
                    val map2 = JSONObject()
                    map2.putOpt("id", "")
                    map2.putOpt("jobs_cn", "")
                    arr.put(map2)
                    initPager(arr)
                } else {
                    initPager(json.optJSONObject("data").optJSONArray("lists"))
                }
            }.catch {
                val arr = JSONArray()
                val map2 = JSONObject()
                map2.putOpt("id", "")
                map2.putOpt("jobs_cn", "")
                arr.put(map2)
                initPager(arr)
            }
        }else{
            val arr = JSONArray()
            val map2 = JSONObject()
            map2.putOpt("jobs_id","")
            map2.putOpt("jobs_cn","")
            arr.put(map2)
            initPager(arr)
        }
    }

    /**
     * Pages are created lazily by instantiateItem through getPageView. destroyItem only detaches
     * the view, so a PagerInfo stays in the map and returns the same root with its list intact.
     */
    private fun initPager(arr: JSONArray) {
        val mPagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int = arr.length()

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val pageView = getPageView(position, arr.getJSONObject(position).optString("id"))
                container.addView(pageView)
                return pageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        val seg = binding.tabSegment
        // The tabs and cached pages are cleared before the new adapter is set, so every page is
        // rebuilt with the new job ids.
        seg.reset()
        mPageMap.clear()
        binding.viewPager.setAdapter(mPagerAdapter)
        // One tab per array entry, in array order, labelled with jobs_cn.
        for(i in 0..arr.length()-1){
            val o = arr.getJSONObject(i)
            seg.addTab(TabSegment.Tab(o.optString("jobs_cn")))
        }
        seg.setHasIndicator(false)
        seg.setMode(TabSegment.MODE_SCROLLABLE)
        // Clears listeners from a previous build so they do not pile up before the segment and the
        // stale-page listener are attached again.
        binding.viewPager.clearOnPageChangeListeners()
        seg.setupWithViewPager(binding.viewPager, false)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // 切换到需要刷新的页面时重新加载
                val pager = mPageMap[position.toString()]
                if (pager != null && pager.needRefersh) {
                    pager.refershData()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    fun beginLocation(   ){
        // A new client is made on every call; the listener is registered before start so the first
        // fix is not missed.
        mLocationClient = LocationClient(context)
        mLocationClient!!.registerLocationListener(locationListener)
        val option = LocationClientOption()
        option.isOpenGps = true // 打开gps
        // Address data is needed because the listener reads bdLocation.district; coordinates are
        // requested in GCJ02.
        option.setIsNeedAddress(true)
        option.setCoorType("GCJ02")
        mLocationClient?.setLocOption(option)
        mLocationClient?.start()
    }

    /**
     * Loads the district list into MyApp.area_json and matches city against cn_name, either
     * exactly or with "市" appended, so "X" matches "X市". The tag label is the matched name cut to
     * three characters plus "...", or the default label when nothing matches. Logged-in users also
     * get m_city and mDistrictId set. A failed request, or a missing list that makes arr!! throw,
     * ends in the default label.
     */
    fun requestAllArea(city:String){
        if(requireActivity()==null)return
        scopeDialog {
            val data = Post<String>("/index.php?m=Api&c=job&a=job_category").await()
            val res = JSONObject(data)
            MyApp.getInstance().area_json = res.optJSONObject("data")?.optJSONArray("district_lists")
            val arr  = MyApp.getInstance().area_json
            var m_province = "全南通"
            loop@for(i in 0..arr!!.length()-1){
                val o = arr.getJSONObject(i)
                if(city==o.optString("cn_name") || (city+"市") == o.optString("cn_name")){
                    m_province = if(o.optString("name").length>3) {
                        arr.getJSONObject(i).optString("name").subSequence(0, 3).toString() + "..."
                    }else{
                        arr.getJSONObject(i).optString("name")
                    }
                    if(MyApp.getInstance().isLogin()) {
                        homeViewModel.searchBean.value!!.m_city = o.optString("cn_name")
                        mDistrictId = o.optString("district_id")
                    }
                    break@loop
                }
            }
            initTabview(m_province)
        }.catch {
            initTabview("全南通")
        }
    }

    /**
     * The right tags are not checkable, only clickable. The job tabs are loaded only after the
     * area has been resolved or has fallen back.
     */
    fun initTabview(city: String) {
        val ss = arrayOf(city, "筛选")
        binding.right.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE)
        binding.right.adapter.clearAndAddTags(ss)
        loadTabs()
    }

    /**
     * Services off leads to failRequest. A held permission starts location. Otherwise permission
     * is requested: a grant starts location, and a denial goes to failRequest.
     */
    fun locationRequest(){
        if(ViewTool.isLocationEnabled(requireContext())){
            if(PermissionXUtils.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)){
                beginLocation()
            }else{
                PermissionXUtils.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION),
                    {
                        //继续执行定位
                        beginLocation()
                    },{
                            deniedList, noShowRationaleList ->                            //其他二次拒绝跳转后回调
                        failRequest()

                    },true)
            }
        }else{
            failRequest()
        }
    }

    /**
     * For "nearby" (type 0), coordinates are blanked and the pages refreshed, so the list still
     * loads without a position. Startup (-1) continues with an empty city and the default label.
     * Every other type only shows the prompt.
     */
    private fun failRequest(){
        when(m_location_type){
            0->{
                ViewTool.showDialog(requireContext(),"请授权定位权限")
                val value = homeViewModel.searchBean.value
                value?.lat = ""
                value?.lng = ""
                homeViewModel.searchBean.postValue(value)
                refershViewPager()
            }
            -1->{
                requestAllArea("")

            }
            else->{
                ViewTool.showDialog(requireContext(),"请授权定位权限")
            }
        }
    }




    /**
     * Position string to page state; cleared whenever initPager rebuilds the tabs.
     */
    val mPageMap: MutableMap<String,PagerInfo> = HashMap()
    /**
     * Builds the page on first use and caches it by position. Its type is page+1, so the first
     * page has type 1.
     */
    fun getPageView(page:Int,jobId:String):View{
        var page1 = mPageMap[(page).toString()]
        if(page1==null){
            val _binding = RefershViewBinding.inflate(LayoutInflater.from(requireContext()))
            page1 = PagerInfo()
            page1.m_page = page
            page1.init(_binding,requireContext(),page+1,jobId)
            mPageMap[(page).toString()] = page1
            return page1._binding.root
        }else{
            return page1._binding.root
        }
    }

    /**
     * Per-page list state. m_page is the next page to fetch, and 1 means the list is cleared
     * first. needRefersh is set by refershViewPager and cleared by refershData.
     */
    inner class PagerInfo{
        lateinit var _binding: RefershViewBinding
        lateinit var itemAdapter: ModelAdapter<JobsBean.JobBean,IItem<*>>
        lateinit var fastAdapter: FastAdapter<IItem<*>>
        var statusPager: StatusPager? =null
        var m_page = 1
        var m_num = 0
        var needRefersh = false
        var type = 1
        var job_id = ""
        /**
         * Page size is treated as 10. Size 0 shows the empty state and disables load-more. Size 7,
         * not a multiple of 10, shows content with "no more data". Sizes 10 or 20 keep load-more
         * enabled. The refresh indicator is finished in every case.
         */
        fun updatePagerState(view: SmartRefreshLayout,size:Int){
            if(size == 0){
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                statusPager?.showEmpty()
            }else if(size % 10 != 0){
                statusPager?.showContent()
                view.finishLoadMoreWithNoMoreData()
            }else{
                statusPager?.showContent()
                view.setEnableLoadMore(true)
                view.finishLoadMore()
            }
            view.finishRefresh()
        }
        /**
         * Wires pull-to-refresh to reload and load-more to loadList. Load-more stays off until
         * updatePagerState enables it. The list adapter is set up before the first fetch is
         * started by reload.
         */
        fun init(binding: RefershViewBinding, context: Context, type:Int, job_id:String){
            _binding = binding
            this.job_id = job_id
            this.type = type
            _binding.fabRecyclerView.visibility=View.GONE
            statusPager = _binding.smart.setStatePagerNoAuto { }
            binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    reload()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadList()
                }
            })
            binding.smart.setEnableLoadMore(false)
            binding.recycleView.addItemDecoration(PaddingDecoration(0,0,0,DensityUtils.dp2px(requireContext(),10f)))
            binding.recycleView.layoutManager= LinearLayoutManager(context)
            itemAdapter = ModelAdapter(PagerInfoInitItemFactory)
            fastAdapter = FastAdapter.with(listOf(itemAdapter))
            // The event hook and click listener receive the fragment, and the click listener also
            // gets this page.
            fastAdapter.addEventHook(PagerInfoInitEventHook(this@Job1Fragment))
            fastAdapter.onClickListener = PagerInfoInitItemClickListener(this, this@Job1Fragment)
            binding.recycleView.adapter = fastAdapter
            m_num = 0
            reload()

        }



        fun loadList(){
            // Clearing on page 1 makes a refresh replace the list instead of appending to it.
            if(m_page == 1)itemAdapter.clear().also { fastAdapter!!.notifyAdapterDataSetChanged() }
            // The request is tied to the fragment's lifecycle. On failure both indicators are
            // stopped, because a layout left loading would also block sort-tag changes through the
            // RefreshState check.
            scopeNetLife {
                pagerInfoLoadList(this@PagerInfo, this@Job1Fragment)
            }.catch {
                _binding.smart.finishRefresh()
                _binding.smart.finishLoadMore()
            }

        }
        /**
         * Resets to the first page, so loadList clears the list before fetching.
         */
        fun reload(){
            m_page = 1
            loadList()
        }

        fun refershData(){

            // autoRefresh shows the refresh animation and fires onRefresh, which calls reload; the
            // stale flag is cleared right away.
            _binding.smart.autoRefresh()
            needRefersh = false
        }
    }
    /**
     * Throws if used before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

}
