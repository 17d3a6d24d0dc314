/*
 * Shows and saves one resume entry of the kind given by the integer type argument, from 0 to 5:
 * education, work, project, training, language or certificate, as the endpoints in post and
 * deletePost show. makeData builds a fixed list of text-input and picker rows, either blank or
 * filled from a json argument. The click handler, the date pickers and the end-date sheet write
 * picked values back into rows at fixed positions, and post() reads the same positions, validates
 * them and sends them to an endpoint chosen by type. loadData fills the dictionary lists that the
 * pickers read. A non-empty id argument marks an existing entry and enables delete, and every save
 * sends that id, empty or not.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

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
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.RecycleBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.ResumeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Reads type, title, id and json from its arguments bundle. requireArguments throws if the
 * fragment was created without a bundle, so whoever navigates here must always supply one, even
 * for a new entry.
 */
class MoreFragment : BaseFragment() {


    /**
     * Assigned in onCreateView. Because binding unwraps it with !!, any access to binding before
     * onCreateView has run throws.
     */
    private var _binding: RecycleBinding? = null
    private val binding get() = _binding!!

    /**
     * Selects the entry kind. It is read once in onCreate and defaults to 0 when the argument is
     * missing. Every type-dependent step branches on it: row building, tap routing, picker
     * write-back, validation, and the save and delete endpoints. A value outside 0 to 5 builds no
     * rows.
     */
    var type = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate rather than later so that type is set before onViewCreated builds rows
        // and attaches click handling that branches on it.
        type = requireArguments().getInt("type", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated with attachToParent false because the fragment machinery attaches the returned
        // root view itself.
        _binding = RecycleBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Falls back to an empty title when the argument is missing.
        binding.titlebar.setTitle(arguments?.getString("title", ""))

        binding.titlebar.setLeftClickListener {
            findNavController().navigateUp()
        }

        binding.bottom.visibility = View.VISIBLE

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

         // A plain vertical list with one form row per BaseViewBean.
         binding.recycleView.layoutManager =
            LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)

        // "1" rows are text inputs, the other rows are pickers
        itemAdapter = ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>> { element: BaseViewBean ->
            if (element.type == "1") ResumeItem.EditItem(element) else ResumeItem.ChooseItem(element)
        }
        // Only one adapter is wrapped, so the positions passed to notifyAdapterItemChanged below
        // are the same as the indexes in itemAdapter.
        fastAdapter = FastAdapter.with(listOf(itemAdapter))

        // Only ChooseItem taps do anything, and EditItem taps fall through. Within each type, the
        // model id that makeData assigned chooses the action, but the callbacks then write into
        // rows by fixed position. Both must stay in step with makeData. The listener returns
        // false, so the click is not reported as consumed.
        fastAdapter.onClickListener = { _: View?, _: IAdapter<IItem<out RecyclerView.ViewHolder>>, item: IItem<out RecyclerView.ViewHolder>, _: Int ->

            if (item is ResumeItem.ChooseItem) {

                // For education, id 1 opens the degree sheet built from eduList, id 2 opens the
                // start-date picker and id 3 opens the end-date sheet, which also offers the
                // ongoing marker.
                if (type == 0) {
                    val model = item.model

                    when (model.id) {

                        1 -> {
                            // The sheet lists eduList entries in order, so the clicked position
                            // which indexes straight back into eduList to get the display name.
                            // value takes the callback's string argument, which post() later
                            // checks and sends as education. If loadData has not finished, the
                            // sheet has no entries.
                            BottomSheet.BottomListSheetBuilder(activity).setIsCenter(true).apply {
                                eduList.forEach {
                                    addItem(it.c_name, it.c_id)
                                }
                            }.setOnSheetItemClickListener { dialog, _, which, text ->
                                item.model.value = text!!
                                item.model.text = eduList[which].c_name
                                // Position 2 is where makeData puts the degree row for type 0.
                                // Reordering those rows means changing this number as well.
                                fastAdapter.notifyAdapterItemChanged(2)
                                dialog.dismiss()
                            }.build().show()
                        }

                        2 -> {
                            showDate(model.text)
                        }

                        3 -> {
                            chooseEndDate(model.text)
                        }
                    }
                } else if (type == 1 || type == 2 || type == 3 || type == 5) {
                    val model = item.model
                    when (model.id) {

                        2 -> {
                            showDate(model.text)
                        }

                        3 -> {
                            chooseEndDate(model.text)
                        }
                    }
                } else if (type == 4) {
                    val model = item.model
                    when (model.id) {
                        1 -> {
                            BottomSheet.BottomListSheetBuilder(activity).setIsCenter(true).apply {
                                languageList.forEach {
                                    addItem(it.c_name, it.c_id)
                                }
                            }.setOnSheetItemClickListener { dialog, _, which, text ->
                                item.model.value = text!!
                                item.model.text = languageList[which].c_name
                                // The language row sits at index 0 in the type 4 layout that
                                // makeData builds.
                                fastAdapter.notifyAdapterItemChanged(0)
                                dialog.dismiss()
                            }.build().show()
                        }

                        2 -> {
                            BottomSheet.BottomListSheetBuilder(activity).setIsCenter(true).apply {
                                languageLevelList.forEach {
                                    addItem(it.c_name, it.c_id)
                                }
                            }.setOnSheetItemClickListener { dialog, _, which, text ->
                                item.model.value = text!!
                                item.model.text = languageLevelList[which].c_name
                                // The level row sits at index 1 in the type 4 layout, right after
                                // the language row.
                                fastAdapter.notifyAdapterItemChanged(1)
                                dialog.dismiss()
                            }.build().show()
                        }
                    }
                } else if (type == 4) {
                    val model = item.model
                    showDate(model.text)
                }
            }

            false
        }

