/*
 * Builds the second page of a job-posting form as a fixed list of ten rows, checks what the user
 * entered, and then either submits the posting or opens a web preview of it. onViewCreated sets up
 * the adapter and its click hooks, then loadData fetches the dictionary lists and makeData appends
 * the rows. Every later method reads fields by row position, so that row order is state shared
 * across the whole class. Bus events registered in onCreate, and the bottom button, both lead to
 * toPub, which checks certification before choosing save or toPreview. An activity-scoped
 * HomeViewModel carries the chosen job category back into row 1.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.BaseViewItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.AuthBean
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.bean.ReleaseBean
import com.cn.zenvalio.jhrcw.databinding.BaseViewBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.fragment.main.SearchBean
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import org.json.JSONObject

/**
 * 发布招聘2
 */
class PubJob2Fragment : BaseFragment() {

    /**
     * Set in onCreateView; the binding getter throws if it is read while this is null, so only use
     * it between view creation and view destruction.
     */
    private var _binding: BaseViewBinding? = null

    private val binding get() = _binding!!

    /**
     * Rows by position, as makeData adds them: 0 header, 1 category, 2 wage, 3 nature, 4 head
     * count, 5 department, 6 education, 7 experience, 8 age, 9 recruitment mode. toPub, save,
     * toPreview and the click listener all depend on these indices.
     */
    lateinit var itemAdapter: ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>>
    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>

