/*
 * Lists the blocked companies in pages of 10 inside a SmartRefresh layout. A refresh resets page
 * to 1 and request() clears the list, while a load-more appends the next page. Unblocking a row
 * and coming back from company_search both trigger autoRefresh, so the list is always reloaded
 * from the server and never edited in place. itemAdapter holds ChooseItem models, each wrapped in
 * a SingleBtnBindingItem, and the click hook on each row's button sends that model to remove().
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.SingleBtnBindingItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.RecycleRefershBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.json.JSONObject

/** The blocked companies (filter_fragment, 屏蔽设置): each row's 解除 unblocks it; 添加 opens company_search. */
class FilterFragment : BaseFragment() {
    private var _binding: RecycleRefershBinding? = null
    private val binding get() = _binding!!
    /**
     * Created in onViewCreated; request() and remove() must not run before that.
     */
    private lateinit var itemAdapter: ModelAdapter<GroupChoose.ChooseItem, IItem<*>>
    private lateinit var fastAdapter: FastAdapter<IItem<*>>
    /**
     * The next page to fetch; it only moves on after a non-empty page arrives.
     */
    var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecycleRefershBinding.inflate(inflater, container, false)
        binding.titlebar.setTitle("屏蔽设置")
        binding.titlebar.setLeftClickListener { navigateUp() }
        binding.titlebar.addAction(object : TitleBar.TextAction("添加") {
            override fun performAction(view: View) = findNavController().navigate(R.id.company_search)
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback calls autoRefresh, which runs onRefresh and so starts again from page 1.
        statusPager = binding.smart.setStatePager { binding.smart.autoRefresh() }
        binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) = request()
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset before request() so that request() clears the old rows.
                page = 1
                request()
            }
        })
        binding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        itemAdapter = ModelAdapter { SingleBtnBindingItem(it) }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        fastAdapter.addEventHook(object : ClickEventHook<IItem<*>>() {
            // Only SingleBtnBindingItem holders get the hook, on their btn; for other holders this
            // returns null and nothing is bound.
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? = (viewHolder as? SingleBtnBindingItem.ViewHolder)?.btn
            override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<IItem<*>>, item: IItem<*>) {
                if (item is SingleBtnBindingItem) remove(item.model)
            }
        })
        binding.recycleView.adapter = fastAdapter
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Shown again after the company search: the companies blocked there appear.
        if (!hidden) binding.smart.autoRefresh()
    }

    private fun request() {
        // The clear happens before the request is sent, so a refresh that fails leaves an empty
        // list.
        if (page == 1) itemAdapter.clear()
        scopeNetLife {
            val obj = JSONObject(Post<String>("index.php?m=Api&c=user&a=shield_company_list") {
                param("token", MyApp.instance.user.token)
                param("page", page)
                param("limit", 10)
            }.await())
            if (obj.optInt("code") == 100) {
                val data = obj.optJSONArray("data")
                // Page 1 with 10 rows moves page to 2; an empty or missing array leaves page
                // unchanged, so the next load-more asks for the same page again.
                if (data != null && data.length() > 0) page++
                for (i in 0 until (data?.length() ?: 0)) {
                    // Only companyname and id are read; missing keys become empty strings through
                    // optString.
                    data!!.optJSONObject(i).apply { itemAdapter.add(GroupChoose.ChooseItem(optString("companyname"), id = optString("id"))) }
                }
            } else {
                XToastUtils.error(obj.optString("msg"))
            }
            // Both the success path and the error path pass the row count to updatePagerState, so
            // a failed request ends the same way as an empty answer.
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart, fastAdapter.itemCount)
        }.catch {
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart, fastAdapter.itemCount)
        }
    }

    private fun remove(company: GroupChoose.ChooseItem) {
        scopeDialog {
            val bean = Post<PostBean<Any>>("index.php?m=Api&c=user&a=shield_company_del") {
                param("token", MyApp.instance.user.token)
                // The id here is the "id" field that request() read from the list.
                param("company_id", company.id)
            }.await()
            if (bean.code == 100) {
                XToastUtils.success("已解除屏蔽")
                // The list is reloaded from page 1 rather than losing just the one row, so it
                // matches the server.
                binding.smart.autoRefresh()
            } else {
                XToastUtils.error(bean.msg)
            }
        }.catch { XToastUtils.error("提交失败") }
    }
}
