/*
 * Lets the user pick one or several areas from a server-provided list, shown as collapsible city
 * groups over a three-column grid of district cells. When the view is created it sets up the
 * adapter and click rules, then asks for a location fix. The located district, or an empty name
 * when location is off or refused, goes to loadCity, which fetches the area tree, rebuilds the
 * groups and restores any saved adapter state. Choices live in each item's choose flag;
 * submitClick reads them and writes ids and titles into the activity-scoped HomeViewModel, either
 * searchBean or addBean.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.popup

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.GridChooseBindingItem
import com.cn.zenvalio.jhrcw.adapter.SimpleSubExpandableItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.RecycleBinding
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.expandable.getExpandableExtension
import com.mikepenz.itemanimators.SlideDownAlphaAnimator
import org.json.JSONObject

class ExpandChoose : BaseFragment() {
    private var _binding: RecycleBinding? = null
    /**
     * Throws IllegalStateException when used before onCreateView has inflated the layout.
     */
    private val binding get() = checkNotNull(_binding)

    lateinit var homeViewModel: HomeViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the searchBean and addBean changed in submitClick are shared
        // with other fragments of that activity that ask the same provider.
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        if (arguments != null) {
            // Stays false when the flag is absent, giving single-choice mode; it selects both the
            // click rules and the submitClick branch.
            multiple = arguments?.getBoolean("multiple",false)!!
        }
    }

    var multiple = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RecycleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titlebar.setTitle("")
        binding.titlebar.setLeftImageResource(R.mipmap.icon_close)
        binding.titlebar.setLeftClickListener {
            findNavController().navigateUp()
        }
        binding.bottom.visibility = View.VISIBLE
        binding.button1.text = "取消"
        binding.button1.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.button2.setOnClickListener {
            submitClick()
        }
        fastItemAdapter = FastItemAdapter()
        binding.recycleView.adapter = fastItemAdapter
        val expandableExtension = fastItemAdapter.getExpandableExtension()
        expandableExtension.isOnlyOneExpandedItem = false
        expandableExtension.notifyOnAutoToggleExpandable = false
        val manager = GridLayoutManager(requireContext(), 3)
        // Group header rows fill all three columns, so each city's districts start on a fresh row
        // under their header; district cells take one column each.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (fastItemAdapter.getItemViewType(position)) {
                    R.id.fastadapter_expandable_item_id -> 3
                    R.id.fastadapter_grid_item_id -> 1
                    else -> -1
                }
            }
        }
        binding.recycleView.layoutManager = manager
        binding.recycleView.itemAnimator = SlideDownAlphaAnimator()
        // Only GridChooseBindingItem rows react; group headers fall through to false without
        // changing any choice.
        fastItemAdapter.onClickListener = { _, adapter, item, position ->
            if (multiple) {
                if (item is GridChooseBindingItem) {
                    // Choosing an "all" entry clears every other choice; choosing a specific one clears the "all" entries
                    if (item.mItem?.title!!.startsWith("全")) {
                        // This loop also clears the clicked item when it was already chosen, so
                        // the toggle below always leaves a 全 entry chosen and alone.
                        for (i in adapter.adapterItems.indices) {
                            val o = adapter.adapterItems[i]
                            if (o is GridChooseBindingItem && o.mItem!!.choose) {
                                o.mItem!!.choose = false
                                fastItemAdapter.notifyItemChanged(i)
                            }
                        }
                    } else {
                        for (i in adapter.adapterItems.indices) {
                            val o = adapter.adapterItems[i]
                            if (o is GridChooseBindingItem && o.mItem!!.choose) {
                                if (o.mItem?.title!!.startsWith("全")){
                                    o.mItem!!.choose = false
                                    fastItemAdapter.notifyItemChanged(i)
                                }
                            }
                        }
                    }
                    // Runs after the clearing loops, so it toggles the clicked item against its
                    // state as left by them.
                    item.mItem?.let {
                        it.choose = !it.choose
                        fastItemAdapter.notifyItemChanged(position)
                    }
                    checkSave()
                }
            } else if (item is GridChooseBindingItem) {
                // A single-flagged item first clears every chosen item, itself included, so the
                // toggle below always leaves it as the one choice; an item without the flag just
                // toggles and may sit beside other choices.
                if (item.mItem!!.single) {
                    for (i in adapter.adapterItems.indices) {
                        val o = adapter.adapterItems[i]
                        if (o is GridChooseBindingItem && o.mItem!!.choose) {
                            o.mItem!!.choose = false
                            fastItemAdapter.notifyItemChanged(i)
                        }
                    }
                }
                item.mItem?.let {
                    it.choose = !it.choose
                    fastItemAdapter.notifyItemChanged(position)
                }
                checkSave()
            }
            false
        }
        // On a fresh start all groups are expanded; after recreation the bundle is kept so
        // loadCity can restore the adapter state once the items exist.
        if (savedInstanceState == null) {
            expandableExtension.expand()
        } else {
            savedAdapterState = savedInstanceState
        }
        // Data loading starts from here: every path through locationRequest either reaches
        // loadCity directly or waits for a location fix that calls it.
        locationRequest()
    }

    private lateinit var fastItemAdapter: FastItemAdapter<IItem<out RecyclerView.ViewHolder>>
    private var savedAdapterState: Bundle? = null

    private fun submitClick() {
        // Single mode writes the first chosen item into searchBean when clazz is Job1Fragment,
        // otherwise into addBean.
        if (!multiple){
            findNavController().navigateUp()
            fastItemAdapter.adapterItems.forEach {
                if (it is GridChooseBindingItem && it.mItem!!.choose) {
                    if (arguments?.getString("clazz") == "Job1Fragment") {
                        homeViewModel.searchBean.value!!.let { value ->
                            value.clazz = arguments?.getString("clazz")
                            value.m_district_id = it.mItem!!.id
                            value.m_city = it.mItem!!.title!!
                            homeViewModel.searchBean.postValue(value)
                        }
                    } else {
                        homeViewModel.addBean.value!!.let { value ->
                            value.clazz = arguments?.getString("clazz")
                            value.m_district_id = it.mItem!!.id
                            value.m_city = it.mItem!!.title!!
                            homeViewModel.addBean.postValue(value)
                        }
                    }
                    // Only the first chosen item is written; when nothing is chosen, no value is
                    // posted.
                    return
                }
            }
        }else{
            findNavController().navigateUp()
            // Multiple mode always writes searchBean, whatever clazz is, joining every chosen item
            // in adapter order.
            val items = ArrayList<GroupChoose.ChooseItem>()
            fastItemAdapter.adapterItems.forEach {
                if (it is GridChooseBindingItem && it.mItem!!.choose) {
                    items.add(it.mItem!!)
                }
            }
            homeViewModel.searchBean.value!!.let { value ->
                value.clazz = arguments?.getString("clazz")
                // Chosen ids 3 and 7 give "3,7"; with nothing chosen, both fields become empty
                // strings.
                value.m_district_id = items.map { item -> item.id }.joinToString(",")
                value.m_city = items.map { item -> item.title }.joinToString(",")
                homeViewModel.searchBean.postValue(value)
            }
        }
    }

    private fun checkSave() {
        fastItemAdapter.adapterItems.forEach {
            if (it is GridChooseBindingItem && it.mItem!!.choose) {
                return
            }
        }
    }

    override fun onSaveInstanceState(_outState: Bundle) {
        var outState = _outState
        // Adds the adapter's extension state, such as expanded groups, to the bundle that
        // onViewCreated later keeps in savedAdapterState.
        outState = fastItemAdapter.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Nulling the client here makes the listener ignore any fix that arrives after the view is
        // gone.
        mLocationClient?.stop()
        mLocationClient?.unRegisterLocationListener(locationListener)
        mLocationClient = null
        super.onDestroyView()
    }

    var mLocationClient: LocationClient? = null
    fun beginLocation() {
        mLocationClient = LocationClient(context)
        mLocationClient?.registerLocationListener(locationListener)
        val option = LocationClientOption()
        // GPS is on and an address is requested so the fix can carry a district name; coordinates
        // come back in GCJ02.
        option.isOpenGps = true
        option.setIsNeedAddress(true)
        option.coorType = "GCJ02"
        mLocationClient?.locOption = option
        mLocationClient?.start()
    }

    fun locationRequest() {
        // When location services are off, the list loads at once without a current-area group.
        if (ViewTool.isLocationEnabled(requireContext())) {
            if (PermissionXUtils.hasPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                beginLocation()
            } else {
                PermissionXUtils.requestPermissions(arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION), { beginLocation() }, { dinedList, noShowRationableList ->
                    if (noShowRationableList.size > 0) {
                        ViewTool.showDialog(requireContext(), "请到系统应用设置进行权限设置")
                    } else if (dinedList.size > 0) {
                        ViewTool.showDialog(requireContext(), "请授权相关权限")
                    }
                    loadCity("")
                }, true)
            }
        } else {
            loadCity("")
        }
    }

    private val locationListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        override fun onConnectHotSpotMessage(message: String?, state: Int) {
            println(message)
        }

        override fun onLocDiagnosticMessage(locType: Int, diagnosticType: Int, diagnosticMessage: String?) {
            println(locType)
        }

        override fun onReceiveVdrLocation(location: BDLocation?) {
            println(location)
        }

        override fun onReceiveLocString(locString: String?) {
            println(locString)
        }

        override fun onReceiveLocation(bdLocation: BDLocation) {
            // A null client means onDestroyView has run, so the fix is dropped instead of touching
            // a destroyed view.
            if (mLocationClient == null) {
                return
            }
            mLocationClient?.stop()
            mLocationClient?.unRegisterLocationListener(this)
            // Only the first fix is used; a null district becomes an empty name, which loadCity
            // treats as no location.
            loadCity(bdLocation.district ?: "")
        }
    }

    fun loadCity(city: String) {
        if (activity == null) return
        // Comma-separated ids chosen earlier in the same bean that submitClick writes for this
        // clazz, used to pre-mark matching districts.
        val chooseCityId = if (arguments?.getString("clazz") == "Job1Fragment") homeViewModel.searchBean.value!!.m_district_id else homeViewModel.addBean.value!!.m_district_id
        // Clearing first keeps a second call from adding its groups beside the old ones.
        fastItemAdapter.clear()
        // Defaults to true; when false, districts whose names start with 全 are left out.
        val all = requireArguments().getBoolean("all",true)
        // The request runs in a coroutine shown with a loading dialog; any exception in the block,
        // including parse errors, ends in catch.
        scopeDialog {
            val post = Post<String>("index.php?m=Api&c=job&a=area") { }
            // Expects data as an array of entries, each holding a city array whose objects carry a
            // categoryname and a district array.
            val json = JSONObject(post.await())
            val optJSONArray = json.optJSONArray("data")
            val mList: MutableList<SimpleSubExpandableItem> = ArrayList()
            // With a located district, the first group holds one cell named after it, and its id
            // and choose are filled in later when a district matches.
            val mLastLocationCategoryItem = if (!TextUtils.isEmpty(city)) {
                val expandableItem = SimpleSubExpandableItem()
                expandableItem.header = "当前区域"
                expandableItem.expandFlag = false
                val subItems: MutableList<GridChooseBindingItem> = ArrayList()
                val mSimpleSubItem = GridChooseBindingItem().withItem(GroupChoose.ChooseItem(city,false,true))
                subItems.add(mSimpleSubItem)
                expandableItem.subItems.addAll(subItems)
                mList.add(expandableItem)
                mSimpleSubItem
            } else null
            // Entries of data are flattened: every city of every entry becomes its own group, in
            // server order.
            for (i in 0 until optJSONArray.length()) {
                for (ci in 0 until optJSONArray.optJSONObject(i).optJSONArray("city").length()) {
                    val optJSONObject = optJSONArray.optJSONObject(i).optJSONArray("city").optJSONObject(ci)
                    val expandableItem = SimpleSubExpandableItem()
                    expandableItem.header = optJSONObject.optString("categoryname")
                    expandableItem.expandFlag = false
                    val subItems: MutableList<GridChooseBindingItem> = ArrayList()
                    optJSONObject.optJSONArray("district").let { jsonArray ->
                        for (j in 0 until jsonArray.length()) {
                            val json2 = jsonArray.optJSONObject(j)
                            // A district is kept when its name does not start with 全, or when all
                            // is true.
                            if (!json2.optString("categoryname")
                                    .startsWith("全") || all){
                            if (json2.optString("categoryname") == mLastLocationCategoryItem?.mItem?.title) {
                                // Give the current-location entry the id of the matching district
                                mLastLocationCategoryItem?.mItem?.id =
                                    json2.optString("id")
                            }
                            // The second argument is true when the district id is among
                            // chooseCityId's parts; for example, "12,15" marks id 15 but not id 5.
                            val mSimpleSubItem = GridChooseBindingItem().withItem(GroupChoose.ChooseItem(
                                json2.optString("categoryname"),
                                json2.optString("id").let { chooseCityId.split(",").contains(it) }, true, json2.optString("id")))
                            // A district matching the located name is copied into the current-area
                            // cell, keeping its id and pre-chosen state, instead of being listed
                            // twice.
                            if (mSimpleSubItem.mItem?.title != city) {
                                subItems.add(mSimpleSubItem)
                            } else {
                                // The current district is shown only once, in the current-location group
                                if (mList.size>0){
                                    (mList[0].subItems[0] as GridChooseBindingItem).mItem?.id = mSimpleSubItem.mItem?.id!!
                                    (mList[0].subItems[0] as GridChooseBindingItem).mItem?.choose = mSimpleSubItem.mItem?.choose!!
                                }
                            }
                            }
                        }
                    }
                    expandableItem.subItems.addAll(subItems)
                    mList.add(expandableItem)
                }
            }
            // Groups are added in one call, with the current-area group first when it exists.
            fastItemAdapter.add(mList)
            // Saved state is applied once and then dropped, so a later reload expands all groups
            // instead of reapplying old state.
            val state = savedAdapterState
            if (state != null) {
                savedAdapterState = null
                fastItemAdapter.withSavedInstanceState(state)
            } else {
                fastItemAdapter.getExpandableExtension().expand()
            }
        }.catch {
            // On failure the adapter stays empty after the clear above and an error toast is
            // shown.
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }

}