        // Must run after itemAdapter is assigned above, because makeData adds rows to that
        // lateinit field. The rows are added before the adapter is attached to the RecyclerView.
        makeData()

        binding.recycleView.adapter = fastAdapter

        // An empty id means a new entry, so button1 only navigates back. A non-empty id means an
        // existing entry, so button1 asks for confirmation, and deletePost runs only from the
        // positive button.
        if (TextUtils.isEmpty(requireArguments().getString("id", ""))) {
            binding.button1.text = "返回"
            binding.button1.setOnClickListener { findNavController().navigateUp() }
        } else {
            binding.button1.text = "删除"
            binding.button1.setOnClickListener {
                MaterialDialog.Builder(requireContext())
                    .content("确认删除吗？")
                    .positiveColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.xui_config_color_main_theme
                        )
                    )
                    .positiveText("确定")
                    .onPositive { dialog, which ->
                        deletePost()
                    }
                    .negativeText("取消")
                    .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
                    .show()
            }
        }

        // post() validates first and may return after a warning toast without sending any request.
        binding.button2.setOnClickListener {
            post()
        }
        // Runs last and does not block: until its request completes, the dictionary lists are
        // empty, so a degree or language sheet opened earlier shows no choices.
        loadData()
    }

    /**
     * Holds one BaseViewBean per form row. Every index-based cast in showDate, showDate2,
     * chooseEndDate and post assumes the row order that makeData creates for the current type. A
     * mismatch throws ClassCastException or writes into the wrong row.
     */
    lateinit var itemAdapter: ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>>

    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>

    /**
     * Dictionary entries that loadData sorts by group alias. Each sheet lists them in order and
     * reads them back by the clicked position, so their order must not change while a sheet is
     * open.
     */
    private var eduList: MutableList<DicBean.DicItem> = mutableListOf()
    private var languageList: MutableList<DicBean.DicItem> = mutableListOf()
    private var languageLevelList: MutableList<DicBean.DicItem> = mutableListOf()


    /**
     * Builds rows for type in a fixed order. With no json argument the rows are blank. Otherwise
     * each row is filled from a JSON key, and picker rows backed by a code also get value. A first
     * argument of "1" makes an EditItem, and anything else makes a ChooseItem. For example, type 0
     * yields index 0 school, 1 major, 2 degree (id 1), 3 start (id 2) and 4 end (id 3).
     */
    private fun makeData() {

        val json = requireArguments().getString("json", "")
        if (TextUtils.isEmpty(json)) {
            if (type == 0) {
                itemAdapter.add(BaseViewBean("1", "学校名称", text = "", id = 0))
                itemAdapter.add(BaseViewBean("1", "专业名称", text = "", id = 0))
                itemAdapter.add(BaseViewBean("2", "取得学历", text = "", id = 1))
                itemAdapter.add(BaseViewBean("2", "入学时间", text = "", id = 2))
                itemAdapter.add(BaseViewBean("2", "毕业时间", text = "", id = 3))

            } else if (type == 1) {

                itemAdapter.add(BaseViewBean("1", "公司名称", text = "", id = 0))
                itemAdapter.add(BaseViewBean("1", "职位名称", text = "", id = 0))

                itemAdapter.add(BaseViewBean("2", "入职时间", text = "", id = 2))
                itemAdapter.add(BaseViewBean("2", "离职时间", text = "", id = 3))

                // The description row is a text input with id 1, while the other text rows use id
                // 0. Ids on text rows are never read, because the click handler acts only on
                // ChooseItem.
                itemAdapter.add(
                    BaseViewBean(
                        "1",
                        "工作职责",
                        hint = "详细描述工作职责",
                        text = "",
                        id = 1
                    )
                )


            } else if (type == 2) {
                itemAdapter.add(BaseViewBean("1", "项目名称", text = "", id = 0))
                itemAdapter.add(BaseViewBean("1", "担任角色", text = "", id = 0))

                itemAdapter.add(BaseViewBean("2", "项目开始时间", text = "", id = 2))
                itemAdapter.add(BaseViewBean("2", "项目结束时间", text = "", id = 3))

                itemAdapter.add(
                    BaseViewBean(
                        "1",
                        "项目描述",
                        hint = "详细描述项目内容",
                        text = "",
                        id = 1
                    )
                )

            } else if (type == 3) {
                itemAdapter.add(BaseViewBean("1", "培训机构", text = "", id = 0))
                itemAdapter.add(BaseViewBean("1", "培训课程", text = "", id = 0))

                itemAdapter.add(BaseViewBean("2", "培训开始时间", text = "", id = 2))
                itemAdapter.add(BaseViewBean("2", "培训结束时间", text = "", id = 3))

                itemAdapter.add(
                    BaseViewBean(
                        "1",
                        "培训内容",
                        hint = "详细描述培训内容",
                        text = "",
                        id = 1
                    )
                )
            } else if (type == 4) {
                // Both language rows are pickers, so type 4 has no text input. Their ids 1 and 2
                // route to the language and level sheets.
                itemAdapter.add(BaseViewBean("2", "选择语种", text = "", id = 1))
                itemAdapter.add(BaseViewBean("2", "熟悉程度", text = "", id = 2))
            } else if (type == 5) {
                itemAdapter.add(BaseViewBean("1", "证书名称", text = "", id = 0))
                // The certificate date row is given id 2 so that the shared branch in the click
                // handler opens showDate for it.
                itemAdapter.add(BaseViewBean("2", "获得日期", text = "", id = 2))
            }
        } else {
            // The JSONObject constructor throws JSONException when json is not a valid object.
            // Absent keys read through optString as empty strings, so missing fields simply leave
            // rows blank.
            val jsonObject = JSONObject(json)



            if (type == 0) {
                val school = jsonObject.optString("school")

                itemAdapter.add(BaseViewBean("1", "学校名称", text = school, id = 0))

                val speciality = jsonObject.optString("speciality")

                itemAdapter.add(BaseViewBean("1", "专业名称", text = speciality, id = 0))
                // education_cn is the display text and education is the code kept in value. post()
                // validates and sends only value, so an entry with a code but no display name
                // still saves.
                val education_cn = jsonObject.optString("education_cn")

                val education = jsonObject.optString("education")

                itemAdapter.add(
                    BaseViewBean(
                        "2",
                        "取得学历",
                        text = education_cn,
                        value = education,
                        id = 1
                    )
                )

                // Dates are turned into yyyy-MM strings, the same format the pickers write and
                // post() splits at the dash.
                val startyear = formatStartYear(jsonObject)
                itemAdapter.add(BaseViewBean("2", "入学时间", text = startyear, id = 2))

                val endyear = formatEndYear(jsonObject)
                itemAdapter.add(BaseViewBean("2", "毕业时间", text = endyear, id = 3))
            } else if (type == 1) {
                val companyname = jsonObject.optString("companyname")
                itemAdapter.add(BaseViewBean("1", "公司名称", text = companyname, id = 0))
                val jobs = jsonObject.optString("jobs")
                itemAdapter.add(BaseViewBean("1", "职位名称", text = jobs, id = 0))
                val startyear = formatStartYear(jsonObject)
                itemAdapter.add(BaseViewBean("2", "入职时间", text = startyear, id = 2))
                val endyear = formatEndYear(jsonObject)
                itemAdapter.add(BaseViewBean("2", "离职时间", text = endyear, id = 3))
                val achievements = jsonObject.optString("achievements")
                itemAdapter.add(
                    BaseViewBean(
                        "1",
                        "工作职责",
                        hint = "详细描述工作职责",
                        text = achievements,
                        id = 1
                    )
                )
            } else if (type == 2) {

                val projectname = jsonObject.optString("projectname")
                itemAdapter.add(BaseViewBean("1", "项目名称", text = projectname, id = 0))
                val role = jsonObject.optString("role")
                itemAdapter.add(BaseViewBean("1", "担任角色", text = role, id = 0))
                val startyear = formatStartYear(jsonObject)
                itemAdapter.add(BaseViewBean("2", "项目开始时间", text = startyear, id = 2))
                val endyear = formatEndYear(jsonObject)
                itemAdapter.add(BaseViewBean("2", "项目结束时间", text = endyear, id = 3))
                val description = jsonObject.optString("description")
                itemAdapter.add(
                    BaseViewBean(
                        "1",
                        "项目描述",
                        hint = "详细描述项目内容",
                        text = description,
                        id = 1
                    )
                )
            } else if (type == 3) {

                val agency = jsonObject.optString("agency")
                itemAdapter.add(BaseViewBean("1", "培训机构", text = agency, id = 0))
                val course = jsonObject.optString("course")
                itemAdapter.add(BaseViewBean("1", "培训课程", text = course, id = 0))
                val startyear = formatStartYear(jsonObject)
                itemAdapter.add(BaseViewBean("2", "培训开始时间", text = startyear, id = 2))
                val endyear = formatEndYear(jsonObject)
                itemAdapter.add(BaseViewBean("2", "培训结束时间", text = endyear, id = 3))
                val description = jsonObject.optString("description")
                itemAdapter.add(
                    BaseViewBean(
                        "1",
                        "培训内容",
                        hint = "详细描述培训内容",
                        text = description,
                        id = 1
                    )
                )
            } else if (type == 4) {

                // As with the degree row, the _cn key is the display text and the plain key is the
                // code kept in value for post().
                val language_cn = jsonObject.optString("language_cn")
                val language = jsonObject.optString("language")
                itemAdapter.add(
                    BaseViewBean(
                        "2",
                        "选择语种",
                        text = language_cn,
                        value = language,
                        id = 1
                    )
                )
                val level_cn = jsonObject.optString("level_cn")
                val level = jsonObject.optString("level")
                itemAdapter.add(
                    BaseViewBean(
                        "2",
                        "熟悉程度",
                        text = level_cn,
                        value = level, id = 2
                    )
                )
            } else if (type == 5) {
                val name = jsonObject.optString("name")
                itemAdapter.add(BaseViewBean("1", "证书名称", text = name, id = 0))
                // A certificate stores its date under the year and month keys rather than start
                // keys, so it uses its own formatter.
                val date = formatDateMonth(jsonObject)
                itemAdapter.add(BaseViewBean("2", "获得日期", text = date, id = 2))
            }
        }


    }

    /**
     * Joins year and month as year-MM, padding a single-digit month with a zero. For example, year
     * "2020" with month 7 gives "2020-07", and month 12 gives "2020-12".
     */
    private fun formatDateMonth(jsonObject: JSONObject): String {

        // optInt yields 0 when month is absent, so the result then ends in "-00", after whatever
        // optString returned for year.
        val month = jsonObject.optInt("month")

        if (month < 10) {
            return jsonObject.optString("year") + "-0" + month
        }

        return jsonObject.optString("year") + "-" + month
    }

    /**
     * Returns the ongoing marker when todate is "1", and post() later turns that marker back into
     * todate=1. Otherwise it formats endyear and endmonth the same way: 2021 with month 6 gives
     * "2021-06".
     */
    private fun formatEndYear(jsonObject: JSONObject): String {

        if (jsonObject.optString("todate") == "1") {
            return "至今"
        }

        val endmonth = jsonObject.optInt("endmonth")

        if (endmonth < 10) {
            return jsonObject.optString("endyear") + "-0" + endmonth
        }

        return jsonObject.optString("endyear") + "-" + endmonth

    }

    /**
     * startyear "2018" with startmonth 9 gives "2018-09", and startmonth 10 gives "2018-10". An
     * absent month reads as 0 and produces a "-00" suffix.
     */
    private fun formatStartYear(jsonObject: JSONObject): String {

        val startmonth = jsonObject.optInt("startmonth")
        if (startmonth < 10) {
            return jsonObject.optString("startyear") + "-0" + startmonth
        }

        return jsonObject.optString("startyear") + "-" + startmonth
    }


    /**
     * Fetches every dictionary group in one request and appends each group's list to the matching
     * field by g_alias. Groups with other aliases are ignored. A code of 100 counts as success,
     * any other code shows an error toast, and an exception is only printed. Called once from
     * onViewCreated.
     */
    fun loadData() {
        eduList.clear()
        scopeDialog {

            val result: DicBean =
                Post<DicBean>("index.php?m=Api&c=job&a=job_tips") {
                }.await()
            if (result.code == 100) {

                result.data.forEach {
                    if (it.g_alias == "QS_education") {
                        eduList.addAll(it.lists)
                    }

                    if (it.g_alias == "QS_language") {
                        languageList.addAll(it.lists)
                    }

                    if (it.g_alias == "QS_language_level") {
                        languageLevelList.addAll(it.lists)
                    }


                }
            } else {
                XToastUtils.error("获取数据失败")
            }

        }.catch { it.printStackTrace() }
    }


    /**
     * Opens a year-month picker for the start-date row, or the only date row for certificates.
     * time must be null, empty or yyyy-MM. Null or empty starts the picker at the current date;
     * otherwise "2019-03", for example, starts it at March 2019. The pick is formatted back to
     * yyyy-MM and written into the row for type.
     */
    private fun showDate(time: String?) {
        hideSoftInput(binding.recycleView)
        var date = Date()
        if (!time.isNullOrEmpty()) {
            date = SimpleDateFormat("yyyy-MM").parse(time)
        }
        val cal = Calendar.getInstance()
        cal.time = date
        // The callback's date parameter shadows the outer date. Formatting with yyyy-MM keeps only
        // its year and month, whatever day the picker carries.
        val pvTime = TimePickerBuilder(context, { date, v ->

            if (type == 0) {
                (itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text =
                    SimpleDateFormat("yyyy-MM").format(date)
                // For type 0 the start row is index 3 because the degree row sits at 2. Types 1 to
                // 3 write index 2 and type 5 writes index 1.
                fastAdapter.notifyAdapterItemChanged(3)
            } else if (type == 1) {
                (itemAdapter.getAdapterItem(2) as ResumeItem.ChooseItem).model.text =
                    SimpleDateFormat("yyyy-MM").format(date)
                fastAdapter.notifyAdapterItemChanged(2)
            } else if (type == 2) {
                (itemAdapter.getAdapterItem(2) as ResumeItem.ChooseItem).model.text =
                    SimpleDateFormat("yyyy-MM").format(date)
                fastAdapter.notifyAdapterItemChanged(2)
            } else if (type == 3) {
                (itemAdapter.getAdapterItem(2) as ResumeItem.ChooseItem).model.text =
                    SimpleDateFormat("yyyy-MM").format(date)
                fastAdapter.notifyAdapterItemChanged(2)
            } else if (type == 5) {
                (itemAdapter.getAdapterItem(1) as ResumeItem.ChooseItem).model.text =
                    SimpleDateFormat("yyyy-MM").format(date)
                fastAdapter.notifyAdapterItemChanged(1)
            }
        }).setDate(cal).setType(true, true, false, false, false, false)
            .setTitleText("日期选择").build()
        pvTime.show()

    }

    /**
     * Works the same way as showDate but writes the end-date row: index 4 for type 0 and index 3
     * for types 1 to 3. Only chooseEndDate calls it, so type 5, which has no end row, never
     * reaches it.
     */
    private fun showDate2(time: String?) {

        hideSoftInput(binding.recycleView)

        var date = Date()
        if (!time.isNullOrEmpty()) {
            date = SimpleDateFormat("yyyy-MM").parse(time)
        }

        val cal = Calendar.getInstance()
        cal.time = date
        val pvTime = TimePickerBuilder(context, { date, v ->

            if (type == 0) {
                (itemAdapter.getAdapterItem(4) as ResumeItem.ChooseItem).model.text =
                    SimpleDateFormat("yyyy-MM").format(date)
                fastAdapter.notifyAdapterItemChanged(4)
            } else if (type == 1) {
                (itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text =
                    SimpleDateFormat("yyyy-MM").format(date)
                fastAdapter.notifyAdapterItemChanged(3)
            } else if (type == 2) {
                (itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text =
                    SimpleDateFormat("yyyy-MM").format(date)
                fastAdapter.notifyAdapterItemChanged(3)
            } else if (type == 3) {
                (itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text =
                    SimpleDateFormat("yyyy-MM").format(date)
                fastAdapter.notifyAdapterItemChanged(3)
            }
        }).setDate(cal).setType(true, true, false, false, false, false)
            .setTitleText("日期选择").build()
        pvTime.show()

    }

    /**
     * Offers a two-item sheet. Position 0 stores the ongoing marker directly in the end row;
     * formatEndYear produces the same marker, and post() sends it as todate=1. Position 1 opens
     * showDate2 seeded with the current end date. The sheet is dismissed after either choice.
     */
    private fun chooseEndDate(time: String?) {

        hideSoftInput(binding.recycleView)

        // The ongoing marker is not a yyyy-MM date, so it is replaced with an empty string before
        // it can reach SimpleDateFormat.parse in showDate2. The picker then opens on the current
        // date.
        val data = if (time == "至今") "" else time

        BottomSheet.BottomListSheetBuilder(activity).setIsCenter(true).apply {
            addItem("至今")
            addItem("其他")
        }.setOnSheetItemClickListener { dialog, _, which, _ ->
            if (type == 0) {
                if (which == 0) {
                    (itemAdapter.getAdapterItem(4) as ResumeItem.ChooseItem).model.text = "至今"
                    // Index 4 is the type 0 end row. The other three types keep their end row at
                    // index 3.
                    fastAdapter.notifyAdapterItemChanged(4)
                } else {
                    showDate2(data)
                }
            } else if (type == 1) {
                if (which == 0) {
                    (itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text = "至今"
                    fastAdapter.notifyAdapterItemChanged(3)
                } else {
                    showDate2(data)
                }
            } else if (type == 2) {
                if (which == 0) {
                    (itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text = "至今"
                    fastAdapter.notifyAdapterItemChanged(3)
                } else {
                    showDate2(data)
                }
            } else if (type == 3) {
                if (which == 0) {
                    (itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text = "至今"
                    fastAdapter.notifyAdapterItemChanged(3)
                } else {
                    showDate2(data)
                }
            }
            dialog.dismiss()

        }.build().show()
    }

    /**
     * Validates and saves the entry for type. Each branch reads rows by the positions makeData set
     * and stops at the first empty required field with a warning toast. It then posts to that
     * type's endpoint with the id argument. Dates are split at the dash, so "2019-03" sends year
     * "2019" and month "03". On code 100 it notifies ResumeViewModel and navigates up; other codes
     * show the server's msg.
     */
    private fun post() {
        if (type == 0) {
            // Type 0 rows are text at 0 and 1, the degree picker at 2, start at 3 and end at 4.
            // These positions are read as-is, so whitespace-only text passes the emptiness checks.
            val k1 = (itemAdapter.getAdapterItem(0) as ResumeItem.EditItem).model.text

            val k2 = (itemAdapter.getAdapterItem(1) as ResumeItem.EditItem).model.text

            val k3 = (itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text

            val k4 = (itemAdapter.getAdapterItem(4) as ResumeItem.ChooseItem).model.text

            if (TextUtils.isEmpty(k1)) {
                XToastUtils.warning("请填写学校名称")
                return
            }

            if (TextUtils.isEmpty(k2)) {
                XToastUtils.warning("请填写专业名称")
                return
            }

            val eduModel = (itemAdapter.getAdapterItem(2) as ResumeItem.ChooseItem).model

            // The degree row is checked on value, not text, because value is what gets sent as
            // education.
            if (TextUtils.isEmpty(eduModel.value)) {
                XToastUtils.warning("请选择学历")
                return
            }

            if (TextUtils.isEmpty(k3)) {
                XToastUtils.warning("请选择入学时间")
                return
            }

            if (TextUtils.isEmpty(k4)) {
                XToastUtils.warning("请选择毕业时间")
                return
            }

            scopeDialog {
                // The field values are captured before the request is built, but the end date is
                // read again from row 4 inside the request block.
                val startTime = k3
                val school = k1
                val speciality = k2
                val result: PostBean<Any> =
                    Post<PostBean<Any>>("index.php?m=Api&c=user&a=education_add") {
                        val endTime = (itemAdapter.getAdapterItem(4) as ResumeItem.ChooseItem).model.text
                        param("id", requireArguments().getString("id", ""))
                        param("school", school)
                        param("speciality", speciality)
                        param("education", (itemAdapter.getAdapterItem(2) as ResumeItem.ChooseItem).model.value)
                        param("startyear", startTime.substringBefore("-"))
                        param("startmonth", startTime.substringAfter("-"))
                        // The ongoing marker sends todate=1 with no endyear or endmonth. Any other
                        // end value is split at the dash like the start date.
                        if (endTime == "至今") {
                            param("todate", "1")
                        } else {
                            param("endyear", endTime.substringBefore("-"))
                            param("endmonth", endTime.substringAfter("-"))
                        }
                    }.await()
                if (result.code == 100) {
                    // Obtained from the activity, so it is the same instance that other fragments
                    // in this activity see. A bundle with type 1 on editBundle is what observers
                    // receive. postValue delivers it asynchronously, after navigateUp has been
                    // requested.
                    val viewModel = ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java)
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    viewModel.editBundle.postValue(bundle)

                    XToastUtils.success("保存成功")
                    findNavController().navigateUp()
                } else {
                    XToastUtils.error(result.msg)
                }

            }.catch {
                it.printStackTrace()
                // Network and parsing exceptions end here. The user sees only a generic failure
                // toast, and the stack trace is printed.
                XToastUtils.error("保存失败")
            }
        } else if (type == 1) {
            // Types 1 to 3 share one layout: text at 0 and 1, start at 2, end at 3 and a
            // description text row at 4. All five must be non-empty.
            val k1 = (itemAdapter.getAdapterItem(0) as ResumeItem.EditItem).model.text

            val k2 = (itemAdapter.getAdapterItem(1) as ResumeItem.EditItem).model.text

            val k3 = (itemAdapter.getAdapterItem(2) as ResumeItem.ChooseItem).model.text

            val k4 = (itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text

            val k5 = (itemAdapter.getAdapterItem(4) as ResumeItem.EditItem).model.text

            if (TextUtils.isEmpty(k1)) {
                XToastUtils.warning("请填写公司名称")
                return
            }

            if (TextUtils.isEmpty(k2)) {
                XToastUtils.warning("请填写职位名称")
                return
            }

            if (TextUtils.isEmpty(k3)) {
                XToastUtils.warning("请选择入职时间")
                return
            }

            if (TextUtils.isEmpty(k4)) {
                XToastUtils.warning("请选择离职时间")
                return
            }

            if (TextUtils.isEmpty(k5)) {
                XToastUtils.warning("请填写工作职责")
                return
            }

            scopeDialog {
                val startTime = k3
                val endTime = k4
                val company = k1
                val job = k2
                val content = k5
                val result: PostBean<Any> =
                    Post<PostBean<Any>>("index.php?m=Api&c=user&a=work_add") {
                        param("id", requireArguments().getString("id", ""))
                        param("companyname", company)
                        param("jobs", job)
                        param("achievements", content)
                        param("startyear", startTime.substringBefore("-"))
                        param("startmonth", startTime.substringAfter("-"))
                        if (endTime == "至今") {
                            param("todate", "1")
                        } else {
                            param("endyear", endTime.substringBefore("-"))
                            param("endmonth", endTime.substringAfter("-"))
                        }
                    }.await()
                if (result.code == 100) {
                    val viewModel = ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java)
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    viewModel.editBundle.postValue(bundle)

                    XToastUtils.success("保存成功")
                    findNavController().navigateUp()
                } else {
                    XToastUtils.error(result.msg)
                }

            }.catch {
                it.printStackTrace()
                XToastUtils.error("保存失败")
            }

        } else if (type == 2) {

            val k1 = (itemAdapter.getAdapterItem(0) as ResumeItem.EditItem).model.text

            val k2 = (itemAdapter.getAdapterItem(1) as ResumeItem.EditItem).model.text

            val k3 = (itemAdapter.getAdapterItem(2) as ResumeItem.ChooseItem).model.text

            val k4 = (itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text

            val k5 = (itemAdapter.getAdapterItem(4) as ResumeItem.EditItem).model.text

            if (TextUtils.isEmpty(k1)) {
                XToastUtils.warning("请填写项目名称")
                return
            }

            if (TextUtils.isEmpty(k2)) {
                XToastUtils.warning("请填写担任角色")
                return
            }

            if (TextUtils.isEmpty(k3)) {
                XToastUtils.warning("请选择项目开始时间")
                return
            }

            if (TextUtils.isEmpty(k4)) {
                XToastUtils.warning("请选择项目结束时间")
                return
            }

            if (TextUtils.isEmpty(k5)) {
                XToastUtils.warning("请填写项目描述")
                return
            }

            scopeDialog {
                val startTime = k3
                val endTime = k4
                val project_name = k1
                val project_role = k2
                val content = k5
                val result: PostBean<Any> =
                    Post<PostBean<Any>>("index.php?m=Api&c=user&a=project_add") {
                        param("id", requireArguments().getString("id", ""))
                        param("projectname", project_name)
                        param("role", project_role)
                        param("description", content)
                        param("startyear", startTime.substringBefore("-"))
                        param("startmonth", startTime.substringAfter("-"))
                        if (endTime == "至今") {
                            param("todate", "1")
                        } else {
                            param("endyear", endTime.substringBefore("-"))
                            param("endmonth", endTime.substringAfter("-"))
                        }
                    }.await()
                if (result.code == 100) {
                    val viewModel = ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java)
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    viewModel.editBundle.postValue(bundle)

                    XToastUtils.success("保存成功")
                    findNavController().navigateUp()
                } else {
                    XToastUtils.error(result.msg)
                }

            }.catch {
                it.printStackTrace()
                XToastUtils.error("保存失败")
            }

        } else if (type == 3) {
            val k1 = (itemAdapter.getAdapterItem(0) as ResumeItem.EditItem).model.text

            val k2 = (itemAdapter.getAdapterItem(1) as ResumeItem.EditItem).model.text

            val k3 = (itemAdapter.getAdapterItem(2) as ResumeItem.ChooseItem).model.text

            val k4 = (itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text

            val k5 = (itemAdapter.getAdapterItem(4) as ResumeItem.EditItem).model.text

            if (TextUtils.isEmpty(k1)) {
                XToastUtils.warning("请填写培训机构")
                return
            }

            if (TextUtils.isEmpty(k2)) {
                XToastUtils.warning("请填写培训课程")
                return
            }

            if (TextUtils.isEmpty(k3)) {
                XToastUtils.warning("请选择培训开始时间")
                return
            }

            if (TextUtils.isEmpty(k4)) {
                XToastUtils.warning("请选择培训结束时间")
                return
            }

            if (TextUtils.isEmpty(k5)) {
                XToastUtils.warning("请填写培训内容")
                return
            }

            scopeDialog {
                val startTime = k3
                val endTime = k4
                val agency = k1
                val course = k2
                val content = k5
                val result: PostBean<Any> =
                    Post<PostBean<Any>>("index.php?m=Api&c=user&a=training_add") {
                        param("id", requireArguments().getString("id", ""))
                        param("agency", agency)
                        param("course", course)
                        param("description", content)
                        param("startyear", startTime.substringBefore("-"))
                        param("startmonth", startTime.substringAfter("-"))
                        if (endTime == "至今") {
                            param("todate", "1")
                        } else {
                            param("endyear", endTime.substringBefore("-"))
                            param("endmonth", endTime.substringAfter("-"))
                        }
                    }.await()
                if (result.code == 100) {
                    val viewModel = ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java)
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    viewModel.editBundle.postValue(bundle)

                    XToastUtils.success("保存成功")
                    findNavController().navigateUp()
                } else {
                    XToastUtils.error(result.msg)
                }

            }.catch {
                it.printStackTrace()
                XToastUtils.error("保存失败")
            }
        } else if (type == 4) {

            // A language entry sends only codes. Both rows are checked on value, which comes
            // either from the sheets or from the language and level keys in the json argument.
            if (TextUtils.isEmpty((itemAdapter.getAdapterItem(0) as ResumeItem.ChooseItem).model.value)) {
                XToastUtils.warning("请选择语种")
                return
            }
            if (TextUtils.isEmpty((itemAdapter.getAdapterItem(1) as ResumeItem.ChooseItem).model.value)) {
                XToastUtils.warning("请选择熟悉程度")
                return
            }

            scopeDialog {
                val result: PostBean<Any> =
                    Post<PostBean<Any>>("index.php?m=Api&c=user&a=language_add") {
                        param("id", requireArguments().getString("id", ""))
                        param("language", (itemAdapter.getAdapterItem(0) as ResumeItem.ChooseItem).model.value)
                        param("level", (itemAdapter.getAdapterItem(1) as ResumeItem.ChooseItem).model.value)
                    }.await()
                if (result.code == 100) {
                    val viewModel = ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java)
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    viewModel.editBundle.postValue(bundle)

                    XToastUtils.success("保存成功")
                    findNavController().navigateUp()
                } else {
                    XToastUtils.error(result.msg)
                }

            }.catch {
                it.printStackTrace()
                XToastUtils.error("保存失败")
            }
        } else if (type == 5) {

            // The name is trimmed before the checks, so a name made only of spaces counts as
            // empty, and the trimmed text is what gets sent.
            val k1 =
                (itemAdapter.getAdapterItem(0) as ResumeItem.EditItem).model.text.trim()

            if (TextUtils.isEmpty(k1)) {
                XToastUtils.warning("请填写证书名称")
                return
            }

            // Rejects any name longer than 20 characters, so a 21-character name is refused and
            // exactly 20 is accepted.
            if (k1.length > 20) {
                XToastUtils.warning("小于20个字")
                return
            }

            val k2 = (itemAdapter.getAdapterItem(1) as ResumeItem.ChooseItem).model.text

            if (TextUtils.isEmpty(k2)) {
                XToastUtils.warning("请填写证书获得日期")
                return
            }

            scopeDialog {
                val content = k1
                val startTime = k2
                val result: PostBean<Any> =
                    Post<PostBean<Any>>("index.php?m=Api&c=user&a=certificate_add") {
                        param("id", requireArguments().getString("id", ""))
                        param("name", content)
                        // The date row is split into year and month, the same keys that
                        // formatDateMonth reads back when editing.
                        param("year", startTime.substringBefore("-"))
                        param("month", startTime.substringAfter("-"))
                    }.await()
                if (result.code == 100) {
                    val viewModel = ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java)
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    viewModel.editBundle.postValue(bundle)

                    XToastUtils.success("保存成功")
                    findNavController().navigateUp()
                } else {
                    XToastUtils.error(result.msg)
                }

            }.catch {
                it.printStackTrace()
                XToastUtils.error("保存失败")
            }

        }
    }

    /**
     * Deletes the existing entry by id through the endpoint for type, and returns without a
     * request when id is empty. Success handling mirrors post(): it signals ResumeViewModel, shows
     * a toast and navigates up. Other codes show the server's msg, and exceptions show a generic
     * failure toast.
     */
    private fun deletePost() {
        val id = requireArguments().getString("id", "")
        if (TextUtils.isEmpty(id)) return

        var url = ""
        // Each type from 0 to 5 maps to its own delete endpoint, paired with the add endpoint that
        // post() uses for the same type.
        if (type == 0) {
            url = "index.php?m=Api&c=user&a=education_del"
        } else if (type == 1) {
            url = "index.php?m=Api&c=user&a=work_del"
        } else if (type == 2) {
            url = "index.php?m=Api&c=user&a=project_del"
        } else if (type == 3) {
            url = "index.php?m=Api&c=user&a=training_del"
        } else if (type == 4) {
            url = "index.php?m=Api&c=user&a=language_del"
        } else if (type == 5) {
            url = "index.php?m=Api&c=user&a=certificate_del"
        }

        scopeDialog {

            val result: PostBean<Any> =
                Post<PostBean<Any>>(url) {
                    param("id", id)
                }.await()
            if (result.code == 100) {
                val viewModel = ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java)
                val bundle = Bundle()
                bundle.putInt("type", 1)
                viewModel.editBundle.postValue(bundle)

                XToastUtils.success("删除成功")
                findNavController().navigateUp()
            } else {
                XToastUtils.error(result.msg)
            }

        }.catch {
            it.printStackTrace()
            XToastUtils.error("删除失败")
        }


    }


}
