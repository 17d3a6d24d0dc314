/*
 * Runs one of two verification flows, chosen by the "type" argument: face-based identity
 * verification when it is "person", and business-license upload for any other value. In the person
 * flow the name and ID rows are checked and consent is asked. The server's face_auth reply then
 * opens the cloud face SDK, and a later AuthBean with code 1 arriving over RxBus triggers authPost
 * to record the certification. In the license flow, tapping the image row asks for storage
 * permission and picks one photo; onActivityResult shows it, and submit uploads it and runs
 * check_company. Rows are read back by position, so the order makeData adds them in is what the
 * click, submit and upload code rely on.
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.BaseViewItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.AuthBean
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.PostFile
import com.cn.zenvalio.jhrcw.bean.UserModel
import com.cn.zenvalio.jhrcw.databinding.BaseViewBinding
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.wxapi.WXTool
import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeDialog
import com.google.gson.internal.LinkedTreeMap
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
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import java.io.File
import org.json.JSONObject

/**
 * 实名认证
 */
class AuthFragment : BaseFragment() {
    private var _binding: BaseViewBinding? = null
    /**
     * The getter asserts non-null, so binding may only be used after onCreateView has assigned
     * _binding.
     */
    private val binding get() = _binding!!
    /**
     * Holds the form rows; in the person flow index 1 is the name edit row and index 2 the ID row,
     * in the license flow index 0 is the image row.
     */
    lateinit var itemAdapter: ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>>
    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
    /**
     * Compared only against "person"; an empty or any other value selects the license flow.
     */
    private var type = ""
    /**
     * Filled by the picker result; uploadImg reads only its first element and treats an empty list
     * as nothing selected.
     */
    var mSelectList: List<LocalMedia> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so eat keeps receiving events for the
        // whole fragment lifetime, even while the view is destroyed.
        RxBus.getDefault().register(this)
        // The default covers a missing key, but if arguments itself is null the safe call yields
        // null and the !! throws.
        type = arguments?.getString("type", "")!!
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * Only code 1 starts authPost; authPost itself posts AuthBean(0), which reaches this same
     * subscriber and is ignored, so no loop forms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(auth: AuthBean) {
        if (auth.code == 1) {
            authPost()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = BaseViewBinding.inflate(inflater, container, false)
        binding.titlebar.setLeftClickListener { navigateUp() }
        if (type == "person") {
            binding.titlebar.setTitle("实名认证")
            binding.button1.visibility = View.GONE
            binding.button2.text = "开始人脸识别认证"
            binding.button2.setOnClickListener {
                // The name is trimmed before the emptiness check, so a name of only spaces is
                // rejected.
                if (TextUtils.isEmpty(itemAdapter.models[1].text.trim())) {
                    XToastUtils.warning("请填写真实姓名")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(itemAdapter.models[2].text)) {
                    XToastUtils.warning("请填写身份证号")
                    return@setOnClickListener
                }
                // The validator's result is compared to the input: an identical string means the
                // ID passed, and anything else is shown as the warning text.
                val errMsg = WXTool.validate_effective(itemAdapter.models[2].text)
                if (errMsg!=itemAdapter.models[2].text) {
                    XToastUtils.warning(errMsg)
                    return@setOnClickListener
                }

                // beginAuth runs only from the positive button, so nothing is sent without the
                // user's consent.
                val dialog = MaterialDialog.Builder(requireContext())
                    .content("我们将采集您的身份信息用于人脸核身，确定要授权吗？")
                    .positiveColor(ContextCompat.getColor(requireContext(), R.color.purple_500))
                    .positiveText("授权")
                dialog.onPositive { dialog, which ->
                    beginAuth()
                }
                dialog.negativeText("取消").negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1)).show()
            }
            binding.title.text = "请进行人脸识别认证"
            binding.text.text = "需要人脸识别来验证您的本人身份。您的个人信息将得到绝对保护，仅限用于身份核验、安全监测等。"
        } else {
            binding.titlebar.setTitle("营业执照认证")
            binding.button1.visibility = View.GONE
            binding.button2.text="提交"
            binding.button2.setOnClickListener {
                uploadImg()
            }
            binding.title.text = "您的公司名称"
            binding.title.setTextSize(15f)
            binding.text.setTextSize(28f)
            // May be null, in which case the name text is left blank.
            binding.text.text = arguments?.getString("name")
        }
        return binding.root
    }

    private fun beginAuth() {
        // Guards against starting the request after the fragment has been detached.
        if (activity == null) return
        scopeDialog {
            val post = Post<PostBean<Any>>("index.php?m=Api&c=face&a=face_auth") {
                param("token", MyApp.instance.user.token)
                param("name", itemAdapter.models[1].text.trim())
                param("cardno", itemAdapter.models[2].text.trim())
            }.await()
            // Code 100 means the server prepared a face session; Gson turns the untyped JSON
            // object into a LinkedTreeMap, whose values are passed straight to the SDK.
            if (post.code == 100) {
                val data = post.data as LinkedTreeMap<String, String>
                WXTool.openCloudFaceService(
                    FaceVerifyStatus.Mode.GRADE,
                    data["orderNo"],
                    data["sign_sdk"],
                    data["faceId"],
                    data["nonce"],
                    data["userId"],
                    data["version"],
                    requireContext()
                )
            }
            else{
                // Any non-100 code is reported as a wrong name or ID number.
                XToastUtils.error("请确认姓名或身份证号是否正确！")
            }
        }.catch {
            // Reached on network or parsing exceptions, not on a non-100 code.
            XToastUtils.error("认证初始化失败")
        }
    }

    /**
     * Computes the SDK signature locally from a fixed app id, userId, nonce and the fixed version
     * "1.0.0" with the ticket, instead of using the server's sign_sdk. A missing userId or nonce
     * becomes the text "null".
     */
    private fun makeParam(post: LinkedTreeMap<String, String>, ticket: String) {
        val signList = mutableListOf<String>(
            "YOUR_FACE_APP_ID",
            post["userId"].toString(),
            post["nonce"].toString(),
            "1.0.0")
        val md5=WXTool.sign(signList, ticket)

        WXTool.openCloudFaceService(
            FaceVerifyStatus.Mode.GRADE,
            post["orderNo"],
            md5,
            post["faceId"],
            post["nonce"],
            post["userId"],
            post["version"],
            requireContext()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Type "1" is an info row, "2" an editable row, and anything else (the "3" used in
        // makeData) a centered image row.
        itemAdapter = ModelAdapter { item: BaseViewBean ->
            when (item.type) {
                "1" -> BaseViewItem.InfoItem(item)
                "2" -> BaseViewItem.EditItem(item)
                else -> BaseViewItem.CenterImageItem(item)
            }
        }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        // Reacts only in the license flow and only to position 0, the image row; returning false
        // leaves the click unconsumed.
        fastAdapter.onClickListener = { v: View?, adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>, item: IItem<out RecyclerView.ViewHolder>, position: Int ->
           if (type != "person") {
                if (position == 0) {
                    // With both storage permissions already granted the picker opens at once;
                    // otherwise they are requested and selectFile runs on grant.
                    if (!PermissionXUtils.hasPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                    ) {
                        PermissionXUtils.requestPermissions(
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ), {
                            selectFile()
                        }, { dinedList, noShowRationableList ->
                            if (noShowRationableList.size > 0) {
                                ViewTool.showDialog(requireContext(),"请到系统应用设置进行权限设置")
                            } else if (dinedList.size > 0) {
                                ViewTool.showDialog(requireContext(),"请授权相关权限")

                            }
                        },true)
                    } else {
                        selectFile()

                    }
                }
            }
            false
        }
        binding.recycleView.setAdapter(fastAdapter)
        loadData()
    }

    /**
     * Both choices request a single 1:1 image under CHOOSE_REQUEST, so onActivityResult handles
     * camera and album results the same way. The sheet closes after either choice.
     */
    fun selectFile() {
        BottomSheet.BottomListSheetBuilder(activity)
            .setIsCenter(true)
            .addItem("拍照")
            .addItem("相册")
            .setOnSheetItemClickListener { dialog: BottomSheet, itemView: View?, position: Int, tag: String? ->
                if (position == 0) {
                    ViewTool.getCameraSelector(this@AuthFragment)?.hideBottomControls(true)
                        ?.selectionMode(PictureConfig.SINGLE)
                        ?.maxSelectNum(1)
                        ?.withAspectRatio(1,1)
                        ?.forResult(PictureConfig.CHOOSE_REQUEST)
                } else {
                    ViewTool.getPictureSelector(this@AuthFragment)?.hideBottomControls(true)
                        ?.selectionMode(PictureConfig.SINGLE)
                        ?.maxSelectNum(1)
                        ?.withAspectRatio(1,1)
                        ?.forResult(PictureConfig.CHOOSE_REQUEST)
                }
                dialog.dismiss()
            }
            .build()
            .show()
    }

    private fun loadData() {
        makeData()
    }

    /**
     * The order of the adds fixes the indices read elsewhere: person gives 0 image, 1 name, 2 ID,
     * 3 notice; license gives 0 image, 1 notes.
     */
    private fun makeData() {
        if (type == "person") {
            itemAdapter.add(
                BaseViewBean(
                    type = "3",
                    image = R.mipmap.auth_user
                )
            )
            itemAdapter.add(
                BaseViewBean(
                    type = "2",
                    title = "真实姓名",
                    hint = "请输入真实姓名"
                )
            )
            itemAdapter.add(
                BaseViewBean(
                    type = "2",
                    title = "身份证号",
                    hint = "请输入身份证号"
                )
            )

            itemAdapter.add(
                BaseViewBean(
                    type = "1",
                    title = "",
                    hint = "温馨提示：请确保此账号为您本人进行实名认证并使用，平台不支持为他人认证。若代他人进行认证，此账号后续所产生的一切法律责任，将由您与实际使用者共同承担。"
                )
            )
        }
        else {
            itemAdapter.add(
                BaseViewBean(
                    type = "3",
                    image = R.mipmap.auth_company
                )
            )

            itemAdapter.add(
                BaseViewBean(
                    type = "1",
                    title = "注意事项",
                    hint = "1.拍摄与所填公司全称一致的营业执照并上传\n2.最新下发的营业执照\n3.营业执照信息和公章清晰可辨\n\n"
                )
            )
        }
        // The adds above are followed by one refresh of the whole list.
        fastAdapter.notifyAdapterDataSetChanged()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                PictureConfig.CHOOSE_REQUEST->{
                    // 图片、视频、音频选择结果回调
                    mSelectList = PictureSelector.obtainMultipleResult(data)
                    // The first selected item's compressed path goes into row 0's value, and only
                    // that row is redrawn to show the photo.
                    itemAdapter.models[0].value = mSelectList[0].compressPath
                    fastAdapter.notifyItemChanged(0)
                }
            }
        }
    }

    //人脸认证更新认证
    private fun authPost() {
        // On code 100 the cached user is marked certified and saved before leaving, so listeners
        // of the UserModel(0) and AuthBean(0) events posted afterwards see the updated local data.
        scopeDialog {
            val user = Post<PostBean<Any>>("index.php?m=Api&c=company&a=face_cert") {
                param("token", MyApp.instance.user.token)
                param("name", itemAdapter.models[1].text.trim())
                param("cardno", itemAdapter.models[2].text.trim())
            }.await()
            if (user.code == 100) {
                //更新本地数据
                MyApp.instance.user.is_cert = 1
                MyApp.instance.saveUserModel(MyApp.instance.user)
                navigateUp()
                RxBus.getDefault().post(UserModel(0))
                RxBus.getDefault().post(AuthBean(0))
            } else {
                // Errors here show the server's own message, unlike beginAuth's fixed text.
                XToastUtils.error(user.msg)
            }
        }.catch {
            // Covers request or parsing exceptions.
            XToastUtils.error("认证失败")
        }
    }

    private fun showError() {
        ViewTool.showDialog(requireContext(), "营业执照校验失败，请检查录入信息与营业执照是否匹配")
    }

    private fun checkCompany(path: String) {
        scopeDialog {
            // The reply is taken as a raw string and parsed with JSONObject, so an invalid body
            // throws into catch and shows "上传失败".
            val user = Post<String>("index.php?m=Api&c=companycheck&a=check_company") {
                param("img_url", path)
                param("token", MyApp.instance.user.token)
            }.await()
            val jo = JSONObject(user)
            if (jo.optInt("code") == 100) {
                val data = jo.optJSONObject("data")!!
                data.optString("VerifyEntname")
                // An empty registration number means recognition failed, and the text of the
                // nested Error.Message is shown instead.
                val code = data.optString("VerifyRegno")
                // The apply block is skipped when the fragment is detached, so a late reply
                // neither toasts nor navigates.
                activity?.apply {
                    if(TextUtils.isEmpty(code)){
                        XToastUtils.error("营业执照识别失败: "+data.optJSONObject("Error")!!.optString("Message"))
                    }
                    else {
                        // The image path and registration number are sent to subscribers as a
                        // CompanyBean before this screen is left.
                        val bean = CompanyBean()
                        bean.imgPath = path
                        bean.code=code
                        RxBus.getDefault().post(bean)
                        navigateUp()
                    }
                }
            } else {
                XToastUtils.error(jo.optString("msg"))
            }
        }.catch {
            XToastUtils.error("上传失败")
        }
    }
    private fun uploadImg(){
        // Submitting without a picked photo only warns and sends nothing.
        if(mSelectList.size==0){
            XToastUtils.warning("请先上传公司营业执照")
            return
        }
        scopeDialog {
            // Uploads the compressed file as a multipart field; the progress listener is empty, so
            // progress is not shown.
            val user = Post<PostBean<PostFile>>("index.php?m=Api&c=upload&a=company_cert_img") {
                param("img",File(mSelectList[0].compressPath))
                param("token",MyApp.instance.user.token)
                addUploadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                    }
                })
            }.await()
            if(user.code==100){
                activity?.apply {
                    // The server-side path from the upload is passed to checkCompany, which opens
                    // its own dialog scope for the second request.
                    checkCompany(user.data!!.path)
                }

            }else {
                XToastUtils.error("上传失败")
            }
        }.catch {
            XToastUtils.error("上传失败")
        }
    }
}
