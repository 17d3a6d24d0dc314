/*
 * Shows the user's job expectations (at most three) and their current job-seeking state, and lets
 * the user add or edit an expectation or change the state. onViewCreated sets up the list and
 * buttons, then calls loadData. loadData fills stateList from a dictionary request, then loads the
 * expectations and the current state. showWantState builds a bottom sheet from stateList, and
 * setState posts the choice to the server. Adding or editing passes a SearchBean through the
 * activity-scoped HomeViewModel's addBean and navigates to expect_job; when refershFlag later
 * becomes 1, the list reloads.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.job

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.WantJobBindingItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.RefreshBean
import com.cn.zenvalio.jhrcw.databinding.AddJobBinding
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.fragment.main.SearchBean
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import org.json.JSONObject

class AddJobFragment : BaseFragment() {
    private var _binding: AddJobBinding? = null
    private val binding get() = _binding!!
    lateinit var homeViewModel: HomeViewModel
    lateinit var itemAdapter: ItemAdapter<WantJobBindingItem>
    /**
     * Job-state options from the dictionary group whose alias is QS_current. It stays null until a
     * loadData call succeeds, and while null the state sheet has no items.
     */
    private var stateList: List<DicBean.DicItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than the fragment, so addBean and refershFlag are shared
        // with the expect_job destination and outlive this fragment's view.
        homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = AddJobBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titlebar.setTitle("")
        binding.titlebar.setLeftClickListener { navigateUp() }
        itemAdapter = ItemAdapter()
        val fastAdapter = FastAdapter.with(itemAdapter)
        binding.recycleView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recycleView.addItemDecoration(
                PaddingDecoration(
                        0,
                        0,
                        0,
                        DensityUtils.dp2px(binding.root.context, 10f)
                )
        )
        // The ViewModel is shared with the activity, so a fresh view observer gets the last value
        // again on every return. Resetting the flag to 0 makes each refresh request run only once.
        // RefreshBean(1) also tells other RxBus subscribers to reload.
        homeViewModel.refershFlag.observe(viewLifecycleOwner, {
            if (it != null && it == 1) {
                RxBus.getDefault().post(RefreshBean(1))
                homeViewModel.refershFlag.postValue(0)
                loadData()
            }
        })
        binding.recycleView.adapter = fastAdapter
        binding.button1.setOnClickListener {
            // The limit of three matches the "n/3" counter that loadData writes into
            // binding.right.
            if (fastAdapter.itemCount >= 3) {
                XToastUtils.warning("最多添加三个")
                return@setOnClickListener
            }
            // A new expectation starts from placeholder labels and an empty m_job_id. Unlike the
            // row click handler, it navigates without an "id" argument.
            val bean = SearchBean()
            bean.m_city = "工作区域"
            bean.clazz = "JobExpect"
            bean.m_job_category = null
            bean.m_job_id = ""
            bean.m_job_name = "期望职位"
            bean.m_salary = "选择薪资范围"
            // postValue delivers the bean asynchronously on the main thread, while navigate runs
            // immediately after it.
            homeViewModel.addBean.postValue(bean)
            findNavController().navigate(R.id.expect_job)
        }
        binding.button2.setOnClickListener {
            showWantState()
        }
        // Opens the tapped row for editing. It copies the row's JSON fields into a SearchBean,
        // passes the row's "id" as a navigation argument, and returns false so the click is not
        // marked as consumed.
        fastAdapter.onClickListener =
                { v: View?, adapter: IAdapter<WantJobBindingItem>, item: WantJobBindingItem, position: Int ->
                    val jsonObject = item._itemObj!!
                    val bean = SearchBean()
                    bean.m_city = jsonObject.optString("district_cn")
                    bean.m_district_id = jsonObject.optString("district")
                    bean.clazz = "JobExpect"
                    val list: MutableList<GroupChoose.ChooseItem> = mutableListOf()
                    val cn_list = jsonObject.optString("trade_cn").split(",")
                    val id_list = jsonObject.optString("trade").split(",")
                    for (i in cn_list.indices) {
                        // trade_cn and trade are parallel comma-separated lists paired by index:
                        // "A,B" with "3,7" gives the items (A,3) and (B,7). trade must have at
                        // least as many entries as trade_cn. An empty trade_cn still splits into
                        // one empty name.
                        list.add(
                                GroupChoose.ChooseItem(
                                        cn_list[i], false, false, id_list[i],
                                        "", ""
                                )
                        )
                    }
                    bean.m_job_category = list
                    bean.m_job_id = jsonObject.optString("jobs_id")
                    bean.m_job_name = jsonObject.optString("jobs_cn")
                    bean.m_salary = jsonObject.optString("wage_cn")
                    bean.m_salary_id = jsonObject.optString("wage")
                    bean.m_nature = jsonObject.optString("nature_cn")
                    bean.m_nature_id = jsonObject.optString("nature")

                    homeViewModel.addBean.postValue(bean)
                    findNavController().navigate(
                            R.id.expect_job, bundleOf(
                            "id" to jsonObject.optString("id")
                    )
                    )
                    false

                }
        loadData()
    }

    private fun showWantState() {
        // Each item's tag joins the name and id with '#'; for example, a name X with id 5 becomes
        // "X#5". The click handler splits the tag back into the name and the id for setState.
        val dialog = BottomSheet.BottomListSheetBuilder(activity).setIsCenter(true)
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    setState(tag.toString().split("#")[0], tag.toString().split("#")[1])
                    dialog.dismiss()
                }
        stateList?.forEach { item -> dialog.addItem(item.c_name, item.c_name + "#" + item.c_id) }
        dialog.build().show()
    }

    private fun loadData() {
        // The list is cleared before the request and replaced with the result, so reloads do not
        // duplicate rows.
        itemAdapter.clear()
        // scopeDialog shows a loading dialog while the coroutine runs. The catch block below
        // handles an exception from either request.
        scopeDialog {
            //获取工作信息枚举值
            val data = Post<DicBean>("index.php?m=Api&c=job&a=job_tips").await()
            // A code of 100 means success here, as it does in setState.
            if (data.code != 100) {
                XToastUtils.error("获取数据失败")
                return@scopeDialog
            }
            // Only the first group whose alias is QS_current is used. If no group matches,
            // stateList keeps its previous value.
            for (i in data.data) {
                if (i.g_alias == "QS_current") {
                    stateList = i.lists
                    break
                }
            }
            // Sent with the logged-in user's token. The raw string response is parsed by hand
            // because it carries both the current state and the list.
            val list1 = Post<String>("index.php?m=Api&c=job&a=job_expect") {
                param("token", MyApp.instance.user_2.token)
            }.await()
            // The "data" object holds "current", the state id, and "lists", the array of
            // expectations.
            val jObject1 = JSONObject(list1).optJSONObject("data")
            stateList?.let { list ->
                list.forEach {
                    // The state whose c_id matches "current" sets the button text, and its id is
                    // stored as a view tag under the key R.mipmap.ic_launcher, the same key
                    // setState uses.
                    if (it.c_id == jObject1.optString("current")) {
                        binding.button2.text = it.c_name
                        binding.button2.setTag(R.mipmap.ic_launcher, it.c_id)
                    }

                }
            }
            val array = jObject1.optJSONArray("lists")
            val listItem: MutableList<WantJobBindingItem> = mutableListOf()
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i)
                val bean = WantJobBindingItem().with(item)
                listItem.add(bean)
            }
            // set replaces the adapter's contents with the new rows.
            itemAdapter.set(listItem)
            binding.recycleView.adapter?.notifyDataSetChanged()
            // Shows the loaded count out of three, e.g. "2/3" for two expectations.
            binding.right.text = "${listItem.size}/3"

        }.catch {
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }

    /**
     * 设置求职状态
     */
    fun setState(text: String, value: String) {
        // The button's text and tag change only after the server returns code 100; otherwise the
        // server's msg is shown and the old state stays.
        scopeDialog {
            val bean = Post<PostBean<Any>>("index.php?m=Api&c=job&a=job_current_update") {
                param("token", MyApp.instance.user_2.token)
                param("current_id", value)
            }.await()
            if (bean.code == 100) {
                binding.button2.text = text
                binding.button2.setTag(R.mipmap.ic_launcher, value)
                XToastUtils.success("设置成功")
            } else
                XToastUtils.error(bean.msg)

        }.catch {
            // Network or parsing failures land here, and the button is left unchanged.
            XToastUtils.error("提交失败")
        }
    }

}
