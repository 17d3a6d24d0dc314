/*
 * Shows a paged list of resumes for a company account. The integer "type" argument picks which
 * list is shown. onViewCreated sets up a refresh layout and a FastAdapter whose ModelAdapter wraps
 * each ResumeBean as a ResumeItem.UserItem. Refreshing resets page and calls request(), which
 * picks the endpoint from m_type, posts the page and token, and appends what comes back. RxBus
 * events, registered in onCreate and dropped in onDestroy, either force a refresh or mark one row
 * as chatted.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.FavBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.databinding.RecycleRefershBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.qcloud.tuicore.TUICore
import com.xuexiang.xui.utils.DensityUtils

class NiuRenListFragment : BaseFragment() {
    private var _binding: RecycleRefershBinding? = null
    private val binding: RecycleRefershBinding
        get() = _binding!!

    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
    lateinit var itemAdapter: ModelAdapter<ResumeBean, IItem<out RecyclerView.ViewHolder>>
    /**
     * List kind read once from the arguments in onCreate. It selects both the endpoint in
     * request() and what a click opens. Values 0, 1 and 2 have their own endpoints; any other
     * value, 3 included, uses resume_new.
     */
    private var m_type = 0
    /**
     * Next page to ask the server for. The refresh listener resets it to 1, which also makes
     * request() clear the list before loading.
     */
    var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            m_type = requireArguments().getInt("type", 0)
        }
        // Registering here means both eat handlers stay subscribed from onCreate until onDestroy
        // unregisters them.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(favBean: FavBean) {
        // Any FavBean event reloads the list from page 1 by triggering the refresh listener.
        binding.smart.autoRefresh()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(resumeBean: ResumeBean) {
        // Only the collected-resume list reacts. The first row whose uid matches gets chatFlag set
        // to "1", and only that row is rebound. If no row matches, nothing changes.
        if (m_type == 2) {
            for (i in 0 until itemAdapter.models.size) {
                if (itemAdapter.models[i].uid == resumeBean.uid) {
                    itemAdapter.models[i].chatFlag = "1"
                    fastAdapter.notifyItemChanged(i)
                    break
                }
            }
        }



    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RecycleRefershBinding.inflate(inflater, container, false)
        val root: View = binding.root


        // The title comes from the optional "title" argument, so a missing argument passes null.
        binding.titlebar.setTitle(arguments?.getString("title"))
        binding.titlebar.setLeftClickListener {
            navigateUp()
        }
        return root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statusPager = binding.smart.setStatePager {

        }
        binding.smart.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.main_bg
            )
        )
        binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {


                request()

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                request()
            }
        })
        // Load-more is switched off, so in this code only a refresh reaches request().
        binding.smart.setEnableLoadMore(false)
        binding.recycleView.addItemDecoration(
            PaddingDecoration(
                0,
                0,
                0,
                DensityUtils.dp2px(binding.root.context, 10f)
            )
        )
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        // Each ResumeBean becomes a ResumeItem.UserItem. The click handler's type checks rely on
        // this to read item.model.
        itemAdapter = ModelAdapter { model ->
            ResumeItem.UserItem(model)
        }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        binding.recycleView.adapter = fastAdapter
        // types 2 and 3 open the resume page, 0 opens a chat, 1 opens the interview page
        fastAdapter.onClickListener = { v: View?, adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>, item: IItem<out RecyclerView.ViewHolder>, i: Int ->
            if (m_type == 2 || m_type == 3) {
                if (item is ResumeItem.UserItem) {

                    var url: String = Urls.h5Url + "pages/person_info?id=" + item.model.uid

                    val bundle = Bundle()
                    bundle.putString("url", url)
                    // This goes through the parent fragment's NavController. If there is no
                    // parent, the ?. calls skip navigation and the click does nothing.
                    parentFragment?.findNavController()
                        ?.navigate(R.id.web_fragment, bundle)
                }

            } else if (m_type == 0) {

                if (item is ResumeItem.UserItem) {

                    val bundle1 = Bundle()
                    bundle1.putString("chatId", item.model.uid)
                    bundle1.putInt("chatType", 1)
                    bundle1.putString("chatName", item.model.fullname)
                    // Opens a one-to-one chat through TUICore. The resume uid is the chat id and
                    // fullname is the shown name.
                    TUICore.startActivity("TUIC2CChatActivity", bundle1)
                }
            } else if (m_type == 1) {

                if (item is ResumeItem.UserItem) {


                    var url: String =
                        Urls.h5Url + "pages/interview_detail?id=" + item.model.interview_id

                    val bundle = Bundle()
                    bundle.putString("url", url)
                    // Unlike the resume branch, this uses the fragment's own NavController and
                    // builds the page from interview_id rather than uid.
                    findNavController().navigate(R.id.web_fragment, bundle)
                }
            }


            false
        }


    }

    private fun request() {

        var url = ""

        if (m_type == 2) {
            url = "index.php?m=Api&c=company&a=resume_collect_list"

        } else if (m_type == 1) {
            url = "index.php?m=Api&c=company&a=interview_list"
        } else if (m_type == 0) {
            url = "index.php?m=Api&c=company&a=contact_list"
        } else {
            url = "index.php?m=Api&c=company&a=resume_new"
        }
        // Clearing before the request empties the list at once on refresh. If the call then fails,
        // the catch block reports the empty list.
        if (page == 1) {
            itemAdapter.clear()
            fastAdapter.notifyDataSetChanged()

        }


        scopeNetLife {
            // Posts the page, a fixed limit of 10 and the current user's token, then suspends on
            // await until the PostBean arrives.
            val bean = Post<PostBean<List<ResumeBean>>>(url) {
                param("page", page)
                param("limit", 10)
                param("token", MyApp.instance.user.token)
            }.await()
            itemAdapter.add(bean.data)
            // a full page means more items may follow
            if (bean.data.size == 10) {
                // For example, if page 1 returns 10 rows, page becomes 2. If page 2 then returns 4
                // rows, page stays 2.
                page++
            }
            fastAdapter.notifyAdapterDataSetChanged()
            // Passes the adapter's total item count after the append, so the state reflects every
            // loaded page, not just this one.
            updatePagerState(binding.smart, fastAdapter.itemCount)
        }.catch {
            // On failure nothing is added, but the pager state is still updated with the items
            // already present.
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart, fastAdapter.itemCount)
        }


    }

}
