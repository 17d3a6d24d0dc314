/*
 * Runs a two-page pager. Page 0 lists instant-messaging conversations from V2TIMManager, and page
 * 1 lists ResumeBean users filtered by a row of tags. Each page is a PagerInfo that getPageView
 * creates on first use and caches in mPageMap under its position string. The cached page keeps its
 * own binding, paging counters and StatusPager across fragment view recreation. Outside callers
 * reach the pages only through that map: RxBus ResumeBean posts reload page "1", while
 * onHiddenChanged and updateConversation act on page "0". A page is skipped if it has not been
 * created yet.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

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
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ChatBindingItem
import com.cn.zenvalio.jhrcw.adapter.HomeFlowAdapter
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.databinding.Job3Binding
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import com.xuexiang.xui.widget.tabbar.TabSegment
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class Boss3Fragment : BaseFragment() {
    /**
     * Holds the view binding between onCreateView and onDestroyView. Reading binding outside that
     * span throws a NullPointerException.
     */
    private var _binding: Job3Binding? = null
    private val binding get() = _binding!!
    var countPage = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets eat receive RxBus posts for the whole fragment lifetime. It must
        // stay paired with the unregister in onDestroy so the bus drops this instance.
        RxBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(resumeBean: ResumeBean) {
        // A posted ResumeBean restarts the user list on page "1" from its first page, but only if
        // that page has already been built.
        if (mPageMap.containsKey("1")) {
            (mPageMap["1"]!!).chatFlag(resumeBean.uid)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = Job3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the outer binding is released here. The page bindings held in mPageMap live on with
        // the fragment and are reattached by instantiateItem.
        _binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on every hidden-state change, whether the fragment is being shown or hidden, and
        // reloads page "0"'s count through ApplyNumLoader.
        if (mPageMap.containsKey("0")) {
            (mPageMap["0"]!!).requestNum()
        }
    }

    /**
     * Per-page state for one pager position. It is set up once by init, and its loaders and
     * callbacks read and update its counters and status pager.
     */
    inner class PagerInfo {
        /**
         * Assigned in init. Calling any method before init throws
         * UninitializedPropertyAccessException.
         */
        lateinit var _binding: RefershViewBinding
        /**
         * The pager position. init reads it to choose the layout: 1 builds the user list, and any
         * other value builds the conversation list.
         */
        var page: Int = 0
        /**
         * Offset passed to getConversationList. 0 means a first load, which clears the list before
         * fetching.
         */
        var page1: Long = 0
        /**
         * User list page number. The value 1 makes loadUserList clear the adapter before
         * requesting.
         */
        var page2 = 1
        var statusPager: StatusPager? = null
        /**
         * Index of the selected filter tag, kept so a tap made during a refresh can be reverted.
         */
        var tabIndex: Int = 0

        fun requestNum() {
            //适配器未初始化时直接跳过
            if (_binding.recycleView.adapter == null) {
                return
            }
            // The request is tied to the fragment lifecycle. Errors are swallowed by the empty
            // catch, so a failed request leaves the list unchanged.
            scopeNetLife {
                ApplyNumLoader(this@PagerInfo)(this)
            }.catch {
            }

        }

        fun chatFlag(uid: String) {
            // Resetting to page 1 makes loadUserList clear the list and fetch from the start. The
            // uid argument is not read here.
            page2 = 1
            loadUserList()
        }

        fun updateConversation(
            convList: List<V2TIMConversation>, needSort: Boolean
        ) {

            //拿到适配器
            val fastAdapter = (_binding.recycleView.adapter as FastAdapter<IItem<*>>)
            // These casts assume the conversation branch of init built this page. Called on page
            // 1, they would throw ClassCastException.
            val modelAdapter = fastAdapter.adapter(0) as ItemAdapter<ChatBindingItem>
            val convItemArr = convList.toTypedArray()
            //服务器数据list项
            for (v2TIMConversation in convItemArr) {
                // Matches by conversationID. A match has its tag replaced in place so its position
                // is kept, and an unmatched conversation is appended. Example: local [A, B] merged
                // with [B', C] gives [A, B', C].
                var find1 = false
                //本地所有在列表的项
                for (i in 0 until modelAdapter.adapterItemCount) {
                    //如果是有效项
                    if (modelAdapter.getAdapterItem(i).tag is V2TIMConversation) {
                        if ((modelAdapter.getAdapterItem(i).tag as V2TIMConversation).conversationID.equals(
                                v2TIMConversation.conversationID
                            )
                        ) {
                            find1 = true
                            //更新该项
                            modelAdapter.getAdapterItem(i).tag = v2TIMConversation
                            break
                        }
                    }
                }
                //没有该项新增到最后
                if (!find1) {
                    val chatBindingItem = ChatBindingItem()
                    chatBindingItem.tag = v2TIMConversation
                    modelAdapter.add(chatBindingItem)
                }
            }

            //对最终的列表再进行一次排序，前两项保持在顶部
            if (needSort) {
                var newPushChatBindingItem: ChatBindingItem? = null
                var newPopChatBindingItem: ChatBindingItem? = null
                // With more than two items, the first two are lifted out, the rest are sorted, and
                // the two are put back at 0 and 1. With five items, three get sorted. With one or
                // two items, everything is sorted.
                if (modelAdapter.adapterItems.size > 2) {
                    newPushChatBindingItem = modelAdapter.adapterItems.removeAt(0)
                    newPopChatBindingItem = modelAdapter.adapterItems.removeAt(0)

                }
                Collections.sort<ChatBindingItem>(modelAdapter.adapterItems, ConversationComparator())
                if (newPushChatBindingItem != null && newPopChatBindingItem != null) {
                    modelAdapter.adapterItems.add(0, newPushChatBindingItem)
                    modelAdapter.adapterItems.add(1, newPopChatBindingItem)
                }
            }
            // adapterItems is changed directly above, bypassing per-item notifications, so this
            // full notify is what redraws the list.
            fastAdapter.notifyAdapterDataSetChanged()
        }


        fun init(binding: RefershViewBinding, context: Context) {
            _binding = binding
            _binding.fabRecyclerView.visibility = View.GONE
            _binding.recycleView.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Page 1 gets the tagged user list and returns early. Every other page falls through
            // to the conversation setup.
            if (page == 1) {
                _binding.recycleView.addItemDecoration(
                    PaddingDecoration(
                        0,
                        0,
                        0,
                        DensityUtils.dp2px(binding.root.context, 10F)
                    )
                )
                _binding.header.visibility = View.VISIBLE
                _binding.left.setAdapter(HomeFlowAdapter(requireContext()))
                val tags =
                    arrayOf<String?>("看过我", "新牛人", "我看过")
                _binding.left.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE)
                _binding.left.adapter.addTags(tags)
                _binding.left.adapter.setSelectedPosition(0)
                // While a refresh or load is running, the old tag is reselected so the filter
                // cannot change mid-request. Otherwise the new index is stored and autoRefresh
                // starts the refresh listener.
                _binding.left.setOnTagSelectListener { _, position, _ ->
                    if (binding.smart.state != RefreshState.None) {
                        _binding.left.adapter.setSelectedPosition(tabIndex)
                    } else {
                        tabIndex = position
                        binding.smart.autoRefresh()
                    }
                }
                // The ModelAdapter turns each ResumeBean model into a list item through
                // PagerInfoInitResumeToUser.
                val itemAdapter = ModelAdapter(PagerInfoInitResumeToUser)
                val fastAdapter = FastAdapter.with(itemAdapter)
                fastAdapter.onClickListener = PagerInfoInitUserClick(this@Boss3Fragment)
                _binding.recycleView.adapter = fastAdapter
                binding.smart.setOnRefreshLoadMoreListener(PagerInfoInitUserRefresh(this))
                // Load-more starts off. updatePagerState turns it on only after a full page
                // arrives.
                _binding.smart.setEnableLoadMore(false)
                statusPager = _binding.smart.setStatePager {}
                return
            }
            _binding.recycleView.addItemDecoration(
                PaddingDecoration(
                    0,
                    0,
                    0,
                    DensityUtils.dp2px(binding.root.context, 1F)
                )
            )
            // Starts as an empty item list that loadChat and updateConversation fill.
            val modelAdapter = ItemAdapter<ChatBindingItem>()
            modelAdapter.add(ArrayList())
            val fastAdapter: FastAdapter<ChatBindingItem> = FastAdapter.with(modelAdapter)
            // A long press leads into removal, and a normal press is handled by
            // PagerInfoInitChatClick with the fragment.
            fastAdapter.onLongClickListener = PagerInfoInitChatRemoveClick(this)
            fastAdapter.onClickListener = PagerInfoInitChatClick(this@Boss3Fragment)
            _binding.recycleView.adapter = fastAdapter
            binding.smart.setOnRefreshLoadMoreListener(PagerInfoInitConversationRefresh(this))
            _binding.smart.setEnableLoadMore(false)
            statusPager = _binding.smart.setStatePager {

            }
        }

        fun removeChat(userID: String) {
            // Only the positive button deletes the conversation through the IM SDK, with
            // RemoveChatCallback handling the result. The negative button just closes the dialog.
            MaterialDialog.Builder(requireContext())
                .content("确定删除吗？")
                .positiveColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.purple_500
                    )
                )
                .positiveText("删除")
                .onPositive { dialog1, which ->
                    V2TIMManager.getConversationManager().deleteConversation(
                        userID,
                        RemoveChatCallback(this@PagerInfo)
                    )
                }
                .negativeText("点错了")
                .negativeColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray1
                    )
                )
                .show()
        }


        fun loadUserList() {
            //拿到适配器
            val adapter = (_binding.recycleView.adapter as FastAdapter<IItem<*>>)
                .adapter(0) as ModelAdapter<ResumeBean, IItem<*>>
            // A first-page request clears and redraws the list before the new data arrives.
            if (page2 == 1) {
                adapter.clear()
                (_binding.recycleView.adapter as FastAdapter<IItem<*>>).notifyAdapterDataSetChanged()
            }
            scopeNetLife {
                UserListLoader(this@PagerInfo, adapter, _binding.recycleView.adapter as FastAdapter<IItem<*>>)(this)
            }.catch {
                // On failure, load-more is stopped and the error view is shown. Its retry action
                // ends the refresh and calls loadUserList again with the same page2.
                _binding.smart.finishLoadMore()
                statusPager?.showError {
                    _binding.smart.finishRefresh()
                    loadUserList()
                }
            }

        }

        fun updatePagerState(
            view: SmartRefreshLayout,
            size: Int,
            total: Int = 10,
            flag: Boolean = false
        ) {
            // The size of 0 must be checked first, since 0 % total is 0 and would otherwise enable
            // load more. With flag true the rows already shown (the notices) are the content.
            if (size == 0) {
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                if (flag == false) {
                    this@PagerInfo.statusPager?.showEmpty()
                } else {
                    this@PagerInfo.statusPager?.showContent()
                }
            } else if (size % total != 0) {
                this@PagerInfo.statusPager?.showContent()
                view.finishLoadMoreWithNoMoreData()
            } else {
                this@PagerInfo.statusPager?.showContent()
                view.setEnableLoadMore(true)
                view.finishLoadMore()
            }
            // Runs in every branch, so the pull-to-refresh indicator always stops here.
            view.finishRefresh()
        }

        fun loadConversation() {
            //拿到适配器
            val adapter = (_binding.recycleView.adapter as FastAdapter<IItem<*>>)
                .adapter(0) as ItemAdapter<ChatBindingItem>
            // An offset of 0 marks a fresh load, so the list is cleared before fetching.
            if (page1 == 0L) {
                adapter.clear()
                (_binding.recycleView.adapter as FastAdapter<IItem<*>>).notifyAdapterDataSetChanged()
            }

            loadChat(adapter, _binding.recycleView.adapter as FastAdapter<IItem<*>>)

        }

        private fun loadChat(
            modelAdapter: ItemAdapter<ChatBindingItem>,
            fastAdapter: FastAdapter<IItem<*>>
        ) {
            // Requests 20 conversations starting at page1. The callback receives both adapters so
            // it can add rows and redraw.
            V2TIMManager.getConversationManager().getConversationList(
                page1, 20,
                PagerInfoLoadChatCallback(
                    this@PagerInfo,
                    modelAdapter,
                    fastAdapter
                )
            )
        }

    }

    /**
     * Keyed by position string ("0" or "1") and kept for the fragment's lifetime, so it outlasts
     * recreated views.
     */
    private val mPageMap: MutableMap<String, PagerInfo> = HashMap<String, PagerInfo>()
    private val mPagerAdapter: PagerAdapter = object : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = getPageView(position)
            // A cached page view may still sit in the pager of an earlier fragment view, so it is
            // detached from that parent before being added here.
            val rootView = view
            (rootView.parent as? ViewGroup)?.removeView(rootView)
            // The position string stored here is what getItemPosition parses back.
            rootView.tag = position.toString()
            // -1 is MATCH_PARENT for both width and height.
            container.addView(rootView, ViewGroup.LayoutParams(-1, -1))
            return rootView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getItemPosition(obj: Any): Int {
            // Reports each page at the index saved in its tag.
            return (obj as View).tag.toString().toInt()
        }

        override fun getCount(): Int {
            // Fixed at two pages, matching the two tabs built in onViewCreated.
            return 2
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    private fun getPageView(position: Int): View {
        val pagerInfo: PagerInfo? = mPageMap.get(position.toString())
        if (pagerInfo == null) {
            val pagerInfo = PagerInfo()
            val refershViewBinding =
                RefershViewBinding.inflate(LayoutInflater.from(requireContext()))
            // page must be set before init, because init branches on it.
            pagerInfo.page = position
            pagerInfo.init(refershViewBinding, requireContext())
            mPageMap.put(position.toString(), pagerInfo)
            return pagerInfo._binding.root
        } else {
            return pagerInfo._binding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar(binding.statusBar)


        // Navigation goes through the parent fragment's NavController, so this needs the fragment
        // to be nested in a navigation host fragment.
        binding.button1.setOnClickListener { view1: View? ->
            parentFragment?.findNavController()?.navigate(
                R.id.system_info
            )
        }

        val tabSegment = binding.tabSegment
        val title = arrayOf("聊天", "互动")
        val viewPager = binding.viewPager
        // The adapter is attached before setupWithViewPager links the tabs to the pager.
        viewPager.adapter = mPagerAdapter

        for (tab in mutableListOf<TabSegment.Tab>().apply {
            for (i in 0 until 2) add(
                TabSegment.Tab(
                    title[i]
                )
            )
        }) {
            tabSegment.addTab(tab)
        }
        // Only the first tab gets the 20sp text size here.
        tabSegment.getTab(0)!!
            .setTextSize(DensityUtils.sp2px(requireContext(), 20f))
        // The same 30dp value is used for the tab spacing and for the left and right padding.
        var dp202px = DensityUtils.dp2px(context, 30f)
        tabSegment.setHasIndicator(true)
        tabSegment.setMode(TabSegment.MODE_SCROLLABLE)
        tabSegment.setItemSpaceInScrollMode(dp202px)
        tabSegment.setupWithViewPager(viewPager, false)
        tabSegment.setPadding(dp202px, 0, dp202px, 0)
        tabSegment.addOnTabSelectedListener(TabSegmentListener(tabSegment, this@Boss3Fragment))
    }

    fun updateConversation(conversationList: List<V2TIMConversation>, needSort: Boolean) {
        // If page "0" has not been created yet, the list is dropped.
        if (mPageMap.containsKey("0")) {
            (mPageMap["0"]!!).updateConversation(conversationList, needSort)
        }
    }

    fun beginChat(list: List<String>) {
        // One text message built from the user's hello_content is created once and sent to every
        // ID in the list, one-to-one since the group argument is null. An empty list sends
        // nothing.
        val v2TIMMessage =
            V2TIMManager.getMessageManager()
                .createTextMessage(MyApp.instance.user_2.hello_content)
        //群发并调用统一处理回调
        for (item in list) {
            V2TIMManager.getMessageManager().sendMessage(
                v2TIMMessage,
                item,
                null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false,
                null,
                BeginChatCallback()
            )
        }
    }

}
