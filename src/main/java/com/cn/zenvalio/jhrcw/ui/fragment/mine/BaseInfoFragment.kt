/*
 * Lets the user edit their basic resume details. onCreateView starts loading the education and
 * experience option lists, and onViewCreated sets up the pickers and fetches the current resume to
 * fill the fields. Each picker puts its display text on a view and the id to submit in that view's
 * tag; savePost checks those tags and the text fields, then posts them. Tapping the avatar checks
 * storage permissions and opens a cropping picture selector. onActivityResult passes the chosen
 * image to updateLoadImg, which uploads it and updates the shared user model. A successful save or
 * upload is broadcast through RxBus, and a save also reaches the activity-scoped ResumeViewModel.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.PostFile
import com.cn.zenvalio.jhrcw.databinding.BaseinfoBinding
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.ResumeViewModel
import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.rxbus2.RxBus
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 基础资料
 * */
class BaseInfoFragment : BaseFragment() {
    /**
     * Backing view binding, set in onCreateView; reading binding before that throws because of the
     * !! in its getter.
     */
    private var _binding: BaseinfoBinding? = null
    val binding get() = _binding!!
    /**
     * Media returned by the picture selector; it is fed back to the selector as the current
     * selection and replaced on each successful result.
     */
    var mSelectList: List<LocalMedia> = ArrayList()
    /**
     * Filled by loadData; a bottom-sheet position indexes straight into these lists, so their
     * order must match the items added to the sheet.
     */
    private val eduList: MutableList<DicBean.DicItem> = ArrayList()
    private val expList: MutableList<DicBean.DicItem> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * Inflates the layout and adds a save action to the title bar, styled as a padded, vertically
     * centred rounded button. It also starts loading the dictionary lists before the view is
     * returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BaseinfoBinding.inflate(inflater, container, false)
        val root = binding.root
        binding.titlebar.setTitle("基本信息")
        binding.titlebar.setLeftClickListener { navigateUp() }
        // addAction returns the created action view, which the let block then styles.
        binding.titlebar.addAction(object : TitleBar.TextAction("保存") {
            override fun performAction(view: View) {
                savePost()
            }

            override fun getDrawable(): Int {
                return R.drawable.round_rect_blue
            }
        }).let {
            // Horizontal padding is 10dp and vertical padding half that; at density 3.0 that is
            // 30px and 15px.
            val d10 = DensityUtils.dp2px(requireContext(), 10f)
            val d5 = d10 / 2
            it.setPadding(d10, d5, d10, d5)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            it.layoutParams = layoutParams
            it.setBackgroundResource(R.drawable.round_rect_blue)
        }
        loadData()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If both storage permissions are held, the selector opens directly; otherwise they are
        // requested and the selector opens only once they are granted.
        binding.img.setOnClickListener {
            if (!PermissionXUtils.hasPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                PermissionXUtils.requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), { selectFile() }, { dinedList, noShowRationableList ->
                        if (noShowRationableList.isNotEmpty()) {
                            ViewTool.showDialog(requireContext(), "请到系统应用设置进行权限设置")
                        } else if (dinedList.isNotEmpty()) {
                            ViewTool.showDialog(requireContext(), "请授权相关权限")
                        }
                    }, true
                )
            } else {
                selectFile()
            }
        }
        // Position 0 maps to tag "1" and any other position to tag "2"; savePost sends the tag,
        // not the displayed text.
        binding.sex.setOnClickListener {
            BottomSheet.BottomListSheetBuilder(activity)
                .setIsCenter(true)
                .addItem("男")
                .addItem("女")
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    if (position == 0) {
                        binding.sex.text = "男"
                        binding.sex.tag = "1"
                    } else {
                        binding.sex.text = "女"
                        binding.sex.tag = "2"
                    }
                    dialog.dismiss()
                }
                .build()
                .show()
        }
        binding.time.setOnClickListener {
            // The picker starts at today unless the field already holds a year; for example "1990"
            // parses to 1 Jan 1990, so it opens on 1990.
            var date = Date()
            if (!TextUtils.isEmpty(binding.time.text)) {
                val sdf = SimpleDateFormat("yyyy")
                date = sdf.parse(binding.time.text.toString())
            }
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Only the year column is enabled in the picker.
            TimePickerBuilder(context) { time, v ->
                val format =
                    SimpleDateFormat("yyyy")
                // The choice is formatted back to four digits, and this text is sent as birthdate.
                binding.time.text = format.format(time)
            }
                .setDate(calendar)
                .setType(true, false, false, false, false, false)
                .setTitleText("年份选择")
                .build().show()
        }
        // Each item is added with its c_id as tag, so the listener's tag is the id, while position
        // picks the name from eduList.
        binding.button1.setOnClickListener {
            BottomSheet.BottomListSheetBuilder(activity)
                .setIsCenter(true).also {
                    eduList.forEach { item ->
                        it.addItem(item.c_name, item.c_id)
                    }
                }
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    binding.button1.text = eduList[position].c_name
                    // This id is what savePost checks and sends as education.
                    binding.button1.tag = tag
                    dialog.dismiss()
                }
                .build()
                .show()
        }
        // Works like the education picker, but uses expList and is sent as experience.
        binding.button2.setOnClickListener {
            BottomSheet.BottomListSheetBuilder(activity)
                .setIsCenter(true).also {
                    expList.forEach { item ->
                        it.addItem(item.c_name, item.c_id)
                    }
                }
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    binding.button2.text = expList[position].c_name
                    binding.button2.tag = tag
                    dialog.dismiss()
                }
                .build()
                .show()
        }
        // Shows the mobile number from the cached user; requestData sets it again once the resume
        // loads.
        binding.phone.text = MyApp.instance.user.mobile

        // Copies the locally stored invitation code to the clipboard as plain text; nothing
        // happens when no code is stored.
        binding.invitationcode.setOnClickListener {
            val invitationCode: String? = MyApp.instance.getSP2String("invitation_code")
            if (!TextUtils.isEmpty(invitationCode)) {
                val clipboardManager =
                    requireContext().getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                // The code is copied whatever the clipboard held before.
                run {
                    clipboardManager.setPrimaryClip(
                        ClipData.newPlainText(
                            null,
                            invitationCode
                        )
                    )
                    if (clipboardManager.hasPrimaryClip()) {
                        clipboardManager.primaryClip?.getItemAt(0)?.text
                    }
                    XToastUtils.success("邀请码已复制到粘贴板")
                }

            }
        }

        // The resume fetch starts after the listeners are set, and its values overwrite whatever
        // the views show.
        requestData()
    }

    /**
     * Single-image mode with a 1:1 crop at 300×300; request code 188 must match the check in
     * onActivityResult.
     */
    fun selectFile() {
        ViewTool.getPictureSelector(this)
            ?.hideBottomControls(true)
            ?.selectionMedia(mSelectList)
            ?.showCropGrid(true)
            ?.cropWH(300, 300)
            ?.enableCrop(true)
            ?.selectionMode(1)
            ?.maxSelectNum(1)//最多只需要选1张
            ?.withAspectRatio(1, 1)
            ?.forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only successful results for code 188 are handled; a cancel leaves mSelectList unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            mSelectList = PictureSelector.obtainMultipleResult(intent)
            updateLoadImg()
        }
    }

    /**
     * Uploads the cropped file (cutPath) of the first selected image with the token, inside a
     * coroutine scope tied to a loading dialog.
     */
    fun updateLoadImg() {
        if (mSelectList.size > 0) {
            scopeDialog {
                val data = Post<PostBean<PostFile>>("index.php?m=Api&c=upload&a=avatar") {
                    param("img", File(mSelectList[0].cutPath))
                    param("token", MyApp.instance.user.token)
                    addUploadListener(object :
                        ProgressListener() {
                        override fun onProgress(p: Progress) {

                        }
                    })
                }.await()
                // Code 100 means success: the returned path becomes the user's avatar. It is
                // saved, broadcast through RxBus so other screens can refresh, and shown as a
                // circular image.
                if (data.code == 100) {
                    MyApp.instance.user.avatars = data.data.path
                    MyApp.instance.saveUserModel(MyApp.instance.user)
                    RxBus.getDefault().post(MyApp.instance.user)
                    binding.img.loadImage(data.data.path, isCircle = true, placeholder = R.mipmap.icon_camera)
                } else {
                    XToastUtils.error("上传失败")
                }
            }.catch {
                // Network and parsing exceptions end here with the same toast as a non-100 code.
                XToastUtils.error("上传失败")
            }
        }
    }

    /**
     * Both lists are cleared before the request, so a repeated load does not add duplicate items.
     */
    fun loadData() {
        eduList.clear()
        expList.clear()
        scopeDialog {
            val data = Post<DicBean>("index.php?m=Api&c=job&a=job_tips") { }.await()
            if (data.code == 100) {
                // Copies the items of the first group whose alias is the education alias and
                // ignores other groups; if none matches, the list and its picker stay empty.
                for (item in data.data) {
                    if (item.g_alias == "QS_education") {
                        eduList.addAll(item.lists)
                        break
                    }
                }
                // The same scan, for the experience group.
                for (item in data.data) {
                    if (item.g_alias == "QS_experience") {
                        expList.addAll(item.lists)
                        break
                    }
                }
            } else {
                XToastUtils.error("获取数据失败")
            }
        }.catch {
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }

    /**
     * Checks the required fields in order, warns about the first missing one and stops; otherwise
     * it posts all values. The weixin field is sent without a check.
     */
    fun savePost() {
        if (TextUtils.isEmpty(binding.name.text)) {
            XToastUtils.warning("请填写姓名")
            return
        }
        // Sex, education and experience are checked through their tags because those tags hold the
        // ids that are submitted below.
        if (TextUtils.isEmpty(binding.sex.tag.toString())) {
            XToastUtils.warning("请选择性别")
            return
        }
        if (TextUtils.isEmpty(binding.time.text.toString())) {
            XToastUtils.warning("请选择出生年份")
            return
        }
        if (TextUtils.isEmpty(binding.button1.tag.toString())) {
            XToastUtils.warning("请选择最高学历")
            return
        }
        if (TextUtils.isEmpty(binding.button2.tag.toString())) {
            XToastUtils.warning("请选择工作经验")
            return
        }
        scopeDialog {
            val data = Post<PostBean<String>>("index.php?m=Api&c=user&a=resume_info_update") {
                param("token", MyApp.instance.user.token)
                // Only the name is trimmed; the other fields are sent as they stand.
                param("name", binding.name.text.trim().toString())
                param("sex", binding.sex.tag.toString())
                param("birthdate", binding.time.text.toString())
                param("education", binding.button1.tag.toString())
                param("experience", binding.button2.tag.toString())
                param("weixin", binding.code.text.toString())

            }.await()
            // On success the user model is broadcast again, and the activity-scoped
            // ResumeViewModel receives a bundle with type 1. Observers in the same activity can
            // react before this screen navigates back.
            if (data.code == 100) {
                RxBus.getDefault().post(MyApp.instance.user)
                ViewModelProvider(requireActivity())[ResumeViewModel::class.java].editBundle.postValue(
                    Bundle().also {
                        it.putInt("type", 1)
                    })
                XToastUtils.success("保存成功")
                navigateUp()
            } else {
                // A non-100 response shows the server's own message.
                XToastUtils.error(data.msg)
            }
        }.catch {
            println(it.message)
            XToastUtils.error("保存数据失败")
        }
    }

    /**
     * Reads the response as a raw string and parses its nested data object with JSONObject;
     * optString returns an empty string for any absent key.
     */
    fun requestData() {
        scopeDialog {
            val data = Post<String>("index.php?m=Api&c=user&a=resume") {
                param("token", MyApp.instance.user.token)
            }.await()
            val dataObj = JSONObject(data).optJSONObject("data")
            binding.name.setText(dataObj.optString("fullname"))
            // Moves the cursor to the end of the filled name; the contact field is handled the
            // same way below.
            binding.name.setSelection(binding.name.text.length)
            binding.img.loadImage(dataObj.optString("logo"), isCircle = true, error = R.mipmap.icon_camera)
            // Each picker view gets the server's display text plus its id as tag, the same pair
            // the local pickers set, so an unchanged form passes savePost's tag checks.
            binding.sex.text = dataObj.optString("sex_cn")
            binding.sex.tag = dataObj.optString("sex")
            binding.time.text = dataObj.optString("birthdate")
            binding.button1.text = dataObj.optString("education_cn")
            binding.button1.tag = dataObj.optString("education")
            binding.button2.text = dataObj.optString("experience_cn")
            binding.button2.tag = dataObj.optString("experience")
            binding.phone.text = MyApp.instance.user.mobile
            binding.code.setText(dataObj.optString("weixin"))
            binding.code.setSelection(binding.code.text.length)

            // The invitation code comes from local preferences, not from the resume response; the
            // field is left alone when none is stored.
            val invitationCode: String? = MyApp.instance.getSP2String("invitation_code")
            if (!TextUtils.isEmpty(invitationCode)) {
                binding.invitationcode.setText(invitationCode)
            }
        }
    }
}