    /**
     * These lists are assigned in loadData from the dictionary groups. Because they are lateinit,
     * opening a sheet whose group was missing from the response throws instead of showing an empty
     * list.
     */
    private lateinit var wageList: MutableList<DicBean.DicItem>
    private lateinit var natureList: MutableList<DicBean.DicItem>
    private lateinit var educationList: MutableList<DicBean.DicItem>
    private lateinit var experienceList: MutableList<DicBean.DicItem>
    private var ageList: MutableList<DicBean.DicItem>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy ties bus delivery to the fragment's
        // whole lifetime, not to the lifetime of its view.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread and acts only when the company has a non-empty imgPath. The work
     * runs inside a dialog scope, and any failure goes to the catch handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: CompanyBean) {
        if (!TextUtils.isEmpty(company.imgPath)) {
            scopeDialog {
                eatAction(this@PubJob2Fragment, company)
            }.catch(PubJob2FragmentEatError)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(auth: AuthBean) {
        // Only code 0 continues, by re-entering toPub with type 1. Every other code is ignored.
        when (auth.code) {
            0 -> {
                toPub(1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(releaseBean: ReleaseBean) {
        // Type 2 means that a non-self-service recruitment mode is saved as "distribution" rather
        // than shown as a preview.
        toPub(2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching to the container; the fragment hands back the root view
        // itself.
        _binding = BaseViewBinding.inflate(inflater, container, false)
        val root: View = binding.root
        binding.titlebar.setLeftClickListener {
            navigateUp()
        }
        // The starting label matches the one the check2 hook sets for the entrusted mode.
        binding.button1.visibility = View.GONE
        binding.button2.text="预览并发布"
        binding.button2.setOnClickListener {
            //预览

            toPub(1)
        }
        binding.title.text = "发布招聘"
        binding.text.visibility = View.GONE
        return root
    }

    /**
     * Validates the form and then routes by certification and recruitment type. type 1 comes from
     * the button and from a successful auth result; type 2 comes from a ReleaseBean event. It
     * returns early until makeData has added all ten rows, because every field is read by its fixed
     * position.
     */
    fun toPub(type: Int) {
        if (itemAdapter.models.size < 10) {
            return
        }
        val jobCategory = itemAdapter.models[1].value
        val s1 = jobCategory
        if (TextUtils.isEmpty(s1)) {
            XToastUtils.warning("请选择职位分类")
            return
        }
        val wageId = itemAdapter.models[2].value
        val s2 = wageId
        if (TextUtils.isEmpty(s2)) {
            XToastUtils.warning("请选择薪资范围")
            return
        }
        val nature = itemAdapter.models[3].value
        val s3 = nature
        if (TextUtils.isEmpty(s3)) {
            XToastUtils.warning("请选择工作性质")
            return
        }
        val amount = itemAdapter.models[4].text.trim()
        val s4 = amount
        if (TextUtils.isEmpty(s4)) {
            XToastUtils.warning("请填写招聘人数")
            return
        }
        val department = itemAdapter.models[5].text.trim()
        val s5 = department
        if (TextUtils.isEmpty(s5)) {
            XToastUtils.warning("请填写该职位所在的部门")
            return
        }
        val education = itemAdapter.models[6].value
        val s6 = education
        if (TextUtils.isEmpty(s6)) {
            XToastUtils.warning("请选择学历要求")
            return
        }
        val experience = itemAdapter.models[7].value
        val s7 = experience
        if (TextUtils.isEmpty(s7)) {
            XToastUtils.warning("请选择经验要求")
            return
        }
        // Row 9 is filled only by the radio hooks. Row 8 (age) is never checked, so age stays
        // optional.
        val zhaopinType = itemAdapter.models[9].value
        val s8 = zhaopinType
        if (TextUtils.isEmpty(s8)) {
            XToastUtils.warning("请选择招聘方式")
            return
        }
        // An uncertified user is sent to person authentication. A certified user with no stored
        // certificate_img is sent to company authentication. A later AuthBean with code 0
        // re-enters this method.
        val user = MyApp.instance.user_2
        if (user.is_cert != 1) {
            val b = Bundle()
            b.putString("type", "person")
            findNavController().navigate(R.id.auth_fragment, b)
        } else if (TextUtils.isEmpty(MyApp.instance.getSP2String("certificate_img"))) {
            val b = Bundle()
            b.putString("type", "company")
            findNavController().navigate(R.id.auth_fragment, b)
        } else {
            // Self-service recruitment saves as "company" straight away. For any other mode, type
            // 1 opens the preview and type 2 saves as "distribution". For example, pressing the
            // button with 委托招聘 selected opens the preview.
            if (zhaopinType == "自主招聘") {
                save("company")
            } else {
                if (type == 1) {
                    toPreview()
                } else {
                    save("distribution")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The ModelAdapter argument maps each BaseViewBean model to the list item that is drawn
        // for it.
        itemAdapter = ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>>(PubJob2FragmentOnViewCreated)


        // Posts a SearchBean with an empty id and name, replacing whatever value the
        // activity-scoped addBean held from an earlier screen.
        val searchBean = SearchBean()
        searchBean.m_job_id = ""
        searchBean.m_job_name = ""
        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).addBean.postValue(searchBean)

        // Scoped to the view lifecycle. It accepts only results tagged "PubJob2Fragment", the same
        // clazz that row 1's click passes to the chooser. The size check ignores results that
        // arrive before makeData has added the rows.
        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).addBean.observe(viewLifecycleOwner, Observer {
            if (it.clazz == "PubJob2Fragment") {
                if (itemAdapter.models.size > 1) {
                    itemAdapter.models[1].text = it.m_job_name
                    itemAdapter.models[1].value = it.m_job_id
                    fastAdapter.notifyItemChanged(1)
                }
            }
        })

        fastAdapter = FastAdapter.with(listOf(itemAdapter))

        // Each hook returns a view only for RadioItem holders, so no listener is attached to any
        // other row. check1 selects self-service mode and relabels the button "发布", because that
        // mode submits without a preview.
        fastAdapter.addEventHook(object : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return if (viewHolder is BaseViewItem.RadioItem.ViewHolder) {
                    viewHolder.check1
                } else null
            }

            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                item: IItem<out RecyclerView.ViewHolder>
            ) {
                // position is the radio row's adapter position, which is 9 given makeData's order.
                // This is the same index toPub reads.
                itemAdapter.models[position].value = "自主招聘"
                itemAdapter.models[position].text = "自主招聘"
                binding.button2.text = "发布"
                binding.button2.visibility = View.VISIBLE
                fastAdapter.notifyAdapterItemChanged(position)
            }
        })
        // check2 selects the entrusted mode and restores the preview label, matching the branch in
        // toPub that opens toPreview for type 1.
        fastAdapter.addEventHook(object : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return if (viewHolder is BaseViewItem.RadioItem.ViewHolder) {
                    viewHolder.check2
                } else null
            }

            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                item: IItem<out RecyclerView.ViewHolder>
            ) {
                itemAdapter.models[position].value = "委托招聘"
                itemAdapter.models[position].text = "委托招聘"
                binding.button2.text = "预览并发布"
                binding.button2.visibility = View.VISIBLE
                fastAdapter.notifyAdapterItemChanged(position)
            }
        })

        // The radio row's left view opens an H5 page in the web fragment and leaves the form data
        // unchanged.
        fastAdapter.addEventHook(object : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return if (viewHolder is BaseViewItem.RadioItem.ViewHolder) {
                    viewHolder.left
                } else null
            }

            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                item: IItem<out RecyclerView.ViewHolder>
            ) {
                val b = Bundle()
                b.putString("url", Urls.h5Url + "pages/fx/about")
                findNavController()?.navigate(R.id.web_fragment, b)
            }
        })

        // Clicks are routed by row position. Rows 0, 4, 5 and 9 have no branch: the text inputs
        // and the radio row handle their own input. Returning false leaves the click unconsumed.
        fastAdapter.onClickListener = { view, adapter, item, i ->
            when (i) {
                1 -> {
                    val bb = Bundle()
                    bb.putString("clazz", "PubJob2Fragment")
                    findNavController().navigate(R.id.linked_choose,bb)
                }
                2 -> {
                    showSheet(wageList, i)
                }
                3 -> {
                    showSheet(natureList, i)
                }
                6 -> {
                    showSheet(educationList, i)
                }
                7 -> {
                    showSheet(experienceList, i)
                }
                8 -> {
                    // Passes the current age text so the picker opens at the range already chosen.
                    showAge(itemAdapter.models[8].text)
                }
            }
            false
        }



        binding.recycleView.adapter = fastAdapter
        // Called after the adapter is attached; the rows appear only once the request returns.
        loadData()
    }


    /**
     * age_cn is expected as "min-max". Each wheel index is the age minus 18, so "25-40" opens at
     * indices 7 and 22. With no "-", both wheels start at 18.
     */
    private fun showAge(age_cn: String) {
        var options1 = 0
        var options2 = 0

        if (age_cn.contains("-")) {

            options1 = age_cn.split("-")[0].toInt() - 18
            options2 = age_cn.split("-")[1].toInt() - 18
        }

        val options1Items = mutableListOf<String>()
        // 83 entries, covering ages 18 to 100; the entry at index i is age i + 18.
        for (i in 18..100) {
            options1Items.add(i.toString())
        }

        val pvOptions = OptionsPickerBuilder(context) { v, options1, option2, options3 ->
            //返回的分别是三个级别的选中位置
            var isError = false
            // A start above the end is rejected with a warning, and the flag is returned to the
            // picker. Equal ages such as "30-30" are accepted.
            if (options1 > option2) {
                XToastUtils.warning("开始年龄<结束年龄")
                isError = true
            } else {
                // Indices 7 and 22 give "25-40". This text is what save and toPreview later split
                // on "-".
                val s = options1Items[options1] + "-" + options1Items[option2]
                itemAdapter.models[8].text = s
                fastAdapter.notifyAdapterItemChanged(8)
            }

            isError
        }
            .setTitleText("选择年龄范围")
            .setSelectOptions(options1, options2)
            .build<String>()
        // The same list is given to both wheels, so the two wheels scroll independently of each
        // other.
        pvOptions.setNPicker(
            options1Items,
            options1Items,
        )
        pvOptions.show()
    }

    /**
     * The row shows the item's c_name, while its value receives the c_id that addItem attaches to
     * each entry as the tag.
     */
    private fun showSheet(list: List<DicBean.DicItem>, pos: Int) {
        val builder = BottomSheet.BottomListSheetBuilder(activity)
            .setIsCenter(true)
            .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                itemAdapter.models[pos].text = list[position].c_name
                // The tag is the c_id passed to addItem below, so the validation in toPub checks
                // the id, not the visible name.
                itemAdapter.models[pos].value = tag
                fastAdapter.notifyItemChanged(pos)
                dialog.dismiss()
            }
        for (item in list) {
            builder.addItem(item.c_name, item.c_id)
        }
        builder.build().show()
    }

    private fun loadData() {
        scopeDialog {
            val data = Post<DicBean>("index.php?m=Api&c=job&a=job_tips")

            val await = data.await()

            // In this response, code 100 marks success. Each list is located by its g_alias, and a
            // group missing from data leaves its list unassigned.
            if (await.code == 100) {

                await.data.find { it.g_alias == "QS_wage" }?.let { wageList = it.lists }
                await.data.find { it.g_alias == "QS_jobs_nature" }?.let { natureList = it.lists }
                await.data.find { it.g_alias == "QS_education" }?.let { educationList = it.lists }
                await.data.find { it.g_alias == "QS_experience" }?.let { experienceList = it.lists }
                await.data.find { it.g_alias == "QS_age" }?.let { ageList = it.lists }
                // The rows are built only after a successful load. On failure the form stays
                // empty, and toPub returns early because there are fewer than ten rows.
                makeData()
            } else {
                XToastUtils.error("获取数据失败")
            }
        }.catch(PubJob2FragmentLoadDataError)
    }

    private fun makeData() {
        // The first argument sets the row kind. "3" rows open a picker through the click listener,
        // "2" rows are read from their typed text, and "5" is the radio row. The order of these
        // add calls fixes every index used elsewhere.
        val b1 = BaseViewBean("1", "填写基本信息", tipRight = "选择职位要求", step = 2)
        itemAdapter.add(b1)
        val s = BaseViewBean("3", "职位分类", hint = "请选择职位分类")
        itemAdapter.add(s)

        val s2 = BaseViewBean("3", "薪资范围", hint = "请选择合理的薪资范围")
        itemAdapter.add(s2)

        val s3 = BaseViewBean("3", "工作性质", hint = "请选择工作性质")
        itemAdapter.add(s3)

        val s4 = BaseViewBean("2", "招聘人数", hint = "请填写招聘人数")
        itemAdapter.add(s4)

        val s5 = BaseViewBean("2", "招聘部门", hint = "请输入招聘该职位所在的部门")
        itemAdapter.add(s5)

        val s6 = BaseViewBean("3", "最低学历", hint = "请选择学历")
        itemAdapter.add(s6)

        val s7 = BaseViewBean("3", "工作经验", hint = "请选择经验要求")
        itemAdapter.add(s7)

        val s8 = BaseViewBean("3", "年龄要求", hint = "请选择年龄要求")
        itemAdapter.add(s8)

        val s9 = BaseViewBean("5", "招聘方式")
        itemAdapter.add(s9)
        // Refreshes the list once, after all ten rows are added.
        fastAdapter.notifyAdapterDataSetChanged()

    }

    /**
     * method is "company" or "distribution", depending on which branch of toPub called it. The
     * same required-field checks run again before submitting.
     */
    private fun save(method: String) {
        val jobCategory = itemAdapter.models[1].value
        val s1 = jobCategory
        if (TextUtils.isEmpty(s1)) {
            XToastUtils.warning("请选择职位分类")
            return
        }
        val wageId = itemAdapter.models[2].value
        val s2 = wageId
        if (TextUtils.isEmpty(s2)) {
            XToastUtils.warning("请选择薪资范围")
            return
        }
        val nature = itemAdapter.models[3].value
        val s3 = nature
        if (TextUtils.isEmpty(s3)) {
            XToastUtils.warning("请选择工作性质")
            return
        }
        val amount = itemAdapter.models[4].text.trim()
        val s4 = amount
        if (TextUtils.isEmpty(s4)) {
            XToastUtils.warning("请填写招聘人数")
            return
        }
        val department = itemAdapter.models[5].text.trim()
        val s5 = department
        if (TextUtils.isEmpty(s5)) {
            XToastUtils.warning("请填写该职位所在的部门")
            return
        }
        val education = itemAdapter.models[6].value
        val s6 = education
        if (TextUtils.isEmpty(s6)) {
            XToastUtils.warning("请选择学历要求")
            return
        }
        val experience = itemAdapter.models[7].value
        val s7 = experience
        if (TextUtils.isEmpty(s7)) {
            XToastUtils.warning("请选择经验要求")
            return
        }

        // Age is optional. Text without "-" sends two empty strings, and "25-40" sends "25" and
        // "40".
        var minage = ""
        var maxage = ""
        if (itemAdapter.models[8].text.contains("-")) {
            minage = itemAdapter.models[8].text.split("-")[0]
            maxage = itemAdapter.models[8].text.split("-")[1]
        }
        // The submit runs inside a dialog scope, and any failure goes to the catch handler.
        scopeDialog {
            submitJob(
                method,
                this@PubJob2Fragment,
                nature,
                amount,
                education,
                jobCategory,
                experience,
                department,
                wageId,
                minage,
                maxage,
            )
        }.catch(SubmitFailureHandler)
    }

    /**
     * Repeats the required-field checks and then builds the preview payload from the rows,
     * together with the values the previous page put in the arguments. requireArguments throws if
     * the fragment was opened without arguments.
     */
    fun toPreview() {
        val s1 = itemAdapter.models[1].value
        if (TextUtils.isEmpty(s1)) {
            XToastUtils.warning("请选择职位分类")
            return
        }
        val s2 = itemAdapter.models[2].value
        if (TextUtils.isEmpty(s2)) {
            XToastUtils.warning("请选择薪资范围")
            return
        }
        val s3 = itemAdapter.models[3].value
        if (TextUtils.isEmpty(s3)) {
            XToastUtils.warning("请选择工作性质")
            return
        }
        val s4 = itemAdapter.models[4].text.trim()
        if (TextUtils.isEmpty(s4)) {
            XToastUtils.warning("请填写招聘人数")
            return
        }
        val s5 = itemAdapter.models[5].text.trim()
        if (TextUtils.isEmpty(s5)) {
            XToastUtils.warning("请填写该职位所在的部门")
            return
        }
        val s6 = itemAdapter.models[6].value
        if (TextUtils.isEmpty(s6)) {
            XToastUtils.warning("请选择学历要求")
            return
        }
        val s7 = itemAdapter.models[7].value
        if (TextUtils.isEmpty(s7)) {
            XToastUtils.warning("请选择经验要求")
            return
        }
        var minage = ""
        var maxage = ""
        if (itemAdapter.models[8].text.contains("-")) {
            minage = itemAdapter.models[8].text.split("-")[0]
            maxage = itemAdapter.models[8].text.split("-")[1]
        }

        // Most picked fields are sent both as an id and as its display text under a "_cn" key, for
        // example nature alongside nature_cn. Row 1's value is sent twice, as trade and as
        // job_category.
        val previewData = JSONObject()
        previewData.put("company_id", MyApp.instance.user_2.company_id)
        previewData.put("companyname", MyApp.instance.user_2.company_name)
        previewData.put("jobs_name", requireArguments().getString("jobName", ""))
        previewData.put("district", requireArguments().getString("district", ""))
        previewData.put("district_cn", requireArguments().getString("district_cn", ""))
        previewData.put("department", s5)
        previewData.put("amount", s4)
        previewData.put("trade", itemAdapter.models[1].value)
        previewData.put("trade_cn", itemAdapter.models[1].text)
        previewData.put("nature", s3)
        previewData.put("nature_cn", itemAdapter.models[3].text)
        previewData.put("education", s6)
        previewData.put("education_cn", itemAdapter.models[6].text)
        previewData.put("experience", s7)
        previewData.put("experience_cn", itemAdapter.models[7].text)
        previewData.put("minage", minage)
        previewData.put("maxage", maxage)
        previewData.put("contents", requireArguments().getString("content", ""))
        previewData.put("map_x", requireArguments().getString("map_x", ""))
        previewData.put("map_y", requireArguments().getString("map_y", ""))
        previewData.put("wage_id", s2)
        previewData.put("address", requireArguments().getString("address", ""))
        previewData.put("address_id", requireArguments().getString("address_id", ""))
        previewData.put("job_category", s1)
        previewData.put("wage_cn", itemAdapter.models[2].text)
        previewData.put("age_cn", itemAdapter.models[8].text)


        // The preview page receives the form through the dataJson argument rather than through the
        // URL query.
        val url = Urls.h5Url+"pages/fx/job_detail?preview=true"

        val b = Bundle()
        b.putString("url", url)
        b.putString("dataJson", previewData.toString())
        findNavController()?.navigate(R.id.web_fragment, b)
    }

}
