package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.HomeFlowAdapter
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.databinding.Job5Binding
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.fragment.boss.main.BossMain
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.xuexiang.xui.utils.DensityUtils
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

class HotPushFragment : BaseFragment() {

    private var _binding: Job5Binding? = null
    private val binding get() = _binding!!
    /**
     * Keys are page indexes as strings, such as "0" and "1".
     */
    private val mPageMap: MutableMap<String, PagerInfo> = HashMap()
    lateinit var homeViewModel: HomeViewModel
    /**
     * lastChoose is the last accepted tab. It is used to revert a refused switch and to pick the
     * order type in loadList.
     */
    var lastChoose = 0
    val labaList = ArrayList<String>()



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ViewModel is activity-scoped, so its filter state is shared with other fragments of
        // the same activity.
        homeViewModel =
            ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        // Each new view resets the filters shared across the activity. postValue is delivered
        // later, so the observer registered in onViewCreated receives it.
        homeViewModel!!.moneySearchBean.postValue(MoneySearchBean())

        _binding = Job5Binding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun initIM(){
        val parent = parentFragment
        if (MyApp.instance.isLogin() && parent!=null) {
            // Any parent that is not a JobMain is cast to BossMain, and any other type throws
            // ClassCastException.
            if (parent is JobMain){
                parent.initIM(MyApp.instance.user_2.uid!!)
            }else{
                (parent as BossMain).initIM(MyApp.instance.user_2.uid!!)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initIM()

        val ledData: MutableList<Int> = ArrayList()
        ledData.add(R.mipmap.bg_ranking_1)
        ledData.add(R.mipmap.bg_entrust)

        var statusBar = binding!!.statusBar
        initStatusBar(statusBar)

        binding!!.rlSearch.setOnClickListener(View.OnClickListener {

            var bundle = Bundle()
            bundle.putInt("pagetype", 2)
            parentFragment?.run {
                findNavController()?.navigate(R.id.distribution_search, bundle)
            }
        })



        binding!!.left.setAdapter(HomeFlowAdapter(requireContext(), lineFlag = false, paddingFlag = true))

        val tabs = arrayOf("最新发布", "全部推荐","高佣推荐")
        binding!!.left.setTagCheckedMode(1)

        binding!!.left.adapter.addTags(tabs)

        //设置默认选择item
        binding!!.left.adapter.setSelectedPosition(0)

        binding!!.left.setOnTagSelectListener {
                parent, position, selectedList->

            var curmap=mPageMap[binding.viewPager.currentItem.toString()]
            // A tab change is refused while the visible page is still refreshing or loading. The
            // highlight is put back on lastChoose so the selection and the loaded data stay
            // consistent.
            if(curmap!!._binding.smart.state != RefreshState.None){
                binding!!.left.adapter.setSelectedPosition(lastChoose)
                return@setOnTagSelectListener
            }

            var queryParams=homeViewModel!!.moneySearchBean.value

            // Tab position maps to order type as 0→2, 1→1, anything else→3. The same mapping is
            // repeated in loadList from lastChoose, so both must change together.
            when(position){
                0->{
                    queryParams!!.m_order_type=2
                }
                1->{
                    queryParams!!.m_order_type=1
                }else->{
                    queryParams!!.m_order_type=3
                }
            }

            homeViewModel!!.moneySearchBean.postValue(queryParams)

            refershViewPager()

            binding!!.left.adapter.setSelectedPosition(position)

            lastChoose=position

        }

        binding!!.right.setAdapter(HomeFlowAdapter(requireContext(), lineFlag = false, paddingFlag = true))

        val tabs2 = arrayOf("批量分享", "筛选")
        binding!!.right.setTagCheckedMode(0)

        binding!!.right.adapter.addTags(tabs2)

        binding!!.right.setOnTagClickListener { parent, view, position ->
            if (position == 1) {
                Navigation.findNavController(
                    requireActivity(),
                    R.id.container
                ).navigate(R.id.base_dis_choose)
            }else{
                //批量分享
                if (MyApp.instance.getSP2Int("entrust_dialog")==0){
                    jumpXY(this)
                }else{

                    var bundle=Bundle()

                    var jobs=ArrayList<JobsBean.JobBean>()
                    // Index 0 is skipped, and only the models of page "0" are shared, whichever
                    // page is showing.
                    for(a in 1 until mPageMap["0"]!!.itemAdapter.models.size){
                        jobs.add(mPageMap["0"]!!.itemAdapter.models[a])
                    }

                    if(jobs.size==0){
                        XToastUtils.warning("暂无可分享的职位")
                        return@setOnTagClickListener
                    }

                    bundle.putSerializable("dataList", jobs!!)
                    Navigation.findNavController(
                        requireActivity(),
                        R.id.container
                    ).navigate(R.id.pl_share,bundle)
                }
            }
        }



        homeViewModel!!.moneySearchBean.observe(viewLifecycleOwner) {
                var busness: Array<String>
                val bean = homeViewModel!!.moneySearchBean.value
                if (bean != null && bean.num_conditions == 0) {
                    busness = arrayOf("批量分享", "筛选")
                } else {
                    // The filter label gets the number of active conditions appended when that
                    // number is not 0.
                    busness = arrayOf("批量分享", "筛选${bean?.num_conditions}")
                }
                binding!!.right.adapter.clearAndAddTags(busness)

                // A city change is applied only when it was made for this fragment. m_city is
                // cleared on the shared value afterwards, so a later emission does not refresh
                // again. filterFlag is consumed the same way.
                if (it.m_city != "" && it.clazz =="HotPushFragment") {
                    // Long city names are cut to three characters plus "...". For example, a
                    // five-character name shows as its first three characters followed by "...".
                    if (it.m_city.length > 3) {
                        binding!!.right.adapter.updateElement(
                            it.m_city.subSequence(0, 3).toString() + "...",
                            0
                        )
                    } else {
                        binding!!.right.adapter.updateElement(it.m_city, 0)
                    }
                    //刷新列表
                    refershViewPager()
                    it.m_city=""
                } else if (it.filterFlag) {
                    refershViewPager()
                    it.filterFlag=false
                }
        }

        loadTabs()
        getRanking()
    }

    /**
     * Pages are built once per index and cached in mPageMap. PagerInfo.type is the index plus one.
     */
    fun getPageView(m_page: Int, job_id: String): View {
        var pageInfo = mPageMap[m_page.toString()]
        if (pageInfo == null) {
            val recyclerBinding =
                RefershViewBinding.inflate(LayoutInflater.from(requireContext()))
            pageInfo = PagerInfo()
            pageInfo.m_page = m_page
            pageInfo.init(recyclerBinding, requireContext(), m_page + 1, job_id)

            mPageMap.put(m_page.toString(), pageInfo)
            return pageInfo._binding.root
        } else {
            return pageInfo._binding.root
        }
    }

    private fun refershViewPager(){
        for(s in mPageMap.values){
            s.needRefersh=true
        }
        //取当前显示的数据
        if(mPageMap.containsKey(binding.viewPager.currentItem.toString())){
            val type=mPageMap[binding.viewPager.currentItem.toString()]
            type!!.refershData()
        }
    }

    private fun loadTabs() {
        if (MyApp.instance.isLogin()) {

            scopeDialog {
                var res = Post<String>("index.php?m=Api&c=job&a=job_expect") {}.await()

                var json=JSONObject(res)

                // An empty list or a failed request still yields one page, backed by a placeholder
                // entry with an empty id.
                if(json.optJSONObject("data").optJSONArray("lists").length()==0){
                    val array = JSONArray()
                    var jsonObject = JSONObject()
                    jsonObject.putOpt("id", "")
                    jsonObject.putOpt("jobs_cn", "")
                    array.put(jsonObject)
                    initPager(array)
                }else{
                    initPager(json.optJSONObject("data").optJSONArray("lists"))
                }
            }.catch {
                val array = JSONArray()
                var jsonObject = JSONObject()
                jsonObject.putOpt("id", "")
                jsonObject.putOpt("jobs_cn", "")
                array.put(jsonObject)

                initPager(array)
            }
        } else {
            val array = JSONArray()
            var jsonObject = JSONObject()
            jsonObject.putOpt("jobs_id", "")
            jsonObject.putOpt("jobs_cn", "")
            array.put(jsonObject)
            initPager(array)
        }
    }

    private fun initPager(array: JSONArray) {
        val adapter = JobPagerAdapter(array, this)
        // The cache is cleared before the new adapter is set, so pages built for the previous tab
        // list are not reused.
        mPageMap.clear()
        binding!!.viewPager.setAdapter(adapter)
    }

    fun getRanking(){
        // The list is cleared first so repeated calls do not stack old announcements.
        labaList.clear()
        scopeDialog {
            var res= Post<String>("index.php?m=Api&c=distribution&a=gonggao") {}.await()

            var json=JSONObject(res)
            // All announcement contents are joined with two spaces into one marquee entry. Only
            // page "0" shows it, and if that page is not built yet nothing is set.
            if(json.optInt("code")==100 && json.optJSONArray("data").length()!=0){
                var msg=""
                json.optJSONArray("data").let {
                    for(a in 0 until it.length()){
                       msg+= it.optJSONObject(a).getString("content")+"  "
                    }
                }
                labaList.add(msg)

                mPageMap["0"]?.setMarquee(labaList)
            }

        }.catch {
        }
    }

    inner class PagerInfo {
        var m_page = 1
        var type = 1
        lateinit var _binding: RefershViewBinding
        lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
        lateinit var itemAdapter: ModelAdapter<JobsBean.JobBean, IItem<out RecyclerView.ViewHolder>>
        var statusPager: StatusPager? = null

        var m_num = 0
        var needRefersh=false

        //请求岗位id
        var job_id = ""


        fun init(
            binding: RefershViewBinding,
            context: Context,
            type: Int,
            job_id: String
        ) {

            this._binding = binding
            this.job_id = job_id
            this.type = type
            // The publish button stays hidden, and load more stays off, until the first response
            // decides otherwise.
            binding.fabRecyclerView.visibility=View.GONE
            statusPager = binding.smart.setStatePager(StatePagerRetry())

            binding.smart.setOnRefreshLoadMoreListener(PagerRefreshListener(this@PagerInfo))
            binding.smart.setEnableLoadMore(false)

            binding.recycleView.addItemDecoration(
                PaddingDecoration(
                    bottom = DensityUtils.dp2px(requireContext(), 10f)
                )
            )

            binding.recycleView.layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            itemAdapter = ModelAdapter(ItemModelFactory())

            fastAdapter = FastAdapter.with(listOf(itemAdapter))


            fastAdapter.addEventHook(PagerEventHook(this@HotPushFragment))
            fastAdapter.addEventHook(PagerItemEventHook(this@HotPushFragment, this@PagerInfo))
            fastAdapter.addEventHook(PagerItemActionHook(this@HotPushFragment, this@PagerInfo))
            fastAdapter.addEventHook(PagerItemBannerHook(this@HotPushFragment, this@PagerInfo))
            fastAdapter.addEventHook(PagerItemHook(this@HotPushFragment))
            fastAdapter.onClickListener = PagerItemClickListener(this@HotPushFragment, this@PagerInfo)

            binding.recycleView.adapter = fastAdapter
            m_num = 0
        }

        //加载列表数据
        fun loadList() {

            // The first page starts from an empty list before the request returns.
            if (m_page == 1) {
                itemAdapter.clear()
                fastAdapter.notifyAdapterDataSetChanged()
            }

            scopeNetLife {
                //空搜索 个人推荐页面传0
                if (job_id == "") {
                    val role_id = "0"
                    var queryMap=homeViewModel!!.moneySearchBean.value!!.queryMap

                    val res = postRequest<String>(
                        Const.INDEX + Const.COMMON_POST,
                        ZoMap().apply {
                            put("order_type",
                                (when(lastChoose){
                                0 ->{
                                2
                            }
                                1 ->{
                                    1
                                }else->{
                                    3
                                }
                            }).toString()
                            )
                            put("page", m_page)
                            put("keywords", queryMap["keywords"])
                            put("role_id", role_id)
                            put("position_id", queryMap["position_id"])
                            put("clazz_id", queryMap["clazz_id"])
                            put("city_id", queryMap["city_id"])
                            put("is_truename", queryMap["is_truename"])
                            put("is_burst", queryMap["is_burst"])
                            put("is_view", queryMap["is_view"])
                            put("is_reserve", queryMap["is_reserve"])
                            put("is_share", queryMap["is_share"])
                            put("welfare", queryMap["welfare"])
                            put("salary_low", queryMap["salary_low"])
                            put("salary_top", queryMap["salary_top"])
                            put("sex", queryMap["sex"])
                            put("degree", queryMap["degree"])
                            put("age_top", queryMap["age_top"])
                            put("age_low", queryMap["age_low"])
                            put("experience", queryMap["experience"])
                            put("height_top", queryMap["height_top"])
                            put("height_low", queryMap["height_low"])
                            put("weight_top", queryMap["weight_top"])
                            put("weight_low", queryMap["weight_low"])
                            put("admin", "")
                        },
                        JobsResponse::class.java
                    )

                    //添加是否分享完数据给adapter
                    fastAdapter.onCheckClickListener =
                        { v: android.view.View?, adapter: IAdapter<IItem<RecyclerView.ViewHolder?>?>?, item: IItem<RecyclerView.ViewHolder?>?, position: Int ->
                            m_num++
                            itemAdapter.models[1].position = position
                            binding!!.tvTitle.text = "批量分享(${m_num}/${res.data.num})"

                            true
                        }

                    //列表第一个数据是轮播 和标题
                    if (m_page == 1) {

                        //标题封装在第一个item位置
                        if (res.data.num == 0) {
                            res.data.my_position_selected = "1"


                        }
                        // The share counter restarts whenever the first page is rebuilt.
                        m_num = 0


                        var bean = JobsBean.JobBean()


                        bean.jobs_cn=""

                        var perm=MyApp.instance.getSP3StringSet(Const.IMSP.KEY_PERM_LIST)

                        val mentorsType: Type = object : TypeToken<HashSet<String?>?>() {}.type

                        var a=Gson().fromJson<HashSet<String>>(perm, mentorsType)
                        // Single-job sharing is allowed only when SHARE_SINGLE_JOBS is in the
                        // permission set parsed from preferences.
                        bean.power=a.contains(PermissionEnum.SHARE_SINGLE_JOBS)

                        // This is a substring test on the stored permission string, not a lookup
                        // in the parsed set.
                        if(perm.contains("24033") || perm.contains("24001")){
                            bean.is_business=true
                        }


                        val tempDataList: MutableList<JobsBean.JobBean> =
                            mutableListOf(bean)


                        if(res.data.list!=null){
                            res.data.list.forEach {
                                // On the first page, entrusted jobs and jobs with is_topping_day 1
                                // are left out. Later pages only leave out entrusted jobs.
                                if(it.entrust!=null && it.entrust!!.is_entrust==1){

                                }else if(it.jobs_day!=null && it.jobs_day!!.is_topping_day==1){

                                }else{
                                    tempDataList.add(it)

                                    // Every kept job gets at least one empty sub-item, so list is
                                    // never null for the item views.
                                    if(it.list==null){
                                        it.list= listOf(JobsBean.JobBean())
                                    }
                                }
                            }
                        }

                        // Each add(0) pushes earlier entries down, so the final order is the
                        // reverse of insertion. With basic_salary 1 the list ends up as bean2 at
                        // 0, banner at 1, boss at 2, the header bean at 3, then the jobs. Without
                        // it the header bean sits at 2.
                        if (m_page == 1 && res.data.basic_salary==1) {
                            //添加老板友好度
                            var boss = JobsBean.JobBean()
                            boss.isBossFriend = true
                            tempDataList.add(0, boss)

                        }

                        //判断是否显示写真图单张
                        val banner = JobsBean.JobBean()
                        banner.isJobBanner = true
                        tempDataList.add(0, banner)
                        //此处添加是下标0的位置
                        var bean2 = JobsBean.JobBean()
                        tempDataList.add(0, bean2)

                        itemAdapter.setNewList(tempDataList)
                        itemAdapter.imageLA=res.data.list1
                        fastAdapter.notifyAdapterDataSetChanged()

                        //gson解析 html标签支持
                        if(m_page==1){
                            var negativeEducation=Gson().fromJson<List<String>>(res.data.negative_education, object : TypeToken<List<String?>?>() {}.type)

                            if(negativeEducation!=null && !(negativeEducation as List<String>).isEmpty()){
                                // Index 2 is the boss entry when basic_salary is 1, otherwise the
                                // header bean, so the education lists land on whichever item sits
                                // there.
                                var model=itemAdapter.models[2]
                                model.negative_education=(Gson().fromJson<List<String>>(res.data.negative_education, object : TypeToken<List<String?>?>() {}.type))
                                model.negative_information=(Gson().fromJson<List<String>>(res.data.negative_information, object : TypeToken<List<String?>?>() {}.type))
                                fastAdapter.notifyItemChanged(2)
                            }
                        }

                    } else {

                        if(res.data.list!=null){
                            res.data.list.forEach {
                                if(it.entrust!=null && it.entrust!!.is_entrust==1){

                                }else{
                                    if(it.list==null){
                                        it.list= listOf(JobsBean.JobBean())
                                    }
                                    itemAdapter.add(it)
                                }
                            }
                        }
                    }
                    updatePagerState(binding.smart, res.data.list?.size?:0)
                    // m_page only advances after a successful response. A failed request leaves it
                    // unchanged, so a retry asks for the same page.
                    m_page++
                } else {
                    //如果是其他页面岗位id大于0 不是第一个tab 直接加前面的分享数量
                    //个人推荐页面
                    val res = postRequest<String>(
                        Const.JOB + Const.JOBS_GET_RN,
                        ZoMap().apply {
                            put("jobs_id", job_id)
                            put("page", m_page)
                        },
                        JobRnBean::class.java
                    )


                    fastAdapter.onCheckClickListener =
                        { view: android.view.View?, adapter: IAdapter<IItem<RecyclerView.ViewHolder?>?>?, item: IItem<RecyclerView.ViewHolder?>?, position: Int ->
                            m_num++
                            itemAdapter.models[0].position = position
                            binding.tvTitle.text = "批量分享(${m_num}/${res.data.total})"

                            true
                        }

                    // For a specific job, page 1 starts with the banner at 0 and the header bean
                    // at 1, and the jobs are appended after them.
                    if (m_page == 1) {
                        m_num = 0
                        var bean = JobsBean.JobBean()
                        bean.jobs_cn = ""
                        bean.creation_green="1"
                        bean.power = false
                        val tempDataList: MutableList<JobsBean.JobBean> =
                            mutableListOf(bean)

                        //判断是否显示写真图单张
                        val banner = JobsBean.JobBean()
                        banner.isJobBanner = true
                        tempDataList.add(0, banner)

                        //标题封装在第一个item位置
                        if (res.data.list == null || res.data.list.isNullOrEmpty()) {
                            binding.fabRecyclerView.visibility = View.GONE
                        } else {
                            //（1-存在，0-不存在）
                            if (res.data.is_business == "0") {
                                itemAdapter.imageLA=res.data.list1
                                res.data.list.forEach {
                                    if(it.list==null){
                                        it.list= listOf(JobsBean.JobBean())
                                    }
                                }
                                binding.tvTitle.text = "批量分享(0)"
                                bean.jobs_cn = res.data.my_position_cn
                                tempDataList.addAll(res.data.list)
                                if (m_page == 1 && bean.jobs_cn != "") {
                                    binding.fabRecyclerView.visibility = View.VISIBLE
                                    itemAdapter.models[0].position = 0
                                    fastAdapter.notifyAdapterItemChanged(0)
                                }
                            } else {
                                res.data.my_position_selected = ""
                                fastAdapter.removeByAdapterPosition(0)
                                itemAdapter.imageLA=res.data.list1

                                res.data.list.forEach {
                                    if(it.list==null){
                                        it.list= listOf(JobsBean.JobBean())
                                    }
                                }

                                tempDataList.addAll(res.data.list)
                                //并且没有token or flag=1（没有创建企业招聘）。不展示左上角“发布职位”图标
                                if (m_page == 1 && MyApp.instance.getBSP2String(Const.SP_PUB_JOB) == "1") {
                                    binding.fabRecyclerView.visibility = View.VISIBLE
                                } else {
                                    binding.fabRecyclerView.visibility = View.GONE
                                }
                            }
                        }

                        itemAdapter.setNewList(tempDataList)
                        fastAdapter.notifyAdapterDataSetChanged()

                    } else {
                        res.data.list!!.forEach {
                            if(it.list==null){
                                it.list= listOf(JobsBean.JobBean())
                            }
                            itemAdapter.add(it)
                        }

                    }

                    updatePagerState(binding.smart, res.data.list?.size?:0)
                    // The empty view is shown only when the adapter holds exactly one model.
                    binding.emptyView.emptyView.visibility =
                        if (itemAdapter?.models?.size == 1) View.VISIBLE else View.GONE
                    m_page++
                }
            }.catch(LoadListErrorHandler(this))
        }

        fun bannerRequest(bean: JobsBean.JobBean) {
            scopeNetLife {

                val res = postRequest<String>(
                    Const.USER + Const.MY_WRITTEN_PHOTOS,
                    ZoMap().apply {
                        put("user_id", bean.user_id)
                    },
                    JobBannerBean::class.java
                )


                bean.bannerList = res.data
                fastAdapter.notifyAdapterDataSetChanged()
            }
        }

        //更新分页状态
        fun updatePagerState(view: SmartRefreshLayout, size: Int) {
            // The page size is taken as 10. For example, 0 items disables load more, 7 items means
            // no more data, and 10 or 20 items enables load more. A last page of exactly 10
            // therefore costs one extra request that returns 0.
            if (size == 0) {
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                statusPager?.showContent()
            } else if (size % 10 != 0) {
                //没有更多
                statusPager?.showContent()
                view.finishLoadMoreWithNoMoreData()
            } else {
                statusPager?.showContent()
                //可以加载更多
                view.setEnableLoadMore(true)
                view.finishLoadMore()
            }
            //刷新成功
            view.finishRefresh()
        }

        /**
         * Resetting m_page to 1 makes loadList clear and rebuild the whole list.
         */
        fun reload() {
            m_page = 1
            loadList()
        }

        fun setMarquee(labaList: ArrayList<String>) {
            // Index 0 carries the marquee text. The size check keeps an empty list from throwing.
            if(itemAdapter!!.models.size>0){
                itemAdapter!!.models[0].user_tag_cn=labaList
                fastAdapter.notifyItemChanged(0)
            }

        }

        fun refershData() {
            _binding.smart.autoRefresh()
            // The flag is cleared as soon as the refresh is started, not when it finishes.
            needRefersh=false
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
