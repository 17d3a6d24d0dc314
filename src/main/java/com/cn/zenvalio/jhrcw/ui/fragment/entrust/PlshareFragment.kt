/*
 * Shows the job list passed in through the fragment arguments as a single checkable page, lets the
 * user tick at most six jobs, and hands the ticked jobs to a web page for batch sharing. The list
 * is read from the arguments in onCreateView, before onViewCreated attaches the pager adapter. The
 * adapter's instantiateItem builds or reuses a PagerInfo through getPageView and caches it in
 * mPageMap by page index. PagerInfo.init sets up the RecyclerView and the selection limit, then
 * fills the list from dataList via request. toShare later reads the page cached under "0",
 * serialises its checked jobs to JSON and navigates to the web fragment.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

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
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.FragmentPlfxBinding
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import org.json.JSONObject
import java.net.URLEncoder

class PlshareFragment : BaseFragment() {

    /**
     * Set only between onCreateView and onDestroyView, so the view can be released while the
     * fragment lives on; the binding getter below asserts it is set.
     */
    private var _binding: FragmentPlfxBinding? = null
    /**
     * Index of the last page selected in the pager; eat uses it to pick which cached page to
     * refresh.
     */
    var countPage = 0
    /**
     * Replaced from the arguments in onCreateView; each page's request copies these items into
     * that page's adapter.
     */
    var dataList:ArrayList<JobsBean.JobBean> = ArrayList()

    lateinit var mContentViewPager: ViewPager
    /**
     * Keyed by the page index as a string, e.g. "0" for the first page; entries live as long as
     * the fragment, not just its view.
     */
    private val mPageMap: MutableMap<String, PagerInfo> = HashMap()

    /**
     * Returns the cached root for a page after detaching it from any previous parent, so it can be
     * added to a container again; otherwise it inflates a new page, initialises it with type page
     * + 1 (page 0 gets type 1) and caches it.
     */
    private fun getPageView(page: Int): View {
        //3.获取对应的页面视图
        val pageInfo = mPageMap[page.toString()]

        return pageInfo?.let {
            (it._binding.root.parent as? ViewGroup)?.removeView(it._binding.root)
            return@let it._binding.root
        } ?: run {
            var pageInfo = PagerInfo()
            val binding = RefershViewBinding.inflate(LayoutInflater.from(this.requireContext()))
            pageInfo.init(binding, this.requireContext(), page + 1)
            mPageMap[page.toString()] = pageInfo
            return@run pageInfo._binding.root
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, paired with the unregister in onDestroy, so
        // eat can run while no view exists.
        RxBus.getDefault().register(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: JobsBean.JobBean) {
        mPageMap.values.forEach {
            it.needRefersh = true
        }
        mPageMap[countPage.toString()]!!.autoRefersh()
    }

    /**
     * Inner so it can reach requireContext and the fragment's dataList; one instance per pager
     * page, holding that page's binding and adapters.
     */
    inner class PagerInfo {
        /**
         * Guard for autoRefersh, so a page reloads once per staleness mark rather than on every
         * selection.
         */
        var needRefersh = true;
        var page = 1
        var type = 1
        var statusPager: StatusPager? = null

        lateinit var _binding: RefershViewBinding
        lateinit var itemAdapter: ModelAdapter<JobsBean.JobBean, IItem<out RecyclerView.ViewHolder>>
        lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>

        /**
         * Sets the footer from the size of the last batch, treating 10 as a full page: 0 shows the
         * empty state, 23 (remainder 3) ends paging with no more data, and 20 enables loading
         * more; the refresh indicator is finished in every case.
         */
        fun updatePagerState(view: SmartRefreshLayout, size: Int) {
            if (size == 0) {
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                statusPager?.showEmpty()
            } else if (size % 10 != 0) {//无下一页 更新UI
                statusPager?.showContent()
                view.finishLoadMoreWithNoMoreData()
            } else {//可以加载下一页
                statusPager?.showContent()
                view.setEnableLoadMore(true)
                view.finishLoadMore()
            }
            view.finishRefresh()
        }

        /**
         * Refresh and load-more gestures are turned off here, so the list content comes from
         * request, which runs at the end once the adapters exist.
         */
        fun init(binding: RefershViewBinding, context: Context, type: Int) {
            _binding = binding
            _binding.fabRecyclerView.visibility = View.GONE
            this.type = type

            statusPager = _binding.smart.setStatePager {
            }

            _binding.smart.setEnableRefresh(false);
            _binding.smart.setEnableLoadMore(false);
            binding.recycleView.addItemDecoration(
                PaddingDecoration(0, 0, 0,
                    DensityUtils.dp2px(requireContext(), 10f)
                )
            );

            _binding.recycleView.layoutManager = LinearLayoutManager(context)
            // Wraps each JobBean model in a ShareJobItem for display.
            itemAdapter = ModelAdapter<JobsBean.JobBean, IItem<out RecyclerView.ViewHolder>> {
                ResumeItem.ShareJobItem(it)
            }
            fastAdapter = FastAdapter.with(listOf(itemAdapter))
            // Hooks clicks only on the checkbox of ShareJobItem holders; other holders return null
            // and get no hook.
            fastAdapter.addEventHook(object : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
                //view click
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is ResumeItem.ShareJobItem.ViewHolder) {
                        viewHolder.checkbox
                    } else {
                        null
                    }
                }

                //listen to view click
                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                    item: IItem<out RecyclerView.ViewHolder>
                ) {
                    //是否超过6
                    var checkCount =
                        0
                    // Counts checked models across the whole list; a tap that would check a
                    // seventh job is refused with a warning, e.g. with 6 already checked the
                    // tapped job stays unchecked, while unchecking is always allowed.
                    for (i in 0 until itemAdapter.models.size) {
                        if (itemAdapter.models[i].checkstate) {
                            checkCount++
                        }
                    }
                    if (!itemAdapter.models[position].checkstate) {
                        if (checkCount == 6) {
                            XToastUtils.warning("最多分享6个职位")
                        } else {
                            itemAdapter.models[position].checkstate = true
                            // Rebinds only the tapped row so its checkbox shows the new
                            // checkstate.
                            fastAdapter.notifyItemChanged(position)
                        }
                    } else {
                        itemAdapter.models[position].checkstate = false
                        fastAdapter.notifyItemChanged(position)
                    }
                }
            });
            _binding.recycleView.adapter = fastAdapter
            //处理点击事件
            fastAdapter.onClickListener = { view, itemAdapter, item, i ->
                false
            }
            // Fills the list right away from dataList as page 1.
            request()
        }

        /**
         * Calls delJob only when the positive button is pressed.
         */
        private fun showConfirmDialog(message: String, id: String) {
            MaterialDialog.Builder(requireContext())
                .content("确定${message}吗？")
                .positiveColor(ContextCompat.getColor(requireContext(), R.color.xui_config_color_main_theme))
                .positiveText("确定")
                .onPositive { _, _ ->
                    delJob(message, id)
                }
                .negativeText("取消")
                .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
                .show()
        }

        private fun delJob(message: String, id: String) {
            scopeDialog {
                // The message doubles as the action selector, each of the two known messages
                // mapping to its own API path.
                val url = when (message) {
                    "取消委托招聘" -> {
                        "index.php?m=Api&c=distribution&a=job_del"
                    }
                    "下架委托招聘" -> {
                        "index.php?m=Api&c=distribution&a=job_display"
                    }
                    else -> {
                        ""
                    }
                }
                var postResult = Post<PostBean<Any>>(url) {
                    param("token", MyApp.instance.user.token)
                    param("id", id)
                }.await()
                // A code of 100 counts as success; any other code shows the server's msg, and a
                // thrown failure reaches the catch block with a generic error toast.
                if (postResult.code == 100) {
                    XToastUtils.success(message + "成功")
                } else {
                    XToastUtils.error(postResult.msg)
                }
            }.catch {
                println(it.message.toString())
                XToastUtils.error("提交失败")
            }
        }

        fun request() {
            // On page 1 the adapter is cleared first, so repeated calls reload rather than append.
            if (page == 1) {
                itemAdapter.clear()
                fastAdapter.notifyAdapterDataSetChanged()
            }
            for (jobBean in dataList) {
                // Sets itemtype to 2 on each model before adding it; the same objects held in
                // dataList are changed.
                jobBean.itemtype = 2
                itemAdapter.add(jobBean)
            }
            fastAdapter.notifyAdapterDataSetChanged()
            statusPager?.showContent()
        }

        /**
         * Resets to page 1 and triggers the layout's auto refresh only when the page was flagged,
         * then clears the flag.
         */
        fun autoRefersh() {
            if (needRefersh) {
                page = 1
                _binding.smart.autoRefresh()
                needRefersh = false
            }
        }
    }

    /**
     * Reports a single page, so only index 0 is instantiated and cached.
     */
    private val mPagerAdapter: PagerAdapter = object : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View = getPageView(position)
            // getPageView has just detached the view, so its rootView is the view itself.
            val rootView = view.rootView

            //4.为ViewPager添加一个页卡
            rootView.tag = "" + position
            // Both -1 values are MATCH_PARENT, filling the pager.
            container.addView(rootView, ViewGroup.LayoutParams(-1, -1))
            return rootView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            //5.移除一个页卡
            container.removeView(obj as View)
        }

        // Returns the position stored in the tag by instantiateItem, telling the pager the page is
        // still at that index.
        override fun getItemPosition(obj: Any): Int {
            //6.根据tag来更新页卡
            return (obj as View).tag.toString().toInt()
        }

        override fun getCount(): Int {
            return 1
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the view itself, so identity is the match.
            return view === `object`
        }
    }


    /**
     * Throws if used outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read here because the page's init, run when the adapter instantiates the page after
        // onViewCreated, copies dataList into the list.
        dataList =  arguments?.getSerializable("dataList") as ArrayList<JobsBean.JobBean>;

        _binding = FragmentPlfxBinding.inflate(inflater, container, false)
        _binding!!.titlebar.title = "批量分享"
        _binding!!.titlebar.setLeftClickListener {
            this.navigateUp();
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
        binding.button1.setOnClickListener {
            toShare()
        }

        //关联ViewPager 和内容适配器
        mContentViewPager = binding.viewPager;
        mContentViewPager.adapter = mPagerAdapter

        //翻页监听
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Refreshes the newly selected page if it is stale, then records its index for later
            // eat events.
            override fun onPageSelected(index: Int) {
                val pagerInfo = mPageMap[index.toString()]
                pagerInfo!!.autoRefersh()
                countPage = index
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * Reads only page "0", the single page the adapter provides.
     */
    fun toShare() {

        val pagerInfo = mPageMap["0"]

        val checkedModelList = pagerInfo?.itemAdapter?.models?.filter { (it as JobsBean.JobBean).checkstate}
        var str = ""
        var strJobId = ""
        // With nothing checked, shows a warning and stops.
        if (checkedModelList != null && checkedModelList.isEmpty()) {
            XToastUtils.warning("请先选择")
        } else {
            for (k in checkedModelList!!.indices) {
                val item = checkedModelList[k]
                val jobs = JSONObject()
                jobs.put("id", item.id)
                jobs.put("qrcode_img", item.qrcode_img)
                jobs.put("app_qr", item.app_qr)
                jobs.put("jobs_name", item.jobs_name)
                jobs.put("wage_cn", item.wage_cn)
                jobs.put("education_cn", item.education_cn)
                jobs.put("experience_cn", item.experience_cn)
                jobs.put("nature_cn", item.nature_cn)
                jobs.put("amount", item.amount)
                jobs.put("companyname", item.companyname)
                jobs.put("contact_name", item.contact)
                jobs.put("contact_tel", item.company_contact)
                jobs.put("address", item.address)
                // Commas go between objects but not after the last, so two jobs give {..},{..};
                // the ids string instead ends with a comma, e.g. 12,34,.
                if (k == checkedModelList.size - 1) {
                    str += jobs.toString()
                } else {
                    str += jobs.toString() + ","
                }
                strJobId += item.id + ","
            }

            // Only the joined objects are URL-encoded; the surrounding square brackets stay
            // literal, making the obj parameter a JSON array.
            val url2 = Urls.h5Url + "pages/fx/batch_share?obj=[" +
                    URLEncoder.encode(str) + "]"

            val bundle = Bundle().apply {
                putString("url", url2)
                putString("temp_job_id", strJobId)
            }
            // The web fragment receives the share URL and the comma-terminated id list.
            findNavController().navigate(R.id.web_fragment, bundle)
        }
    }
}
