/*
 * Shows a filter screen as a three-column grid of expandable option groups, built from a
 * dictionary fetched over the network, and writes the user's picks into the shared search object.
 * onViewCreated wires the title bar, the clear and confirm buttons, the grid layout and click
 * handling. It then calls loadArea when the fragment has arguments and loadData when it has none,
 * and each loader fills fastItemAdapter through addGroup or addMultipleGroup, preselecting options
 * from the current searchBean. Clicks flip each option's choose flag in place, and confirm reads
 * those flags back by pid into HomeViewModel's searchBean before navigating up.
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
 * Filter screen whose options live in fastItemAdapter and whose result is written into the
 * activity-scoped HomeViewModel.searchBean; whether arguments is null picks both the groups shown
 * and the fields written.
 */
class BaseChoose : BaseFragment() {
    private var _binding: RecycleBinding? = null
    /**
     * Non-null view of _binding; valid only between onCreateView and the view's destruction, and
     * throws if read while _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Fetched from the activity's ViewModelProvider, so other fragments of the same activity see
     * the same instance and the same searchBean.
     */
    lateinit var homeViewModel: HomeViewModel
    /**
     * Holds group headers and their option items in one flat list; created in onViewCreated, so it
     * is null before that and the loaders reach it through safe calls.
     */
    var fastItemAdapter: FastItemAdapter<IItem<out RecyclerView.ViewHolder>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecycleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ChooseViewModel().initChooseGroup()
        binding.titlebar.setTitle("筛选")
        binding.titlebar.setLeftClickListener() {
            findNavController().navigateUp();
        }
        // Shows the bottom bar that holds button1 (clear) and button2 (confirm).
        binding.bottom.visibility = View.VISIBLE
        // Clears every selected option in place and refreshes only the rows that changed;
        // searchBean is untouched until confirm is pressed.
        binding.button1.setOnClickListener {
            //清除
            fastItemAdapter?.adapterItems?.forEachIndexed { index, item ->
                if (item is GridChooseBindingItem) {
                    if (item.mItem!!.choose) {
                        item.mItem!!.choose = false
                        fastItemAdapter?.notifyItemChanged(index)
                        // Acts as a continue: a grid item that was just cleared skips the
                        // list-item check below and the loop goes on to the next index.
                        return@forEachIndexed
                    }
                }
                if (item is ListChooseBindingItem) {
                    if (item.mItem!!.choose) {
                        item.mItem!!.choose = false
                        fastItemAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
        binding.button2.setOnClickListener {
            //确定
            val searchBean = homeViewModel.searchBean.value;
            // The arguments check mirrors the one that chose loadArea or loadData, so this branch
            // reads the groups that loadArea built.
            if(arguments!=null)
            {
                // These fields are reset first so that an option deselected since the last confirm
                // is not carried over, and num_conditions restarts at zero before each selected
                // option is counted.
                searchBean?.m_experience=""
                searchBean?.m_experience_id=""
                searchBean?.resumetag=""
                searchBean?.resumetag_id=""
                searchBean?.m_trade=""
                searchBean?.m_trade_id=""
                searchBean?.m_district_id=""
                searchBean?.m_jobtag_id=""
                searchBean?.m_sex_id=""
                searchBean?.m_age_id=""
                searchBean?.m_education_id=""
                searchBean?.m_nature_id=""
                searchBean?.m_salary_id=""
                searchBean?.nature_company=""
                searchBean?.num_conditions=0
                fastItemAdapter?.adapterItems?.forEachIndexed { index, item ->
                    if (item is GridChooseBindingItem) {
                        if (item.mItem!!.choose) {
                            // Maps each selected option to searchBean fields by its pid; a pid
                            // with no case here writes no field but is still counted below.
                            when (item.mItem!!.pid) {
                                "QS_experience" -> {
                                    searchBean?.m_experience = item.mItem!!.title!!
                                    searchBean?.m_experience_id = item.mItem!!.id!!
                                }
                                "QS_resumetag" -> {
                                    searchBean?.m_jobtag = item.mItem!!.title!!
                                    searchBean?.m_jobtag_id = item.mItem!!.id!!
                                }
                                "QS_district" -> {
                                    searchBean?.m_district_id = item.mItem!!.id!!
                                }
                                "QS_sex" -> {
                                    searchBean?.m_sex_id = item.mItem!!.id!!
                                }
                                "QS_age" -> {
                                    searchBean?.m_age_id = item.mItem!!.id!!
                                }
                                "QS_education" -> {
                                    searchBean?.m_education_id = item.mItem!!.id!!
                                }

                                "QS_jobs_nature" -> {
                                    searchBean?.m_nature_id = item.mItem!!.id!!
                                }
                                "QS_wage" -> {
                                    searchBean?.m_salary_id = item.mItem!!.id!!
                                }
                                "QS_company_type" -> {
                                    searchBean?.nature_company = item.mItem!!.id!!
                                }
                                "QS_trade" -> {
                                    // Trade options can be multiple, so each one appends "title,"
                                    // and "id,"; picking ids 3 and 7 gives "3,7," here and "3,7"
                                    // after the trim below.
                                    searchBean?.m_trade += item.mItem!!.title!!+","
                                    searchBean?.m_trade_id += item.mItem!!.id!!+","
                                }
                            }
                            // Counts every selected grid option once, whatever its pid; for
                            // example two trades and one wage give 3.
                            searchBean?.num_conditions = searchBean?.num_conditions!! + 1
                        }
                    }
                    // A selected list option with pid QS_trade replaces the whole trade value with
                    // its single title and id rather than appending.
                    if (item is ListChooseBindingItem) {
                        if (item.mItem!!.choose) {
                            if (item.mItem!!.pid == "QS_trade") {
                                searchBean?.m_trade = item.mItem!!.title!!
                                searchBean?.m_trade_id = item.mItem!!.id!!
                            }
                        }
                    }
                }
                // Drops the trailing comma left by the append loop; m_trade is cut by one
                // character as well, on the premise that both strings were built in step with each
                // other.
                if(searchBean!!.m_trade_id!!.endsWith(","))
                {
                    searchBean.m_trade_id=searchBean.m_trade_id!!.substring(0,searchBean.m_trade_id!!.length-1)
                    searchBean.m_trade=searchBean.m_trade!!.substring(0,searchBean.m_trade!!.length-1)
                }
                // postValue hands the mutated object to observers of the shared LiveData, and
                // navigateUp then returns to the previous screen.
                homeViewModel.searchBean.postValue(searchBean)
                findNavController().navigateUp();
            }
            else
            {
                // The no-arguments branch resets the fields that match the groups built by
                // loadData before reading the selections back.
                searchBean?.m_salary=""
                searchBean?.m_salary_id=""
                searchBean?.m_jobtag=""
                searchBean?.m_jobtag_id=""
                searchBean?.m_trade=""
                searchBean?.m_trade_id=""
                searchBean?.m_scale_id=""
                searchBean?.m_nature_id=""
                searchBean?.m_education_id=""
                searchBean?.m_experience_id=""
                searchBean?.nature_company=""
                searchBean?.num_conditions=0
                fastItemAdapter?.adapterItems?.forEachIndexed { index, item ->
                    if (item is GridChooseBindingItem) {
                        if (item.mItem!!.choose) {
                            // Same pid-to-field mapping as the other branch, but for the loadData
                            // groups (wage, jobtag, scale, nature, education, experience, company
                            // type, trade).
                            when (item.mItem!!.pid) {
                                "QS_wage" -> {
                                    searchBean?.m_salary = item.mItem!!.title!!
                                    searchBean?.m_salary_id = item.mItem!!.id!!
                                }
                                "QS_jobtag" -> {
                                    searchBean?.m_jobtag = item.mItem!!.title!!
                                    searchBean?.m_jobtag_id = item.mItem!!.id!!
                                }
                                "QS_scale" -> {
                                    searchBean?.m_scale_id = item.mItem!!.id!!
                                }
                                "QS_jobs_nature" -> {
                                    searchBean?.m_nature_id = item.mItem!!.id!!
                                }
                                "QS_education" -> {
                                    searchBean?.m_education_id = item.mItem!!.id!!
                                }
                                "QS_experience" -> {
                                    searchBean?.m_experience_id = item.mItem!!.id!!
                                }
                                "QS_company_type" -> {
                                    searchBean?.nature_company = item.mItem!!.id!!
                                }
                                "QS_trade" -> {
                                    searchBean?.m_trade += item.mItem!!.title!!+","
                                    searchBean?.m_trade_id += item.mItem!!.id!!+","
                                }
                            }
                            searchBean?.num_conditions = searchBean?.num_conditions!! + 1
                        }
                    }
                    if (item is ListChooseBindingItem) {
                       if (item.mItem!!.choose) {
                           if (item.mItem!!.pid == "QS_trade") {
                               searchBean?.m_trade = item.mItem!!.title!!
                               searchBean?.m_trade_id = item.mItem!!.id!!
                           }
                       }
                    }
                }
                // Only this branch sets filterFlag, so observers can tell that a filter from this
                // branch was applied.
                searchBean?.filterFlag = true
                if(searchBean!!.m_trade_id!!.endsWith(","))
                {
                    searchBean.m_trade_id=searchBean.m_trade_id!!.substring(0,searchBean.m_trade_id!!.length-1)
                    searchBean.m_trade=searchBean.m_trade!!.substring(0,searchBean.m_trade!!.length-1)
                }
                homeViewModel.searchBean.postValue(searchBean)
                findNavController().navigateUp();
            }

        }
        // The adapter is created after the button listeners, which reach it only when clicked, and
        // before the layout manager, whose span lookup reads its view types.
        fastItemAdapter = FastItemAdapter()
        binding.recycleView.adapter = fastItemAdapter
        // Three columns: each grid option takes one span, so options sit three to a row, while
        // headers and list items take all three spans and fill a whole row.
        val layoutManager = GridLayoutManager(requireContext(), 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewtype = fastItemAdapter?.getItemViewType(position)
                return if (viewtype == R.id.fastadapter_expandable_item_id) {
                    3
                } else if (viewtype == R.id.fastadapter_grid_item_id) {
                    1
                } else if (viewtype == R.id.fastadapter_item_id) {
                    3
                } else {
                    -1 // Return -1 if the value is unknown.
                }
            }

        }
        binding.recycleView.layoutManager = layoutManager
        binding.recycleView.itemAnimator = SlideDownAlphaAnimator()

        // Click handling turns option groups into single or multiple choice by editing the choose
        // flags directly and notifying only the rows that changed.
        fastItemAdapter?.onClickListener = { view, adapter, item, position ->
            if (item is GridChooseBindingItem) {
                // For a single-choice grid item, clears every other chosen item with the same pid
                // before toggling the clicked one, so at most one item per group stays chosen.
                if(item.multiple==false) {
                    adapter.adapterItems.forEachIndexed { index, item1 ->
                        if (item1 is GridChooseBindingItem) {
                            if (item.mItem?.pid == item1.mItem?.pid) {
                                if (item1.mItem!!.choose) {
                                    item1.mItem!!.choose = false
                                    fastItemAdapter?.notifyItemChanged(index)
                                }
                            }
                        }
                    }
                }
                item.mItem?.let {
                    it.choose = !it.choose
                    fastItemAdapter?.notifyItemChanged(position)
                }
            } else if (item is ListChooseBindingItem) {
                // List items always behave as single choice within their pid; no multiple flag is
                // checked here.
                adapter.adapterItems.forEachIndexed { index, item1 ->
                    if (item1 is ListChooseBindingItem) {
                        if (item.mItem?.pid == item1.mItem?.pid) {
                            if (item1.mItem!!.choose) {
                                item1.mItem!!.choose = false
                                fastItemAdapter?.notifyItemChanged(index)
                            }
                        }
                    }
                }
                item.mItem?.let {
                    it.choose = !it.choose
                    fastItemAdapter?.notifyItemChanged(position)
                }
            }
            false
        }
        // With arguments present the screen shows loadArea's groups; without them it shows
        // loadData's.
        if (arguments != null) {
            loadArea()
        } else {
            loadData()
        }

    }

    /**
     * Builds the groups for the arguments case; searchBean is read before the request starts, so
     * preselection uses its value at that moment.
     */
    private fun loadArea() {
        val searchBean = homeViewModel.searchBean.value;
        // scopeDialog runs the block in a coroutine with a loading dialog; any exception thrown
        // inside goes to catch.
        scopeDialog {
            var itemAList = ArrayList<SimpleSubExpandableItem>();
            var dicBean = Post<DicBean>("index.php?m=Api&c=job&a=job_tips") {}.await();
            // Groups are added only when the response code equals 100; any other code leaves the
            // list empty and shows no message.
            if (dicBean.code == 100) {
                addGroup(dicBean.data, "QS_wage", "期望薪资", searchBean?.m_salary_id, itemAList)
                addGroup(dicBean.data, "QS_jobs_nature", "工作性质", searchBean?.m_nature_id, itemAList)
                addGroup(dicBean.data, "QS_education", "学历要求", searchBean?.m_education_id, itemAList)
                addGroup(dicBean.data, "QS_experience", "工作经验", searchBean?.m_experience_id, itemAList)
                addGroup(dicBean.data, "QS_age", "年龄", searchBean?.m_age_id, itemAList)
                // The sex group is built locally rather than from the dictionary, with fixed ids
                // "1" and "2" preselected by comparing against m_sex_id.
                var item = SimpleSubExpandableItem();
                item.header = "性别"
                item.expandFlag = true
                //选择列别
                var gridChooseBindingItemList = ArrayList<GridChooseBindingItem>();
                gridChooseBindingItemList.add(
                    GridChooseBindingItem().withItem(
                        GroupChoose.ChooseItem(
                            "男",
                            searchBean?.m_sex_id == "1",
                            true,
                            "1",
                            pid = "QS_sex"
                        )
                    )
                )
                gridChooseBindingItemList.add(
                    GridChooseBindingItem().withItem(
                        GroupChoose.ChooseItem(
                            "女",
                            searchBean?.m_sex_id == "2",
                            true,
                            "2",
                            pid = "QS_sex"
                        )
                    )
                )
                item.subItems.addAll(gridChooseBindingItemList)
                itemAList.add(item);
                // All groups are added in one call so their order matches the addGroup calls
                // above.
                fastItemAdapter?.add(itemAList)
                // Expands the expandable items so their options are visible without tapping the
                // headers.
                fastItemAdapter?.getExpandableExtension()?.expand();
            }
        }.catch {
            // Prints the error message and shows an error toast; no items are added, so the list
            // stays empty.
            println(it.message)
            XToastUtils.error("获取数据失败");
        }
    }


    /**
     * Builds the groups for the no-arguments case; unlike loadArea it shows an error toast when
     * the response code is not 100.
     */
    fun loadData() {
        scopeDialog {
            val dicBean = Post<DicBean>("index.php?m=Api&c=job&a=job_tips") {}.await()
            if (dicBean.code == 100) {
                val itemAList = ArrayList<SimpleSubExpandableItem>()
                val searchBean = homeViewModel.searchBean.value
                addGroup(dicBean.data, "QS_wage", "职位薪资", searchBean?.m_salary_id, itemAList)
                // Trade is the only group built as multiple choice, because m_trade_id may hold
                // several comma-separated ids.
                addMultipleGroup(dicBean.data, "QS_trade", "所属行业", searchBean?.m_trade_id, itemAList)
                addGroup(dicBean.data, "QS_scale", "企业规模", searchBean?.m_scale_id, itemAList)
                addGroup(dicBean.data, "QS_jobs_nature", "工作性质", searchBean?.m_nature_id, itemAList)
                addGroup(dicBean.data, "QS_education", "学历要求", searchBean?.m_education_id, itemAList)
                addGroup(dicBean.data, "QS_experience", "工作经验", searchBean?.m_experience_id, itemAList)
                addGroup(dicBean.data, "QS_company_type", "企业性质", searchBean?.nature_company, itemAList)
                fastItemAdapter?.add(itemAList)
                fastItemAdapter?.getExpandableExtension()?.expand()
            } else {
                XToastUtils.error("获取数据失败")
            }
        }.catch {
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }

    private fun addMoneyGroup(
        key: String,//字典标识
        name: String,//分组名称
        items: ArrayList<SimpleSubExpandableItem>
    ) {
        var item = SimpleSubExpandableItem();
        item.header = name
        item.expandFlag = false
        items.add(item);
    }

    /**
     * Like addGroup, but marks each option as multiple and preselects every id found in the
     * comma-separated id string.
     */
    private fun addMultipleGroup(
        list: List<DicBean.DicItem>,
        key: String,//字典标识
        name: String,//分组名称
        id: String?,//默认选中项
        items: ArrayList<SimpleSubExpandableItem>,
    ) {
        // Splits id into a lookup set: "3,7" gives keys 3 and 7, while an empty or null id leaves
        // it empty so nothing is preselected.
        val chooseIds = HashMap<String, String>();
        if (!TextUtils.isEmpty(id)) {
            id?.split(",")?.forEach { s ->
                chooseIds.put(s, s);
            }
        }


        // Uses only the first dictionary entry whose g_alias equals key; if none matches, no group
        // is added.
        list.forEach {
            if (it.g_alias == key) {
                var item = SimpleSubExpandableItem();
                item.header = name
                item.expandFlag = true
                val gridChooses = it.lists.map { r ->
                    var gridChooseBindingItem = GridChooseBindingItem()
                    gridChooseBindingItem.multiple=true
                    gridChooseBindingItem.mItem = GroupChoose.ChooseItem(
                        r.c_name,
                        id = r.c_id,
                        pid = key
                    )
                    // An option is preselected when its c_id is one of the split ids, so several
                    // options in the group can start chosen.
                    if (chooseIds.containsKey(r.c_id)) {
                        gridChooseBindingItem.mItem!!.choose = true
                    }
                    gridChooseBindingItem
                }
                item.subItems.addAll(gridChooses)
                items.add(item);
                // This return exits addMultipleGroup itself, not just the lambda, which stops the
                // scan after the first match.
                return;
            }
        }
    }


    /**
     * Turns one dictionary entry into a header with one grid option per entry item; every option's
     * pid is set to key so the click handler and confirm can group and map it.
     */
    private fun addGroup(
        list: List<DicBean.DicItem>,
        key: String,//字典标识
        name: String,//分组名称
        id: String?,//默认选中项
        items: ArrayList<SimpleSubExpandableItem>
    ) {

        list.forEach {
            if (it.g_alias == key) {
                var item = SimpleSubExpandableItem();
                item.header = name
                item.expandFlag = true
                val gridChooses = it.lists.map { r ->
                    var gridChooseBindingItem = GridChooseBindingItem()
                    gridChooseBindingItem.mItem = GroupChoose.ChooseItem(
                        r.c_name,
                        id = r.c_id,
                        pid = key
                    )
                    // Preselects only an option whose c_id equals id exactly; a null id or a list
                    // of several ids matches nothing.
                    if (id == r.c_id) {
                        gridChooseBindingItem.mItem!!.choose = true
                    }
                    gridChooseBindingItem
                }
                item.subItems.addAll(gridChooses)
                items.add(item);
                // Leaves addGroup after the first matching entry, so a key that appears twice in
                // the dictionary still yields one group.
                return;
            }
        }

    }

}
