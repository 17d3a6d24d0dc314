/*
 * Edits or creates one job-seeker record. onViewCreated fills the form from an optional serialized
 * UserBean, and loadData fetches the education and experience dictionaries that the bottom-sheet
 * pickers read. The avatar picker (request 188) and the attachment picker (request 1011) only
 * record local paths in userImgUrl and attPath. On save, the code first uploads the attachment
 * into showPath, then the image into uploadImgUrl, and then savePerson posts the form. A
 * successful save or delete posts a JobsBean.JobBean on RxBus and navigates back.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import abhishekti7.unicorn.filepicker.UnicornFilePicker
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.PostFile
import com.cn.zenvalio.jhrcw.bean.UserBean
import com.cn.zenvalio.jhrcw.databinding.FragmentAddQzzBinding
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.cn.zenvalio.jhrcw.ui.viewmodel.ResumeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.rxbus2.RxBus
import com.tencent.qcloud.tuikit.tuichat.util.PermissionUtils
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

/**
 * Form fields keep their submitted codes in the view tag and show the readable label as text, so
 * savePerson reads tags for sex, education and experience.
 */
class AddqzzFragment : BaseFragment() {

    private var _binding: FragmentAddQzzBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    val binding get() = _binding!!
    /**
     * Both view models are obtained from the activity scope in onCreate, so they are the same
     * instances other fragments of that activity see.
     */
    lateinit var resumeViewModel: ResumeViewModel
    lateinit var homeViewModel: HomeViewModel
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Filled by loadData; the education picker indexes this list by sheet position, so its order
     * must match the items added to the sheet.
     */
    private var eduList: MutableList<DicBean.DicItem> = ArrayList()
    /**
     * Filled by loadData; the experience picker indexes it by position exactly as the education
     * picker uses eduList.
     */
    private var expList: MutableList<DicBean.DicItem> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        resumeViewModel = ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java)
        homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentAddQzzBinding.inflate(inflater, container, false)
        val root: View = binding.root

        binding.titlebar.addAction(object : TitleBar.TextAction("联系我们") {
            override fun performAction(view: View) {
                // Builds the contact page URL from the H5 base, a fixed path and query parameters
                // read from shared preferences.
                var url = Urls.h5Url
                url += "pages/fx/contact"
                url += "?about=false&title=联系我们"
                // The QR code value is UTF-8 URL-encoded so reserved characters in it do not split
                // the query; the phone value below is appended as stored.
                url += "&service_qrcode=" + URLEncoder.encode(
                    MyApp.instance.getSP2String("service_qrcode"),
                    "utf-8"
                )
                url += "&service_tel=" + MyApp.instance.getSP2String("service_tel")

                var bundle = Bundle()
                bundle.putString("url", url)
                // web_fragment receives the finished address under the key "url".
                findNavController()?.navigate(R.id.web_fragment, bundle)
            }

            override fun getDrawable(): Int {
                return R.drawable.round_rect_blue
            }
        })

        // Runs each time the view is created; loadData clears both lists first, so recreating the
        // view does not duplicate dictionary entries.
        loadData()

        return root

    }

    /**
     * Opens the image picker for one compressed image, preselecting mSelectList; the choice comes
     * back to onActivityResult under request code 188.
     */
    fun  selectFile2(){

        ViewTool.getPictureSelector(this)
            ?.hideBottomControls(true)
            ?.selectionMedia(mSelectList)
            ?.showCropGrid(false)
            ?.cropWH(300, 300)
            ?.compress(true)
            ?.enableCrop(false)
            ?.selectionMode(PictureConfig.SINGLE)
            ?.maxSelectNum(1)
            ?.withAspectRatio (1, 1)
            ?.forResult(188)

    }


    /**
     * The fileUpload handler opens this bean's value as a file when it is non-empty and otherwise
     * starts chooseFile; onViewCreated creates it with empty strings.
     */
    private var baseViewBean: BaseViewBean? = null

    /**
     * Read from the "model" argument, so it is null when adding; its id is sent by savePerson and
     * delPerson, and is null in add mode.
     */
    var userBean: UserBean? = null


    /**
     * Copies userBean into the form. uploadImgUrl must already be assigned, which onViewCreated
     * does just before calling this.
     */
    fun setView(){
        binding.inputName.setText(userBean?.name)
        // Only "1" shows the male label; any other value, null included, shows the female label
        // while the tag keeps the raw code.
        if (userBean?.sex == "1") {
            binding.sex.setText("男")
        } else {
            binding.sex.setText("女")
        }
        binding.sex.tag = userBean?.sex

        binding.age.setText(userBean?.age)
        binding.inputPhone.setText(userBean?.mobile)
        binding.xueli.setTag(userBean?.education)
        binding.xueli.setText(userBean?.education_cn)
        binding.experience.setTag(userBean?.experience)
        binding.experience.setText(userBean?.experience_cn)
        binding.inputInfo.setText(userBean?.content)

        // TextUtils.isEmpty is true for both null and "", so a record without an uploaded
        // attachment shows the upload button.
        if( TextUtils.isEmpty(userBean?.files_show) ){
            binding.fileUpload.visibility = View.VISIBLE
            binding.bottomrl.visibility = View.GONE
        }else{
            if( TextUtils.isEmpty(userBean?.files_name) ){
                binding.fileTitle.text = "点击查看简历"
            }else{
                binding.fileTitle.text = userBean?.files_name
            }
            binding.fileTitle.setOnClickListener {
                // files_show is non-empty in this branch; a missing file name is passed on as "".
                openFile(userBean?.files_show!!,userBean?.files_name ?: "")
            }
            binding.fileUpload.visibility = View.GONE
            binding.bottomrl.visibility = View.VISIBLE
        }


        // uploadImgUrl holds the server path copied from img_show, and the image is loaded from
        // that path.
        if( TextUtils.isEmpty(uploadImgUrl) ){
            binding.btnAddImg.visibility = View.VISIBLE
            binding.rlImg.visibility = View.GONE
        }else{
            binding.btnAddImg.visibility = View.GONE
            binding.rlImg.visibility = View.VISIBLE
            binding.imgUser.setOnClickListener{
                showImage(uploadImgUrl!!)
            }
            binding.imgUser.loadImage(uploadImgUrl)
        }




    }

    /**
     * Loads the job_tips dictionary. Code 100 means success; any other code only shows a toast,
     * and a thrown exception is only printed, leaving the lists empty so the pickers open with no
     * items.
     */
    fun loadData() {
        eduList.clear()
        expList.clear()
        // scopeDialog runs the request in a coroutine and shows a loading dialog until it ends.
        scopeDialog {

            val jobTipsData = Post<DicBean>("index.php?m=Api&c=job&a=job_tips").await()

            if (jobTipsData.code == 100) {
                // 取第一组学历字典
                for (item_ in jobTipsData.data) {
                    if (item_.g_alias == "QS_education") {
                        eduList.addAll(item_.lists)
                        // break stops at the first matching group, so a later group with the same
                        // alias is ignored.
                        break
                    }
                }
                // 取第一组工作经验字典
                for (item_ in jobTipsData.data) {
                    if (item_.g_alias == "QS_experience") {
                        expList.addAll(item_.lists)
                        break
                    }
                }
            } else {
                XToastUtils.error("获取数据失败")
            }

        }.catch {
            val message = it.message
            println(message)
        }
    }



    private fun delFile(){
        scopeDialog {
        }.catch {
        }

    }


    /**
     * Returns true only when both storage permissions are granted, checking write before read.
     */
    protected fun checkPermission(type: Int): Boolean {
        if (!PermissionUtils.checkPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false
        }
        if (!PermissionUtils.checkPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false
        }
        return true
    }

    /**
     * Opens the picker at once if both storage permissions are held. Otherwise PermissionX asks
     * for them and opens the picker only when all are granted.
     */
    private fun chooseFile() {

        if (PermissionXUtils.hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
            selectFile()
        }else {

            PermissionXUtils.requestPermissions(
                permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE), // 需要申请的权限集
                onGranted = { // 全部授权成功
                    selectFile()
                },
                onDenied = { dinedList, noShowRationableList ->
                    if (noShowRationableList.isNotEmpty()) { // 存在不在询问的权限，提示用户去系统设置中授权
                        ViewTool.showDialog( requireContext(),"请到系统应用设置进行权限设置")
                    } else if (dinedList.isNotEmpty()) { // 存在权限授权失败
                        ViewTool.showDialog( requireContext(),"请授权相关权限")
                    }
                },
                showTdialog =  true
            )
        }
    }

    private fun selectFile(){

        // This request goes to the activity with code 100. The picker below opens in the same call
        // and does not wait for a permission callback.
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            ),
            100
        )

        // Only these extensions are listed; one file is chosen under external storage root and
        // returned under request 1011 as the "filePaths" extra.
        val stringArray = arrayOf("doc", "docx", "pdf", "png", "jpg", "jpeg")
        UnicornFilePicker
            .from(this)
            .addConfigBuilder()
            .selectMultipleFiles(false)
            .setRootDirectory(Environment.getExternalStorageDirectory().absolutePath)
            .showHiddenFiles(false)
            .setFilters(stringArray)
            .addItemDivider(true)
            .theme(R.style.FilePicker)
            .build()
            .forResult(1011)

    }

    override fun onDestroy() {
        super.onDestroy()
        // The loading dialog is owned by this fragment and is dismissed with it.
        mLoadingDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created once and hidden so uploadFile and updateLoadImg can show and hide it with a
        // status message.
        mLoadingDialog = WidgetUtils.getLoadingDialog(requireContext())
            .setIconScale(0.4f)
            .setLoadingSpeed(8)
        mLoadingDialog!!.hide()
        // Defaults to 1 when the key is missing and becomes null when there are no arguments; 1 or
        // null means add mode, and any other value means edit mode with the delete button.
        pagetype = arguments?.getInt("pagetype", 1)
        // A safe nullable cast: a missing "model" yields null, which keeps the form blank.
        userBean = arguments?.getSerializable("model") as UserBean?

        if (pagetype != null && pagetype != 1) {
            binding.btnDelete.visibility = View.VISIBLE
            binding.titlebar.setTitle("编辑求职者")
        } else {
            binding.btnDelete.visibility = View.GONE
            binding.titlebar.setTitle("新增求职者")
        }

        binding.titlebar.setLeftClickListener { view ->
            navigateUp()
        }

        // Tags start as "" so the validation in uploadFile and updateLoadImg treats unpicked
        // fields as empty; setView runs later and overwrites them with the loaded codes.
        binding.sex.setTag("")
        binding.age.setTag("")
        binding.xueli.setTag("")
        binding.experience.setTag("")

        // Position 0 stores code "1" and the other item stores "2", the same mapping setView reads
        // back.
        binding.sex.setOnClickListener { view ->
            BottomSheet.BottomListSheetBuilder(activity).setIsCenter(true)
                .addItem("男")
                .addItem("女")
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    if (position == 0) {
                        binding.sex.setText("男")
                        binding.sex.setTag("1")
                    } else {
                        binding.sex.setText("女")
                        binding.sex.setTag("2")
                    }
                    dialog.dismiss()
                }
                .build()
                .show()
        }

        binding.age.setOnClickListener { view ->

            val ageListBuilder = BottomSheet.BottomListSheetBuilder(activity).setIsCenter(true)
            // Adds 83 items for ages 18 to 100, so sheet position p means age p + 18.
            for (element in 18..100) {
                ageListBuilder.addItem(element.toString())
            }
            ageListBuilder.setOnSheetItemClickListener { dialog, itemView, position, tag ->
                binding.age.setText((position + 18).toString())
                binding.age.setTag((position + 18).toString())
                dialog.dismiss()
            }.build().show()
        }

        binding.xueli.setOnClickListener { view ->

            val xueliListBuilder = BottomSheet.BottomListSheetBuilder(activity).setIsCenter(true)
            // Each item carries its c_id as tag, and the click callback hands that tag back as the
            // stored code.
            for (element in eduList) {
                xueliListBuilder.addItem(element.c_name, element.c_id)
            }
            xueliListBuilder.setOnSheetItemClickListener { dialog, itemView, position, tag ->
                binding.xueli.setText(eduList.get(position).c_name)
                binding.xueli.setTag(tag)
                dialog.dismiss()
            }.build().show()
        }

        binding.experience.setOnClickListener { view ->

            val expListBuilder = BottomSheet.BottomListSheetBuilder(activity).setIsCenter(true)
            for (element in expList) {
                // Same as the education picker: c_id becomes the tag, and the label is read from
                // expList by position.
                expListBuilder.addItem(element.c_name, element.c_id)
            }
            expListBuilder.setOnSheetItemClickListener { dialog, itemView, position, tag ->
                binding.experience.setText(expList.get(position).c_name)
                binding.experience.setTag(tag)
                dialog.dismiss()
            }.build().show()
        }

        // The existing comment reads "open the file picker window".
        binding.fileUpload.setOnClickListener { view ->
            // 打开文件选择窗口
            if( !TextUtils.isEmpty( baseViewBean?.value) ){
                openFile( baseViewBean?.value!!,baseViewBean?.text!!)
            }else{
                chooseFile()
            }

        }

        // After confirmation, setFileState("") clears both the local and the uploaded attachment
        // paths, so the next save sends an empty files value.
        binding.button1.setOnClickListener { view ->
            MaterialDialog.Builder(requireContext())
                .content("确定删除吗？") // message content
                .positiveColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.purple_500
                    )
                )
                .positiveText("删除") // positive text
                .onPositive { dialog, which ->
                    setFileState("")
                }
                .negativeText("点错了")
                .negativeColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray1
                    )
                )
                .show()
        }

        // Shown only in edit mode; after confirmation the whole record is deleted on the server.
        binding.btnDelete.setOnClickListener { view ->
            MaterialDialog.Builder(requireContext())
                .content("确定删除吗？") // message content
                .positiveColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.purple_500
                    )
                )
                .positiveText("删除") // positive text
                .onPositive { dialog, which ->
                    delPerson()
                }
                .negativeText("点错了")
                .negativeColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray1
                    )
                )
                .show()
        }

        // The required-field checks live in uploadFile and updateLoadImg, so when no new file or
        // image was picked, savePerson runs without those checks.
        binding.btnSave.setOnClickListener { view ->
            // 依次上传附件、上传头像，最后保存
            if (!TextUtils.isEmpty(attPath)) {
                uploadFile()
            } else if (!TextUtils.isEmpty(userImgUrl)) {
                updateLoadImg()
            } else {
                savePerson()
            }
        }


        // Built with empty strings, so the fileUpload handler above takes the chooseFile branch.
        baseViewBean = BaseViewBean(
        "2",
        "附件简历",
        "", "", "", "", "", 0,
        false,
        R.mipmap.ic_r_15, 0,
        false,
        null, null, null, "", "", "", 0
        )


        // Copies the server paths first, so a save without new picks resends the existing
        // attachment and image.
        if( userBean != null ){
            showPath = userBean?.files_show
            uploadImgUrl = userBean?.img_show
            setView()
        }


        // Same permission flow as chooseFile, but it ends in the image picker.
        binding.btnAddImg.setOnClickListener { view ->

            if (!PermissionXUtils.hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                PermissionXUtils.requestPermissions(
                    permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE), // 需要申请的权限集
                    onGranted = { // 全部授权成功
                        selectFile2()
                    },
                    onDenied = { dinedList, noShowRationableList ->
                        if (noShowRationableList.isNotEmpty()) { // 存在不在询问的权限，提示用户去系统设置中授权
                            ViewTool.showDialog( requireContext(),"请到系统应用设置进行权限设置")
                        } else if (dinedList.isNotEmpty()) { // 存在权限授权失败
                            ViewTool.showDialog( requireContext(),"请授权相关权限")
                        }
                    },
                    showTdialog =  true
                )
            }else {
                selectFile2()
            }

        }

        // Clears both the picked local image and the uploaded path, so a later save sends an empty
        // img and skips the image upload.
        binding.btnDel.setOnClickListener { view ->
            userImgUrl = ""
            uploadImgUrl = ""

            binding.rlImg.visibility = View.GONE
            binding.btnAddImg.visibility = View.VISIBLE

        }


    }

    /**
     * Returns the ongoing label when todate is "1"; otherwise it joins year and month, for example
     * endyear 2019 and endmonth 7 give "2019.7". optString yields "" for missing keys, which gives
     * ".".
     */
    private fun calEndYear(sub: JSONObject): String {
        if (sub.optString("todate") == "1") {
            return "至今"
        }
        return sub.optString("endyear") + "." + sub.optString("endmonth")
    }

    /**
     * Subtracts the given year from the current four-digit year, ignoring months; an empty input
     * returns "", and a non-numeric one throws NumberFormatException from toInt.
     */
    private fun calAge(str: String): String {
        if (!TextUtils.isEmpty(str)) {
            val sdf = SimpleDateFormat("yyyy")
            val nowdate = sdf.format(Date())
            val now = nowdate.toInt()
            val enddate = str.toInt()
            val age = now - enddate
            return "" + age + "岁"
        }
        return ""
    }

    /**
     * Uses the same position-to-code mapping as the inline sex listener in onViewCreated.
     */
    private fun showSexState() {

        BottomSheet.BottomListSheetBuilder(activity).setIsCenter(true)
            .addItem("男")
            .addItem("女")
            .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                if (position == 0) {
                    binding.sex.setText("男")
                    binding.sex.setTag("1")
                } else {
                    binding.sex.setText("女")
                    binding.sex.setTag("2")
                }
                dialog.dismiss()
            }
            .build()
            .show()

    }


    /**
     * Sends server paths, not local ones, in files and img, so any upload must finish before this
     * runs. Sex, education and experience come from tags, and age from the text.
     */
    private fun savePerson(){
        scopeDialog {

            val data = Post<PostBean<Any>>("index.php?m=Api&c=distribution&a=jobs_member_edit") {
                param("id", userBean?.id)
                param("name", binding.inputName.text.toString())
                param("sex", binding.sex.tag.toString())
                param("age", binding.age.text.toString())
                param("mobile", binding.inputPhone.text.toString())
                param("education", binding.xueli.tag.toString())
                param("experience", binding.experience.tag.toString())
                param("content", binding.inputInfo.text.toString())
                param("files", showPath)
                param("img", uploadImgUrl)
            }.await()

            // Code 100 means saved; any other code shows the server's msg.
            if (data.code == 100) {
                if( pagetype != null && pagetype != 1 ){
                    XToastUtils.success( "编辑成功")
                }else{
                    XToastUtils.success( "新增成功")
                }
                navigateUp()
                // The event is posted after navigating back so listeners elsewhere can refresh
                // their lists.
                RxBus.getDefault().post( JobsBean.JobBean() )

            } else {
                XToastUtils.error(data.msg)
            }

        }.catch {
            val message = it.message
            println(message)
            XToastUtils.error("保存失败")
        }
    }

    private fun delPerson(){
        scopeDialog {

            // Only the id is sent; in add mode it is null, but the delete button is hidden in that
            // mode.
            val data = Post<PostBean<Any>>("index.php?m=Api&c=distribution&a=jobs_member_del") {
                param("id", userBean?.id)
            }.await()

            if( data.code == 100 ){
                XToastUtils.error("删除成功")
                navigateUp()

                // Posts the same refresh event as a successful save.
                RxBus.getDefault().post( JobsBean.JobBean() )
            }else{
                XToastUtils.error("删除失败")
            }

        }.catch {
            val message = it.message
            println(message)
            XToastUtils.error("删除失败")
        }
    }

    private fun setState(text: String, value: String){
        scopeDialog {
        }.catch {
        }

    }

    /**
     * Server path of the attachment, sent as "files"; it is replaced only by a successful
     * uploadFile or cleared by setFileState.
     */
    var showPath:String? = ""
    /**
     * Local path of a newly picked attachment; when non-empty, save starts with uploadFile.
     */
    private var attPath = ""
    var pagetype: Int? = 1
    /**
     * Passed back to the picker as the preselection, so reopening it shows the last choice.
     */
    private var mSelectList: List<LocalMedia> = ArrayList()
    //产生回调结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Cancelled or failed results are ignored, and the current picks stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 头像图片选择
                188->{
                    mSelectList = PictureSelector.obtainMultipleResult(data)

                    if (mSelectList.size>0){
                        // Only the local path is stored; the upload waits until save, and
                        // uploadImgUrl keeps the old server path until then.
                        userImgUrl = mSelectList.get(0).path
                        binding.imgUser.loadImage(userImgUrl)
                        binding.imgUser.setOnClickListener{
                            showImage(userImgUrl!!)
                        }
                        binding.rlImg.visibility = View.VISIBLE
                        binding.btnAddImg.visibility = View.GONE
                    }

                }
                // 附件文件选择
                1011->{
                    if (data != null) {

                        val paths: ArrayList<String>? = data.getStringArrayListExtra("filePaths")
                        // Accepts the result only when exactly one path comes back; a path that no
                        // longer exists shows a warning and returns.
                        if( paths != null && paths.size== 1 ){
                            val path = paths.get(0);
                            val file = File(path);
                            if (!file.exists()) {
                                XToastUtils.warning( "文件不存在！");
                                return;
                            }
                            // attPath now drives uploadFile on save; showPath still holds the
                            // previous server path until that upload succeeds.
                            attPath = path
                            val name = file.name
                            setFileState(name)
                        }

                    }

                }

            }

        }
    }


    /**
     * Local path of a newly picked avatar; when non-empty, save uploads it before savePerson.
     */
    var userImgUrl:String? = ""

    /**
     * Server path of the avatar, sent as "img".
     */
    var uploadImgUrl:String? = ""

    /**
     * Checks fields in form order and warns about the first one missing, then uploads the local
     * image. On code 100 it stores the returned path and calls savePerson. When reached from
     * uploadFile, the same checks run a second time.
     */
    fun updateLoadImg(){

        if( TextUtils.isEmpty(binding.inputName.text)){
            XToastUtils.warning("请填写姓名")
            return
        }

        if( TextUtils.isEmpty(binding.sex.tag.toString())){
            XToastUtils.warning("请选择性别")
            return
        }

        if( TextUtils.isEmpty(binding.age.text.toString() )){
            XToastUtils.warning("请选择年龄")
            return
        }

        if( TextUtils.isEmpty(binding.inputPhone.text)){
            XToastUtils.warning("联系方式")
            return
        }

        if( TextUtils.isEmpty(binding.xueli.tag.toString())){
            XToastUtils.warning("请选择最高学历")
            return
        }

        if( TextUtils.isEmpty(binding.experience.tag.toString())){
            XToastUtils.warning("请选择工作经验")
            return
        }

        // userImgUrl is a local path set by the image picker result; the upload stops if that file
        // is gone.
        var file = File( userImgUrl )


        if(!file.exists()){
            XToastUtils.warning( "图片不存在！");
            return;
        }


        mLoadingDialog?.show()
        mLoadingDialog?.updateMessage("上传图片中...")//更新文字信息

        scopeDialog{

            val result = Post<PostBean<PostFile>>("index.php?m=Api&c=upload&a=word_upload_h5") {
                param("file", File( userImgUrl))
            }.await()

            if (result.code == 100) {

                mLoadingDialog?.hide()

                // The upload response data is cast to PostFile to read the server path.
                uploadImgUrl = (result.data as PostFile).path

                savePerson()

            } else {
                mLoadingDialog?.hide()
                XToastUtils.error( "图片上传失败");
            }

        }.catch {
            mLoadingDialog?.hide()
            var message = it.message
            println(message)
            XToastUtils.error("图片上传失败");
        }

    }

    /**
     * Runs the same field checks, then uploads attPath. scopeNetLife shows no dialog of its own,
     * so mLoadingDialog is shown inside the coroutine.
     */
    private fun uploadFile(){

        if( TextUtils.isEmpty(binding.inputName.text)){
            XToastUtils.warning("请填写姓名")
            return
        }


        if( TextUtils.isEmpty(binding.sex.tag.toString())){
            XToastUtils.warning("请选择性别")
            return
        }

        if( TextUtils.isEmpty(binding.age.text.toString() )){
            XToastUtils.warning("请选择年龄")
            return
        }

        if( TextUtils.isEmpty(binding.inputPhone.text)){
            XToastUtils.warning("联系方式")
            return
        }

        if( TextUtils.isEmpty(binding.xueli.tag.toString())){
            XToastUtils.warning("请选择最高学历")
            return
        }

        if( TextUtils.isEmpty(binding.experience.tag.toString())){
            XToastUtils.warning("请选择工作经验")
            return
        }

        var file = File( attPath )


        if(!file.exists()){
            XToastUtils.warning( "附件文件不存在！");
            return;
        }

        scopeNetLife{

            mLoadingDialog?.show()
            mLoadingDialog?.updateMessage("上传附件中...")//更新文字信息

            val result = Post<PostBean<PostFile>>("index.php?m=Api&c=upload&a=word_upload") {
                param("file", file)
            }.await()

            if (result.code == 100) {

                mLoadingDialog?.hide()

                // Stores the returned server path for savePerson.
                showPath = (result.data as PostFile).path

                // Continues the chain: the image upload comes next when a local avatar was picked,
                // and savePerson otherwise.
                if (TextUtils.isEmpty(userImgUrl)) {
                    savePerson()
                }else {

                    updateLoadImg()
                }

            } else {
                XToastUtils.error( "文件上传失败");
                mLoadingDialog?.hide()
            }

        }.catch{
            var message = it.message
            println(message)
            XToastUtils.error("文件上传失败");
            mLoadingDialog?.hide()
        }

    }


    /**
     * An empty name clears both attachment paths and shows the upload button; any other name shows
     * the chosen file's name.
     */
    private fun setFileState(name: String) {
        // Turning clickable off stops the file opener set in setView from firing for the label.
        binding.fileTitle.setClickable(false)
        if (TextUtils.isEmpty(name)) {
            showPath = ""
            attPath = ""
            binding.fileUpload.setVisibility(View.VISIBLE)
            binding.bottomrl.setVisibility(View.GONE)
            binding.fileTitle.text = ""
        } else {
            binding.bottomrl.setVisibility(View.VISIBLE)
            binding.fileUpload.setVisibility(View.GONE)
            binding.fileTitle.text = name
        }
    }


}
