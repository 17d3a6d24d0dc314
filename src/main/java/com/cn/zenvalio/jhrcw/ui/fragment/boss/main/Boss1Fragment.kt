/*
 * Shows a recruiter's home screen: a ViewPager with one resume list per job the company has
 * posted, plus sort and filter tags and an announcement marquee. loadTabs fetches the job list, or
 * falls back to a single placeholder page, and passes it to initPager. initPager builds the tabs,
 * and getPageView then lazily creates one PagerInfo per position and caches it in mPageMap. Each
 * PagerInfo owns a pull-to-refresh list whose rows PagerLoadList loads page by page; the rows pick
 * their layout from the page type and handle invite, chat and profile taps. A change of sort tag,
 * of the activity-shared search filters or an RxBus job event flags every cached page for refresh
 * but reloads only the visible one.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.HomeFlowAdapter
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.adapter.base.setStatePagerNoAuto
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseBean
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.databinding.Boss1Binding
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.ui.fragment.main.SearchBean
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.IModelItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.CustomEventHook
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import com.xuexiang.xui.widget.tabbar.TabSegment
import com.cn.zenvalio.jhrcw.ui.fragment.startChat
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

class Boss1Fragment : BaseFragment() {

    // Top entry (type -1) becomes the banner header, every other entry a resume row
    private object ItemFactory : (ResumeBean) -> IItem<out RecyclerView.ViewHolder> {
        override fun invoke(entity: ResumeBean): IItem<out RecyclerView.ViewHolder> {
            return if (entity.type == -1) {
                ResumeItem.TopItem(entity)
            } else {
                ResumeItem.UserItem(entity)
            }
        }
    }

    private object EmptyAction : () -> Unit {
        override fun invoke() {
        }
    }

    private var _binding: Boss1Binding? = null

    /**
     * Non-null view of _binding, which is set in onCreateView; reading it before then throws.
     */
    private val binding get() = _binding!!

    private lateinit var homeViewModel: HomeViewModel
    /**
     * Index of the last accepted sort tag, used to put the selection back when a tap is rejected
     * because a refresh is still running.
     */
    var lastChoose: Int = 0

    /**
     * The sort order and the filter ids below are public state. m_order_type is set by the left
     * tags, and the ids are copied from the shared SearchBean observer; each change calls
     * refershViewPager.
     */
    var m_order_type = "time"
    var m_experience_id = ""
    var m_jobtag_id = ""
    var m_sex_id = ""
    var m_age_id = ""
    var m_trade_id = ""
    var m_education_id = ""
    var m_nature_id = ""
    var m_salary_id = ""
    var m_district_id = ""


    /**
     * Pages cached by pager position as a string ("0", "1", ...), the same key that lookups build
     * from viewPager.currentItem; initPager empties the map each time it rebuilds the tabs.
     */
    val mPageMap: MutableMap<String, PagerInfo?> = HashMap()
    /**
     * State for one pager page: its inflated layout, the adapters, the row type and the next page
     * number. init must run before any other member, because it assigns the lateinit fields.
     */
    inner class PagerInfo() {
        // Set on every cached page by refershViewPager and cleared only by refershData, so pages
        // that were not visible at that moment keep the flag.
        var needRefersh = false
        var page_index = 0
        var statusPager: StatusPager? = null
        lateinit var _binding: RefershViewBinding
        lateinit var itemAdapter: ModelAdapter<ResumeBean, IItem<*>>

        lateinit var fastAdapter: FastAdapter<IItem<*>>
        // Number of the next page to request; while it is 1, loadList clears the current rows
        // before loading.
        var m_page = 1
        // Row layout selector: 3 gives head rows, 2 recommend rows and anything else waiting-send
        // rows.
        var type: Int = 1
        var job_id = ""

        // Wires the list, the adapters and the click hooks onto the given binding, then calls
        // reload so the first page loads right away.
        fun init(binding: RefershViewBinding, context: Context, type: Int, job_id: String) {
            _binding = binding
            this.job_id = job_id
            this.type = type
            _binding.fabRecyclerView.visibility = View.GONE
            // The status pager switches the page between its empty view and its content view;
            // updatePagerState drives it.
            statusPager = _binding.smart.setStatePagerNoAuto {
            }
            binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // PagerLoadList advances the page number after a full page.
                    loadList()
                }

                // Pull-to-refresh always restarts at page 1 through reload.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    reload()
                }

            })
            // Load-more starts disabled and is switched on only when updatePagerState sees a full
            // page.
            binding.smart.setEnableLoadMore(false)
            // Builds a row from each bean: type -1 goes through ItemFactory, and any other bean
            // gets its layout from the page type. For example, pager position 1 has type 2 and so
            // shows PageItemRecommend rows.
            itemAdapter = ModelAdapter({ bean: ResumeBean ->
                if (bean.type == -1) ItemFactory(bean) else when (type) {
                    3 -> {
                        PageItemHead().apply {
                            model = bean
                        }
                    }
                    2 -> {
                        PageItemRecommend().apply {
                            model = bean
                        }
                    }
                    else -> {
                        PageItemWatingSend().apply {
                            model = bean
                        }
                    }
                }
            })

            // Adds 10dp of bottom spacing under every row.
            binding.recycleView.addItemDecoration(
                PaddingDecoration(
                    0,
                    0,
                    0,
                    DensityUtils.dp2px(requireContext(), 10f)
                )
            )
            binding.recycleView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            fastAdapter = FastAdapter.with(listOf(itemAdapter))
            // Handles the action button on waiting-send rows.
            fastAdapter.addEventHook(object : ClickEventHook<IItem<*>>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is PageItemWatingSend.ViewHolder) viewHolder.button else null
                }

                override fun onClick(
                    v: View,
                    pos: Int,
                    fa: FastAdapter<IItem<*>>,
                    item: IItem<*>
                ) {
                    // A user who is not logged in is sent to the login screen through the parent
                    // fragment's nav controller, and nothing is posted.
                    if (!ViewTool.checkLogin()) {
                        parentFragment?.findNavController()?.navigate(R.id.login_1)
                        return
                    }
                    val model = (item as PageItemWatingSend).model
                    // chatFlag "1" means a conversation already exists. Otherwise the request is
                    // posted with deliver=2, and only code 100 sets the flag and redraws that
                    // single row, so the next tap opens the chat; any other code leaves the row
                    // unchanged and shows no message.
                    if (model!!.chatFlag != "1") {
                        scopeDialog {
                            val string = Post<String>("index.php?m=Api&c=company&a=get_resume_list") {
                                param("job_id", "")
                                param("m_token", MyApp.instance.user_2.m_token)
                                param("resume_id", model.resume_id)
                                param("deliver", "2")
                                param("uid", MyApp.instance.user_2.uid)
                            }.await()
                            JSONObject(string).optInt("code").let {
                                if (it == 100) {
                                    model.chatFlag = "1"
                                    fa.notifyAdapterItemChanged(pos)
                                }
                            }
                        }
                    } else {
                        // Opens the chat with mode 2, the row's uid and name, and this page's job
                        // id.
                        scopeNetLife { startChat(2, model.uid, model.m_name, job_id) }
                    }
                }
            })
            // Same invite-then-chat flow for the invite button on head rows.
            fastAdapter.addEventHook(object : ClickEventHook<IItem<*>>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is PageItemHead.ViewHolder) viewHolder.btn_announce_invite else null
                }

                override fun onClick(
                    v: View,
                    pos: Int,
                    fa: FastAdapter<IItem<*>>,
                    item: IItem<*>
                ) {
                    if (!ViewTool.checkLogin()) {
                        parentFragment?.findNavController()?.navigate(R.id.login_1)
                        return
                    }
                    val model = (item as PageItemHead).model
                    if (model!!.chatFlag != "1") {
                        scopeDialog {
                            val string = Post<String>("index.php?m=Api&c=company&a=get_resume_list") {
                                param("job_id", "")
                                param("m_token", MyApp.instance.user_2.m_token)
                                param("resume_id", model.resume_id)
                                param("deliver", "2")
                                param("uid", MyApp.instance.user_2.uid)
                            }.await()
                            JSONObject(string).optInt("code").let {
                                if (it == 100) {
                                    model.chatFlag = "1"
                                    fa.notifyAdapterItemChanged(pos)
                                }
                            }
                        }
                    } else {
                        scopeNetLife { startChat(2, model.uid, model.m_name, job_id) }
                    }
                }
            })
            // Header-only hooks: one for the header image and one for the banner inside it.
            fastAdapter.addEventHooks(listOf(TopClickHook(), BannerHook()))
            // Taps on the header return false, so the click is not consumed. Any other row opens
            // the person_info web page with the row's uid and this page's job_id, and returns
            // true.
            fastAdapter.onClickListener = click@{ v, adapter, item, position ->
                if (item is ResumeItem.TopItem) return@click false
                val bundle = Bundle()
                bundle.putString("url", Urls.h5Url + "pages/person_info?id=${((item as IModelItem<*, *>).model as ResumeBean).uid}&job_id=$job_id")
                parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                true
            }
            binding.recycleView.adapter = fastAdapter


            reload()
        }

        // i is the number of rows just received, and a multiple of 10 counts as a full page. For
        // example, 0 shows the empty state and stops load-more, 25 (25 % 10 = 5) ends with no more
        // data, and 20 turns load-more on.
        fun updatePagerState(view: SmartRefreshLayout, i: Int) {
            if (i == 0) {
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                statusPager?.showEmpty()
            } else if (i % 10 != 0) {
                statusPager?.showContent()
                view.finishLoadMoreWithNoMoreData()
            } else {
                statusPager?.showContent()
                view.setEnableLoadMore(true)
                view.finishLoadMore()
            }
            // The refresh spinner is stopped in every branch.
            view.finishRefresh()
        }

        // Starts one page request for this page; any failure is passed to PagerLoadListError for
        // this same page.
        fun loadList() {
            if (m_page == 1) {
                itemAdapter.clear()
                fastAdapter.notifyAdapterDataSetChanged()
            }
            scopeNetLife { PagerLoadList(this@PagerInfo, this@Boss1Fragment).load(this) }.catch(PagerLoadListError(this@PagerInfo))
        }

        // Resetting to page 1 makes loadList clear the list before it fetches.
        fun reload() {
            m_page = 1
            loadList()
        }

        // Replaces the whole list with the given header bean followed by one bean per entry in the
        // response.
        fun bannerRequest(top: ResumeBean) {
            scopeNetLife {
                val json = JSONObject(
                    Post<String>("index.php?m=Api&c=company&a=get_feises") {
                        param("job_id", "")
                        param("uid", MyApp.instance.user_2.uid)
                    }.await()
                )
                if (json.optInt("code") == 100) {
                    val datas = json.optJSONArray("data")
                    val resumeBeans = ArrayList<ResumeBean>()
                    resumeBeans.add(top)
                    for (position in 0 until datas.length()) {
                        val data = datas.getJSONObject(position)
                        resumeBeans.add(
                            ResumeBean().apply {
                                m_avatar = data.optString("head")
                                resume_id = data.optString("resume_id")
                                m_name = data.optString("name")
                                m_job_name = data.optString("job_name")
                                uid = data.optString("uid")
                                bounty = data.optString("bounty")
                                // Note the mapping here: experience is stored in download and
                                // education in deliver.
                                download = data.optString("experience")
                                deliver = data.optString("education")
                            }
                        )
                    }
                    // set drops any resumes loaded before. Refresh and load-more are then switched
                    // off, so this fixed list stays until the page is rebuilt.
                    itemAdapter.set(resumeBeans)
                    fastAdapter.notifyItemChanged(0)
                    _binding.smart.setEnableRefresh(false)
                    _binding.smart.setEnableLoadMore(false)
                }
            }
        }

        // autoRefresh fires the listener's onRefresh, which reloads from page 1.
        fun refershData() {
            _binding.smart.autoRefresh()
            needRefersh = false
        }

        // Only the first row with this uid is marked and redrawn; if no row matches, nothing
        // changes.
        fun chatFlag(uid: String) {
            //标记与该uid已建立会话的条目

            for (position in 0 until itemAdapter.models.count()) {
                if (itemAdapter.models[position].uid == uid) {
                    itemAdapter.models[position].chatFlag = "1"
                    fastAdapter.notifyItemChanged(position)
                    return
                }
            }
        }

        // Assumes model 0 is the header bean; on an empty list nothing is set.
        fun setMarquee(labaList: ArrayList<String>) {
            if (itemAdapter.models.size > 0) {
                itemAdapter.models[0].jobs = labaList
                fastAdapter.notifyItemChanged(0)
            }
        }

        // Position 0 is ignored. For other rows it checks login, then opens a profile page only
        // for UserItem rows, and it always returns false, so the click is never consumed.
        private inner class ResumeClickAction(private val jobId: String) :
            (View?, IAdapter<IItem<out RecyclerView.ViewHolder>>, IItem<out RecyclerView.ViewHolder>, Int) -> Boolean {
            override fun invoke(
                v: View?,
                adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>,
                item: IItem<out RecyclerView.ViewHolder>,
                position: Int
            ): Boolean {
                if (position != 0) {
                    if (ViewTool.checkLogin()) {
                        //已登录，跳转到用户简历
                        if (item is ResumeItem.UserItem) {
                            val url =
                                Urls.h5Url + "pages/person_info?id=${item.model.uid}&job_id=$jobId"
                            val bundle = Bundle()
                            bundle.putString("url", url)
                            this@Boss1Fragment.parentFragment?.findNavController()
                                ?.navigate(R.id.web_fragment, bundle)
                        }
                    } else {
                        this@Boss1Fragment.parentFragment?.findNavController()
                            ?.navigate(R.id.login_1)
                    }
                }
                return false
            }

        }

        // The "role" value in shared preferences picks the target: role 2 opens the ranking web
        // page, any other role opens the publish-job screen.
        private inner class TopClickHook : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return if (viewHolder is ResumeItem.TopItem.ViewHolder) {
                    viewHolder.img
                } else {
                    null
                }
            }

            override fun onClick(
                view: View,
                position: Int,
                fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                item: IItem<out RecyclerView.ViewHolder>
            ) {
                val role = MyApp.instance.getSP2Int("role")
                if (role == 2) {
                    val bundle = Bundle()
                    bundle.putString("url", "${Urls.h5Url}pages/fx/ranking")
                    this@Boss1Fragment.parentFragment?.findNavController()
                        ?.navigate(R.id.web_fragment, bundle)
                } else {
                    this@Boss1Fragment.parentFragment?.findNavController()
                        ?.navigate(R.id.pub_job1, null)
                }
            }
        }

        // The banner's click listener is attached inside onBind, so each bind replaces the
        // previous one; attachEvent is empty, so nothing else is wired.
        private inner class BannerHook : CustomEventHook<IItem<out RecyclerView.ViewHolder>>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return if (viewHolder is ResumeItem.TopItem.ViewHolder) {
                    viewHolder.banner.setOnItemClickListener { _, bannerItem, position ->
                        if (bannerItem.title == "\u59d4\u6258\u4ecb\u7ecd") {
                            val bundle = Bundle()
                            bundle.putString("url", "${Urls.h5Url}pages/fx/about")
                            this@Boss1Fragment.parentFragment?.findNavController()
                                ?.navigate(R.id.web_fragment, bundle)
                        } else {
                            val tempBean =
                                (itemAdapter.models[0] as ResumeBean).banner[position] as BaseViewBean
                            val bundle = Bundle()
                            bundle.putString("url", tempBean.url)
                            this@Boss1Fragment.parentFragment?.findNavController()
                                ?.navigate(R.id.web_fragment, bundle)
                        }
                    }
                    viewHolder.banner
                } else {
                    null
                }
            }

            override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {

            }
        }

        // Posts with no parameters; on code 100 it stores the returned banners on the given bean
        // and redraws every row, not just the header.
        suspend fun CoroutineScope.bannerRequest(itemBean: ResumeBean) {
            val res = Post<BaseBean<BaseViewBean>>("index.php?m=Api&c=index&a=index_banner_company") {

            }.await()
            if (res.code == 100) {
                itemBean.banner = res.data as MutableList<BaseViewBean>
                fastAdapter.notifyAdapterDataSetChanged()
            }
        }

        // Refreshing page 0 rebuilds all tabs through loadTabs, which replaces every cached page;
        // any other page only reloads itself.
        private inner class RefreshListener : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (page_index == 0) {
                    loadTabs()
                } else {
                    reload()
                }
            }

        }
    }


    /**
     * Each position is built once and cached; later calls return the same root view, so a page
     * keeps its rows and scroll position when the pager recreates it.
     */
    fun getPageView(page: Int, jobId: String): View {
        val info = mPageMap.get(page.toString())
        if (info == null) {
            val pageBinding = RefershViewBinding.inflate(LayoutInflater.from(requireContext()))
            val newInfo = PagerInfo()
            newInfo.page_index = page
            // The page type is position plus one: position 0 gets type 1, 1 gets 2, and 2 gets 3
            // (head rows). Positions 3 and above get type 4 and up, which fall to the waiting-send
            // rows.
            newInfo.init(pageBinding, requireContext(), page + 1, jobId)
            mPageMap.put(page.toString(), newInfo)
            return newInfo._binding.root
        }
        return info._binding.root
    }

    /**
     * Announcement text shown as the marquee on page 0, filled by getRanking.
     */
    var labaList: ArrayList<String> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bus subscription lasts from onCreate to onDestroy, which is longer than the view's
        // lifetime.
        RxBus.getDefault().register(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this);
    }

    //标记当前页中已建立会话的简历
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(resumeBean: ResumeBean) {
        // Only the visible page's rows are marked; other cached pages keep their old flags.
        if (mPageMap.containsKey(binding.viewPager.currentItem.toString())) {
            mPageMap.get(binding.viewPager.currentItem.toString())!!.chatFlag(resumeBean.uid)
        }
    }

    //收到职位事件时刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: JobsBean.JobBean) {
        refershViewPager()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // The ViewModel is scoped to the activity, so other fragments there share the SearchBean.
        // Posting a fresh one here resets the filter conditions each time the view is created, and
        // the observer set up in onViewCreated then applies the reset and refreshes.
        homeViewModel =
            ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        homeViewModel.searchBean.postValue(SearchBean())

        _binding = Boss1Binding.inflate(inflater, container, false)


        return binding.root
    }


    override fun onResume() {
        super.onResume()

    }

    fun initIM() {
        // The parent is cast to BossMain, which must hold for the IM setup to be called.
        if (MyApp.instance.isLogin && parentFragment != null) {
            val uid = MyApp.instance.user_2.uid
            (parentFragment as BossMain).initIM(uid!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initIM()
        initStatusBar(binding.statusBar)
        binding.button1.setOnClickListener {
            if (ViewTool.checkLogin()) {
                parentFragment?.findNavController()?.navigate(R.id.job_manager)
            } else {
                parentFragment?.findNavController()?.navigate(R.id.login_1)
            }
        }

        binding.button2.setImageResource(R.mipmap.icon_sort)
        binding.button1.setImageResource(R.mipmap.icon_add_white)



        binding.button2.setOnClickListener {
            if (ViewTool.checkLogin()) {
                parentFragment?.findNavController()?.navigate(R.id.sort_fragment)
            } else {
                parentFragment?.findNavController()?.navigate(R.id.login_1)

            }
        }


        binding.left.adapter = HomeFlowAdapter(requireContext(), false, true)
        //添加推荐和最新

        arrayOf("最新", "推荐").also {
            binding.left.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE)
            binding.left.adapter.addTags(it)
            //默认选择第一个
            binding.left.adapter.setSelectedPosition(0)
            // A tag change is accepted only when the visible page's refresh layout is idle;
            // otherwise the previous selection is restored, so two loads cannot overlap.
            binding.left.setOnTagSelectListener { parent, position, selectedList ->
                //不能进行多次刷新
                if (mPageMap.get(binding.viewPager.currentItem.toString())!!._binding.smart.state == RefreshState.None) {
                    // Position 0 sorts by "time" and position 1 by "recommend".
                    if (position == 0) {
                        m_order_type = "time"
                    } else {
                        m_order_type = "recommend"
                    }
                    refershViewPager()
                    binding.left.adapter.setSelectedPosition(position)
                    lastChoose = position
                } else {
                    binding.left.adapter.setSelectedPosition(lastChoose)
                }
            }

        }

        binding.right.adapter = HomeFlowAdapter(requireContext(), false, true)
        //添加筛选
        arrayOf("筛选").also {
            binding.right.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE)
            binding.right.adapter.addTags(it)
            // Unlike the other navigation calls, this one uses the activity's container nav
            // controller rather than the parent fragment's.
            binding.right.setOnTagClickListener { parent, view, position ->
                Navigation.findNavController(
                    requireActivity(),
                    R.id.container
                ).navigate(R.id.base_choose, Bundle())
            }
        }
        // The filter label gets the condition count appended when it is not 0; for example, 3
        // conditions shows the base label followed by 3.
        homeViewModel.searchBean.observe(viewLifecycleOwner, Observer {
            binding.right.adapter.clearAndAddTags(
                when (homeViewModel.searchBean.value?.num_conditions == 0) {
                    true -> {
                        "筛选"
                    }
                    else -> {
                        "筛选${homeViewModel.searchBean.value?.num_conditions}"
                    }
                }

            )
            // The ids are copied before refershViewPager runs, so the reload uses the new filters.
            m_trade_id = it.m_trade_id
            m_experience_id = it.m_experience_id
            m_district_id = it.m_district_id
            m_jobtag_id = it.m_jobtag_id
            m_sex_id = it.m_sex_id
            m_age_id = it.m_age_id
            m_education_id = it.m_education_id
            m_nature_id = it.m_nature_id
            m_salary_id = it.m_salary_id
            refershViewPager()
        })
        // The tabs are built first; getRanking pushes its marquee only if page 0 exists by the
        // time the response arrives.
        loadTabs()
        getRanking()
    }

    /**
     * Flags every cached page, then refreshes only the visible one, which clears its own flag.
     */
    private fun refershViewPager() {
        for (info in mPageMap.values) {
            info!!.needRefersh = true
        }
        if (mPageMap.containsKey(binding.viewPager.currentItem.toString())) {
            mPageMap.get(binding.viewPager.currentItem.toString())!!.refershData()
        }
    }

    /**
     * The pager gets exactly the company's jobs, while the parent gets the same list with an extra
     * leading "any job" entry whose id is empty.
     */
    fun loadTabs() {
        if (MyApp.instance.isLogin) {
            scopeDialog {
                val string = Post<String>("index.php?m=Api&c=company&a=company_job_search") {
                    param("uid", MyApp.instance.user_2.uid)
                    param("m_token", MyApp.instance.user_2.m_token)
                }.await()
                JSONObject(string).let {
                    // With no jobs, a placeholder with an empty id and an empty name is appended,
                    // so the pager always has at least one page; the parent then gets only the
                    // "any job" entry.
                    if (it.optJSONArray("data").length() == 0) {
                        JSONObject().apply {
                            putOpt("id", "")
                            putOpt("jobs_name", "")
                            it.optJSONArray("data").put(this)
                            initPager(it.optJSONArray("data"))
                            (parentFragment as BossMain).setJobArray(
                                JSONArray("[{\"jobs_name\":\"不限职位\",\"id\":\"\"}]")
                            )
                        }
                    } else {
                        initPager(it.optJSONArray("data"))
                        val array = JSONArray()
                        array.put(JSONObject("{\"jobs_name\":\"不限职位\",\"id\":\"\"}"))
                        for (position in 0 until it.optJSONArray("data").length()) {
                            array.put(it.optJSONArray("data").getJSONObject(position))
                        }

                        (parentFragment as BossMain).setJobArray(
                            array
                        )
                    }

                }
            }.catch {
                // On a request or parse failure the pager falls back to a single placeholder page.
                initPager(
                    JSONArray().apply {
                        put(JSONObject().apply {
                            putOpt("id", "")
                            putOpt("jobs_name", "")
                        })
                    }

                )
            }
        } else {
            // When not logged in, the same single placeholder page is used without any request.
            initPager(
                JSONArray().apply {
                    put(JSONObject().apply {
                        putOpt("id", "")
                        putOpt("jobs_name", "")
                    })
                }

            )
        }
    }

    /**
     * Rebuilds the pager and its tabs from the job array; each entry's id becomes that page's job
     * id and its jobs_name becomes the tab title.
     */
    private fun initPager(jsonArray: JSONArray) {
        val mPagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int = jsonArray.length()

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = getPageView(position, jsonArray.getJSONObject(position).optString("id"))
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Only the view is detached here; its PagerInfo stays in mPageMap and is reused
                // when the user swipes back.
                container.removeView(`object` as View)
            }
        }
        binding.tabSegment.reset()
        // The cache must be cleared before the adapter is set, because setting it instantiates
        // pages through getPageView, which would otherwise return stale pages stored under the
        // same position keys.
        mPageMap.clear()
        binding.viewPager.adapter = mPagerAdapter
        for (i in 0 until jsonArray.length()) {
            var tab = TabSegment.Tab(jsonArray.getJSONObject(i).optString("jobs_name"))
            binding.tabSegment.addTab(tab)
        }
        binding.tabSegment.setHasIndicator(false)
        binding.tabSegment.setMode(0)
        binding.viewPager.clearOnPageChangeListeners()
        // The false flag keeps the tabs added above instead of taking titles from the adapter,
        // which defines none.
        binding.tabSegment.setupWithViewPager(binding.viewPager, false)
        binding.viewPager.addOnPageChangeListener(PagerPageChangeListener({ binding.tabSegment }, this))
    }

    //获取公告
    fun getRanking() {
        scopeDialog {
            val string = Post<String>("index.php?m=Api&c=distribution&a=gonggao") {
            }.await()
            JSONObject(string).let {
                if (it.optInt("code") == 100) {
                    if (it.optJSONArray("data").length() == 0) {
                        return@let
                    }
                    var de = ""
                    it.optJSONArray("data").let {
                        for (position in 0 until it.length()) {
                            // Each content is followed by eight spaces; for example, "A" and "B"
                            // become "A        B        ".
                            de += it.optJSONObject(position).getString("content") + "        "
                        }
                    }

                    // labaList is emptied first, so it holds only the latest string.
                    labaList.clear()
                    labaList.add(de)
                    // If page 0 has not been created yet, nothing is pushed now and the text only
                    // stays in labaList.
                    mPageMap["0"]?.setMarquee(labaList)
                }
            }
        }.catch {
        }
    }
}
