/*
 * Builds a form for creating a company or editing an existing one, shown as a RecyclerView of
 * seven fixed rows backed by a FastAdapter ModelAdapter of BaseViewBean models. When the view is
 * created it fetches the company-type and scale dictionaries, and makeData then adds the rows,
 * either prefilled from a "json" argument or blank, and installs the row click listener. Choices
 * come back by several routes: bottom sheets for type and scale, the activity-scoped HomeViewModel
 * addBean for the trade chooser, an RxBus CompanyBean for the license screen, and onActivityResult
 * followed by an upload for the logo. Every route writes into the row models by a hard-coded
 * index, so postData can validate them in order and submit them in one request.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.BaseViewItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.PostFile
import com.cn.zenvalio.jhrcw.databinding.BaseViewBinding
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.fragment.main.SearchBean
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet

import java.io.File

import org.json.JSONObject

/**
 * makeData fixes the row order, and code throughout relies on it by index: 0 full name, 1 short
 * name, 2 logo, 3 nature, 4 trade, 5 scale, 6 business license. Adding or reordering a row means
 * updating eat, the addBean observer, setClick, both sheets, updateLoadImg and postData together.
 */
class CompanyFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. Reading binding before that throws on the non-null assertion.
     */
    private var _binding: BaseViewBinding? = null
    private val binding get() = _binding!!

    private var m_parent_id = 0

    /**
     * Both are assigned in onViewCreated. eat, the addBean observer and the sheets index into
     * itemAdapter.models, so they need the rows that makeData adds.
     */
    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
    lateinit var itemAdapter: ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing "name" key falls back to the empty default.
            val id = requireArguments().getString("name", "")
            companyName = id
        }
        // Registration runs from onCreate to onDestroy instead of following the view. This lets
        // eat receive the CompanyBean posted while the auth screen is in front.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * Handles the result of the license screen opened from row 6. Only a non-empty imgPath is
     * applied: row 6's value becomes that path, which postData sends as certificate_img, and the
     * bean's code goes into certificate_no for the same request. An empty path leaves both
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: CompanyBean) {
        if (!TextUtils.isEmpty(company.imgPath)) {
            itemAdapter.models[6].text = "已提交"
            itemAdapter.models[6].value = company.imgPath
            fastAdapter.notifyItemChanged(6)
            certificate_no = company.code
        }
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
        binding.button1.visibility = View.GONE
        binding.button2.text = "完成"
        // button2 is the only submit action; button1 is hidden.
        binding.button2.setOnClickListener {
            postData()
        }
        // Any arguments bundle switches the title to edit mode, but m_id comes only from "id". A
        // bundle without "id" leaves m_id empty, and postData then treats the submission as a new
        // company.
        if (arguments != null) {
            val id = requireArguments().getString("id", "")
            m_id = id
            binding.title.text = "公司信息维护"
        } else {
            binding.title.text = "新建公司"
        }
        binding.text.text = "公司信息将被审核，请确保您输入的信息真实有效"

        return binding.root
    }

    /**
     * Checks rows in display order and stops at the first gap with a warning. Names 0 and 1 are
     * checked by trimmed text, and rows 3 to 6 by value (a chosen id or an uploaded path), because
     * their text is only a label. The logo in row 2 is optional and is sent as it stands.
     */
    private fun postData() {
        var temp = itemAdapter.models[0].text.trim()
        if (TextUtils.isEmpty(temp)) {
            XToastUtils.warning("请填写公司全称")
            return
        }
        val m_company_name = temp
        temp = itemAdapter.models[1].text.trim()
        if (TextUtils.isEmpty(temp)) {
            XToastUtils.warning("请填写公司简称")
            return
        }
        val m_company_short_name = temp//简称
        // Checks value, not text, so a prefilled row with nature_cn but an empty nature id still
        // blocks submission.
        temp = itemAdapter.models[3].value
        if (TextUtils.isEmpty(temp)) {
            XToastUtils.warning("请选择公司性质")
            return
        }
        val m_nature = temp

        temp = itemAdapter.models[4].value
        if (TextUtils.isEmpty(temp)) {
            XToastUtils.warning("请选择公司行业")
            return
        }
        val m_trade = temp

        temp = itemAdapter.models[5].value
        if (TextUtils.isEmpty(temp)) {
            XToastUtils.warning("请选择人员规模")
            return
        }
        val m_scale = temp

        temp = itemAdapter.models[6].value
        if (TextUtils.isEmpty(temp)) {
            XToastUtils.warning("请上传营业执照")
            return
        }
        val m_certificate_img = temp
        // Failures thrown inside the block, including request errors, are handled by catch below.
        scopeDialog {
            val bean =
                Post<PostBean<Any>>("index.php?m=Api&c=company&a=company_info_edit") {
                    param("token", MyApp.instance.user.token)
                    param("company_name", m_company_name)
                    param("company_logo", itemAdapter.models[2].value)
                    param("company_short_name", m_company_short_name)
                    param("trade", m_trade)
                    param("nature", m_nature)
                    param("scale", m_scale)
                    param("certificate_img", m_certificate_img)
                    // certificate_no stays empty unless eat received a CompanyBean with a path.
                    // company_id is empty for a new company.
                    param("certificate_no", certificate_no)
                    param("company_id", m_id)
                }.await()
            // 100 is the success code that every request in this class checks.
            if (bean.code == 100) {
                XToastUtils.success("提交成功")
                // For a new company, this pops three destinations and opens company_list, passing
                // the new name and newFlag. An edit pops only this screen.
                if (TextUtils.isEmpty(m_id)) {
                    navigateUp()
                    navigateUp()
                    navigateUp()
                    val bundle = Bundle()
                    bundle.putString("text", m_company_name)
                    bundle.putBoolean("newFlag", true)
                    findNavController().navigate(R.id.company_list, bundle)
                } else {
                    navigateUp()
                }
            } else {
                // Shows the server's message unchanged.
                XToastUtils.error(bean.msg)
            }
        }.catch {
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }

    var companyName = ""
    var certificate_no = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to the activity, so the chooser opened from row 4 shares this
        // instance and can write its result into addBean.
        val model = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        // Posts a fresh SearchBean before observing, replacing whatever addBean held from earlier
        // use.
        model.addBean.postValue(SearchBean())
        model.addBean.observe(viewLifecycleOwner) {
            // Applies only results tagged "CompanyFragment", the clazz that setClick passes to
            // single_choose, and only once makeData has added rows. The first chosen category
            // fills trade row 4, with its title as text and its id as value.
            if (it.clazz == "CompanyFragment" && itemAdapter.models.size > 0) {
                itemAdapter.models[4].text = it.m_job_category!![0].title!!
                itemAdapter.models[4].value = it.m_job_category!![0].id
                fastAdapter.notifyItemChanged(4)
            }
        }
        binding.recycleView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Maps each model's type to a row view: "2" is a text input, "4" is the logo image row,
        // "5" is the license upload row, and any other type (here "3") is a selection row.
        itemAdapter =
            ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>> { item ->
                when (item.type) {
                    "4" -> BaseViewItem.ImageDownItem(item)
                    "2" -> BaseViewItem.EditItem(item)
                    "5" -> BaseViewItem.UpDownImgItem(item)
                    else -> BaseViewItem.UpDownItem(item)
                }
            }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        // The hook attaches only to the img view of ImageDownItem and the icon of UpDownImgItem;
        // every other holder returns null and gets no listener. A click previews the stored image
        // when the row has a value and does nothing when it is empty.
        fastAdapter.addEventHook(object :
            ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return if (viewHolder is BaseViewItem.ImageDownItem.ViewHolder) {
                    viewHolder.img
                } else if (viewHolder is BaseViewItem.UpDownImgItem.ViewHolder) {
                    viewHolder.icon
                } else null
            }


            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                item: IItem<out RecyclerView.ViewHolder>
            ) {
                if (item is BaseViewItem.UpDownImgItem) {
                    if (!TextUtils.isEmpty(item.model.value)) {
                        showImage(item.model.value)
                        return
                    }
                }
                if (item is BaseViewItem.ImageDownItem) {
                    if (!TextUtils.isEmpty(item.model.value)) {
                        showImage(item.model.value)
                    }
                }
            }
        })
        binding.recycleView.adapter = fastAdapter
        // loadData is asynchronous, so itemAdapter.models stays empty and no row click listener
        // exists until its request succeeds.
        loadData()
    }

    /**
     * Opens the picker for a single image, cropped square to 300×300, with the previous pick
     * preselected. 188 is the request code that onActivityResult matches.
     */
    internal fun selectFile() {
        ViewTool.getPictureSelector(this@CompanyFragment)
            ?.hideBottomControls(true)
            ?.selectionMedia(mSelectList)
            ?.showCropGrid(true)
            ?.cropWH(300, 300)
            ?.enableCrop(true)
            ?.selectionMode(PictureConfig.SINGLE)
            ?.maxSelectNum(1)
            ?.withAspectRatio(1, 1)
            ?.forResult(188)
    }

    /**
     * Holds the last picked media. It is replaced on each picker result, and updateLoadImg reads
     * its cropped path.
     */
    private var mSelectList= mutableListOf<LocalMedia>()
    /**
     * Dispatches row clicks by adapter position, which follows makeData's order; rows 0 and 1 have
     * no case here. Row 2 needs storage read and write permission before the picker opens, and
     * rows 3 and 5 open the dictionary sheets. Row 4's chooser reports back through addBean, and
     * row 6's auth screen reports back through eat. Returning false leaves the click unconsumed.
     */
    private fun setClick() {
        fastAdapter.onClickListener =
            { v: View?, adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>, item: IItem<out RecyclerView.ViewHolder>, position: Int ->
                when (position) {
                    2 -> {
                        if (!PermissionXUtils.hasPermissions(
                                 Manifest.permission.READ_EXTERNAL_STORAGE,
                                 Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        ) {
                            PermissionXUtils.requestPermissions(
                                arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                { //成功
                                    selectFile()
                                }, { deniedList: Array<String>, noShowRationableList: Array<String> ->  //失败
                                    if (noShowRationableList.isNotEmpty()) {
                                        ViewTool.showDialog(
                                            requireContext(),
                                            "请到系统应用设置进行权限设置"
                                        )
                                    } else if (deniedList.isNotEmpty()) {
                                        ViewTool.showDialog(requireContext(), "请授权相关权限")
                                    }
                                }, true
                            )
                        } else {
                            selectFile()
                        }
                    }
                    3 -> {
                        showCompanyType()
                    }
                    4 -> {
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        bundle.putString("clazz", "CompanyFragment")
                        findNavController().navigate(R.id.single_choose, bundle)
                    }
                    5 -> {
                        showCompanyScale()
                    }
                    6 -> {
                        val bundle = Bundle()
                        bundle.putString("type", "company")
                        findNavController().navigate(R.id.auth_fragment, bundle)
                    }
                }
                false
            }
    }

    /**
     * loadData assigns this before makeData adds rows, so row 3 can only open the sheet after it
     * is set.
     */
    private lateinit var companyTypeList: List<DicBean.DicItem>
    /**
     * Each sheet item carries its c_id as the tag. Picking position p copies that entry's c_name
     * into the row text and the tag into value. For example, picking the second entry sets text to
     * companyTypeList[1].c_name and value to companyTypeList[1].c_id, which postData sends as
     * nature.
     */
    private fun showCompanyType() {
        val builder =
            BottomSheet.BottomListSheetBuilder(activity)
                .setIsCenter(true)
                .setOnSheetItemClickListener { dialog: BottomSheet, itemView: View?, position: Int, tag: String? ->
                    itemAdapter.models[3].text = companyTypeList[position].c_name
                    itemAdapter.models[3].value = tag!!
                    fastAdapter.notifyItemChanged(3)
                    dialog.dismiss()
                }
        for (item in companyTypeList) {
            builder.addItem(item.c_name, item.c_id)
        }
        builder.build().show()
    }

    /**
     * Empty means a new company. onCreateView fills it from the "id" argument.
     */
    private var m_id = ""

    private lateinit var scaleList: List<DicBean.DicItem>
    /**
     * Works like showCompanyType but fills row 5 from scaleList. The chosen c_id is sent as scale.
     */
    private fun showCompanyScale() {
        val builder =
            BottomSheet.BottomListSheetBuilder(activity)
                .setIsCenter(true)
                .setOnSheetItemClickListener { dialog: BottomSheet, itemView: View?, position: Int, tag: String? ->
                    itemAdapter.models[5].text = scaleList[position].c_name
                    itemAdapter.models[5].value = tag!!
                    fastAdapter.notifyItemChanged(5)
                    dialog.dismiss()
                }
        for (item in scaleList) {
            builder.addItem(item.c_name, item.c_id)
        }
        builder.build().show()
    }

    /**
     * Only the first group aliased QS_company_type and the first aliased QS_scale are used.
     * makeData runs only on code 100, so a failed request leaves the form without rows and shows
     * an error toast.
     */
    private fun loadData() {
        scopeDialog {
            val bean = Post<DicBean>("index.php?m=Api&c=job&a=job_tips") {
            }.await()
            if (bean.code == 100) {
                for (item in bean.data) {
                    if (item.g_alias == "QS_company_type") {
                        companyTypeList = item.lists
                        break
                    }
                }
                for (item in bean.data) {
                    if (item.g_alias == "QS_scale") {
                        scaleList = item.lists
                        break
                    }
                }
                makeData()
            } else {
                XToastUtils.error("获取数据失败")
            }
        }.catch {
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }

    /**
     * Adds the seven rows in their fixed order. With a non-empty "json" argument they are
     * prefilled from the company JSON, where optString yields "" for a missing key; otherwise they
     * start blank. Both branches end by refreshing the list and calling setClick, so click
     * handling is installed only once rows exist.
     */
    private fun makeData() {
        val json = arguments?.getString("json")
        if (!TextUtils.isEmpty(json)) {
            val jsonObject = JSONObject(json)
            m_parent_id = 0
            val companyname = jsonObject.optString("companyname")
            itemAdapter.add(
                BaseViewBean(
                    "2",
                    "公司全称",
                    hint = "请填写公司全称",
                    text = companyname
                )
            )
            val shortname = jsonObject.optString("short_name")
            itemAdapter.add(
                BaseViewBean(
                    "2",
                    "公司简称",
                    hint = "请填写公司简称",
                    text = shortname
                )
            )
            val logo = jsonObject.optString("logo_url")
            itemAdapter.add(
                BaseViewBean(
                    "4",
                    "品牌Logo",
                    value = logo,
                    icon = R.mipmap.icon_company
                )
            )
            val natureName = jsonObject.optString("nature_cn")
            val id2 = jsonObject.optString("nature")
            itemAdapter.add(
                BaseViewBean(
                    "3",
                    "公司性质",
                    hint = "请选择公司性质",
                    text = natureName,
                    value = id2
                )
            )
            val trade = jsonObject.optString("trade")
            val trade_cn = jsonObject.optString("trade_cn")
            itemAdapter.add(
                BaseViewBean(
                    "3",
                    "所属行业",
                    hint = "请选择行业",
                    text = trade_cn,
                    value = trade
                )
            )

            val scale = jsonObject.optString("scale")
            val scale_cn = jsonObject.optString("scale_cn")
            itemAdapter.add(
                BaseViewBean(
                    "3",
                    "人员规模",
                    hint = "请选择人员规模",
                    text = scale_cn,
                    value = scale
                )
            )
            //营业执照
            if (TextUtils.isEmpty(MyApp.instance.getSP2String("certificate_img"))) {
                // If no "certificate_img" preference is stored, the license row starts with an
                // empty value, so postData demands an upload through row 6.
                itemAdapter.add(
                    BaseViewBean(
                        "5",
                        "营业执照",
                        hint = "请上传公司营业执照",
                        value = ""
                    )
                )
            } else {
                // A stored path becomes the row's value, so the license passes postData's check
                // without another visit to the auth screen.
                val info: String = MyApp.instance.getSP2String("certificate_img")
                itemAdapter.add(
                    BaseViewBean(
                        "5",
                        "营业执照",
                        hint = "已上传",
                        value = info
                    )
                )
            }
            fastAdapter.notifyAdapterDataSetChanged()
            setClick()
        } else {
            // Blank form for a new company. Every required field starts empty, so postData blocks
            // until each one is filled.
            itemAdapter.add(
                BaseViewBean(
                    "2",
                    "公司全称",
                    hint = "请填写公司全称",
                    text = "",
                    isNumber = false
                )
            )
            itemAdapter.add(
                BaseViewBean(
                    "2",
                    "公司简称",
                    hint = "请填写公司简称",
                    text = "",
                    isNumber = false
                )
            )
            itemAdapter.add(
                BaseViewBean(
                    "4",
                    "品牌Logo",
                    value = "",
                    icon = R.mipmap.icon_company
                )
            )
            itemAdapter.add(
                BaseViewBean(
                    "3",
                    "公司性质",
                    hint = "请选择公司性质",
                    text = "",
                    value = ""
                )
            )
            itemAdapter.add(
                BaseViewBean(
                    "3",
                    "所属行业",
                    hint = "请选择行业",
                    text = "",
                    value = ""
                )
            )
            itemAdapter.add(
                BaseViewBean(
                    "3",
                    "人员规模",
                    hint = "请选择人员规模",
                    text = "",
                    value = ""
                )
            )
            itemAdapter.add(
                BaseViewBean(
                    "5",
                    "营业执照",
                    hint = "请上传公司营业执照",
                    value = ""
                )
            )
            fastAdapter.notifyAdapterDataSetChanged()
            setClick()
        }
    }

    /**
     * Only a successful result with request code 188 is handled. A cancelled pick keeps the
     * previous selection and logo.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode== Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    mSelectList = PictureSelector.obtainMultipleResult(data)
                    updateLoadImg()
                }
            }
        }
    }
    /**
     * Uploads the cropped file (cutPath) with the user token, and does nothing when nothing was
     * picked. On success the returned server path becomes row 2's value, which postData sends as
     * company_logo.
     */
    private fun updateLoadImg(){
        if (mSelectList.size>0){
            scopeDialog {
                val bean = Post<PostBean<PostFile>>("index.php?m=Api&c=upload&a=company_logo") {
                    param("img", File(mSelectList[0].cutPath))
                    param("token",MyApp.instance.user.token)
                    // The upload progress callback is empty, so no progress is shown beyond the
                    // dialog.
                    addUploadListener(object : ProgressListener() {
                        override fun onProgress(p: Progress) {
                        }
                    })
                }.await()
                if (bean.code == 100) {
                    itemAdapter.models[2].value = bean.data.path
                    fastAdapter.notifyItemChanged(2)
                }else{
                    XToastUtils.error("上传失败")
                }
            }.catch {
                XToastUtils.error("上传失败")
            }
        }
    }
}
