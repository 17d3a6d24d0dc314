/*
 * Shows a filter screen: it fetches a dictionary of choice groups from the server, lays them out
 * as expandable headers over a three-column grid of selectable items, and writes the picks back
 * into the search bean held by the activity-scoped HomeViewModel. Whether fragment arguments are
 * present picks one of two modes. That one check decides both which groups loadArea or loadData
 * builds and which bean fields the confirm button resets and fills. Selection state lives on each
 * item's mItem.choose flag and on the price item's bean, which the click listener, the reset
 * button and the confirm button all read and change through fastItemAdapter.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.popup

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.BljBindingItem
import com.cn.zenvalio.jhrcw.adapter.GridChooseBindingItem
import com.cn.zenvalio.jhrcw.adapter.ListChooseBindingItem
import com.cn.zenvalio.jhrcw.adapter.SimpleSubExpandableItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.RecycleBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.ChooseViewModel
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.expandable.getExpandableExtension
import com.mikepenz.itemanimators.SlideDownAlphaAnimator

/**
 * Fragment whose view is a titled RecyclerView with a bottom bar of two buttons; it leaves only by
 * navigating up, either from the title bar or after confirming.
 */
class BaseDistrubutionChoose : BaseFragment() {
    private var _binding: RecycleBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; it throws if
     * read outside that window.
     */
    private val binding get() = _binding!!
    lateinit var homeViewModel: HomeViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the host activity, so the search bean edited here is the same instance that
        // other fragments of that activity observe.
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RecycleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held while the fragment instance lives
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chooseViewModel = ChooseViewModel()
        chooseViewModel.initChooseGroup()
        binding.titlebar.setTitle("筛选")
        binding.titlebar.setLeftClickListener {
            findNavController().navigateUp()
        }
        binding.bottom.visibility = View.VISIBLE
        // Reset clears every selection without leaving the screen. Each return@forEachIndexed only
        // skips to the next item, acting like continue. Every choice item must carry a non-null
        // mItem and choose flag, or the !! throws.
        binding.button1.setOnClickListener {
            val adapterItems = fastItemAdapter?.adapterItems
            adapterItems?.forEachIndexed { index, fastAdapterItem ->
                if (fastAdapterItem is GridChooseBindingItem) {
                    if (fastAdapterItem.mItem?.choose!!) {
                        fastAdapterItem.mItem?.choose = false
                        fastItemAdapter?.notifyItemChanged(index)
                        return@forEachIndexed
                    }
                }
                if (fastAdapterItem is ListChooseBindingItem) {
                    if (fastAdapterItem.mItem?.choose!!) {
                        fastAdapterItem.mItem?.choose = false
                        fastItemAdapter?.notifyItemChanged(index)
                        return@forEachIndexed
                    }
                }
                // The price-range item has no choose flag; it is reset by emptying both bounds.
                if (fastAdapterItem is BljBindingItem) {
                    fastAdapterItem.bean?.zdblj = ""
                    fastAdapterItem.bean?.zgblj = ""
                    fastItemAdapter?.notifyItemChanged(index)
                    return@forEachIndexed
                }
            }
        }
        // Confirm first clears the fields owned by the current mode, then refills them only from
        // chosen items, so a group with nothing chosen ends up empty instead of keeping its
        // previous value.
        binding.button2.setOnClickListener {
            val moneySearchBean = homeViewModel.moneySearchBean.value
            // Same mode test as the load at the end of onViewCreated, so this branch reads the
            // groups that loadArea built.
            if (arguments != null) {
                moneySearchBean?.m_experience = ""
                moneySearchBean?.m_experience_id = ""
                moneySearchBean?.resumetag = ""
                moneySearchBean?.resumetag_id = ""

                moneySearchBean?.m_trade = ""
                moneySearchBean?.m_trade_id = ""


                moneySearchBean?.m_district_id = ""


                moneySearchBean?.m_jobtag_id = ""


                moneySearchBean?.m_sex_id = ""

                moneySearchBean?.m_age_id = ""


                moneySearchBean?.m_education_id = ""

                moneySearchBean?.m_nature_id = ""

                moneySearchBean?.m_salary_id = ""


                moneySearchBean?.nature_company = ""

                val adapterItems = fastItemAdapter?.adapterItems
                adapterItems?.forEachIndexed { index, fastAdapterItem ->
                    if (fastAdapterItem is GridChooseBindingItem) {
                        if (fastAdapterItem.mItem?.choose!!) {
                            // Maps each group's pid to the bean fields it feeds; some groups store
                            // only the id, others the title as well.
                            when (fastAdapterItem.mItem?.pid) {
                                "QS_experience" -> {//工作年限
                                    moneySearchBean?.m_experience = fastAdapterItem.mItem?.title!!
                                    moneySearchBean?.m_experience_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_resumetag" -> {//求职标签
                                    moneySearchBean?.m_jobtag = fastAdapterItem.mItem?.title!!
                                    moneySearchBean?.m_jobtag_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_district" -> {//所在的地区
                                    moneySearchBean?.m_district_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_sex" -> {//性别
                                    moneySearchBean?.m_sex_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_age" -> {//年龄
                                    moneySearchBean?.m_age_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_education" -> {//学历
                                    moneySearchBean?.m_education_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_jobs_nature" -> {//工作性质
                                    moneySearchBean?.m_nature_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_wage" -> {//期望薪资
                                    moneySearchBean?.m_salary_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_company_type" -> {//企业性质
                                    moneySearchBean?.nature_company = fastAdapterItem.mItem?.id!!
                                }
                            }
                            // Checked outside the when. Each chosen trade item overwrites the
                            // title and id, so with several chosen the last one in adapter order
                            // wins.
                            if (fastAdapterItem.mItem?.pid == "QS_trade") {//所属行业
                                moneySearchBean?.m_trade = fastAdapterItem.mItem?.title!!
                                moneySearchBean?.m_trade_id = fastAdapterItem.mItem?.id!!
                            }
                        }
                    }
                    if (fastAdapterItem is ListChooseBindingItem) {
                        if (fastAdapterItem.mItem?.choose!!) {
                            if (fastAdapterItem.mItem?.pid == "QS_trade") {//所属行业
                                moneySearchBean?.m_trade = fastAdapterItem.mItem?.title!!
                                moneySearchBean?.m_trade_id = fastAdapterItem.mItem?.id!!
                            }
                        }
                    }
                    // Copied whether empty or not; the !! requires both bounds to be non-null.
                    if (fastAdapterItem is BljBindingItem) {
                        moneySearchBean?.min_price = fastAdapterItem.bean?.zdblj!!
                        moneySearchBean?.max_price = fastAdapterItem.bean?.zgblj!!
                    }
                }
                // The bean was changed in place; posting it again notifies the LiveData's
                // observers, and postValue delivers later on the main thread rather than during
                // this handler.
                homeViewModel.moneySearchBean.postValue(moneySearchBean)
                findNavController().navigateUp()
            } else {
                // Mode without arguments: these are the fields for the groups that loadData
                // builds.
                moneySearchBean?.m_salary = ""
                moneySearchBean?.m_salary_id = ""
                moneySearchBean?.m_jobtag = ""
                moneySearchBean?.m_jobtag_id = ""
                moneySearchBean?.m_trade = ""
                moneySearchBean?.m_trade_id = ""

                moneySearchBean?.m_scale_id = ""


                moneySearchBean?.m_nature_id = ""
                moneySearchBean?.m_education_id = ""
                moneySearchBean?.m_experience_id = ""


                moneySearchBean?.nature_company = ""
                // Counts the filter conditions set; it restarts at zero here and is incremented
                // below.
                moneySearchBean?.num_conditions = 0
                val adapterItems = fastItemAdapter?.adapterItems
                adapterItems?.forEachIndexed { index, fastAdapterItem ->
                    if (fastAdapterItem is GridChooseBindingItem) {
                        if (fastAdapterItem.mItem?.choose!!) {
                            when (fastAdapterItem.mItem?.pid) {
                                "QS_wage" -> {//职位薪资
                                    moneySearchBean?.m_salary = fastAdapterItem.mItem?.title!!
                                    moneySearchBean?.m_salary_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_jobtag" -> {
                                    moneySearchBean?.m_jobtag = fastAdapterItem.mItem?.title!!
                                    moneySearchBean?.m_jobtag_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_scale" -> {
                                    moneySearchBean?.m_scale_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_jobs_nature" -> {
                                    moneySearchBean?.m_nature_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_education" -> {
                                    moneySearchBean?.m_education_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_experience" -> {
                                    moneySearchBean?.m_experience_id = fastAdapterItem.mItem?.id!!
                                }

                                "QS_company_type" -> {
                                    moneySearchBean?.nature_company = fastAdapterItem.mItem?.id!!
                                }

                                "QS_trade" -> {
                                    // Trade is multi-select, so each chosen title and id is
                                    // appended with a trailing comma, building on the empty
                                    // strings set above. For example, choosing ids 3 then 7 gives
                                    // m_trade_id "3,7,", which is trimmed after the loop.
                                    moneySearchBean?.m_trade += (fastAdapterItem.mItem?.title!! + ",")
                                    moneySearchBean?.m_trade_id += (fastAdapterItem.mItem?.id!! + ",")
                                }
                            }

                            // Every chosen grid item counts once, whatever its group, so two
                            // chosen trades add 2.
                            moneySearchBean?.num_conditions = moneySearchBean?.num_conditions!!.plus(1)
                        }
                    }
                    if (fastAdapterItem is ListChooseBindingItem) {
                        if (fastAdapterItem.mItem?.choose!!) {
                            // A chosen list item with the trade pid replaces the trade text the
                            // grid items built, rather than appending to it.
                            if (fastAdapterItem.mItem?.pid == "QS_trade") {//所属行业
                                moneySearchBean?.m_trade = fastAdapterItem.mItem?.title!!
                                moneySearchBean?.m_trade_id = fastAdapterItem.mItem?.id!!
                            }
                        }
                    }
                    if (fastAdapterItem is BljBindingItem) {
                        moneySearchBean?.min_price = fastAdapterItem.bean?.zdblj!!
                        moneySearchBean?.max_price = fastAdapterItem.bean?.zgblj!!
                        // Each non-empty bound counts as one condition. For example, a chosen
                        // wage, two chosen trades and only a minimum price of 100 give
                        // num_conditions 4.
                        if(!TextUtils.isEmpty(fastAdapterItem.bean?.zdblj)){
                            moneySearchBean?.num_conditions = moneySearchBean?.num_conditions!!.plus(1)
                        }
                        if(!TextUtils.isEmpty(fastAdapterItem.bean?.zgblj)){
                            moneySearchBean?.num_conditions = moneySearchBean?.num_conditions!!.plus(1)
                        }
                    }
                }
                // Drop the trailing separator left by the multi-select trade group
                if (moneySearchBean!!.m_trade_id!!.endsWith(",")) {
                    // Both strings lose one character because titles and ids are appended in
                    // pairs, though only the id is tested. This step needs a non-null bean and
                    // m_trade_id.
                    moneySearchBean.m_trade_id = moneySearchBean?.m_trade_id!!.substring(0, moneySearchBean.m_trade_id!!.length - 1)
                    moneySearchBean.m_trade = moneySearchBean?.m_trade!!.substring(0, moneySearchBean.m_trade!!.length - 1)
                }
                // Set only in this mode; the arguments branch never touches it.
                moneySearchBean?.filterFlag = true
                homeViewModel.moneySearchBean.postValue(moneySearchBean)
                findNavController().navigateUp()
            }
        }
        // Created before the load calls below, which add to it; the reset and confirm handlers
        // read it only later, when clicked.
        fastItemAdapter = FastItemAdapter()

