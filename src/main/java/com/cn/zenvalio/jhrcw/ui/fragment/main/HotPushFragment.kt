/*
 * Shows a paged list of jobs with a left tag bar that picks the sort order, a right tag bar for
 * batch sharing and filtering, and a search entry. On view creation it starts IM through the
 * parent fragment, wires both tag bars, and observes the activity-scoped moneySearchBean. It then
 * loads the page list and a notice text from the server. Each page is a PagerInfo cached in
 * mPageMap under its index as a string and built lazily by getPageView. A filter change flags
 * every cached page for refresh but reloads only the visible one.
 */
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
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.xuexiang.xui.utils.DensityUtils
import org.json.JSONArray
import org.json.JSONObject

class HotPushFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * code that can run late checks _binding first.
     */
    private var _binding: Job5Binding? = null
    private val binding get() = _binding!!
    /**
     * Keys match viewPager.currentItem.toString(), such as "0" or "1"; page "0" is the one batch
     * share and the marquee read and write.
     */
    private val mPageMap: MutableMap<String, PagerInfo> = HashMap()
    lateinit var homeViewModel: HomeViewModel
    /**
     * lastChoose is the last accepted tab. It is used to revert a refused switch.
     */
    var lastChoose = 0
    /**
     * Holds at most one string, all notices joined, and is rebuilt on each getRanking call.
     */
    val labaList = ArrayList<String>()



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so moneySearchBean is shared with any other fragment of that
        // activity that requests HomeViewModel.
        homeViewModel =
            ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        // Posting a fresh bean resets sort and filter state every time the view is recreated.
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

    /**
     * Runs only when logged in and nested; any parent other than JobMain is treated as BossMain.
     */
    fun initIM(){
        val parent = parentFragment
        if (MyApp.instance.isLogin() && parent!=null) {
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

        // Navigation goes through the parent fragment's controller, with pagetype 2 passed to the
        // search destination.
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

        // A switch is refused while the visible page's refresh layout is not idle, and the
        // highlight goes back to lastChoose; curmap needs the visible page to already be built.
        binding!!.left.setOnTagSelectListener {
                parent, position, selectedList->

            var curmap=mPageMap[binding.viewPager.currentItem.toString()]
            if(curmap!!._binding.smart.state != RefreshState.None){
                binding!!.left.adapter.setSelectedPosition(lastChoose)
                return@setOnTagSelectListener
            }

            var queryParams=homeViewModel!!.moneySearchBean.value

            // Tab position maps to order type as 0→2, 1→1, anything else→3.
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

            // Unless m_city or filterFlag is set, the observer only rebuilds the right tags, so
            // the explicit refresh below does the reload.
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
                    // When the stored entrust_dialog value is 0, the tap goes to jumpXY instead of
                    // the share screen.
                    jumpXY(this)
                }else{

                    var bundle=Bundle()

                    var jobs=ArrayList<JobsBean.JobBean>()
                    // Starts at index 1, skipping page "0"'s first model, the row setMarquee
                    // writes notices into; 11 models give 10 jobs.
                    for(a in 1 until mPageMap["0"]!!.itemAdapter.models.size){
                        jobs.add(mPageMap["0"]!!.itemAdapter.models[a])
                    }

                    if(jobs.size==0){
                        XToastUtils.warning("暂无可分享的职位")
                        return@setOnTagClickListener
                    }

                    // The copied list goes to the share screen as a Serializable under "dataList".
                    bundle.putSerializable("dataList", jobs!!)
                    Navigation.findNavController(
                        requireActivity(),
                        R.id.container
                    ).navigate(R.id.pl_share,bundle)
                }
            }
        }



        // Every emission rebuilds the right tags; num_conditions 2 gives the label "筛选2", and 0
        // gives plain "筛选".
        homeViewModel!!.moneySearchBean.observe(viewLifecycleOwner) {
                var busness: Array<String>
                val bean = homeViewModel!!.moneySearchBean.value
                if (bean != null && bean.num_conditions == 0) {
                    busness = arrayOf("批量分享", "筛选")
                } else {
                    busness = arrayOf("批量分享", "筛选${bean?.num_conditions}")
                }
                binding!!.right.adapter.clearAndAddTags(busness)

                // A city is consumed only when clazz names this fragment; a five-character city
                // shows as its first three characters plus "...". Clearing m_city on the same bean
                // object stops later emissions from refreshing again.
                if (it.m_city != "" && it.clazz =="HotPushFragment") {
                    if (it.m_city.length > 3) {
                        binding!!.right.adapter.updateElement(
                            it.m_city.subSequence(0, 3).toString() + "...",
                            1
                        )
                    } else {
                        binding!!.right.adapter.updateElement(it.m_city, 1)
                    }
                    //刷新列表
                    refershViewPager()
                    it.m_city=""
                } else if (it.filterFlag) {
                    refershViewPager()
                    // filterFlag is one-shot: it is reset once its refresh has started.
                    it.filterFlag=false
                }
        }

        // The marquee from getRanking lands only if page "0" exists and has at least one model by
        // then.
        loadTabs()
        getRanking()
    }

    /**
     * Page 0 gets type 1, page 1 type 2, and so on; repeated calls for the same index return the
     * cached root view.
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

    /**
     * Other pages keep needRefersh true; refershData is the only place shown that clears it.
     */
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

    /**
     * The pager always gets at least one page: an empty list, a failed request or a logged-out
     * user all fall back to a single placeholder entry with empty values.
     */
    private fun loadTabs() {
        if (MyApp.instance.isLogin()) {

            scopeDialog {
                var res = Post<String>("index.php?m=Api&c=job&a=job_expect") {}.await()

                var json=JSONObject(res)

                // A missing data or lists entry throws inside the scope and ends in the catch
                // fallback.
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
        // The response can arrive after onDestroyView, when binding would throw.
        if (_binding == null) return
        val adapter = JobPagerAdapter(array, this)
        // Pages built for the old adapter are dropped so getPageView builds fresh ones for the new
        // list.
        mPageMap.clear()
        binding!!.viewPager.setAdapter(adapter)
    }

    /**
     * Each notice's content is followed by two spaces, so notices "A" and "B" give "A  B  ";
     * nothing is shown unless code is 100 and data is non-empty, and failures are ignored.
     */
    fun getRanking(){
        labaList.clear()
        scopeDialog {
            var res= Post<String>("index.php?m=Api&c=distribution&a=gonggao") {}.await()

            var json=JSONObject(res)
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

    /**
     * Holds one page's view binding, adapters, current page number and requested job id.
     */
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
            binding.fabRecyclerView.visibility=View.GONE
            // Load-more stays off until updatePagerState sees a full page of results.
            statusPager = binding.smart.setStatePager(PagerInitNoOp)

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
            // PagerItemFactory turns each JobBean model into a list item.
            itemAdapter = ModelAdapter(PagerItemFactory)

            fastAdapter = FastAdapter.with(listOf(itemAdapter))


            fastAdapter.addEventHook(TopItemClickHook(this@HotPushFragment))
            fastAdapter.addEventHook(JobItemShareHook(this@HotPushFragment, this@PagerInfo))
            fastAdapter.addEventHook(JobItemRecommendHook(this@HotPushFragment, this@PagerInfo))
            fastAdapter.addEventHook(TopBannerEventHook(this@HotPushFragment, this@PagerInfo))
            fastAdapter.addEventHook(SalaryClickHook(this@HotPushFragment))
            fastAdapter.onClickListener = JobItemClickAction(this@PagerInfo, this@HotPushFragment)

            binding.recycleView.adapter = fastAdapter
            m_num = 0
        }

        //加载列表数据
        fun loadList() {

            // Page 1 clears old items first, so a reload replaces the list instead of appending to
            // it.
            if (m_page == 1) {
                itemAdapter.clear()
                fastAdapter.notifyAdapterDataSetChanged()
            }

            // The request is tied to the lifecycle; LoadListBlock does the fetch and any failure
            // goes to LoadListCatchBlock.
            scopeNetLife {
                LoadListBlock(this@PagerInfo, this@HotPushFragment).execute(this)
            }.catch(LoadListCatchBlock(this)::invoke)
        }

        //更新分页状态
        fun updatePagerState(view: SmartRefreshLayout, size: Int) {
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
         * Resets to the first page, so loadList clears the list before fetching.
         */
        fun reload() {
            m_page = 1
            loadList()
        }

        /**
         * Notices are stored on the first model and only that row is rebound; an empty list does
         * nothing.
         */
        fun setMarquee(labaList: ArrayList<String>) {
            if(itemAdapter!!.models.size>0){
                itemAdapter!!.models[0].user_tag_cn=labaList
                fastAdapter.notifyItemChanged(0)
            }

        }

        fun refershData() {
            // autoRefresh shows the refresh header and fires the listener set in init, which
            // performs the load.
            _binding.smart.autoRefresh()
            needRefersh=false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view so the fragment does not hold it after the view is destroyed.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
