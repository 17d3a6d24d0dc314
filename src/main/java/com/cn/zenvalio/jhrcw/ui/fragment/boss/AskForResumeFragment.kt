/*
 * Builds an interview-invitation form for one job applicant, prefills it and submits it to the
 * server. After the view exists, loadData fetches the company address, and makeData then appends
 * seven rows in a fixed order: applicant, position, time, location, contact, phone and note. The
 * click listener, showDate and post all reach rows by position 2 through 6, so that order is a
 * contract they share with makeData. The check toggle's selected state decides whether a send_sms
 * flag is sent. On success the screen navigates back and posts two RxBus events.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.BaseViewItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.InterviewBean
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.BaseViewBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/*
邀请面试
 */
class AskForResumeFragment : BaseFragment() {
    private var _binding: BaseViewBinding? = null
    /**
     * The getter throws if used while _binding is still null, that is, before onCreateView has
     * run.
     */
    private val binding get() = _binding!!
    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
    /**
     * Holds the BaseViewBean models that post reads back by index; the item built for each model
     * depends on its type, as set in onViewCreated.
     */
    lateinit var itemAdapter: ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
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
        binding.titlebar.setTitle("邀请面试")
        binding.button1.visibility = View.GONE
        binding.button2.text = "确定"
        binding.button2.setOnClickListener {
            post()
        }
        binding.title.visibility = View.GONE
        binding.text.visibility = View.GONE
        binding.line.visibility = View.VISIBLE
        binding.check.visibility = View.VISIBLE
        // The icon is chosen from the state before the flip. A View starts unselected, so the
        // first click shows icon_check_select and sets selected to true, and the next click
        // reverses both.
        binding.check.setOnClickListener {
            if (binding.check.isSelected) {
                binding.check.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_check_normal,
                    0, 0, 0
                )
            } else {
                binding.check.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_check_select,
                    0, 0, 0
                )
            }
            binding.check.isSelected = !binding.check.isSelected
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        itemAdapter = ModelAdapter {
            // Type "2" becomes a single-line edit, "1" a text area and "4" the applicant card. Any
            // other type, including the "3" rows for position and time, falls to UpDownItem.
            when (it.type) {
                "2" -> BaseViewItem.EditItem(it)
                "1" -> BaseViewItem.EditArea(it)
                "4" -> BaseViewItem.UserItem(it)
                else -> BaseViewItem.UpDownItem(it)
            }
        }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        // Only row 2, the interview time, opens the picker. Row 1 is also an UpDownItem but is
        // ignored here. Returning false leaves the click unconsumed.
        fastAdapter.onClickListener = { v, adapter, item, position ->
            if (position == 2 && item is BaseViewItem.UpDownItem) {
                showDate(item.model.text)
            }
            false
        }
        binding.recycleView.adapter = fastAdapter
        // Runs after the adapter is attached, so the rows that makeData adds are shown as soon as
        // they arrive.
        loadData()
    }

    private fun loadData() {
        scopeDialog {
            val resultStr: String = Post<String>("index.php?m=Api&c=user&a=member_info_company") {
                param("token", MyApp.instance.user.token)
            }.await()
            val json = JSONObject(resultStr)
            // The address comes from data.company_info.address in the raw JSON; optString yields
            // an empty string when the key is absent.
            val company = json.optJSONObject("data").optJSONObject("company_info")
            val address = company.optString("address")
            // The list stays empty until this request completes, and post needs rows 2 to 6 to
            // exist.
            makeData(address)
        }
    }

    private fun makeData(address: String) {
        // The fragment arguments are expected to carry name, info, icon and job here, and apply_id
        // in post.
        val name = arguments?.getString("name", "")!!
        val info = arguments?.getString("info", "")!!
        val icon = arguments?.getString("icon", "")!!
        val map = BaseViewBean(
            "4",
            name,
            text = info,
            icon1 = icon,
            icon_1 = R.mipmap.icon_sex_1
        )
        itemAdapter.add(map)
        val job = arguments?.getString("job", "")!!
        val map_job = BaseViewBean(
            "3",
            "应聘职位",
            text = job,
            showArrow = false
        )
        itemAdapter.add(map_job)
        // Row 2 starts with empty text; only the picker fills it, and post refuses to submit while
        // it is empty.
        val map_date = BaseViewBean(
            "3",
            "面试时间",
            hint = "请选择面试时间"
        )
        itemAdapter.add(map_date)
        val map2 = BaseViewBean(
            "2",
            "面试地点",
            hint = "请填写面试地点",
            text = address
        )
        itemAdapter.add(map2)
        // The contact and phone rows are prefilled from the logged-in user, and the user can still
        // edit them.
        val name2 = MyApp.instance.user.name!!
        val map4 = BaseViewBean(
            "2",
            "联系人",
            hint = "请填写联系人",
            text = name2
        )
        itemAdapter.add(map4)
        val mobile = MyApp.instance.user.mobile!!
        val map5 = BaseViewBean(
            "2",
            "联系电话",
            hint = "请填写联系电话",
            text = mobile
        )
        itemAdapter.add(map5)
        // Row 6, the note, is the only row that post sends without checking it.
        val map6 = BaseViewBean(
            "1",
            "备注",
            hint = "请输入备注内容",
        )
        itemAdapter.add(map6)
        fastAdapter.notifyAdapterDataSetChanged()
    }

    //时间选择
    private fun showDate(time: String) {
        hideSoftInput(binding.recycleView)
        //时间选择器
        var chooseDate = Date()
        // Saved text is parsed with the same minute-precision pattern the picker writes, so the
        // picker reopens on the previous choice. Empty text opens it on the current time.
        if (!TextUtils.isEmpty(time)) {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            chooseDate = format.parse(time)
        }
        val date = Calendar.getInstance()
        date.time = chooseDate
        // The lambda's own date parameter shadows the Calendar above; the lambda writes it into
        // the model at row 2 and redraws only that row.
        TimePickerBuilder(context) { date, v ->
            val adapterItem = itemAdapter.getAdapterItem(2)
            val upDownItem = adapterItem as BaseViewItem.UpDownItem
            val model = upDownItem.model
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            model.text = dateFormat.format(date)
            fastAdapter.notifyAdapterItemChanged(2)
        }
            .setDate(date)
            .setType(true, true, true, true, true, false)
            .setTitleText("时间选择")
            .build()
            .show()
    }

    //提交面试邀请
    private fun post() {
        // Rows 2 to 5 are checked in that order. The first empty one shows its warning and stops
        // the submit.
        val interviewTime = itemAdapter.models[2].text.trim()
        if (TextUtils.isEmpty(interviewTime)) {
            XToastUtils.warning("请选择面试时间")
            return
        }
        val interviewAddress = itemAdapter.models[3].text.trim()
        if (TextUtils.isEmpty(interviewAddress)) {
            XToastUtils.warning("请填写面试地点")
            return
        }
        val contact = itemAdapter.models[4].text.trim()
        if (TextUtils.isEmpty(contact)) {
            XToastUtils.warning("请填写联系人")
            return
        }
        val contactPhone = itemAdapter.models[5].text.trim()
        if (TextUtils.isEmpty(contactPhone)) {
            XToastUtils.warning("请填写联系电话")
            return
        }
        val note = itemAdapter.models[6].text.trim()
        scopeDialog {
            val result = Post<PostBean<String>>("index.php?m=Api&c=company&a=resume_interview") {
                param("token", MyApp.instance.user.token)
                param("apply_id", arguments?.getString("apply_id", ""))
                param("interview_time", interviewTime)
                param("interview_address", interviewAddress)
                param("contact", contact)
                param("contact_phone", contactPhone)
                param("note", note)
                // send_sms is sent as "1" only when the box is checked; otherwise the parameter is
                // left out.
                if (binding.check.isSelected) {
                    param("send_sms", "1")
                }
            }.await()
            // Only code 100 counts as success; any other code shows the server's msg and keeps the
            // form open.
            if (result.code == 100) {
                XToastUtils.success("提交成功")
                navigateUp()
                // Both events go out after navigating back, so other screens can refresh their job
                // and interview data; the second event wraps the returned data string.
                RxBus.getDefault().post(JobsBean.JobBean())
                RxBus.getDefault().post(InterviewBean(result.data))
            } else {
                XToastUtils.error(result.msg)
            }
        }.catch {
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }
}
