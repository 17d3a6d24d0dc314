/*
 * Shows a list of payment detail rows for one job and forwards their total to a cashier screen.
 * After the view is created, the job id is read from the arguments and request posts it with the
 * user token, then fills the single ItemAdapter with rows built from the reply's list. The same
 * reply supplies pay_price, which is shown on screen and kept in a field. The button joins the
 * listed row ids and passes them, with the job id and that price, to the cashier destination.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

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
import com.cn.zenvalio.jhrcw.adapter.FkmxBindingItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.databinding.FragmentFkmxBinding
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.StatusBarUtils
import org.json.JSONObject

class FkmxFragment : BaseFragment() {
    /**
     * Set in onCreateView; binding must not be read before that, or it throws.
     */
    private var _binding: FragmentFkmxBinding? = null
    private val binding inline get() = _binding!!
    private lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
    /**
     * Page 1 means the next request replaces the list instead of appending to it.
     */
    private var page = 1
    var job_id = ""
    /**
     * Filled only by a successful request; until then the button passes an empty string as
     * deposit_price.
     */
    private var pay_price = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 状态栏图标/文字变黑
        StatusBarUtils.setStatusBarLightMode(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFkmxBinding.inflate(inflater, container, false)
        val root: View = binding.root
        binding.titlebar.setTitle("付款明细")
        binding.titlebar.setLeftClickListener {
            navigateUp()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, toString on null gives the text "null", and that text is
        // sent as job_id.
        job_id = arguments?.getString("temp_job_id").toString()
        statusPager = binding.smart.setStatePager { }
        binding.smart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.main_bg))
        binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting page makes request clear the old rows before loading again.
                page = 1
                request()
            }
        })
        binding.smart.setEnableRefresh(false)
        binding.smart.setEnableLoadMore(false)


        //分割线
        binding.recycleView.addItemDecoration(
            PaddingDecoration(
                0,
                0,
                0,
                DensityUtils.dp2px(binding.root.context, 10f),
            )
        )
        binding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val itemAdapter = ItemAdapter<FkmxBindingItem>()
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        binding.recycleView.adapter = fastAdapter
        // Refresh is off, so the state pager's first refresh never starts: the list loads here.
        request()

        binding.button2.setOnClickListener {
            var apply_ids = ""
            // Joins row ids with commas and no trailing comma, e.g. ids 5, 8, 9 give "5,8,9"; an
            // empty list gives "".
            for (i in 0 until itemAdapter.adapterItems.size) {
                if (i != itemAdapter.adapterItems.size - 1) {
                    apply_ids += itemAdapter.adapterItems[i].bean?.id + ","
                } else {
                    apply_ids += itemAdapter.adapterItems[i].bean?.id
                }
            }
            val navController = findNavController()
            val bundle = Bundle()
            bundle.putString("job_id", job_id)
            bundle.putString("deposit_price", pay_price)
            bundle.putString("url", "m=Api&c=pay&a=pay_share_price")
            bundle.putString("apply_ids", apply_ids)
            navController.navigate(R.id.fragment_cashier, bundle)
        }
    }

    private fun request() {
        scopeNetLife {
            // Adapter 0 is the only one, the ItemAdapter made in onViewCreated.
            val itemAdapter = fastAdapter.adapter(0) as ItemAdapter<FkmxBindingItem>
            if (page == 1) {
                itemAdapter.clear()
                fastAdapter.notifyDataSetChanged()
            }

            // Runs inside scopeNetLife, so the await suspends without blocking the UI thread.
            val jsonStr = Post<String>("index.php?m=Api&c=distribution&a=job_share_pay") {
                param("token", MyApp.instance.userModel?.token)
                param("job_id", job_id)
            }.await()
            val json = JSONObject(jsonStr)
            if (json.optInt("code") == 100) {
                val data = json.optJSONObject("data")
                // Kept so the button can pass it on as deposit_price.
                pay_price = data.optString("pay_price")
                binding.price.setText(pay_price)
                val jsonArray = data.optJSONArray("list")
                // Identifiers continue from the current item count, e.g. with 10 rows shown the
                // new rows get 10 to 19; after a page 1 clear they start at 0.
                var id = fastAdapter.itemCount
                for (i in 0 until jsonArray.length()) {
                    val ojb = jsonArray.optJSONObject(i)
                    val bean = JobsBean.JobBean()
                    bean.id = ojb.optString("id")
                    bean.user_name = ojb.optString("user_name")
                    bean.user_age = ojb.optString("user_age")
                    bean.user_education = ojb.optString("user_education")
                    bean.user_experience = ojb.optString("user_experience")
                    bean.share_price = ojb.optString("share_price")
                    bean.jointime = ojb.optString("jointime")
                    itemAdapter.add(FkmxBindingItem().with(bean).withIdentifier(id.toLong()))
                    id += 1
                }
                // page advances only when exactly 10 rows come back; a shorter batch leaves it
                // unchanged.
                if (jsonArray.length() == 10) {
                    page += 1
                }
                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(binding.smart, fastAdapter.itemCount)
            } else {
                XToastUtils.error(json.optString("msg"))
            }
        }.catch {
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart, fastAdapter.itemCount)
        }
    }
}
