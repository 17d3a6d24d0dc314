/*
 * Shows a list of categories fetched from the server and lets the user pick one item when the
 * "type" argument is 1, or up to three otherwise. The activity-scoped HomeViewModel holds a
 * SearchBean in addBean; its earlier m_job_category list pre-checks the fetched items and sets the
 * counter text. Each click updates the items' choose flags, the counter and the save action. Save
 * writes the chosen items and the "clazz" argument back into that bean. onViewCreated must assign
 * rightBtn before it calls loadJobCategory, which reads that field.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.adapter.GridChooseBindingItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.RecycleBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.fragment.main.SearchBean
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.json.JSONObject

class SingleChoose : BaseFragment() {

    private var _binding: RecycleBinding? = null

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding: RecycleBinding get() = _binding!!

    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the same addBean is seen by the fragment that navigated here.
        homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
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
        // A missing argument gives 0, which selects the multi-choice branch.
        type = arguments?.getInt("type", 0) ?: 0

        binding.title.visibility = View.VISIBLE
        binding.title.text = "行业选择"
        binding.right.visibility = View.VISIBLE
        binding.titlebar.setTitle("")
        binding.titlebar.setLeftClickListener {
            findNavController().navigateUp()
        }
        binding.recycleView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        itemAdapter = ItemAdapter()
        val adapter: FastAdapter<GridChooseBindingItem> = FastAdapter.with(itemAdapter)
        // type 1 allows a single choice, otherwise up to three items can be chosen
        adapter.onClickListener = listener@{ v: View?, _: IAdapter<GridChooseBindingItem>, item: GridChooseBindingItem, position: Int ->
            if (type == 1) {
                // Every chosen item is cleared before the clicked one is toggled. If the clicked
                // item was already chosen, it is first cleared and then toggled back to true, so
                // tapping the current choice keeps it selected.
                val data = itemAdapter.adapterItems
                data.forEachIndexed { index, gridChooseBindingItem ->
                    if (gridChooseBindingItem.mItem!!.choose) {
                        gridChooseBindingItem.mItem!!.choose = false
                        adapter.notifyItemChanged(index)
                    }
                }
                item.mItem?.let {
                    it.choose = !it.choose
                    adapter.notifyItemChanged(position)
                }
                rightBtn.isEnabled = true
                binding.right.text = "1/1"
            } else {
                // Counted before the toggle. With three chosen, tapping a fourth item is refused,
                // but tapping one of the three is allowed and deselects it.
                var data = itemAdapter.adapterItems.filter { it.mItem!!.choose }
                if (data.size == 3 && !item.mItem!!.choose) {
                    XToastUtils.warning("最多选择3个")
                    return@listener false
                }
                item.mItem?.let {
                    it.choose = !it.choose
                    adapter.notifyItemChanged(position)
                }
                // Recounted after the toggle so the counter and the save action's enabled state
                // match the new selection, e.g. deselecting the last item gives "0/3" and disables
                // save.
                data = itemAdapter.adapterItems.filter { it.mItem!!.choose }
                rightBtn.isEnabled = data.isNotEmpty()
                binding.right.text = "${data.size}/3"
            }
            false
        }
        binding.recycleView.adapter = adapter
        // Assigned here, before loadJobCategory, because that method reads rightBtn.
        rightBtn = binding.titlebar.addAction(object : TitleBar.TextAction("保存") {
            override fun performAction(view: View) {
                // The selection is collected before navigating up; the bean is then changed in
                // place and re-posted so observers of addBean receive it.
                val data = itemAdapter.adapterItems.filter { it.mItem!!.choose }.map { it.mItem!! }
                findNavController().navigateUp()
                // Throws if addBean has no value.
                val bean: SearchBean = homeViewModel.addBean.value!!
                bean.clazz = arguments?.getString("clazz")
                bean.m_job_category = data
                homeViewModel.addBean.postValue(bean)
            }
        })
        loadJobCategory()
    }

    lateinit var homeViewModel: HomeViewModel
    private lateinit var itemAdapter: ItemAdapter<GridChooseBindingItem>
    private lateinit var rightBtn: View

    fun loadJobCategory() {
        val data = homeViewModel.addBean.value?.m_job_category
        // The save action and counter start from the bean's previous selection, before the list
        // has loaded.
        rightBtn.isEnabled = !data.isNullOrEmpty()
        if (type == 1) {
            if (data.isNullOrEmpty()) {
                binding.right.text = "0/1"
            } else {
                binding.right.text = "${data?.size}/1"
            }
        } else {
            if (data.isNullOrEmpty()) {
                binding.right.text = "0/3"
            } else {
                binding.right.text = "${data?.size}/3"
            }
        }
        scopeDialog {
            val req = Post<String>("index.php?m=Api&c=job&a=category") {}
            val main = req.await()
            val res = JSONObject(main).optJSONArray("data")
            val itl = ArrayList<GridChooseBindingItem>()
            // Fetched items whose c_id matches an id in this list start out chosen.
            val ids = homeViewModel.addBean.value?.m_job_category?.map { it.id }
            // Any exception while requesting or parsing, including a response without a "data"
            // array, is handled by the catch block, which prints the message and shows an error
            // toast.
            for (i in 0..res.length() - 1) {
                val jo = res.getJSONObject(i)
                val item = GridChooseBindingItem().withItem(
                    GroupChoose.ChooseItem(
                        jo.optString("c_name"),
                        id = jo.optString("c_id")
                    )
                )
                if (!ids.isNullOrEmpty() && ids.contains(item.mItem?.id)) {
                    item.mItem?.choose = true
                }
                itl.add(item)
            }
            // Appends to whatever the adapter already holds.
            itemAdapter.add(itl)
            binding.recycleView.adapter?.notifyDataSetChanged()
        }.catch {
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }

}
