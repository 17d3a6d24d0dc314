/*
 * Shows the company's saved addresses as a single-choice list and returns the chosen one to the
 * previous screen. loadData posts the token to the company_address API and fills itemAdapter with
 * one BaseViewBean per returned address, each keeping its raw JSON object. Tapping a row's check
 * view moves the choosed flag to that row, and the save button reads that flag, maps the JSON
 * fields into a CompanyBean and posts it on RxBus. Tapping the row body opens add_address
 * prefilled for editing. The list is reloaded whenever the fragment is shown again after being
 * hidden.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.BaseViewItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.databinding.BaseViewBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.xuexiang.xui.widget.actionbar.TitleBar

import org.json.JSONObject

class AddressFragment : BaseFragment() {
    private var _binding: BaseViewBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BaseViewBinding.inflate(inflater, container, false)
        binding.titlebar.setLeftClickListener { navigateUp() }
        binding.titlebar.addAction(object : TitleBar.TextAction("添加地址") {
            override fun performAction(view: View) {
                findNavController().navigate(R.id.add_address)
            }
        })
        binding.button1.visibility = View.GONE
        binding.button2.setText("保存")
        binding.button2.setOnClickListener {
            // Only the first chosen model is used; the click hook clears the old choice before
            // setting a new one, so normally one entry matches.
            val res = itemAdapter.models.filter { it.choosed }
            if (res.isEmpty()) {
                XToastUtils.warning("请先选择")
            } else {
                val bean = CompanyBean()
                // jsonObj is asserted non-null because loadData stores the JSON object in every
                // bean; district_cn maps to city and district to city_id.
                bean.address = res[0].jsonObj!!.optString("address")
                bean.address_id = res[0].jsonObj!!.optString("id")
                bean.city = res[0].jsonObj!!.optString("district_cn")
                bean.city_id = res[0].jsonObj!!.optString("district")
                bean.map_x = res[0].jsonObj!!.optString("map_x")
                bean.map_y = res[0].jsonObj!!.optString("map_y")
                // Posted before navigating up, so a subscriber on the previous screen receives the
                // address as it regains the foreground.
                RxBus.getDefault().post(bean)
                navigateUp()
            }

        }
        binding.title.setText("请选择工作地址")
        binding.text.visibility = View.GONE
        return binding.root
    }

    /**
     * Both are set in onViewCreated; loadData and the save button rely on them being initialised
     * first.
     */
    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
    lateinit var itemAdapter: ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>>
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Each model is wrapped in a ChooseItem on demand, so model indices match row positions in
        // this single-adapter FastAdapter.
        itemAdapter = ModelAdapter { element: BaseViewBean -> BaseViewItem.ChooseItem(element) }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        fastAdapter.addEventHook(object : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                // The click is attached only to the check view of ChooseItem rows; returning null
                // attaches nothing to other holders.
                if (viewHolder is BaseViewItem.ChooseItem.ViewHolder) {
                    return viewHolder.check
                }
                return null
            }

            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                item: IItem<out RecyclerView.ViewHolder>
            ) {
                // Clears and redraws the first chosen row, then marks the tapped one; e.g. with
                // row 2 chosen, tapping row 4 clears 2 and sets 4, and tapping row 2 again clears
                // and re-sets it.
                for(i in itemAdapter.models.indices){
                    if(itemAdapter.models[i].choosed){
                        itemAdapter.models[i].choosed = false
                        fastAdapter.notifyItemChanged(i)
                        break
                    }
                }
                itemAdapter.models[position].choosed = true
                fastAdapter.notifyItemChanged(position)


            }
        })
        // Row-body taps send the address's id, text and district fields to add_address for
        // editing; returning false leaves the click unconsumed.
        fastAdapter.onClickListener = { v: View?, adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>, item: IItem<out RecyclerView.ViewHolder>, position: Int ->
            if (item is BaseViewItem.ChooseItem) {
                val bundle = Bundle()
                bundle.putString("id", item.model.jsonObj?.optString("id"))
                bundle.putString("address", item.model.jsonObj?.optString("address"))
                bundle.putString("city_id", item.model.jsonObj?.optString("district"))
                bundle.putString("city", item.model.jsonObj?.optString("district_cn"))
                findNavController().navigate(R.id.add_address,bundle)
            }
            false
        }
        binding.recycleView.adapter = fastAdapter
        loadData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Reloading on show picks up addresses added or edited on the add_address screen.
        if(!hidden){
            loadData()
        }
    }

    private fun loadData() {
        // Cleared before the request, so a failed load leaves an empty list rather than stale
        // rows.
        itemAdapter.clear()
        // scopeDialog shows a loading dialog while the request runs; exceptions, including a
        // missing data array, end in catch.
        scopeDialog {
            val result = Post<String>("index.php?m=Api&c=company&a=company_address") {
                param("token", MyApp.getInstance().user.token)
            }.await()

            val json = JSONObject(result)
            // Only code 100 counts as success; any other code shows the server's msg.
            if (json.optInt("code") == 100) {
                val data = json.optJSONArray("data")
                // With zero entries the range 0..-1 is empty and nothing is added.
                for (index in 0..data.length() - 1) {
                    val jsonObj = data.optJSONObject(index)
                    val title = jsonObj.optString("address")
                    val tag = jsonObj.optString("district_cn")
                    itemAdapter.add(
                        BaseViewBean(
                            type = "3",
                            title = title,
                            tag = tag,
                            jsonObj = jsonObj
                        )
                    )
                }
            } else {
                XToastUtils.error(json.optString("msg"))
            }
            // Runs on both branches so the list is redrawn after the clear even when the server
            // reports an error.
            fastAdapter.notifyAdapterDataSetChanged()
        }.catch {
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }
}
