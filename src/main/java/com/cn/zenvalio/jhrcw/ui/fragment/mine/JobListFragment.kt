/*
 * Shows a paged, pull-to-refresh list of job entries fetched by POST from one of several server
 * endpoints, and reacts to taps by opening a web detail page or confirming a job switch. The
 * integer `type` read from the arguments in onCreate picks both the endpoint in request() and the
 * branch taken in the click handler. A refresh resets `page` to 1, which makes request() clear the
 * adapter before appending the new results. After every response, and after every failure, the
 * adapter is notified and the pager state is updated from the current item count.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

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
import com.cn.zenvalio.jhrcw.adapter.JobBindingItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.ChangeJob
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.RecycleRefershBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

class JobListFragment : BaseFragment() {
    private var _binding: RecycleRefershBinding? = null
    /**
     * Reading this before onCreateView assigns _binding throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Defaults to 1 when the argument is absent; values 1 to 6 map to distinct endpoints, and any
     * other value falls back to the collect-list endpoint.
     */
    var type = 1
    /**
     * The page number sent with the next request; it only advances after a response with exactly
     * 10 items.
     */
    var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarLightMode(activity)
        arguments?.let {
            type = it.getInt("type", 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecycleRefershBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // If no "title" argument is given, the title is set to null.
        binding.titlebar.setTitle(arguments?.getString("title"))
        binding.titlebar.setLeftClickListener { navigateUp() }
        return root
    }

    /**
     * Assigned in onViewCreated; request() reads it, so a request made before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>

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
                // Load-more reuses the current `page`, which request() has already advanced after
                // a full page.
                request()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Page 1 is the signal for request() to drop the existing items rather than append
                // to them.
                page = 1
                request()
            }

        })
        // With load-more turned off, new data normally arrives only through refresh.
        binding.smart.setEnableLoadMore(false)
        binding.recycleView.addItemDecoration(
            PaddingDecoration(
                0,
                0,
                0,
                DensityUtils.dp2px(binding.root.context, 10f)
            )
        )
        binding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val itemAdapter = ItemAdapter<JobBindingItem>()
        // The single ItemAdapter sits at index 0, and request() fetches it back with adapter(0),
        // so this order must stay.
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        binding.recycleView.adapter = fastAdapter
        // Returning false leaves the click unconsumed by this listener.
        fastAdapter.onClickListener = { _, _, item, _ ->
            if (type == 3) {
                val bundle = Bundle()
                // Type 3 opens the interview page by interview_id; a null bean puts the text
                // "null" into the URL.
                bundle.putString("url", Urls.h5Url + "pages/interview_detail?id=" + (item as JobBindingItem).bean?.interview_id)
                parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
            } else if (type == 5) {
                // Type 5 asks for confirmation, then posts the chosen job id, the "id" argument as
                // member_id and the stored role; requireArguments() throws if the fragment has no
                // arguments.
                MaterialDialog.Builder(requireContext())
                    .content("确定切换至该职位吗？")
                    .positiveColor(ContextCompat.getColor(requireContext(), R.color.purple_500))
                    .positiveText("确定")
                    .onPositive { dialog: MaterialDialog, which: DialogAction ->
                        scopeDialog {
                            val netData = Post<PostBean<Any>>("index.php?m=Api&c=user&a=add_contact_log") {
                                param("token", MyApp.instance.user.token)
                                param("job_id", (item as JobBindingItem).bean?.id)
                                param("member_id", requireArguments().getString("id"))
                                param("utype", MyApp.instance.getSP2Int("role"))
                            }.await()
                            // Only code 100 counts as success: the job name is broadcast as a
                            // ChangeJob event and the fragment navigates back. Any other code
                            // shows the server message.
                            if (netData.code == 100) {
                                XToastUtils.success("切换成功")
                                RxBus.getDefault().post(ChangeJob((item as JobBindingItem).bean?.jobs_name.toString()))
                                navigateUp()
                            } else {
                                XToastUtils.error(netData.msg)
                            }
                        }.catch {
                            // Any exception from the request is printed and reported with a
                            // generic failure toast.
                            println(it.message)
                            XToastUtils.error("切换失败")
                        }
                    }
                    .negativeText("取消")
                    .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
                    .show()

            } else {
                val bundle = Bundle()
                // All other types open the job detail page with a fixed utype of 2.
                bundle.putString("url", Urls.h5Url + "pages/job_detail?id=" + (item as JobBindingItem).bean?.id + "&utype=2")
                parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
            }
            false
        }

    }

    private fun request() {
        scopeNetLife {
            // Unchecked cast; it relies on adapter 0 being the ItemAdapter<JobBindingItem> set up
            // in onViewCreated.
            val itemAdapter = fastAdapter.adapter(0) as ItemAdapter<JobBindingItem>
            if (page == 1) {
                itemAdapter.clear()
                fastAdapter.notifyDataSetChanged()
            }
            // For example, type 4 posts to new_jobs and type 7 falls back to job_collect_list.
            val url = when (type) {
                1 -> "index.php?m=Api&c=user&a=contact_list"
                2 -> "index.php?m=Api&c=job&a=job_collect_list"
                3 -> "index.php?m=Api&c=user&a=interview_list"
                4 -> "index.php?m=Api&c=user&a=new_jobs"
                5 -> "index.php?m=Api&c=company&a=job_release_list"
                6 -> "index.php?m=Api&c=user&a=apply_jobs"
                else -> "index.php?m=Api&c=job&a=job_collect_list"
            }
            val body = Post<PostBean<List<JobsBean.JobBean>>>(url) {
                param("page", page)
                param("limit", 10)
                param("token", MyApp.instance.user.token)
                // Only the company job list (type 5) is filtered with state "1".
                if (type==5)
                {
                    param("state","1")
                }
            }.await()
            body.data.forEach {
                itemAdapter.add(JobBindingItem().with(it))
            }
            // A full page means there may be more to load
            if (body.data.size == 10) {
                // For example, 10 items on page 1 move `page` to 2, while 7 items leave it at 1.
                page++
            }
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart, fastAdapter.itemCount)
        }.catch {
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart, fastAdapter.itemCount)
        }


    }



}