        binding.recycleView.adapter = fastItemAdapter

        // Three columns: grid choices take one span each (three per row), while the expandable,
        // plain and price view types fill the whole row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (fastItemAdapter?.getItemViewType(position)) {
                    R.id.fastadapter_grid_item_id -> 1
                    R.id.fastadapter_expandable_item_id, R.id.fastadapter_item_id, R.id.zdblj -> 3
                    else -> {
                        -1
                    }
                }
            }
        })
        binding.recycleView.layoutManager = gridLayoutManager
        binding.recycleView.itemAnimator = SlideDownAlphaAnimator()
        // Returns false, so the click is not reported as consumed.
        fastItemAdapter?.onClickListener = { v, adapter, item, position ->
            if (item is GridChooseBindingItem) {
                // Single-select groups first clear every chosen item sharing the clicked item's
                // pid, then toggle. Tapping an already chosen item clears it in the loop and the
                // toggle sets it again, so it stays chosen; tapping a different item moves the
                // choice. Multi-select items skip the loop and only toggle.
                if (!item.multiple) {
                    adapter.adapterItems.forEachIndexed { index, fastAdapterItem ->
                        if (fastAdapterItem is GridChooseBindingItem) {
                            if (item.mItem?.pid == fastAdapterItem.mItem?.pid) {
                                if (fastAdapterItem.mItem?.choose!!) {
                                    fastAdapterItem.mItem?.choose = false
                                    fastItemAdapter?.notifyItemChanged(index)
                                }
                            }
                        }
                    }
                }

                item.mItem?.let {
                    it.choose = !it.choose!!
                    fastItemAdapter?.notifyItemChanged(position)
                }
            } else if (item is ListChooseBindingItem) {
                // List items are always single-select within their pid, with the same
                // clear-then-toggle order as above.
                adapter.adapterItems.forEachIndexed { index, fastAdapterItem ->
                    if (fastAdapterItem is ListChooseBindingItem) {
                        if (item.mItem?.pid == fastAdapterItem.mItem?.pid) {
                            if (fastAdapterItem.mItem?.choose!!) {
                                fastAdapterItem.mItem?.choose = false
                                fastItemAdapter?.notifyItemChanged(index)
                            }
                        }
                    }
                }

                item.mItem?.let {
                    it.choose = !it.choose!!
                    fastItemAdapter?.notifyItemChanged(position)
                }
            }
            false
        }
        // Arguments only select the mode; their contents are not read here.
        if (arguments != null) {
            loadArea()
        } else {
            loadData()
        }

    }


    /**
     * Builds the groups for the mode with arguments, preselecting each from the ids currently in
     * the search bean. scopeDialog runs the request in a coroutine while showing a loading dialog,
     * and catch prints the error and shows a toast. A response code other than 100 adds nothing
     * and shows no message.
     */
    private fun loadArea() {
        val earch = homeViewModel.moneySearchBean.value;
        scopeDialog {
            val items = ArrayList<SimpleSubExpandableItem>()
            val dicBean = Post<DicBean>("index.php?m=Api&c=job&a=job_tips") { }.await()
            if (dicBean.code == 100) {
                // Here the price group starts with empty bounds instead of the bean's stored
                // prices.
                addMoneyGroup( "QS_money", "泊乐金区间", items)
                addGroup(dicBean.data, "QS_wage", "期望薪资", earch?.m_salary_id, items)
                addGroup(dicBean.data, "QS_jobs_nature", "工作性质", earch?.m_nature_id, items)
                addGroup(dicBean.data, "QS_education", "学历要求", earch?.m_education_id, items)
                addGroup(dicBean.data, "QS_experience", "工作经验", earch?.m_experience_id, items)
                addGroup(dicBean.data, "QS_age", "年龄", earch?.m_age_id, items)
                // The sex choices are built locally rather than from the dictionary, with fixed
                // ids "1" and "2"; each starts chosen when m_sex_id matches its id.
                val homeCategory = SimpleSubExpandableItem()
                homeCategory.header = "性别"
                homeCategory.expandFlag=true
                val itemList = ArrayList<GridChooseBindingItem>()
                val chooseBindingItem1 = GridChooseBindingItem()
                itemList.add(
                    chooseBindingItem1.withItem(
                        GroupChoose.ChooseItem(
                            "男",
                            earch?.m_sex_id=="1",
                            true,
                            "1",
                            pid = "QS_sex"
                        )
                    )
                )
                val chooseBindingItem2 = GridChooseBindingItem()
                itemList.add(
                    chooseBindingItem2.withItem(
                        GroupChoose.ChooseItem(
                            "女",
                            earch?.m_sex_id=="2",
                            true,
                            "2",
                            pid = "QS_sex"
                        )
                    )
                )
                homeCategory.subItems.addAll(itemList)
                items.add(homeCategory)

                // Adds all headers with their sub-items, then expands every expandable item at
                // once.
                fastItemAdapter?.add(items)
                fastItemAdapter?.getExpandableExtension()?.expand()
            }
        }.catch {
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }

    /**
     * Shared by the loaders, the span lookup and all click handlers; it is null until
     * onViewCreated, so each use goes through a safe call.
     */
    var fastItemAdapter: FastItemAdapter<IItem<out RecyclerView.ViewHolder>>? = null
    /**
     * Builds the groups for the mode without arguments from the same dictionary endpoint,
     * preselecting from the bean. Unlike loadArea, a response code other than 100 shows an error
     * toast.
     */
    fun loadData() {
        scopeDialog {
            val dicBean = Post<DicBean>("index.php?m=Api&c=job&a=job_tips") { }.await()
            if (dicBean.code == 100) {
                val items = ArrayList<SimpleSubExpandableItem>()
                val earch = homeViewModel.moneySearchBean.value;
                // Prices reach the item as text via toString, which on a null receiver yields the
                // string "null".
                addMoneyGroup(
                    "QS_money",
                    "泊乐金区间",
                    items,
                    earch?.min_price.toString(),
                    earch?.max_price.toString()
                )
                addGroup(dicBean.data, "QS_wage", "职位薪资", earch?.m_salary_id, items)
                // Trade is the only multi-select group; its stored ids are a comma-separated list.
                addMultipleGroup(dicBean.data, "QS_trade", "所属行业", earch?.m_trade_id, items)
                addGroup(dicBean.data, "QS_scale", "企业规模", earch?.m_scale_id, items)
                addGroup(dicBean.data, "QS_jobs_nature", "工作性质", earch?.m_nature_id, items)
                addGroup(dicBean.data, "QS_education", "学历要求", earch?.m_education_id, items)
                addGroup(dicBean.data, "QS_experience", "工作经验", earch?.m_experience_id, items)
                addGroup(dicBean.data, "QS_company_type", "企业性质", earch?.nature_company, items)

                fastItemAdapter?.add(items)
                fastItemAdapter?.getExpandableExtension()?.expand()
            } else {
                XToastUtils.error("获取数据失败")
            }
        }.catch {
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }

    /**
     * Adds a header holding a single price-range item whose bounds start empty.
     */
    private fun addMoneyGroup(
        key: String,
        name: String,
        items: ArrayList<SimpleSubExpandableItem>
    ) {
        val homeCategory = SimpleSubExpandableItem()
        homeCategory.header = name
        homeCategory.expandFlag = false

        val itemList = ArrayList<BljBindingItem>()
        val item = DicBean.DicItem(mutableListOf(), "", "", "", "", "", "")
        itemList.add(BljBindingItem().with(item))
        homeCategory.subItems.addAll(itemList)
        items.add(homeCategory)
    }

    /**
     * Same as the overload above, but it passes the given prices as the last two DicItem
     * arguments, so confirmed bounds show again.
     */
    private fun addMoneyGroup(
        key: String,
        name: String,
        items: ArrayList<SimpleSubExpandableItem>,
        minPrice: String,
        maxPrice: String
    ) {
        val homeCategory = SimpleSubExpandableItem()
        homeCategory.header = name
        homeCategory.expandFlag = false
        val itemList = ArrayList<BljBindingItem>()
        val item = DicBean.DicItem(mutableListOf(), "", "", "", "", minPrice,maxPrice)
        itemList.add(BljBindingItem().with(item))
        homeCategory.subItems.addAll(itemList)
        items.add(homeCategory)
    }

    /**
     * Uses only the first dictionary group whose g_alias equals key, because the loop breaks after
     * it; if none matches, no header is added. Each entry becomes a one-span grid item tagged with
     * key as its pid. The click handler uses that pid to group single-select items, and the
     * confirm handler uses it to pick the bean field.
     */
    private fun addGroup(
        list: List<DicBean.DicItem>,
        key: String,
        name: String,
        id: String?,
        items: ArrayList<SimpleSubExpandableItem>
    ) {
        for (dicItem in list) {
            if (dicItem.g_alias == key) {
                val homeCategory = SimpleSubExpandableItem()
                homeCategory.header = name
                homeCategory.expandFlag = true

                val itemList = ArrayList<GridChooseBindingItem>()
                dicItem.lists.forEachIndexed { index, post1 ->
                    val chooseBindingItem = GridChooseBindingItem()
                    chooseBindingItem.mItem =
                        GroupChoose.ChooseItem(
                            post1.c_name,
                            id = post1.c_id,
                            pid = key
                        )
                    // Plain equality on one id: a null or unmatched id leaves every entry
                    // unchosen.
                    if (id == post1.c_id) {
                        chooseBindingItem.mItem?.choose = true
                    }
                    itemList.add(chooseBindingItem)
                }

                homeCategory.subItems.addAll(itemList)
                items.add(homeCategory)
                break
            }
        }
    }


    /**
     * Works like addGroup, but items are flagged multiple so clicks toggle them independently, and
     * the preselection id is a comma-separated list.
     */
    private fun addMultipleGroup(
        list: List<DicBean.DicItem>,
        key: String,
        name: String,
        id: String?,
        items: ArrayList<SimpleSubExpandableItem>
    ) {
        // Used as a set of selected ids. For example, "3,7" gives keys "3" and "7", so entries
        // with c_id 3 or 7 start chosen; a null or empty id leaves the map empty.
        val cMap = HashMap<String, String>()
        if (!TextUtils.isEmpty(id)) {
            val c_ids: List<String> = id!!.split(",")
            for (c_id: String in c_ids) {
                cMap[c_id] = c_id
            }
        }
        for (dicItem in list) {
            if (dicItem.g_alias == key) {
                val homeCategory = SimpleSubExpandableItem()
                homeCategory.header = name
                homeCategory.expandFlag = true
                val itemList = ArrayList<GridChooseBindingItem>()
                dicItem.lists.forEachIndexed { index, post1 ->
                    val chooseBindingItem = GridChooseBindingItem()
                    chooseBindingItem.multiple = true
                    chooseBindingItem.mItem = GroupChoose.ChooseItem(
                        post1.c_name,
                        id = post1.c_id,
                        pid = key
                    )
                    if (cMap.containsKey(post1.c_id)) {
                        chooseBindingItem.mItem?.choose = true
                    }
                    itemList.add(chooseBindingItem)

                }
                homeCategory.subItems.addAll(itemList)
                items.add(homeCategory)
                break
            }
        }
    }
}
