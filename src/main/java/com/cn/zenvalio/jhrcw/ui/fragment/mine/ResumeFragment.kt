/*
 * Builds the online resume screen as one RecyclerView list and sends taps to the editors. loadData
 * first fetches the job-status options into stateList, then fetches the resume. makeData turns the
 * resume into rows: the header, the self-description, the job intention, the six sections of
 * sections with their entries, the tags, the photos and the attachment. Row taps go by the bean's
 * type to navigation destinations, and button taps go through an event hook to the status sheet,
 * the refresh and the attachment actions. A successful status change, upload or deletion calls
 * refreshData, which re-reads the resume but reuses stateList.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import abhishekti7.unicorn.filepicker.UnicornFilePicker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.RefreshBean
import com.cn.zenvalio.jhrcw.databinding.RecycleBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONArray
import org.json.JSONObject

/**
 * The online resume (resume_fragment), read from user/resume: the header with the job-hunting
 * status, the self-description, each section's entries (edited in resume_more), tags, photos
 * (resume_imgs) and the attachment resume. Arg is_entrust "1": the resume is entrusted to the
 * platform; the title bar action switches that.
 */
class ResumeFragment : BaseFragment() {
    /**
     * Set in onCreateView; binding throws if it is read before that.
     */
    private var _binding: RecycleBinding? = null
    private val binding get() = _binding!!
    private lateinit var itemAdapter: ItemAdapter<IItem<out RecyclerView.ViewHolder>>
    /**
     * Holds the QS_current options (c_id, c_name) from job_tips. Both makeData and showState read
     * it, so it must be filled before the resume is turned into rows.
     */
    private var stateList = JSONArray()
    /**
     * The last resume data that makeData accepted; the tags editor is opened with its tags string.
     */
    private var resume = JSONObject()
    /**
     * Starts from the is_entrust argument and changes only after the server accepts a toggle; the
     * title bar label follows it.
     */
    private var isEntrust = ""

    /** The entrust state asked for ("1" on, "0" off), sent as "type" by AgreeDisParams. */
    var disType = ""

