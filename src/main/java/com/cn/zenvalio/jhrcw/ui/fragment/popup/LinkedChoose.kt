/*
 * Shows a two-level job picker: tabs down the side list top-level job categories, and a two-column
 * grid shows each category's sub-groups as full-width headers with their jobs beneath. loadJobs
 * fetches the whole category tree, optionally filters jobs by name, and stores each tab's groups
 * on the tab view itself. showData reads those groups back when a tab is selected. Picking a job
 * writes its id, title and the "clazz" argument into the activity-scoped HomeViewModel's addBean
 * and returns to the previous screen.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.popup

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.GridChooseBindingItem
import com.cn.zenvalio.jhrcw.adapter.SimpleSubExpandableItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.LinkedRecycleBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.fragment.main.SearchBean
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.expandable.getExpandableExtension
import com.mikepenz.itemanimators.SlideDownAlphaAnimator
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.tabbar.VerticalTabLayout
import com.xuexiang.xui.widget.tabbar.vertical.ITabView
import com.xuexiang.xui.widget.tabbar.vertical.TabView
import com.xuexiang.xui.widget.tabbar.vertical.XTabView
import org.json.JSONObject

class LinkedChoose : BaseFragment() {
    /**
     * Valid only between onCreateView and view teardown, since it throws if _binding is still
     * null.
     */
    private val binding
        get() = _binding!!
    private var _binding: LinkedRecycleBinding? = null

    lateinit var homeViewModel: HomeViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so addBean is the same LiveData that other screens observe and
        // that loadJobs reads the current job from.
        homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LinkedRecycleBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    /**
     * Created in onViewCreated, which must run before loadJobs or showData touch it.
     */
    lateinit var fastItemAdapter: FastItemAdapter<IItem<out RecyclerView.ViewHolder>>
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = arguments?.getInt("type", 0)
        binding.titlebar.setTitle("")
        binding.titlebar.setLeftClickListener { findNavController().navigateUp() }

        initSearch(binding.search, "搜索职位", object : BaseFragment.SearchListener {
            override fun search(value: String) {
                loadJobs(value!!)
            }
        }, binding.clear)
        binding.title.text = "想找哪些工作？"
        binding.tabLayout.addOnTabSelectedListener(object : VerticalTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabView?, position: Int) {
                showData(position);
            }

            override fun onTabReselected(tab: TabView?, position: Int) {

            }

            override fun onTabUnselected(tab: TabView?, position: Int) {

            }
        })

        fastItemAdapter = FastItemAdapter()

        binding.recycleView.adapter = fastItemAdapter
        val expandableExtension = fastItemAdapter.getExpandableExtension()
        expandableExtension.isOnlyOneExpandedItem = false
        expandableExtension.notifyOnAutoToggleExpandable = false
        val mLayoutManager = GridLayoutManager(requireContext(), 2)
        // Sub-group headers span both grid columns and job cells take one, so each header sits on
        // its own row with its jobs two per row.
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (fastItemAdapter.getItemViewType(position)) {
                    R.id.fastadapter_expandable_item_id -> 2
                    R.id.fastadapter_grid_item_id -> 1
                    else -> -1
                }
            }

        }
        binding.recycleView.layoutManager = mLayoutManager
        binding.recycleView.itemAnimator = SlideDownAlphaAnimator()
        // A job cell click copies its id and title into the shared addBean. Posting the same
        // object back makes observers see the change. Returning false leaves the click unconsumed.
        fastItemAdapter.onClickListener =
            { v: View?, adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>, item: IItem<out RecyclerView.ViewHolder>, position: Int ->
                if (item is GridChooseBindingItem) {
                    findNavController().navigateUp()
                    homeViewModel.addBean.value?.m_job_id = item.mItem?.id!!
                    homeViewModel.addBean.value?.m_job_name = item.mItem?.title!!
                    homeViewModel.addBean.value?.clazz = requireArguments().getString("clazz")
                    homeViewModel.addBean.postValue(homeViewModel.addBean.value)
                }

                false
            };


        // Restores expansion state after recreation, otherwise every expandable item is opened.
        if (savedInstanceState != null) {
            fastItemAdapter.withSavedInstanceState(savedInstanceState)
        } else {
            //expand all expandable items by default
            expandableExtension.expand(false)
        }
        binding.titlebar.addAction(object : TitleBar.TextAction("保存") {
            override fun performAction(view: View) {

            }
        })

        loadJobs("")
    }

    /**
     * Rebuilds all tabs from a fresh request on every call. An empty searchText keeps every job.
     * Otherwise only jobs whose name contains searchText, case-sensitively, are kept.
     */
    fun loadJobs(searchText: String) {
        binding.tabLayout.removeAllTabs()
        // Runs the request with a loading dialog. Any thrown error, from the request, the JSON
        // parsing or the cast below, ends in the catch block.
        scopeDialog {

            // The reply is expected as {"data":[{categoryname, lists:[{categoryname,
            // lists:[{categoryname, id}]}]}]}, that is category, then sub-group, then job.
            val data = Post<String>("index.php?m=Api&c=job&a=category_job") {}.await()


            val obj = JSONObject(data)
            val categoryList = obj.optJSONArray("data")

            val tabColor = ContextCompat.getColor(requireContext(), R.color.purple_500)
            val tabDefaultColor = ContextCompat.getColor(requireContext(), R.color.black1)
            // Needs addBean to hold a non-null SearchBean. Its m_job_id marks which job is shown
            // as already chosen.
            val searchBean = homeViewModel.addBean.value!! as SearchBean
            // Index of the tab holding the current job. It stays 0 when no job matches.
            var selected = 0
            for (i in 0 until categoryList.length()) {
                val objCategory = categoryList.getJSONObject(i)
                val tabtitle = objCategory.optString("categoryname")
                val tabView = XTabView(requireContext()).setTitle(
                    ITabView.TabTitle.Builder().setContent(tabtitle)
                        .setTextColor(tabColor, tabDefaultColor).build()
                )
                val categorys = objCategory.optJSONArray("lists")
                val subitems: MutableList<SimpleSubExpandableItem> = ArrayList()
                for (j in 0 until categorys.length()) {
                    val category = categorys.getJSONObject(j)
                    val simpleSubExpandableItem = SimpleSubExpandableItem()
                    simpleSubExpandableItem.header = category.optString("categoryname")
                    simpleSubExpandableItem.expandFlag = false
                    val itemsJson = category.optJSONArray("lists")
                    val items = mutableListOf<GridChooseBindingItem>()
                    for (s in 0 until itemsJson.length()) {
                        val item = itemsJson.getJSONObject(s)
                        if (TextUtils.isEmpty(searchText)) {
                            val chooseItem = GridChooseBindingItem().withItem(
                                GroupChoose.ChooseItem(
                                    item.optString("categoryname"),
                                    id = item.optString("id")
                                ))
                            if (searchBean.m_job_id == item.optString("id")) {
                                chooseItem.mItem?.choose = true
                                // tabCount is read before this category's tab is added, so it
                                // equals the index the tab will get. For example, with two tabs
                                // already added, a match here gives 2, and this tab becomes index
                                // 2. That holds because a category with a match always has at
                                // least one item and so always gets a tab.
                                selected = binding.tabLayout.tabCount
                            }
                            items.add(chooseItem)

                        } else {
                            val categoryname = item.optString("categoryname")
                            if (categoryname.contains(searchText)) {
                                val chooseItem = GridChooseBindingItem().withItem(
                                    GroupChoose.ChooseItem(
                                        item.optString("categoryname"),
                                        id = item.optString("id")
                                    )
                                )
                                if (searchBean.m_job_id == item.optString("id")) {
                                    chooseItem.mItem?.choose = true
                                    selected = binding.tabLayout.tabCount
                                }

                                items.add(chooseItem)
                            }
                        }
                    }
                    // Sub-groups left with no jobs after filtering are dropped.
                    if (items.size > 0) {
                        simpleSubExpandableItem.subItems.addAll(items)
                        subitems.add(simpleSubExpandableItem)
                    }
                }
                // A category with no remaining sub-groups gets no tab. This keeps tab indexes
                // aligned with the selected value computed above.
                if (subitems.size > 0) {
                    // The group list is stored on the view under the R.mipmap.ic_launcher key.
                    // showData reads it back with the same key.
                    tabView.setTag(R.mipmap.ic_launcher, subitems)
                    tabView.titleView.setSingleLine()
                    binding.tabLayout.addTab(tabView as TabView)
                    // Runs after every added tab, so a selected index that points to a tab not yet
                    // added is requested again once that tab exists.
                    binding.tabLayout.setTabSelected(selected)

                }
            }

            // No tab survived the filter, so the grid is emptied instead of keeping the previous
            // results.
            if (binding.tabLayout.tabCount == 0) {
                fastItemAdapter.itemAdapter.clear()
                fastItemAdapter.notifyDataSetChanged()
            } else {
                // When selected is 0, the first tab's groups are shown here directly. Any other
                // index is left to the tab selection made above.
                if (selected == 0) {
                    showData(0)
                }
            }
        }.catch { e ->
            println(e.message)
            XToastUtils.error("获取数据失败")
        }
    }

    /**
     * Replaces the whole grid with one tab's groups. The position must refer to an existing tab
     * that holds the tagged list.
     */
    private fun showData(position: Int) {
        val tag = binding.tabLayout.getTabAt(position).getTag(R.mipmap.ic_launcher)
        val subitems = tag as List<SimpleSubExpandableItem>
        // Resets every group to collapsed, so the expand-all call below opens each one from the
        // same starting state.
        subitems.forEach { it.isExpanded = false }
        fastItemAdapter.itemAdapter.clear()
        fastItemAdapter.itemAdapter.add(subitems)
        fastItemAdapter.notifyDataSetChanged()
        fastItemAdapter.getExpandableExtension().expand(false)
    }

}
