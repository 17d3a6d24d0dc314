/*
 * Shows a job-expectation form with four tappable rows (work area, position, industry, salary) and
 * a job-nature tab bar, then saves or deletes that expectation on the server. Every form value
 * lives in addBean of the activity-scoped HomeViewModel. The first three rows navigate to picker
 * screens, and the salary row opens a bottom sheet. When addBean changes and its clazz is
 * "JobExpect", an observer copies its fields back into the rows and the tab bar. The salary and
 * nature choices come from the dictionary that loadData fetches, so they stay unavailable until
 * that request succeeds.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.UpDownBindingItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.JobExpectBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.tabbar.TabControlView

@Suppress("UNUSED_EXPRESSION", "UNUSED_EXPRESSION", "UNUSED_EXPRESSION")
class JobExpect : BaseFragment() {
    /**
     * Nullable backing field for the view binding, set in onCreateView.
     */
    private var _binding : JobExpectBinding? = null
    /**
     * Throws while _binding is null, so read it only after onCreateView has run.
     */
    private val binding get() = _binding!!
    internal lateinit var homeViewModel : HomeViewModel
    /**
     * Dictionary response from loadData; null until a fetch returns code 100, and showSalary does
     * nothing while it is null.
     */
    private var dicBean: DicBean ?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = JobExpectBinding.inflate(inflater, container, false)
        // Scoped to the activity, so other fragments of the same activity get this same
        // HomeViewModel and can write their picks into addBean.
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Row order matters: the click handler and the addBean observer address rows by index 0 to
        // 3, so any reorder here must be mirrored in both.
        var list = ArrayList<UpDownBindingItem>()
        list.add(UpDownBindingItem(GroupChoose("工作区域", "选择工作区域")))
        list.add(UpDownBindingItem(GroupChoose("期望职位", "选择职位")))
        list.add(UpDownBindingItem(GroupChoose("期望行业", "计算机软件/硬件")))
        list.add(UpDownBindingItem(GroupChoose("薪资要求", "选择薪资范围")))

        var adapter = ItemAdapter<UpDownBindingItem>()
        val fastAdapter = FastAdapter.with(adapter)
        adapter.add(list)
        // Each navigation carries clazz = "JobExpect", the value the addBean observer checks
        // before it touches these rows. Returning false leaves the click unconsumed for
        // FastAdapter.
        fastAdapter.onClickListener = { view, adapter, item, position ->
            var bundle = Bundle()
            bundle.putString("clazz", "JobExpect")
            when (position) {
                0 -> {
                    findNavController().navigate(R.id.choose_city, bundle)
                }
                1 -> {
                    findNavController().navigate(R.id.linked_choose, bundle)
                }
                2 -> {
                    findNavController().navigate(R.id.single_choose, bundle)
                }
                // Salary has no picker screen; it is chosen in place from the loaded dictionary.
                3 -> {
                    showSalary()
                }
                else -> {}
            }
            false
        }
        binding.recycleView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        binding.recycleView.adapter = fastAdapter

        binding.titlebar.setTitle("")
        binding.titlebar.setLeftClickListener {
            navigateUp()
        }
        // With no arguments the button reads as a back button and only navigates up. With
        // arguments it deletes the record whose id they carry.
        if(arguments == null){
            binding.button1.text = "返回"
        }
        binding.button1.setOnClickListener {
            if(arguments == null){
                navigateUp()
            } else {
                delete()
            }
        }
        binding.button2.setOnClickListener {
            // Checks run in row order and stop at the first empty field, so only one warning
            // shows. Nothing happens when addBean holds no value.
            var searchBean : SearchBean ?= homeViewModel.addBean.value
            if(searchBean != null){
                if(TextUtils.isEmpty(searchBean.m_district_id)){
                    XToastUtils.warning("请选择工作区域")
                } else if(TextUtils.isEmpty(searchBean.m_job_id)){
                    XToastUtils.warning("请选择期望职位")
                } else if(searchBean.m_job_category.isNullOrEmpty()) {
                    XToastUtils.warning("请选择期望行业")
                } else if(TextUtils.isEmpty(searchBean.m_salary_id)){
                    XToastUtils.warning("请选择薪资范围")
                } else {
                    post()
                }
            }
        }

        // Row groups are changed in place and then redrawn with notifyItemChanged. Row 2 shows the
        // industry children with blank text when a category list exists, and its label with no
        // children otherwise.
        homeViewModel.addBean.observe(viewLifecycleOwner){
            if(it.clazz == "JobExpect"){
                var item = fastAdapter.getItem(0)?.group
                item?.text = it.m_city
                fastAdapter.getItem(0)?.group?.id = it.m_district_id
                fastAdapter.notifyItemChanged(0)
                if(it.m_job_category.isNullOrEmpty()){
                    fastAdapter.getItem(2)?.group?.text = "期望行业"
                    fastAdapter.getItem(2)?.group?.childs?.clear()
                } else {
                    fastAdapter.getItem(2)?.group?.text = ""
                    fastAdapter.getItem(2)?.group?.childs?.clear()
                    fastAdapter.getItem(2)?.group?.childs?.addAll(it.m_job_category!!)
                }
                fastAdapter.notifyItemChanged(2)
                fastAdapter.getItem(1)?.group?.text = it.m_job_name
                fastAdapter.getItem(1)?.group?.id = it.m_job_id
                fastAdapter.notifyItemChanged(1)
                fastAdapter.getItem(3)?.group?.text = it.m_salary
                fastAdapter.getItem(3)?.group?.id = it.m_salary_id
                fastAdapter.notifyItemChanged(3)
                // Keeps the tab bar in step with m_nature_id on every update.
                binding.tabControl.setSelection(it.m_nature_id)
            }
        }

        loadData()
    }

    private fun showSalary() {
        if(dicBean == null) return
        BottomSheet.BottomListSheetBuilder(activity)
            .setIsCenter(true)
            .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                homeViewModel.addBean.value?.m_salary_id = tag.toString().split("#")[1]
                // Each sheet item's tag packs the name and id as "name#id". For example, a wage
                // entry named "5k" with c_id 12 gets the tag "5k#12", and a click splits it back
                // into m_salary "5k" and m_salary_id "12".
                homeViewModel.addBean.value?.m_salary = tag.toString().split("#")[0]
                // Reposting the same object fires the observer, which refreshes row 3.
                homeViewModel.addBean.postValue(homeViewModel.addBean.value)
                dialog.dismiss()
            }.apply {
                for (group in dicBean!!.data) {
                    // Only the first group with alias QS_wage feeds the sheet; the loop stops
                    // there.
                    if(group.g_alias == "QS_wage"){
                        group.lists.forEach {
                            addItem(it.c_name, it.c_name + "#" + it.c_id.toString())
                        }
                        break
                    }
                }
            }.build().show()
    }

    private fun loadData() {
        scopeDialog {
            var bean = Post<DicBean>("index.php?m=Api&c=job&a=job_tips").await()
            // Only code 100 counts as success. Any other code, or a thrown exception, shows the
            // same error toast.
            if(bean.code == 100){
                dicBean =  bean

                // If no QS_jobs_nature group exists, the scope returns early, leaving the tab bar
                // without items or a selection listener.
                var job_nature = dicBean!!.data?.firstOrNull(){
                    it.g_alias == "QS_jobs_nature"
                } ?: return@scopeDialog

                // Names become tab titles and c_id values become tab values, paired by position.
                binding.tabControl.setItems(job_nature!!.lists.map {
                    it.c_name
                }.toTypedArray(), job_nature!!.lists.map {
                    it.c_id
                }.toTypedArray())

                // An empty m_nature_id means nothing is chosen yet, so the first nature id becomes
                // the default and is posted. Otherwise the stored choice is selected.
                if(homeViewModel.addBean.value?.m_nature_id == ""){
                    homeViewModel.addBean.value?.m_nature_id = job_nature!!.lists.map {
                        it.c_id
                    }[0]
                    homeViewModel.addBean.postValue(homeViewModel.addBean.value)
                } else {
                    binding.tabControl.setSelection(homeViewModel.addBean.value?.m_nature_id)
                }
                // Each tab change writes the selected value into m_nature_id and reposts addBean.
                binding.tabControl.setOnTabSelectionChangedListener(object :
                    TabControlView.OnTabSelectionChangedListener {
                    override fun newSelection(title: String?, value: String?) {
                        homeViewModel.addBean.value?.m_nature_id = value!!
                        homeViewModel.addBean.postValue(homeViewModel.addBean.value)
                    }
                })

            } else {
                XToastUtils.error("获取数据失败")
            }
        }.catch {
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }

    /**
     * Reads addBean with non-null assertions, so it relies on the button2 checks having passed
     * first.
     */
    fun post() {
        scopeDialog {
            var bean = Post<PostBean<Any>>("index.php?m=Api&c=job&a=job_expect_add") {
                param("token", MyApp.instance.user.token)
                // The record id comes from the arguments, defaulting to an empty string when the
                // key is missing.
                param("id", arguments?.getString("id" ,""))
                param("nature", homeViewModel.addBean.value!!.m_nature_id)
                param("district", homeViewModel.addBean.value!!.m_district_id)
                // Industry ids are joined with commas; children with ids 3 and 7 give "3,7".
                param("trade", homeViewModel.addBean.value!!.m_job_category!!.map {
                    it.id
                }.joinToString ( ","))
                param("wage", homeViewModel.addBean.value!!.m_salary_id)
                param("jobs_id", homeViewModel.addBean.value!!.m_job_id)
            }.await()
            // On success it leaves the screen and posts 1 to refershFlag on the shared view model.
            // On failure it shows the server's msg.
            if(bean.code == 100){
                XToastUtils.success("提交成功")
                navigateUp()

                homeViewModel.refershFlag.postValue(1)
            } else {
                XToastUtils.error(bean.msg)
            }
        }.catch { e -> println(e.message)
            XToastUtils.error("提交失败")
        }
    }

    /**
     * Asks for confirmation first; the delete request carrying the argument id and token is sent
     * only from the positive button. Its success and failure handling match post.
     */
    fun delete() {
        MaterialDialog.Builder(requireContext())
            .content("确认删除吗？")
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.xui_config_color_main_theme))
            .positiveText("确定")
            .onPositive { dialog, which ->
                scopeDialog {
                    var bean = Post<PostBean<Any>>("index.php?m=Api&c=job&a=job_expect_del") {
                        param("id", arguments?.getString("id"))
                        param("token", MyApp.instance.user.token)
                    }.await()
                    if (bean.code == 100) {
                        XToastUtils.success("提交成功")
                        navigateUp()

                        homeViewModel.refershFlag.postValue(1)
                    } else {
                        XToastUtils.error(bean.msg)
                    }
                }.catch { e ->
                    println(e.message)
                    XToastUtils.error("提交失败")
                }
            }
            .negativeText("取消")
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
            .show()
    }
}
