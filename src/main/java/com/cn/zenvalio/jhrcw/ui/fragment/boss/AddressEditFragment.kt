/*
 * Screen for adding, editing or deleting a company address: a two-row list holds a district chosen
 * on a separate city screen and a typed detailed address, and a save button posts both to the
 * server. When the arguments carry a non-empty "id", the first button deletes that address after
 * confirmation; otherwise it only navigates back. The chosen district comes back through the
 * activity-scoped HomeViewModel's addBean, which is cleared before observing and again after each
 * match. Row order is fixed: index 0 is the district and index 1 is the address, and savePost and
 * the observer both rely on it.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.BaseViewItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.BaseViewBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.fragment.main.SearchBean
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

class AddressEditFragment : BaseFragment() {

    private var _binding: BaseViewBinding? = null
    /**
     * Throws if used while _binding is null, which is the case before onCreateView runs.
     */
    private val binding get() = _binding!!

    lateinit var itemAdapter: ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>>
    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
    /**
     * Empty means a new address is being added; a non-empty value switches button1 to delete and
     * is sent as address_id on save.
     */
    var m_id = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BaseViewBinding.inflate(inflater, container, false)

        binding.titlebar.setLeftClickListener {
            navigateUp()
        }
        binding.button1.setOnClickListener {
            if (TextUtils.isEmpty(m_id)) {
                navigateUp()
            } else {
                deletePost()
            }
        }
        binding.button2.setOnClickListener {
            savePost()
        }


        // With arguments, m_id defaults to "" when "id" is absent, so button1 still only goes
        // back; without arguments, button1 is relabelled as a back button.
        arguments?.apply {
            m_id = getString("id", "")
        } ?: kotlin.run {
            binding.button1.text = "返回"
        }


        binding.title.text = "添加地址"
        binding.text.visibility = View.GONE
        return binding.root
    }

    private fun deletePost() {
        MaterialDialog.Builder(requireContext())
            .content("确定要删除吗？")
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.purple_500))
            .positiveText("删除")
            .onPositive { dialog, which ->

                scopeDialog {
                    // scopeDialog runs the request in a coroutine; a server code of 100 counts as
                    // success, any other code shows the server's msg, and a thrown failure lands
                    // in catch.
                    val bean = Post<PostBean<Any>>("index.php?m=Api&c=company&a=company_address_del") {
                        param("token", MyApp.instance.user.token)
                        param("address_id", m_id)
                    }.await()
                    if (bean.code == 100) {
                        XToastUtils.success("删除成功")
                        navigateUp()
                    } else {
                        XToastUtils.error(bean.msg)
                    }
                }.catch {
                    println(it.message)
                    XToastUtils.error("提交失败")
                }
            }
            .negativeText("点错了")
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
            .show()
    }

    private fun savePost() {
        // Index 0 value holds the district id, filled by makeData or the observer; if it is empty,
        // a warning is shown and no request is sent.
        var district = itemAdapter.models[0].value
        if (TextUtils.isEmpty(district)) {
            XToastUtils.warning("请选择工作区域")
            return
        }
        var address = itemAdapter.models[1].text
        if (TextUtils.isEmpty(address)) {
            XToastUtils.warning("请填写详细地址")
            return
        }
        scopeDialog {
            val bean = Post<PostBean<Any>>("index.php?m=Api&c=company&a=company_address_add") {
                param("token", MyApp.instance.user.token)
                param("address", address)
                param("district", district)
                // Adding and editing use the same URL, and address_id is sent only when editing.
                if(!TextUtils.isEmpty(m_id)){
                    param("address_id", m_id)
                }
            }.await()
            if (bean.code == 100) {
                XToastUtils.success("提交成功")
                navigateUp()
            } else {
                XToastUtils.error(bean.msg)
            }
        }.catch {
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        // Posting an empty SearchBean clears any earlier selection so it is not applied when the
        // observer attaches.
        homeViewModel.addBean.postValue(SearchBean())
        homeViewModel.addBean.observe(viewLifecycleOwner) {
            // Only results tagged with this screen's name update the district row; results meant
            // for other screens are ignored.
            if (it.clazz == "AddressEditFragment") {
                itemAdapter.models[0].text = it.m_city
                itemAdapter.models[0].value = it.m_district_id
                fastAdapter.notifyItemChanged(0)
                // Clearing after use keeps a later return to this screen from applying the same
                // selection twice.
                homeViewModel.addBean.postValue(SearchBean())
            }
        }

        binding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Type "2" becomes an editable row and every other type a selector row, so the type "1"
        // district row from makeData is a selector.
        itemAdapter = ModelAdapter { model ->
            when (model.type) {
                "2" -> {
                    BaseViewItem.EditItem(model)
                }

                else -> {
                    BaseViewItem.UpDownItem(model)
                }
            }
        }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        // Only a tap on row 0 opens the city chooser, with clazz set to the same name the observer
        // checks; returning false leaves the click unconsumed.
        fastAdapter.onClickListener = { v, adapter, item, position ->
            if (position == 0) {
                var bundle = Bundle()
                bundle.putString("clazz", "AddressEditFragment")
                findNavController().navigate(R.id.choose_city, bundle)
            }
            false
        }
        binding.recycleView.adapter = fastAdapter

        makeData()
    }

    private fun makeData() {
        // When editing, the rows are prefilled from "city_id", "city" and "address", and any
        // missing key falls back to ""; without arguments both rows start empty.
        arguments?.apply {
            var district_id = requireArguments().getString("city_id", "")
            var district_name = requireArguments().getString("city", "")
            itemAdapter.add(BaseViewBean("1", "工作区域", hint = "选择城市", text = district_name, value = district_id))

            var address = requireArguments().getString("address", "")
            itemAdapter.add(BaseViewBean("2", "详细地址", hint = "请输入详细地址，如街道办公大楼等", text = address))
        } ?: kotlin.run {
            itemAdapter.add(BaseViewBean("1", "工作区域", hint = "选择城市"))

            itemAdapter.add(BaseViewBean("2", "详细地址", hint = "请输入详细地址，如街道办公大楼等"))
        }

        fastAdapter.notifyAdapterDataSetChanged()
    }
}