    /** resume_more type -> section title, the list's key in the resume, icon. */
    private val sections = listOf(
        Triple("教育经历", "education_list", R.mipmap.ic_r_9), Triple("工作经历", "work_list", R.mipmap.ic_r_7),
        Triple("项目经历", "project_list", R.mipmap.ic_r_8), Triple("培训经历", "training_list", R.mipmap.ic_r_10),
        Triple("语言能力", "language_list", R.mipmap.ic_r_11), Triple("证书", "certificate_list", R.mipmap.ic_r_12)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isEntrust = arguments?.getString("is_entrust", "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecycleBinding.inflate(inflater, container, false)
        binding.titlebar.setTitle("我的简历")
        binding.titlebar.setLeftClickListener { navigateUp() }
        // Needs binding, so it must come after the inflate.
        showEntrust()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        itemAdapter = ItemAdapter()
        val fastAdapter = FastAdapter.with(itemAdapter)
        // Row taps dispatch on the bean's type; rows whose type is not listed, such as the "file"
        // rows, do nothing here. A "more" title row carries only step, so resume_more gets an
        // empty id and json; an entry row carries its own JSON object from entry. The lambda
        // returns false, so the click is not reported as handled.
        fastAdapter.onClickListener = { _, _, item, _ ->
            val model = (item as ModelAbstractItem<*, *>).model as BaseViewBean
            when (model.type) {
                "base" -> nav(R.id.baseinfo)
                "desc" -> nav(R.id.edittext_fragment, bundleOf("title" to "个人优势", "hint" to "请介绍一下自己", "text" to model.text, "post" to true))
                "expect" -> nav(R.id.add_job)
                "more" -> nav(R.id.resume_more, bundleOf("type" to model.step, "title" to sections[model.step].first,
                    "id" to (model.jsonObj?.optString("id") ?: ""), "json" to (model.jsonObj?.toString() ?: "")))
                "tags" -> nav(R.id.resume_tags, bundleOf("tagKey" to "QS_resumetag", "title" to "个人标签",
                    "json" to JSONObject().put("data", resume.optString("tags")).toString()))
                "imgs" -> nav(R.id.resume_imgs)
            }
            false
        }
        // Handles buttons inside rows: onBindMany lists which child views report clicks, and
        // onClick tells them apart by item class and view id.
        fastAdapter.addEventHook(object : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
            override fun onBindMany(viewHolder: RecyclerView.ViewHolder): List<View>? = when (viewHolder) {
                is ResumeItem.ResumeUserItem.ViewHolder -> listOf(viewHolder.button1, viewHolder.button2)
                is ResumeItem.FileItem.ViewHolder -> listOf(viewHolder.upload1, viewHolder.upload2, viewHolder.del, viewHolder.title)
                else -> null
            }

            override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>, item: IItem<out RecyclerView.ViewHolder>) {
                if (item is ResumeItem.ResumeUserItem) {
                    // button1 opens the status sheet; the header's other bound button re-reads the
                    // resume.
                    if (v.id == R.id.button1) showState() else refreshData()
                } else if (item is ResumeItem.FileItem) when (v.id) {
                    // Asks before deleting the attachment; only the positive button calls delFile.
                    R.id.button1 -> MaterialDialog.Builder(requireContext()).content("确定删除附件简历吗？")
                        .positiveText("删除").positiveColor(ContextCompat.getColor(requireContext(), R.color.purple_500))
                        .onPositive { _, _ -> delFile() }
                        .negativeText("取消").negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1)).show()
                    // Passes the file's stored path (value) and name (text) to openFile.
                    R.id.title -> openFile(item.model.value, item.model.text)
                    else -> chooseFile()
                }
            }
        })
        binding.recycleView.adapter = fastAdapter
        // First load; later loads come from onHiddenChanged and refreshData.
        loadData()
    }

    private fun nav(id: Int, args: Bundle? = null) = findNavController().navigate(id, args)

    private fun showEntrust() {
        // Clears the previous action, so a toggle replaces the label instead of adding a second
        // one.
        binding.titlebar.removeAllActions()
        binding.titlebar.addAction(object : TitleBar.TextAction(if (isEntrust == "1") "取消委托" else "委托找工作") {
            override fun performAction(view: View) = agreeDis()
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Shown again after an editor: what was saved there appears.
        if (!hidden) loadData()
    }

    /** The job-hunting status options (QS_current) and the resume. */
    private fun loadData() {
        scopeDialog {
            // The tips come first and fill stateList, so that makeData below can turn the resume's
            // current id into a name.
            val tips = JSONObject(async(Dispatchers.IO) { postLoadData("index.php?m=Api&c=job&a=job_tips", null, LoadDataParams) }.await())
            val groups = tips.optJSONArray("data") ?: JSONArray()
            for (i in 0 until groups.length()) {
                // If several groups carry QS_current, the last one wins; if none does, stateList
                // stays as it was.
                if (groups.optJSONObject(i).optString("g_alias") == "QS_current") stateList = groups.optJSONObject(i).optJSONArray("lists") ?: JSONArray()
            }
            // Runs only after the tips request has returned, because await suspends the block
            // until then.
            makeData(async(Dispatchers.IO) { postLoadData("index.php?m=Api&c=user&a=resume", null, LoadDataTokenBlock) }.await())
        }.catch(RefreshDataErrorHandler)
    }

    /**
     * Re-reads only the resume, without the tips; status names come from the stateList of the last
     * loadData.
     */
    private fun refreshData() {
        scopeNetLife {
            makeData(async(Dispatchers.IO) { postRefreshData("index.php?m=Api&c=user&a=resume", null, RefreshDataTokenBlock) }.await())
        }.catch(RefreshDataErrorHandler)
    }

    private fun makeData(body: String) {
        val json = JSONObject(body)
        // Any code other than 100 shows the server's message and leaves the list unchanged.
        if (json.optInt("code") != 100) {
            XToastUtils.error(json.optString("msg"))
            return
        }
        // Missing data gives an empty object, and every field below then reads as an empty string
        // or an empty list.
        resume = json.optJSONObject("data") ?: JSONObject()
        val d = resume
        // Only the first four characters of birthdate count as the year; if they are not a number,
        // the age is left out.
        val year = d.optString("birthdate").take(4).toIntOrNull()
        // The age is the difference in calendar years, whether or not the birthday has passed this
        // year.
        val age = if (year == null) "" else "${Calendar.getInstance().get(Calendar.YEAR) - year}岁"
        var state = ""
        // Maps the resume's current id to its name; no match leaves the header status empty.
        for (i in 0 until stateList.length()) {
            if (stateList.optJSONObject(i).optString("c_id") == d.optString("current")) state = stateList.optJSONObject(i).optString("c_name")
        }
        val items = mutableListOf<IItem<out RecyclerView.ViewHolder>>()
        // Empty parts are dropped before joining, so sex 男, no age, education 本科 and no experience
        // give "男 · 本科".
        items.add(ResumeItem.ResumeUserItem(BaseViewBean("base", d.optString("fullname"), text = state, percent = d.optString("percent"),
            info = listOf(d.optString("sex_cn"), age, d.optString("education_cn"), d.optString("experience_cn")).filter { it.isNotEmpty() }.joinToString(" · "))))
        items.add(ResumeItem.UpDownItem(BaseViewBean("desc", "个人优势", "编辑", text = d.optString("description"))))
        items.add(ResumeItem.TitleItem(BaseViewBean("expect", "求职意向", id = R.mipmap.ic_r_6)))
        // The index in sections becomes the step of the title row and the type that entry uses, so
        // sections and the when in entry must keep the same order.
        sections.forEachIndexed { type, (title, key, icon) ->
            items.add(ResumeItem.TitleItem(BaseViewBean("more", title, step = type, id = icon)))
            val list = d.optJSONArray(key) ?: JSONArray()
            for (i in 0 until list.length()) items.add(ResumeItem.UpDownItem(entry(type, list.optJSONObject(i))))
        }
        // Splitting an empty string gives one empty part, which the filter removes; "a,,b" gives
        // two tags.
        val tags = d.optString("tags").split(",").filter { it.isNotEmpty() }.toMutableList()
        items.add(ResumeItem.TitleItem(BaseViewBean("tags", "个人标签", id = R.mipmap.ic_r_13)))
        // The TagItem appears only when there is at least one tag, while the title row is always
        // added.
        if (tags.isNotEmpty()) items.add(ResumeItem.TagItem(BaseViewBean("tags", tags = tags), null))
        val imgs = d.optJSONArray("imgs")?.length() ?: 0
        // Three stored photos show "3张"; none, or a missing array, shows "去上传".
        items.add(ResumeItem.UpDownItem(BaseViewBean("imgs", "简历照片", if (imgs > 0) "${imgs}张" else "去上传")))
        items.add(ResumeItem.TitleItem(BaseViewBean("file", "附件简历", btn = false, id = R.mipmap.ic_r_15)))
        // Without an attachment, the file row gets an empty name, time and path.
        val file = d.optJSONObject("word_resume") ?: JSONObject()
        items.add(ResumeItem.FileItem(BaseViewBean("file", text = file.optString("name"), info = file.optString("addtime"), value = file.optString("path")), this))
        itemAdapter.set(items)
    }

    /** One entry of a section, as resume_more reads it back from its json. */
    private fun entry(type: Int, o: JSONObject): BaseViewBean {
        // The period reads startyear.startmonth-endyear.endmonth; when todate is "1", the end part
        // is replaced by 至今.
        val time = o.optString("startyear") + "." + o.optString("startmonth") + "-" +
                if (o.optString("todate") == "1") "至今" else o.optString("endyear") + "." + o.optString("endmonth")
        // type is the index into sections: 0 education, 1 work, 2 project, 3 training, 4 language;
        // any other index is read as a certificate.
        val bean = when (type) {
            0 -> BaseViewBean(title = o.optString("school"), right = time, text = o.optString("speciality") + " · " + o.optString("education_cn"))
            1 -> BaseViewBean(title = o.optString("companyname"), right = time, text = o.optString("jobs"), info = o.optString("achievements"))
            2 -> BaseViewBean(title = o.optString("projectname"), right = time, text = o.optString("role"), info = o.optString("description"))
            3 -> BaseViewBean(title = o.optString("agency"), right = time, text = o.optString("course"), info = o.optString("description"))
            4 -> BaseViewBean(title = o.optString("language_cn"), right = o.optString("level_cn"))
            else -> BaseViewBean(title = o.optString("name"), right = o.optString("year") + "." + o.optString("month"))
        }
        // Every entry row gets type "more" and its section index, so a tap opens resume_more with
        // this object as json, together with its id.
        return bean.apply { this.type = "more"; step = type; jsonObj = o }
    }

    private fun showState() {
        // Each sheet item has c_name as its text and c_id as its tag, so the click passes the id
        // on to setState.
        val sheet = BottomSheet.BottomListSheetBuilder(activity).setIsCenter(true)
            .setOnSheetItemClickListener { dialog, _, _, tag ->
                setState(tag.toString())
                dialog.dismiss()
            }
        for (i in 0 until stateList.length()) sheet.addItem(stateList.optJSONObject(i).optString("c_name"), stateList.optJSONObject(i).optString("c_id"))
        sheet.build().show()
    }

    private fun setState(value: String) {
        scopeDialog {
            val bean = async(Dispatchers.IO) { postSetState("index.php?m=Api&c=job&a=job_current_update", null, SetStateDataBlock(value)) }.await()
            if (bean.code == 100) {
                XToastUtils.success("设置成功")
                // Re-reads the resume so the header shows the new status.
                refreshData()
            } else {
                XToastUtils.error(bean.msg)
            }
        }.catch(SetStateErrorHandler)
    }

    private fun agreeDis() {
        // The requested state is the opposite of the current one, and it is stored before the
        // request because AgreeDisParams reads it.
        disType = if (isEntrust == "1") "0" else "1"
        scopeDialog {
            val bean = async(Dispatchers.IO) { postAgreeDis("index.php?m=Api&c=distribution&a=resume_entrust", block = AgreeDisParams(this@ResumeFragment)) }.await()
            if (bean.code == 100) {
                // Only now does isEntrust change; on failure the title bar keeps its old label.
                isEntrust = disType
                showEntrust()
                XToastUtils.success("设置成功")
                // The mine tab reads is_entrust again.
                RxBus.getDefault().post(RefreshBean(0))
            } else {
                XToastUtils.error(bean.msg)
            }
        }.catch(AgreeDisError)
    }

    private fun chooseFile() {
        // Picks one file from external storage with one of the listed extensions; the result comes
        // back in onActivityResult with request code 1011.
        UnicornFilePicker.from(this).addConfigBuilder().selectMultipleFiles(false)
            .setRootDirectory(Environment.getExternalStorageDirectory().absolutePath).showHiddenFiles(false)
            .setFilters(arrayOf("doc", "docx", "pdf", "png", "jpg", "jpeg")).addItemDivider(true)
            .theme(R.style.FilePicker).build().forResult(1011)
    }

    private fun uploadFile(file: File) {
        scopeDialog {
            val bean = async(Dispatchers.IO) { uploadFilePost("index.php?m=Api&c=upload&a=word_resume", block = UploadFileBlock(file)) }.await()
            if (bean.code == 100) {
                XToastUtils.success("上传成功")
                // Re-reads the resume so the attachment row shows the uploaded file.
                refreshData()
            } else {
                XToastUtils.error(bean.msg)
            }
        }.catch { XToastUtils.error("上传失败") }
    }

    private fun delFile() {
        scopeDialog {
            val bean = async(Dispatchers.IO) { postDelFile("index.php?m=Api&c=user&a=word_resume_del", block = DelFileParams) }.await()
            if (bean.code == 100) {
                XToastUtils.success("删除成功")
                // Re-reads the resume so the attachment row reflects the deletion.
                refreshData()
            } else {
                XToastUtils.error(bean.msg)
            }
        }.catch(DelFileError)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first picked path is used.
        val path = data?.getStringArrayListExtra("filePaths")?.firstOrNull()
        // 1011 is the code chooseFile passes to forResult; a cancelled pick, or a result without
        // paths, uploads nothing.
        if (requestCode == 1011 && resultCode == Activity.RESULT_OK && path != null) uploadFile(File(path))
    }
}
