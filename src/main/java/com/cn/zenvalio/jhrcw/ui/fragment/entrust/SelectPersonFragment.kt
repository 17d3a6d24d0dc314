/*
 * A screen for picking one person from a paged, server-backed list and recommending them for the
 * job whose id arrives in the fragment arguments. The ViewPager holds one page; getPageView builds
 * that page on first use and caches it as a PagerInfo in mPageMap. PagerInfo owns the refresh
 * layout, the list adapters and the page counter, and request appends server results to the list.
 * Checkbox clicks keep at most one person checked, and the bottom button sends that person's id to
 * recommendJob. A JobBean event on RxBus marks every cached page stale and reloads the current
 * one.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.PersonBindingItem
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseBean
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.RefreshBean
import com.cn.zenvalio.jhrcw.bean.UserBean
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.databinding.SelectPersonBinding
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.widget.DistributionDialog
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
import com.xuexiang.xui.widget.actionbar.TitleBar

class SelectPersonFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter below throws if used
     * outside that window.
     */
    private var _binding: SelectPersonBinding? = null
    private val binding get() = _binding!!

    /**
     * Index of the page last reported by onPageSelected; eat uses it to pick which cached page to
     * reload.
     */
    var countPage: Int = 0
    lateinit var mContentViewPager: ViewPager;

    /**
     * Pages are built lazily and then reused, so a ViewPager that destroys and re-creates position
     * 0 gets the same view, list and loaded data back.
     */
    private fun getPageView(page: Int): View {
        val info = mPageMap[page.toString()]
        if (info == null) {
            val binding = RefershViewBinding.inflate(LayoutInflater.from(requireContext()))
            val info = PagerInfo()
            // The stored type is one more than the pager index, e.g. position 0 gives type 1.
            info.init(binding, requireContext(), page + 1)
            mPageMap[page.toString()] = info
            return info._binding.root;
        } else {
            return info._binding.root;
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and released in onDestroy, so eat can receive events for the whole life
        // of the fragment, even while its view is gone.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: JobsBean.JobBean) {
        mPageMap.forEach {
            it.value.needRefersh = true
        }
        // The `!!` requires that the page at countPage has already been built by the adapter.
        mPageMap[(countPage).toString()]!!.autoRefersh()
    }

    /**
     * Sent as job_id with every recommendation.
     */
    var job_id: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If the argument is absent, the safe call yields null and toString turns it into the text
        // "null".
        job_id = arguments?.getString("job_id").toString()

        _binding = SelectPersonBinding.inflate(inflater, container, false)

        binding.titlebar.setTitle("")
        binding.titlebar.setLeftClickListener { navigateUp() }
        // The title action opens the add screen with no bundle, unlike a row click, which passes
        // the selected model.
        binding.titlebar.addAction(object : TitleBar.TextAction("新增求职者") {
            override fun performAction(view: View) {
                findNavController().navigate(R.id.fragment_addqzz)
            }
        })
        return binding.root
    }

    override fun onResume() {
        super.onResume();
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not kept after the view is destroyed; the
        // cached page views in mPageMap are not released here.
        _binding = null
    }

    /**
     * Shows the cached page views. Each view's tag stores its position, and getItemPosition reads
     * that tag back.
     */
    private val mPagerAdapter: PagerAdapter = object : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A cached view may still be attached to an earlier container, and Android rejects
            // adding a child that already has a parent, so the view is detached first.
            val view = getPageView(position)
            (view.parent as? ViewGroup)?.removeView(view)
            val rootView = view;
            rootView.tag = position.toString()
            // Both -1 values are MATCH_PARENT, so the page fills the pager.
            container.addView(rootView, ViewGroup.LayoutParams(-1, -1))
            return rootView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        // Returns the position held in the tag, so position 0 is reported as unchanged at 0 and
        // the pager keeps the page instead of re-creating it.
        override fun getItemPosition(`object`: Any): Int {
            val view = `object` as View
            val tag = view.tag.toString()
            return tag.toInt()
        }


        // Exactly one page exists, so only key "0" is ever filled in mPageMap.
        override fun getCount(): Int {
            return 1
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }

    /**
     * Keys are page indexes as text; the bottom button reads the selection from key "0".
     */
    private val mPageMap: MutableMap<String, PagerInfo> = HashMap()

    /**
     * State for one pager page. page is the next server page to request, and needRefersh tells
     * autoRefersh whether a reload is still owed.
     */
    inner class PagerInfo {
        lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
        lateinit var _binding: RefershViewBinding
        lateinit var itemAdapter: ModelAdapter<UserBean, IItem<out RecyclerView.ViewHolder>>
        var statusPager: StatusPager? = null
        var needRefersh: Boolean = true
        var page: Int = 1
        var type: Int = 1

        // size is the total number of rows shown. For example, 0 rows shows the empty state and
        // turns off load-more; 23 rows (23 % 10 = 3) marks no more data; 20 rows keeps load-more
        // on.
        fun updatePagerState(smart: SmartRefreshLayout, size: Int) {
            if (size == 0) {
                smart.setEnableLoadMore(false)
                smart.finishLoadMore()
                statusPager?.showEmpty();
            } else
                if (size % 10 != 0) {
                    statusPager?.showContent();
                    smart.finishLoadMoreWithNoMoreData()
                } else {
                    statusPager?.showContent();
                    smart.setEnableLoadMore(true)
                    smart.finishLoadMore();
                }
            smart.finishRefresh()
        }


        // Must run before request or autoRefersh, because it sets up the lateinit binding and
        // adapters they use.
        fun init(binding: RefershViewBinding, context: Context, type: Int) {
            this._binding = binding;
            this.type = type;
            _binding.fabRecyclerView.visibility = View.GONE

            statusPager = _binding.smart.setStatePager { }
            binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    request()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    request();
                }

            })
            // Load-more stays off until a first response shows a full batch of 10.
            _binding.smart.setEnableLoadMore(false)

            // Adds 10dp of spacing below each row.
            binding.recycleView.addItemDecoration(
                PaddingDecoration(
                    0, 0, 0, DensityUtils.dp2px(
                        requireContext(), 10f
                    )
                )
            )
            _binding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            //create the ItemAdapter holding your Items
            itemAdapter = ModelAdapter { UserBean -> PersonBindingItem(UserBean) }

            //create our FastAdapter with our itemAdapter
            fastAdapter = FastAdapter.with(listOf(itemAdapter))

            // Hooks only the checkbox of PersonBindingItem rows; for other holders it returns
            // null, so no listener is attached.
            fastAdapter.addEventHook(object : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is PersonBindingItem.ViewHolder) {
                        viewHolder.checkbox;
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
                    // Unchecks the first checked model it finds and stops there, which holds as
                    // long as at most one model is checked.
                    for (i in 0 until itemAdapter.models.size) {
                        if (itemAdapter.models[i].checkstate) {
                            itemAdapter.models[i].checkstate = false;
                            fastAdapter.notifyItemChanged(i)
                            break;
                        }
                    }
                    // position indexes models directly, which works because itemAdapter is the
                    // only adapter in fastAdapter.
                    itemAdapter.models[position].checkstate = true;
                    fastAdapter.notifyItemChanged(position)
                }
            })

            //set our adapters to the RecyclerView
            _binding.recycleView.setAdapter(fastAdapter)

            // A row click opens the add screen in edit mode with the row's model; returning false
            // leaves the click unconsumed.
            fastAdapter.onClickListener = { view, adapter, item, position ->
                when (item) {
                    is PersonBindingItem -> {
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "model", item.model
                        )
                        bundle.putInt("pagetype", 2)
                        parentFragment?.findNavController()?.navigate(R.id.fragment_addqzz, bundle)
                    }

                    else -> {}
                }
                false
            }
        }

        // Loads one batch of 10 for the current page and appends it to the list.
        fun request() {
            // A request for page 1 replaces the list, so old rows are cleared before the response
            // arrives.
            if (page == 1) {
                itemAdapter.clear()
                fastAdapter.notifyAdapterDataSetChanged()
            }
            this@SelectPersonFragment.scopeNetLife {
                val data = Post<BaseBean<UserBean>>("index.php?m=Api&c=distribution&a=jobs_member_lists") {
                    param("page", page)
                    param("limit", 10);
                    param("token", MyApp.getInstance().user.token)
                }.await()
                for (bean in data.data!!) {
                    this@PagerInfo.itemAdapter.add(bean)
                }
                // The counter only advances on a full batch. For example, page 1 returning 10
                // makes the next load ask for page 2; if page 2 then returns 4, page stays at 2
                // and the 14 rows mark the end of the data.
                if (data.data!!.size == 10) {
                    this@PagerInfo.page++;
                }
                this@PagerInfo.fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(this@PagerInfo._binding.smart, fastAdapter.itemCount)
            }.catch {
                // On failure the rows already loaded stay in place, and the refresh and load-more
                // indicators are still closed.
                XToastUtils.error("加载失败")
                this@PagerInfo.fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(this@PagerInfo._binding.smart, fastAdapter.itemCount)
            }
        }

        // Reloads at most once per stale mark: it resets page to 1 and clears the flag, so
        // selecting the page again does not reload until eat sets the flag.
        fun autoRefersh() {
            if (needRefersh) {
                page = 1
                // Starts the refresh animation, which calls the listener's onRefresh and from
                // there request.
                _binding.smart.autoRefresh()
                needRefersh = false
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button1.setOnClickListener {
            // Reads the checked person from page 0, the only page the adapter creates.
            if (mPageMap[0.toString()]?.itemAdapter?.models?.filter { it -> it.checkstate }
                    ?.isEmpty() == true) {
                XToastUtils.warning("请先选择")
            } else if (MyApp.getInstance().getSP2Int("entrust_dialog") == 0) {
                // Show the agreement page before the first recommendation
                val bundle = Bundle()
                bundle.putString("url", MyApp.getInstance().getSP2String("xieyi_share"))
                bundle.putInt("pageType", 1)
                findNavController().navigate(R.id.web_fragment, bundle)
            } else {
                // Sends the id of the first checked model, which is the only one, since the
                // checkbox hook keeps the selection single.
                recommendJob(mPageMap[0.toString()]?.itemAdapter?.models?.filter { it -> it.checkstate }?.get(0)?.id!!)
            }
        }

        mContentViewPager = binding.viewPager
        mContentViewPager.adapter = mPagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Reloads the selected page if it is marked stale, then records it as current for
            // later eat events.
            override fun onPageSelected(index: Int) {
                mPageMap[index.toString()]!!.autoRefersh()
                countPage = index
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }


    private var entrustDialog: DistributionDialog? = null
    /**
     * After a code-100 reply it stores 1 under entrust_dialog, so later button clicks go straight
     * to recommendJob; it then recommends the person and posts RefreshBean(0) on RxBus.
     */
    private fun agreeDis(userId: String) {
        scopeDialog {
            val data = Post<com.cn.zenvalio.jhrcw.bean.PostBean<Any>>("index.php?m=Api&c=distribution&a=resume_entrust") {
                param("token", MyApp.getInstance().user.token)
            }.await()
            if (data.code == 100) {
                MyApp.getInstance().setSP2Int("entrust_dialog", 1)
                recommendJob(userId)
                RxBus.getDefault().post(RefreshBean(0))
            } else {
                XToastUtils.error(data.msg)
            }
        }.catch {
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }


    /**
     * Posts the job id and member id in a scope that shows a loading dialog while the request
     * runs.
     */
    fun recommendJob(userId: String) {
        scopeDialog {
            val data = Post<com.cn.zenvalio.jhrcw.bean.PostBean<Any>>("index.php?m=Api&c=distribution&a=jobs_share") {
                param("token", MyApp.getInstance().user.token)
                param("job_id", job_id)
                param("member_id", userId)
            }.await()
            // Only code 100 counts as success and closes this screen; any other code shows the
            // server's msg and keeps the selection in place.
            if (data.code == 100) {
                XToastUtils.success("推荐成功")
                navigateUp()
            } else {
                XToastUtils.error(data.msg)
            }
        }.catch {
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }
}
