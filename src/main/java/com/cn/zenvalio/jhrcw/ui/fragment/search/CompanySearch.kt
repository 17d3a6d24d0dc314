/*
 * Searches companies by name, ten per page, lets the user tick results and sends the ticked ids to
 * the server to be blocked. The search box listener and the refresh layout both lead to request,
 * which reads the current text and the shared page counter, clears the list when on page 1 and
 * appends parsed results. Tapping a row flips its model's choose flag. post collects the ticked
 * models' ids into one comma-joined parameter and, on success, leaves the screen and signals the
 * activity-scoped HomeViewModel.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.adapter.SingleBtnBindingItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.SearchBinding
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import org.json.JSONObject

class CompanySearch : BaseFragment() {
    private var _binding: SearchBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView assigns _binding throws.
     */
    private val binding: SearchBinding
        get() = _binding!!
    private lateinit var itemAdapter: ModelAdapter<GroupChoose.ChooseItem, IItem<*>>
    private lateinit var fastAdapter: FastAdapter<IItem<*>>
    /**
     * Next page to ask for: starts at 1, is reset to 1 on refresh and advances only after a full
     * page arrives.
     */
    var page = 1
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchBinding.inflate(inflater, container, false);
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener { findNavController().navigateUp() }
        binding.header.visibility = View.GONE
        binding.bottom.visibility = View.VISIBLE
        binding.button2.text = "屏蔽所选公司"
        binding.button2.setOnClickListener { post() }
        statusPager = binding.smart.setStatePager {  }
        binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarting at page 1 makes request drop the old rows before appending new ones.
                page = 1
                request()
            }

        })
        binding.smart.setEnableLoadMore(false)
        binding.recycleView.addItemDecoration(
            PaddingDecoration(
                0,
                0,
                0,
                DensityUtils.dp2px(binding.root.context, 10F)
            )
        )
        binding.recycleView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        itemAdapter = ModelAdapter { SingleBtnBindingItem(it) }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        // Tapping a row flips its model's choose flag and redraws only that row, so the ticked
        // state lives in the models that post later reads; returning false leaves the click
        // unconsumed.
        fastAdapter.onClickListener = { _, _, item, position ->
            if (item is SingleBtnBindingItem) {
                item.model.choose = !item.model.choose
                fastAdapter.notifyAdapterItemChanged(position)
            }
            false
        }
        binding.recycleView.adapter = fastAdapter
        initSearch(binding.search,"搜索公司名",object : BaseFragment.SearchListener{
            override fun search(s: String) {
                // An empty query clears the list locally instead of asking the server.
                if (TextUtils.isEmpty(s)){
                    itemAdapter.clear()
                    fastAdapter.notifyDataSetChanged()
                    updatePagerState(binding.smart,fastAdapter.itemCount)
                }else{
                    // autoRefresh fires onRefresh, which resets page and calls request.
                    binding.smart.autoRefresh()
                }
            }

        }, binding.clear)
    }

    private fun request(){
        // The text is read again here, not taken from the listener, so load-more uses whatever the
        // box holds now.
        val keywords = binding.search.text.toString().trim()
        if (TextUtils.isEmpty(keywords)){
            itemAdapter.clear()
            fastAdapter.notifyDataSetChanged()
            updatePagerState(binding.smart,fastAdapter.itemCount)
            return
        }
        // Page 1 marks a new search, so earlier results are cleared before the response is
        // appended.
        if (page == 1){
            itemAdapter.clear()
            fastAdapter.notifyDataSetChanged()
        }
        scopeNetLife {
            val deferred = Post<String>("index.php?m=Api&c=company&a=company_list"){
                param("page",page)
                param("limit",10)
                param("keywords",binding.search.text.toString().trim())
            }
            val obj = JSONObject(deferred.await())
            // Only code 100 is treated as success; otherwise the server's msg is shown.
            if (obj.optInt("code") == 100){
                val data = obj.optJSONArray("data")
                // A full page means more results may follow
                if (data.length() == 10){
                    // Example: ten rows on page 1 move page to 2 for the next load; seven rows
                    // leave page at 1.
                    page++
                }
                for (i in 0 until data.length()){
                    data.optJSONObject(i).apply {
                        val name = optString("companyname")
                        val id = optString("id")
                        itemAdapter.add(GroupChoose.ChooseItem(name,false,true,id))
                    }
                }
            }else{
                XToastUtils.error(obj.optString("msg"))
            }
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart,fastAdapter.itemCount)


        }.catch {
            XToastUtils.error("加载失败")
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart,fastAdapter.itemCount)
        }
    }

    private fun post(){
        // Example: ticked models with ids 3 and 8 give "3,8"; with nothing ticked the string is
        // empty and no request is sent.
        val ids = itemAdapter.models.filter { it.choose }.map { it.id }.joinToString(",")
        if (TextUtils.isEmpty(ids)){
            XToastUtils.warning("请先选择需要屏蔽的公司")
            return
        }
        // scopeDialog shows a loading dialog while the request runs.
        scopeDialog {
            val deferred = Post<PostBean<Any>>("index.php?m=Api&c=user&a=shield_company_add"){
                param("token",MyApp.instance.user.token)
                param("company_id",ids)
            }
            val bean = deferred.await()
            if (bean.code == 100){
                XToastUtils.success("设置成功")
                findNavController().navigateUp()
                // Posting 1 to refershFlag on the activity-scoped HomeViewModel lets other screens
                // sharing that activity react after the block list changes; postValue may be
                // called from any thread.
                ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).refershFlag.postValue(1)
            }else{
                XToastUtils.error(bean.msg)
            }
        }.catch {
            XToastUtils.error("提交失败")
        }
    }
}
