/*
 * Shows a company's profile page as one list of rows built from the server's company_info
 * response, with actions to edit each section, preview the company web page, upload album images
 * and leave the company. loadData fetches the record, and makeData rebuilds every row in a fixed
 * order that the click listener relies on by position. Edits come back by three routes: a
 * CompanyBean RxBus event for the address, the activity-scoped ResumeViewModel editBundle for
 * reloads and overview text, and onActivityResult for picked images. Each route either patches a
 * row in place or calls loadData again to rebuild the whole list.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.app.Activity.RESULT_OK
import android.content.Intent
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
import com.cn.zenvalio.jhrcw.adapter.BaseViewItem
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.PostFile
import com.cn.zenvalio.jhrcw.databinding.BaseViewBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.ResumeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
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
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import org.json.JSONObject
import java.io.File

class CompanyMainFragment : BaseFragment() {
    private var _binding: BaseViewBinding? = null
    /**
     * Non-null view of _binding, which throws if read before onCreateView has assigned it.
     */
    private val binding get() = _binding!!
    /**
     * Company id read from the company_id argument, with an empty string as the default, and sent
     * as the id of every company_info request.
     */
    var m_id: String = ""

    /**
     * Maps each BaseViewBean to a row item by its type in onViewCreated; makeData is the only
     * place that adds rows.
     */
    lateinit var itemAdapter: ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>>
    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>

    /**
     * Created in onViewCreated; the upload flow shows it and updates its message for each image.
     */
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Last company record from the server, set by makeData and passed as JSON text to the editor
     * when row 0 is clicked; rows exist only after makeData has run, so that click finds it set.
     */
    private lateinit var m_jsonObject: JSONObject
    /**
     * parent_id of the loaded company; the album title row offers its button only when this is 0.
     */
    var m_parent_id = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            m_id = it.getString("company_id", "")
        }
        // Registered here and unregistered in onDestroy, so CompanyBean events reach eat for the
        // whole fragment lifetime, including while its view is gone.
        RxBus.getDefault().register(this)
    }

    /**
     * Receives a chosen address on the main thread. An empty address is ignored. Otherwise row 2,
     * the address row, gets the text and address_id, only that row is redrawn, and the change is
     * sent to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eat(company: CompanyBean) {
        if (!TextUtils.isEmpty(company.address)) {
            itemAdapter.models[2].text = company.address
            itemAdapter.models[2].value = company.address_id
            fastAdapter.notifyItemChanged(2)
            postData(company.address_id)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The shared layout's two buttons and text view are hidden because this page uses only the
        // title bar, the title and the list.
        _binding = BaseViewBinding.inflate(inflater, container, false)
        binding.titlebar.setLeftClickListener { v -> navigateUp() }
        binding.titlebar.setTitle("公司主页")

        binding.button1.visibility = View.GONE
        binding.button2.visibility = View.GONE
        binding.text.visibility = View.GONE

        // The preview action builds the company's H5 detail URL from Urls.h5Url plus the
        // company_id argument and opens it in the in-app web fragment.
        binding.titlebar.addAction(object : TitleBar.TextAction("公司预览") {
            override fun performAction(view: View) {
                val url = Urls.h5Url +
                        "pages/company_detail?show=true&id=" + requireArguments().getString(
                    "company_id",
                    ""
                )
                val bundle = Bundle().apply {
                    putString("url", url)
                }
                findNavController().navigate(R.id.web_fragment, bundle)
            }

            override fun getDrawable(): Int {
                return R.drawable.round_rect_blue
            }
        })

        return binding.root
    }

    private fun postData(id: String) {
        // scopeNetLife ties the request to the fragment lifecycle. On failure the list is
        // reloaded, so the address row shows the server's value again instead of the one eat wrote
        // locally.
        scopeNetLife {
            changeCompanyAddress(id)
        }.catch {
            println(it.message)
            XToastUtils.error("修改地址失败")
            loadData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful picture-selector result starts an upload; other request codes and
        // cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    uploadImage(selectList)
                }
            }
        }
    }

    private fun uploadImage(mSelectList: List<LocalMedia>) {
        scopeNetLife {
            mLoadingDialog?.show()
            val mList: MutableList<String> = ArrayList()
            var uploadResult = true
            // The labelled run block lets return@loop leave the whole forEach, so uploads stop at
            // the first response whose code is not 100. With three images and a failure on the
            // second, the third is never sent, the failure toast shows and no reload happens.
            run loop@{ mSelectList.indices.forEach { i ->
                mLoadingDialog?.updateMessage("上传第${i + 1}张图片...")
                val request =
                    Post<PostBean<PostFile>>("index.php?m=Api&c=upload&a=company_img") {
                        param("file", File(mSelectList[i].path))
                    }.await()
                if (request.code == 100) {
                    mList.add(request.data.path)
                } else {
                    uploadResult = false
                    return@loop
                }
            }}
            // Once every image has uploaded, the list is rebuilt from the server so the album row
            // shows the new pictures.
            if (uploadResult) {
                //上传成功
                loadData()
                mLoadingDialog?.hide()
            } else {
                XToastUtils.error("图片上传失败")
                mLoadingDialog?.hide()
            }
        }.catch {
            println(it.message)
            XToastUtils.error("上传失败")
            mLoadingDialog?.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLoadingDialog = WidgetUtils.getLoadingDialog(requireContext()).setIconScale(0.4f)
            .setLoadingSpeed(8)

        binding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The row type picks the item class: 3 is tags, 2 a section title, 5 the image grid and 6
        // a button. Any other type, such as the 1 used by makeData, becomes an up-down text row.
        itemAdapter = ModelAdapter {
            when (it.type) {
                "3" -> {
                    BaseViewItem.TagItem(it, null)
                }
                "2" -> {
                    ResumeItem.TitleItem(it)
                }
                "5" -> {
                    ResumeItem.ImageItem(it, this)
                }
                "6" -> {
                    ResumeItem.BtnItem(it)
                }
                else -> {
                    BaseViewItem.UpDownItem(it)
                }
            }
        }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        // positions follow the order in which makeData adds the items
        fastAdapter.onClickListener = { v: View?, adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>, item: IItem<out RecyclerView.ViewHolder>, i: Int ->
            when (i) {
                // Position 0, basic info, opens the company editor with the current id and the
                // full record as JSON text.
                0 -> {
                    val bundle = Bundle().apply {
                        putString("id", m_id)
                        putString("json", m_jsonObject.toString())
                    }
                    findNavController().navigate(R.id.create_company, bundle)
                }
                // Position 1 opens the text editor on the overview's current text, guarded by the
                // item type.
                1 -> {
                    if (item is BaseViewItem.UpDownItem) {
                        val bundle = Bundle().apply {
                            putString("title", "企业概述")
                            putString("text", item.model.text)
                            putBoolean("post", false)
                            putString("hint", "请填写企业概述！")
                        }
                        findNavController().navigate(R.id.edittext_fragment, bundle)
                    }
                }
                2 -> {
                    findNavController().navigate(R.id.choose_address)
                }
                // Position 3 is the highlights title. Its jsonObj holds the tags array as a string
                // under data, which is passed to the tag editor together with the QS_jobtag key.
                3 -> {
                    if (item is ResumeItem.TitleItem) {
                        val bundle = Bundle().apply {
                            putString("title", "公司亮点")
                            putString("tagKey", "QS_jobtag")
                            putString("json", item.model.jsonObj.toString())
                        }
                        findNavController().navigate(R.id.resume_tags, bundle)
                    }
                }
                // Position 7 is the leave button. Positions 4 to 6 (tags, album title, images)
                // have no action here, and returning false leaves the click unconsumed.
                7 -> {
                    quitClick()
                }
            }
            false
        }
        binding.recycleView.adapter = fastAdapter
        // editBundle lives in the activity-scoped ViewModel and keeps its last value. Posting an
        // empty bundle first replaces any leftover edit, because a bundle with no type reads as -1
        // and matches no branch below.
        ViewModelProvider(requireActivity())[ResumeViewModel::class.java].editBundle.postValue(Bundle())
        ViewModelProvider(requireActivity())[ResumeViewModel::class.java].editBundle.observe(
            viewLifecycleOwner
        ) {
            // Type 1 reloads everything from the server. Type 0 saves the edited overview on the
            // server, then patches the overview row with it.
            when (it.getInt("type", -1)) {
                1 -> loadData()
                0 -> {
                    val text = it.getString("text", "")
                    scopeDialog {
                        updateContent(this, text)
                    }.catch {
                        println(it.message)
                        XToastUtils.error("保存失败")
                    }
                }
            }
        }
        // First load. Later loads come from edits, failed address saves and finished uploads.
        loadData()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun loadData() {
        // scopeDialog shows a loading dialog while the request runs. The response is parsed by
        // hand: code 100 means data holds the company record, and any other code only shows a
        // toast and keeps the current rows.
        scopeDialog {
            val request = Post<String>("index.php?m=Api&c=company&a=company_info") {
                param("id", m_id)
            }.await()
            val json = JSONObject(request)
            if (json.optInt("code") == 100) {
                makeData(json.optJSONObject("data"))
            } else {
                XToastUtils.error("获取数据失败")
            }
        }.catch { println(it.message) }
    }

    private fun makeData(jsonObject: JSONObject) {
        m_jsonObject = jsonObject
        // Clearing first makes a reload replace the rows instead of appending a second set.
        itemAdapter.clear()
        fastAdapter.notifyAdapterDataSetChanged()
        binding.title.text = jsonObject.optString("companyname")
        m_parent_id = jsonObject.optInt("parent_id")
        // Rows are added in a fixed order: 0 basic info, 1 overview, 2 address, 3 highlights
        // title, 4 tags, 5 album title, 6 images, 7 leave button. eat and the click listener find
        // rows by these positions.
        val mCompanyInfo = BaseViewBean(
            "1",
            "基本信息",
            text = "",
            textSize = 17, imageRes = R.mipmap.ic_r_5
        )
        itemAdapter.add(mCompanyInfo)

        val mDesc = BaseViewBean(
            "1",
            "企业概述",
            hint = "请填写", text = jsonObject.optString("content"),
            textSize = 17, imageRes = R.mipmap.ic_c_1, blueButtonText = R.mipmap.icon_edit_black
        )
        itemAdapter.add(mDesc)

        val mAddress = BaseViewBean(
            "1",
            "公司地址",
            hint = "请选择", text = jsonObject.optString("address"),
            textSize = 17, imageRes = R.mipmap.ic_c_2
        )
        itemAdapter.add(mAddress)

        // The tags array is used twice: as a string inside jsonMain for the title row, and as the
        // list of each entry's cn text for the tag row.
        val array = jsonObject.optJSONArray("tags")
        val jsonMain = JSONObject()
        jsonMain.put("data", array.toString())
        itemAdapter.add(
            BaseViewBean(
                "2",
                "公司亮点",
                isButton = true,
                imageRes = R.mipmap.ic_c_3,
                jsonObj = jsonMain
            )
        )
        val mList: MutableList<String> = ArrayList()
        for (i in 0 until array.length()) {
            val json = array.optJSONObject(i).optString("cn")
            mList.add(json)
        }
        itemAdapter.add(
            BaseViewBean(
                "3",
                tags = mList,
            )
        )

        itemAdapter.add(
            BaseViewBean(
                "2",
                "公司相册",
                isButton = m_parent_id == 0,
                imageRes = R.mipmap.ic_c_4,
                jsonObj = jsonMain
            )
        )
        // Each company_imgs entry becomes a LocalMedia with img as its path and the image id kept
        // in pictureType; a missing array gives an empty grid.
        val mImages: MutableList<LocalMedia> = ArrayList()
        val array2 = jsonObject.optJSONArray("company_imgs")
        if (array2 != null) {
            for (i in 0 until array2.length()) {
                val json = array2.optJSONObject(i)
                val localMedia = LocalMedia()
                localMedia.path = json.optString("img")
                localMedia.pictureType = json.optString("id")
                mImages.add(localMedia)
            }
        }
        itemAdapter.add(
            BaseViewBean("5", imgs = mImages, delUrl = "index.php?m=Api&c=company&a=company_img_del")
        )
        itemAdapter.add(
            BaseViewBean("6", text = "离开公司")
        )
        // A single full notify after all the adds redraws the rebuilt list.
        fastAdapter.notifyAdapterDataSetChanged()
    }

    private fun quitClick() {
        // Asks for confirmation before leaving and lists the consequences. Only the positive
        // button runs leaveCompany inside scopeDialog, and its failures go to LeaveFailureHandler.
        MaterialDialog.Builder(requireContext())
            .title("离开公司可能造成影响：")
            .content("1：注销招聘者身份（后续可重新认证）\n2：发布中的职位会被关闭")
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.purple_500))
            .positiveText("确定")
            .onPositive { dialog, which ->
                scopeDialog {
                    leaveCompany(this@CompanyMainFragment)
                }.catch(LeaveFailureHandler)
            }
            .negativeText("取消")
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
            .show()
    }
}
