/*
 * Shows resume search results for a keyword and job passed in the fragment arguments, inside a
 * ViewPager that has exactly one page. Each page is a PagerInfo that owns a pull-to-refresh
 * layout, a FastAdapter list and its paging counter. Pages are cached in mPageMap and built lazily
 * when the pager adapter instantiates them. A header row at index 0 opens a dialog that saves the
 * keyword as a subscription through toSubscribe. The tag strip collects every listed uid and posts
 * them as a ChatBean. RxBus ResumeBean events mark the matching row as chatted, which relies on
 * page "0" already existing.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.adapter.RightFlowAdapter
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.ChatBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.bean.SubscribeBean
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.databinding.SearchResultBinding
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
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

class SeekerSearchResultFragment : BaseFragment() {
    private var _binding: SearchResultBinding? = null
    lateinit var m_search_text: String
    /**
     * Keyed by the page position as a string; getCount returns 1, so only "0" is ever stored.
     */
    private val mPageMap: MutableMap<String, PagerInfo> = HashMap()
    /**
     * Shown in binding.text, while job_id is sent with every resume_list request.
     */
    private var job = ""
    var job_id = ""

    /**
     * Per-page state: view binding, adapters, status pager and the next page number, all set up in
     * init before request may run.
     */
    inner class PagerInfo(var fragment: SeekerSearchResultFragment) {
        lateinit var _binding: RefershViewBinding
        lateinit var contentAdapter: ModelAdapter<ResumeBean, IItem<out RecyclerView.ViewHolder>>
        lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
        var statusPager: StatusPager? = null

        /**
         * Next page to fetch. It starts at 1, is reset to 1 by pull-to-refresh and advances only
         * after a full page of 10.
         */
        var page = 1

        /**
         * Set by getPageView to the position plus one.
         */
        var type = 1

        /**
         * size counts result rows without the header. For example, 20 rows give 20 % 10 == 0, so
         * load-more stays on; 25 rows stop with no more data; 0 rows show the empty state.
         */
        fun updatePagerState(view: SmartRefreshLayout, size: Int) {
            if (size == 0) {
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                statusPager?.showEmpty()
            } else {
                if (size % 10 != 0) {
                    statusPager?.showContent()
                    view.finishLoadMoreWithNoMoreData()
                } else {
                    statusPager?.showContent()
                    view.setEnableLoadMore(true)
                    view.finishLoadMore()
                }
            }

            view.finishRefresh()
        }


        /**
         * Scans the rows in order and flags only the first one whose uid matches, redrawing just
         * that row. With no match, nothing changes.
         */
        fun chatFlag(uid: String) {
            for (s in contentAdapter.models.indices) {
                if (contentAdapter.models[s].uid == uid) {
                    contentAdapter.models[s].chatFlag = "1"
                    fastAdapter.notifyItemChanged(s)
                    return
                }
            }
        }

        fun init(binding: RefershViewBinding, context: Context, type: Int) {
            _binding = binding
            this.type = type

            _binding.fabRecyclerView.visibility = View.GONE
            // Status pager switches the refresh layout between empty and content states in
            // updatePagerState.
            statusPager = binding.smart.setStatePager {
            }
            // Load-more stays off until updatePagerState sees a non-empty multiple of 10.
            _binding.smart.setEnableLoadMore(false)
            _binding.recycleView.addItemDecoration(
                PaddingDecoration(
                    DensityUtils.dp2px(
                        binding.root.context, 10f
                    ), true
                )
            )

            _binding.recycleView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // A model with type 1 becomes the subscribe header row; every other model becomes a
            // user row.
            contentAdapter = ModelAdapter<ResumeBean, IItem<out RecyclerView.ViewHolder>> { element ->
                if (element.type == 1) ResumeItem.ToSubscribeItem(element) else ResumeItem.UserItem(
                    element
                )
            }
            fastAdapter = FastAdapter.with(listOf(contentAdapter))
            // The hook binds only to button1 of the header row's view holder, so user rows get no
            // click from it.
            fastAdapter.addEventHook(object : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is ResumeItem.ToSubscribeItem.ViewHolder) {
                        viewHolder.button1
                    } else {
                        null
                    }
                }

                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                    item: IItem<out RecyclerView.ViewHolder>
                ) {
                    if (item is ResumeItem.ToSubscribeItem) {
                        val builder = MaterialDialog.Builder(requireContext())
                            .title("编辑订阅标题")
                            .content("")
                            .input("请输入订阅标题", "", false) { _, _ -> }
                            .inputRange(1, 20)
                            .positiveText("保存")
                            .negativeText("取消")
                        // Passes the typed title to toSubscribe. The dialog itself enforces the 1
                        // to 20 character range and blocks an empty input.
                        builder.onPositive { dialog, action ->
                            toSubscribe(dialog.getInputEditText()!!.text.toString())
                        }
                            .cancelable(false)
                            .show()
                    }
                }
            })


            // A tap on a user row opens that person's H5 page through the parent fragment's nav
            // controller. Returning false leaves the click unconsumed.
            fastAdapter.onClickListener = { v, ad, item, pos ->
                if (item is ResumeItem.UserItem) {
                    val u = item.model
                    val url = Urls.h5Url + "pages/person_info?id=" + u.uid
                    var bundle = Bundle()
                    bundle.putString("url", url);
                    parentFragment?.findNavController()?.navigate(
                        R.id.web_fragment,
                        bundle
                    )
                }
                false
            }


            binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    request()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to 1 makes request clear the list before fetching.
                    page = 1
                    request()
                }
            })

            _binding.recycleView.adapter = fastAdapter


        }

        fun request() {
            fragment.scopeNetLife {
                // The first page clears old rows before the network call, so a refresh never
                // appends to stale results.
                if (page == 1) {
                    contentAdapter.clear()
                    fastAdapter.notifyAdapterDataSetChanged()
                }
                val lis: PostBean<List<ResumeBean>> =
                    Post<PostBean<List<ResumeBean>>>("index.php?m=Api&c=index&a=resume_list") {
                        param("page", page)
                        param("limit", 10)
                        param("keywords", m_search_text)
                        param("job_id", job_id)
                        param("token", MyApp.instance.userModel?.token)
                    }.await()
                // A header item is inserted before the first results
                if (contentAdapter.adapterItemCount == 0 && lis.data.size > 0) {
                    contentAdapter.add(ResumeBean(type = 1))
                }
                contentAdapter.add(lis.data)
                // Only a page of exactly 10 advances the counter; a short page leaves it
                // unchanged.
                if (lis.data!!.size == 10) {
                    page++
                }
                fastAdapter.notifyAdapterDataSetChanged()
                // Subtracting 1 removes the header from the count, and maxOf keeps an empty list
                // at 0.
                updatePagerState(_binding.smart, maxOf(fastAdapter.itemCount - 1, 0))
            }.catch {
                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(_binding.smart, maxOf(fastAdapter.itemCount - 1, 0))
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments bundle must be present; missing keys yield empty strings.
        job = arguments?.getString("job", "")!!
        job_id = arguments?.getString("job_id", "")!!
        m_search_text = arguments?.getString("search", "")!!
        // Registration is paired with the unregister in onDestroy, so events are received for the
        // whole fragment lifetime.
        RxBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread, so it can touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(resumeBean: ResumeBean) {
        mPageMap["0"]!!.chatFlag(resumeBean.uid)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * Only valid from onCreateView onward, because _binding is null before inflation.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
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
        // Tapping the search text returns to the previous screen, the same as the back button.
        binding.search.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.search.text = m_search_text
        binding.text.text = job
        binding.left.adapter = RightFlowAdapter(requireContext(), true)
        binding.left.setTagCheckedMode(0)
        binding.left.adapter.addTags(listOf("批量沟通"))
        binding.left.adapter.setSelectedPosition(0)
        // A model count above 1 means at least one user row after the header. For example, 3
        // results give 4 models, and the loop reads uids at indices 1 to 3.
        binding.left.setOnTagClickListener { _, _, _ ->
            //判断是否有内容
            if (mPageMap["0"]!!.contentAdapter.models.size > 1) {
                if (TextUtils.isEmpty(MyApp.instance.user.hello_content)) {
                    XToastUtils.warning("请先设置打招呼语")
                } else {
                    var list = mutableListOf<String>()
                    for (s in 1..mPageMap["0"]!!.contentAdapter!!.models.size - 1) {
                        list.add(mPageMap["0"]!!.contentAdapter!!.models[s].uid)
                    }
                    // The back stack is popped before the ChatBean is posted.
                    findNavController().popBackStack()
                    RxBus.getDefault().post(
                        ChatBean(
                            list
                        )
                    )
                }
            }
        }
        binding.viewPager.adapter = mPagerAdapter
    }

    /**
     * Returns the cached page view when it exists; otherwise it inflates, initializes and stores a
     * new PagerInfo.
     */
    private fun getPageView(page: Int): View {
        var info: PagerInfo? = mPageMap.get(page.toString())
        if (info == null) {
            val refreshViewBinding: RefershViewBinding =
                RefershViewBinding.inflate(LayoutInflater.from(requireContext()))
            info = PagerInfo(this)
            // The PagerInfo type becomes position plus one, so page 0 gets type 1.
            info.init(refreshViewBinding!!, requireContext(), page + 1)
            mPageMap.put(page.toString(), info)
            return info._binding.root
        } else {
            return info._binding.root
        }
    }

    /**
     * Saves the current keyword as a subscription under the given title, showing a dialog while
     * the request runs.
     */
    fun toSubscribe(title: String) {
        scopeDialog {
            val data = Post<PostBean<Any>>("index.php?m=Api&c=company&a=subscribe_edit") {
                param("token", MyApp.instance.user.token)
                param("title", title)
                param("job_id", "")
                param("keywords", m_search_text)

            }.await()
            // Code 100 counts as success and broadcasts SubscribeBean(0); any other code shows the
            // server message.
            if (data.code == 100) {
                RxBus.getDefault().post(SubscribeBean(0))
                XToastUtils.success("订阅成功")
            } else {
                XToastUtils.error(data.msg)
            }
        }.catch {
            // A failed request shows an error and also leaves this screen.
            XToastUtils.error("提交失败")
            findNavController().navigateUp()
        }
    }


    /**
     * Serves the cached page views from getPageView instead of fragments.
     */
    private val mPagerAdapter: PagerAdapter = object : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = getPageView(position)
            val rootView = view
            (rootView.parent as? ViewGroup)?.removeView(rootView)
            // The position is stored in the tag so getItemPosition can read it back.
            rootView.tag = position.toString()
            container.addView(rootView, ViewGroup.LayoutParams(-1, -1))
            return rootView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View?)
        }

        override fun getItemPosition(obj: Any): Int {
            return (obj as View).tag.toString().toInt()
        }


        override fun getCount(): Int {
            // Only one results page exists, so mPageMap only ever holds key "0".
            return 1
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }


}
