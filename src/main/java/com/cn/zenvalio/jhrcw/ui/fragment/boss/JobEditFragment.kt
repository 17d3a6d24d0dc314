/*
 * A form for creating or editing a job posting, shown as an 11-row RecyclerView whose rows are
 * built in makeData in a fixed order that every other method reaches by index (0 name, 1
 * description, 2 category, 3 address, 4 wage, 5 nature, 6 amount, 7 department, 8 education, 9
 * experience, 10 age). Rows are changed by bottom sheets, an age picker, shared ViewModel LiveData
 * from other screens, and RxBus events. Saving passes through beforeSave, which may first route
 * the user to an auth screen. The auth screen's AuthBean event then re-enters beforeSave.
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
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.AuthBean
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.databinding.BaseViewBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.fragment.main.SearchBean
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.cn.zenvalio.jhrcw.ui.viewmodel.ResumeViewModel
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener
import org.json.JSONObject

class JobEditFragment : BaseFragment() {
    /**
     * Backing field for the view binding; binding throws if read before onCreateView or after it
     * is cleared.
     */
    private var _binding: BaseViewBinding? = null
    private val binding get() = _binding!!
    lateinit var itemAdapter:
        ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>>
    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
    /**
     * Dictionary lists used by showSheet for rows 8, 5, 9, 4 and the age row; they must be
     * assigned before those rows are tapped, or lateinit access throws.
     */
    lateinit var educationList: List<DicBean.DicItem>
    lateinit var natureList: List<DicBean.DicItem>
    lateinit var experienceList: List<DicBean.DicItem>
    lateinit var wageList: List<DicBean.DicItem>
    lateinit var ageList: List<DicBean.DicItem>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onCreateView so events sent while another screen is
        // on top are still received; the matching unregister is in onDestroy.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: CompanyBean) {
        // A company with an image path triggers a company submission; otherwise a non-empty
        // address only fills the work-address row (index 3) with its text and id.
        if (!TextUtils.isEmpty(company.imgPath)) {
            scopeDialog {
                submitCompany(company)
            }.catch {
                JobEditFragmentEatError(this, it)
            }
        } else if (!TextUtils.isEmpty(company.address)) {
            itemAdapter.models[3].run {
                text = company.address
                value = company.address_id
            }
            fastAdapter.notifyItemChanged(3)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(auth: AuthBean) {
        // A successful auth result (code 0) retries the save path, so certification checks run
        // again before anything is posted.
        if (auth.code == 0) beforeSave()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BaseViewBinding.inflate(inflater, container, false)
        binding.apply {
            // The delete button asks for confirmation in a dialog; only the positive action runs
            // deleteJob, with failures passed to jobEditDeleteError.
            titlebar.setLeftClickListener { navigateUp() }
            button1.setOnClickListener {
                MaterialDialog.Builder(requireContext())
                    .content("确定要删除该职位吗？")
                    .positiveColor(ContextCompat.getColor(requireContext(),R.color.purple_500))
                    .positiveText("删除")
                    .onPositive { dialog: MaterialDialog, which: DialogAction ->
                        scopeDialog {
                            deleteJob()
                        }.catch {
                            jobEditDeleteError(this, it)
                        }
                    }
                    .negativeText("取消")
                    .negativeColor(ContextCompat.getColor(requireContext(),R.color.gray1))
                    .show()
            }
            button2.setOnClickListener { beforeSave() }
            title.text = "发布招聘"
            text.visibility = View.GONE
        }
        return binding.root
    }

    /**
     * Validates the required text rows, then checks certification in order: personal certification
     * first, then a stored company certificate image. Only when both pass does save run. Otherwise
     * the user is sent to the auth screen with type "person" or "company".
     */
    fun beforeSave() {
        if (TextUtils.isEmpty(itemAdapter.models[0].text.trim()))
            return XToastUtils.warning("请填写职位名称")
        if (TextUtils.isEmpty(itemAdapter.models[1].text.trim()))
            return XToastUtils.warning("请填写职位描述")
        if (TextUtils.isEmpty(itemAdapter.models[6].text.trim()))
            return XToastUtils.warning("请填写招聘人数")
        if (TextUtils.isEmpty(itemAdapter.models[7].text.trim()))
            return XToastUtils.warning("请填写该职位所在的部门")
        if (MyApp.instance.user.is_cert != 1) {
            Bundle().apply {
                putString("type", "person")
                findNavController().navigate(R.id.auth_fragment,this)
            }
        } else if (TextUtils.isEmpty(MyApp.instance.getSP2String("certificate_img"))) {
            Bundle().apply {
                putString("type","company")
                findNavController().navigate(R.id.auth_fragment, this)
            }
        } else save()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        // Result of the description editor (type 0) is written back into row 1; the size check
        // skips it when rows have not been loaded yet.
        ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java).editBundle.observe(viewLifecycleOwner) {
            if (it.getInt("type") == 0 && itemAdapter.models.size > 0)  {//职位描述
                itemAdapter.models[1].text = it.getString("text","")
                fastAdapter.notifyItemChanged(1)
            }
        }
        itemAdapter = ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>> {
            jobEditItemFactory(it)
        }
        // Posts an empty SearchBean so a category left from an earlier screen is not applied to
        // this form's category row.
        SearchBean().apply {
            m_job_id=""
            m_job_name=""
            ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).addBean.postValue(this)
        }
        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).addBean.observe(viewLifecycleOwner){
            // Only results tagged for this fragment update row 2, storing the category name as
            // text and its id as value. The size guard ignores results that arrive before makeData
            // has filled the rows.
            if (it.clazz == "JobEditFragment" && itemAdapter.models.size > 2){
                itemAdapter.models[2].text = it.m_job_name
                itemAdapter.models[2].value = it.m_job_id
                fastAdapter.notifyItemChanged(2)
            }
        }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        // Tap handling depends on the row position; rows 0, 6 and 7 have no branch here. The
        // lambda returns false, so the click is not consumed.
        fastAdapter.onClickListener = {
                v, adapter, item, position ->
            when (position) {
                1 -> {//职位描述
                    v?.let { hideSoftInput(it) }
                    Bundle().apply {
                        putString("title","职位描述")
                        putString("text",itemAdapter.models[1].text)
                        putBoolean("post",false)
                        putString("hint","描述工作内容、职位要求等")
                        findNavController().navigate(R.id.edittext_fragment, this)
                    }
                }
                2 -> {//关联职位
                    // Current category is posted before navigating so the chooser can show the
                    // existing selection; the chooser's result comes back through the addBean
                    // observer above.
                    SearchBean().apply {
                        m_job_id=itemAdapter.models[2].value
                        m_job_name=itemAdapter.models[2].text
                        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).addBean.postValue(this)
                    }
                    Bundle().apply {
                        putString("clazz","JobEditFragment")
                        findNavController().navigate(R.id.linked_choose,this)
                    }
                }
                3 -> findNavController().navigate(R.id.choose_address)//工作地址
                4 -> showSheet(wageList,position)
                5 -> showSheet(natureList, position)
                8 -> showSheet(educationList, position)
                9 -> showSheet(experienceList, position)
                10 -> {
                    showAge(itemAdapter.models[10].text)
                }
            }
            false
        }
        binding.recycleView.adapter = fastAdapter
        // The "distribution" argument picks which data set loadData requests; save reads the same
        // argument to choose the post type.
        if (arguments?.getBoolean("distribution",false) == true) loadData("distribution")
        else loadData("job")
    }

    /**
     * Converts an "a-b" age text into picker indices. Because the option list starts at 18,
     * "25-35" gives m=7 and n=17. Text without a dash starts both wheels at index 0, which is age
     * 18.
     */
    private fun showAge(age_cn:String) {
        var m = 0
        var n = 0
        if (age_cn.contains("-")) {
            m = (age_cn.split("-")[0].toInt() - 18)
            n = (age_cn.split("-")[1].toInt() - 18)
        }
        // 83 options from 18 to 100, shared by both wheels.
        val ages = (18..100).map {
            it.toString()
        }
        OptionsPickerBuilder(context, OnOptionsSelectListener { v, options1, option2, options3 ->
                //返回的分别是三个级别的选中位置
                if (options1 > option2){
                    XToastUtils.warning("开始年龄<结束年龄")
                    return@OnOptionsSelectListener true
                }
                // Stored as text only, such as "25-35"; save splits this text back into min and
                // max.
                itemAdapter.models[10].text = ages[options1]+"-"+ages[option2]
                fastAdapter.notifyAdapterItemChanged(10)
                false
            })
            .setTitleText("选择年龄范围")
            .setSelectOptions(m,n)
            .build<String>().apply { setNPicker(ages, ages)
                show()
            }
    }

    /**
     * Fills the sheet with each item's c_name, tagged with its c_id. A tap copies that name into
     * the row's text and the tag into its value, so save posts the id while the row shows the
     * name.
     */
    private fun showSheet(list: List<DicBean.DicItem>, pos: Int) {
        BottomSheet.BottomListSheetBuilder(activity).apply {
            setIsCenter(true)
            setOnSheetItemClickListener { dialog, itemView, position, tag ->
                itemAdapter.models[pos].text = list[position].c_name
                itemAdapter.models[pos].value = tag!!
                fastAdapter.notifyItemChanged(pos)
                dialog.dismiss()
            }
            for (data in list) addItem(data.c_name, data.c_id)
        }.build().show()
    }

    /**
     * Runs the load inside a loading dialog; any failure goes to jobEditLoadDataError instead of
     * propagating.
     */
    private fun loadData(method:String){
        scopeDialog {
            loadJobData(method)
        }.catch {
            jobEditLoadDataError(this, it)
        }
    }

    /**
     * Appends one BaseViewBean per field, in the order the index-based code depends on. Type "2"
     * rows hold text typed by the user, and type "1" rows are filled by choosers. Missing JSON
     * keys become empty strings through optString.
     */
    fun makeData(json: JSONObject) {
        itemAdapter.add(BaseViewBean(type = "2",title = "职位名称", hint = "填写职位名称",text = json.optString("jobs_name")))
        itemAdapter.add(BaseViewBean(type = "1",title = "职位描述", hint = "介绍工作内容、职位要求等",text = json.optString("contents")))
        itemAdapter.add(BaseViewBean(type = "1",title = "职位分类", hint = "请选择职位分类",
            text = json.optString("category_cn"), value = json.optString("subclass")))
        itemAdapter.add(BaseViewBean(type = "1",title = "工作地址", hint = "请选择工作地址",text = json.optString("address")))
        // The "/月" suffix is removed for display, so "3000-5000/月" shows as "3000-5000".
        itemAdapter.add(BaseViewBean(type = "1",title = "薪资范围", hint = "请选择薪资范围",
            text = json.optString("wage_cn").replace("/月",""), value = json.optString("wage_id")))
        itemAdapter.add(BaseViewBean(type = "1",title = "工作性质", hint = "请选择工作性质",
            text = json.optString("nature_cn"), value = json.optString("nature")))
        itemAdapter.add(BaseViewBean(type = "2",title = "招聘人数", hint = "请选择招聘人数",text = json.optString("amount")))
        itemAdapter.add(BaseViewBean(type = "2",title = "招聘部门", hint = "填写招聘部门",text = json.optString("department")))
        itemAdapter.add(BaseViewBean(type = "1",title = "最低学历", hint = "请选择最低学历",
            text = json.optString("education_cn"), value = json.optString("education")))
        itemAdapter.add(BaseViewBean(type = "1",title = "工作经验", hint = "请选择工作经验",
            text = json.optString("experience_cn"), value = json.optString("experience")))
        itemAdapter.add(BaseViewBean(type = "1",title = "年龄要求", hint = "请选择年龄要求",
            text = json.optString("age_cn"), value = json.optString("age_id")))
        fastAdapter.notifyAdapterDataSetChanged()
    }

    /**
     * Repeats the required-text checks from beforeSave, since save is reached only through
     * beforeSave. It then collects ids from the chooser rows and trimmed text from the typed rows.
     */
    private fun save() {
        val jobs_name = itemAdapter.models[0].text.trim()
        if (TextUtils.isEmpty(jobs_name)) return XToastUtils.warning("请填写职位名称")
        val contents = itemAdapter.models[1].text.trim()
        if (TextUtils.isEmpty(contents)) return XToastUtils.warning("请填写职位描述")
        val address_id = itemAdapter.models[3].value
        val subclass = itemAdapter.models[2].value
        val wage_id = itemAdapter.models[4].value
        val nature = itemAdapter.models[5].value
        val amount = itemAdapter.models[6].text.trim()
        if (TextUtils.isEmpty(amount)) return XToastUtils.warning("请填写招聘人数")
        val department = itemAdapter.models[7].text.trim()
        if (TextUtils.isEmpty(department)) return XToastUtils.warning("请填写该职位所在的部门")
        val education = itemAdapter.models[8].value
        val experience = itemAdapter.models[9].value
        var age_min = ""
        var age_max = ""
        val age_cn = itemAdapter.models[10].text
        // For "25-35", age_min is "25" and age_max is "35". Without a dash, both are sent as empty
        // strings.
        if (age_cn.contains("-")) {
            age_min = age_cn.split("-")[0]
            age_max = age_cn.split("-")[1]
        }
        // Posts as "distribution" when the fragment was opened with that flag, and as "company"
        // otherwise.
        val type = if (arguments?.getBoolean("distribution",false) == true) "distribution"
            else "company"
        scopeDialog {
            postJob(type, this@JobEditFragment, jobs_name, contents, nature, amount, education,
                subclass, experience, department, wage_id, age_min, age_max, address_id)
        }.catch {
            JobEditSaveError(this, it)
        }
    }
}
