/*
 * Builds a withdrawal form with three payout methods, kept in txType as "1" (account number and
 * real name), "2" (an uploaded payment QR image) or "3" (bank name, holder and card number). On
 * view creation it wires the method buttons, amount field and submit button, then getAccountInfo
 * loads the balance that caps the amount. tx checks the chosen method's fields and the amount.
 * Methods "1" and "3" go straight to pubPost; method "2" first asks for confirmation, then
 * updateLoadImg uploads the image picked through selectFile2 and onActivityResult and passes the
 * server path on to pubPost.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Nullable
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.PostFile
import com.cn.zenvalio.jhrcw.bean.WebRefersh
import com.cn.zenvalio.jhrcw.databinding.FragmentWithdrawBinding
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.google.gson.internal.LinkedTreeMap
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.rxbus2.RxBus
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import java.io.File
import java.net.URLEncoder

class WithdrawFragment : BaseFragment() {

    private var _binding: FragmentWithdrawBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * Only read by the xgbtn handler.
     */
    private var editFlag: Boolean = false
    /**
     * Balance as text from getAccountInfo; tx treats an unparsable value as 0.0.
     */
    private var balance: String = ""
    /**
     * Local path of the cropped image; method "2" cannot be submitted while it is empty.
     */
    var wxImgUrl: String = ""
    /**
     * Server path returned by updateLoadImg, sent as wx_qrcode for method "2".
     */
    var uploadImgUrl: String = ""

    /**
     * Handed back to the selector so the last picked image shows as already selected.
     */
    private var mSelectList: List<LocalMedia> = ArrayList()
    /**
     * Submitted as deposit_type and used to choose which fields tx checks and pubPost fills.
     */
    var txType = "1"
    private var moneyValue = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    @Nullable
    override fun onCreateView(
        inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWithdrawBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Must be built before getAccountInfo runs below, since it and pubPost call updateMessage
        // and show on this lateinit dialog.
        mLoadingDialog = WidgetUtils.getLoadingDialog(requireContext())
            .setIconScale(0.4f)
            .setLoadingSpeed(8)

        binding.titlebar.setTitle("提现")
        binding.titlebar.setLeftClickListener {

            navigateUp()
        }

        // Each method button sets txType and marks only its own check icon, so exactly one appears
        // selected.
        binding.btn1.setOnClickListener {
            txType = "1"
            binding.ivCheck1.setImageResource(R.mipmap.icon_check_select)
            binding.ivCheck2.setImageResource(R.mipmap.icon_check_normal)
            binding.ivCheck3.setImageResource(R.mipmap.icon_check_normal)
        }
        binding.btn2.setOnClickListener {
            txType = "2"
            binding.ivCheck2.setImageResource(R.mipmap.icon_check_select)
            binding.ivCheck1.setImageResource(R.mipmap.icon_check_normal)
            binding.ivCheck3.setImageResource(R.mipmap.icon_check_normal)
        }
        binding.btn3.setOnClickListener {
            txType = "3"
            binding.ivCheck3.setImageResource(R.mipmap.icon_check_select)
            binding.ivCheck1.setImageResource(R.mipmap.icon_check_normal)
            binding.ivCheck2.setImageResource(R.mipmap.icon_check_normal)
        }
        binding.btn4.setOnClickListener {

            // Both storage permissions must be held to open the picker; on grant the callback
            // opens it, and on refusal a dialog points to system settings when the refusal is
            // permanent, otherwise it asks again.
            if (!PermissionXUtils.hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionXUtils.requestPermissions(
                    arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), {
                        selectFile2()
                    }, { deniedList, permanentlyDeniedList ->
                        if (permanentlyDeniedList.size > 0) {
                            //说明有用户被永久拒绝了，需要去系统设置界面开启
                            ViewTool.showDialog(
                                requireContext(),
                                "请到系统应用设置进行权限设置")
                        } else if (deniedList.size > 0) {
                            //说明用户执意拒绝，我们可以进行视觉温柔轰炸（弹框，提示用户开启权限）
                            ViewTool.showDialog(requireContext(), "请授权相关权限")
                        }
                    }, true
                )
            }else{
                selectFile2()
            }

        }

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Clearing the field puts "0.00" back, so the amount is never left empty; the nested
            // setText calls this again with non-empty text, which stops the recursion.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    binding.input.setText("0.00")
                }
            }
        })

        // Fills in the whole balance, or "0.00" before it has loaded, and moves the cursor to the
        // end.
        binding.tv2.setOnClickListener {
            if (TextUtils.isEmpty(balance)) {
                binding.input.setText("0.00")
            } else {
                binding.input.setText(balance)
            }

            binding.input.setSelection(binding.input.length())
        }

        // With editFlag at its initial false, a tap enables the account and name fields for
        // editing.
        binding.xgbtn.setOnClickListener {
            if (editFlag == true) {
                binding.accounttv.isEnabled = false
                binding.nametv.isEnabled = false

            } else {
                binding.accounttv.isEnabled = true
                binding.nametv.isEnabled = true

            }


        }

        binding.button2.setOnClickListener {
            tx()
        }



        getAccountInfo()



    }



    /**
     * Each apply block runs only if ViewTool returns a selector; one image is picked, cropped
     * square to 300 by 300, and delivered to onActivityResult under CHOOSE_REQUEST.
     */
    fun selectFile2() {



        ViewTool.getPictureSelector(this)
            ?.apply {
                hideBottomControls(true)
                selectionMedia(mSelectList)
                showCropGrid(true)
                cropWH(300,300)
                enableCrop(true)

            }?.apply {
                selectionMode(PictureConfig.SINGLE) // 多选 or 单选
            }
            ?.apply {
                maxSelectNum(1)
                withAspectRatio(1,1)
                forResult(PictureConfig.CHOOSE_REQUEST)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Cancelled picks and other request codes leave the previous image in place.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    //得到通过intent传递的所有数据集合
                    val result: MutableList<LocalMedia> =
                        PictureSelector.obtainMultipleResult(intent)
                    mSelectList = result
                    if (mSelectList.size > 0) {
                        // cutPath is the cropped file, which exists because cropping is enabled in
                        // selectFile2.
                        wxImgUrl = mSelectList[0].cutPath
                        binding.wxImg.loadImage(wxImgUrl)

                    }

                }
            }

        }
    }



    /**
     * Runs inside scopeDialog, so its own progress dialog covers the upload; a reply code other
     * than 100 and any thrown error both show the same upload-failed toast, and pubPost runs only
     * on success.
     */
    fun updateLoadImg() {
        scopeDialog {
            val req = Post<PostBean<PostFile>>("index.php?m=Api&c=upload&a=img_upload"){
                param("img",File(wxImgUrl))
                addUploadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {

                    }
                })
            }
            val res = req.await()
            if (res.code==100){
                uploadImgUrl =res.data.path
                pubPost(binding.input.text.toString())
            }else{
                XToastUtils.error("上传失败")
            }
        }.catch { XToastUtils.error("上传失败") }
    }



    /**
     * Checks run in order and return at the first failure with a toast, so nothing is sent until
     * all pass.
     */
    fun tx() {
        if (txType == "1") { //支付宝
            if (TextUtils.isEmpty(binding.accounttv.text.toString())) {
                XToastUtils.error("请输入支付宝账号")

                return
            }
            if (TextUtils.isEmpty(binding.nametv.text.toString())) {
                XToastUtils.error("请输入真实姓名")

                return
            }

        }else if (txType == "3") { //银行卡
            if (TextUtils.isEmpty(binding.bankxmtv.text.toString())) {
                XToastUtils.error("请输入真实姓名")

                return
            }
            if (TextUtils.isEmpty(binding.bankaccounttv.text.toString())) {
                XToastUtils.error("请输入银行卡账号")

                return
            }
            if (TextUtils.isEmpty(binding.banknametv.text.toString())) {
                XToastUtils.error("请输入开户行")

                return
            }

        } else {
            if (TextUtils.isEmpty(wxImgUrl)) {
                XToastUtils.error("请上传微信收款二维码")

                return
            }
        }

        if (TextUtils.isEmpty(binding.input.text.toString())) {
            XToastUtils.error("请输入提现金额")

            return
        }

        // An unparsable balance counts as 0.0, so any positive amount is refused; for example,
        // balance "50.00" with input "60" gives 60.0 > 50.0 and is refused.
        if( binding.input.text.toString().toDouble()  >(balance.toDoubleOrNull() ?: 0.0)  ){
            XToastUtils.error("输入金额超过可提现金额")

            return
        }

        // Method "2" defers the submit until the dialog is confirmed, because the image must be
        // uploaded first.
        if (txType=="1"||txType=="3"){
            pubPost(binding.input.text.toString())
        }else{
            showConfirm("微信提现需要申请添加客服微信")

        }





    }


    /**
     * Sends the logged-in user's token; the !! means a missing user throws inside the scope and
     * ends in the catch handler.
     */
    private fun getAccountInfo() {

        mLoadingDialog.updateMessage("获取中...")
        scopeNetLife {
            mLoadingDialog.show()
            val req = Post<PostBean<Any>>("index.php?m=Api&c=finance&a=members_finance") {
                param("token", MyApp.instance.user!!.token)
            }
            val bean = req.await()
            if (bean.code == 100) {
                mLoadingDialog.hide()

                // data is typed Any, so Gson delivers the JSON object as a LinkedTreeMap and
                // fields are read by key.
                balance = (bean.data as LinkedTreeMap<*, *>)["balance"].toString()
                val conbalance = (bean.data as LinkedTreeMap<*, *>)["conbalance"]
                val conbalance2 = (bean.data as LinkedTreeMap<*, *>)["sum_balance"]

                if (TextUtils.isEmpty(balance)) balance = "0"

                binding.tv1.text = balance

                // A zero balance greys out the submit button and makes it unclickable, since
                // nothing can be withdrawn.
                if (balance.toDouble()==0.0){
                    binding.button2.setBackgroundResource(R.drawable.round_rect_gray_2)
                    binding.button2.isClickable = false
                }


            } else {
                XToastUtils.error("获取失败")
                mLoadingDialog.hide()
            }


        }.catch { println(it.message); XToastUtils.error("获取失败");mLoadingDialog.hide() }
    }


    /**
     * content is the amount text; a blank value is refused here as well as in tx.
     */
    private fun pubPost( content: String) {
        if (TextUtils.isEmpty(content.trim())) {
            XToastUtils.warning("请填写内容")
            return
        }

        mLoadingDialog.updateMessage("提交中，请稍后...")

        scopeNetLife {
            mLoadingDialog.show()
            // All six payout fields are always sent, with the ones the chosen method does not use
            // set to empty strings.
            val req = Post<PostBean<Any>>("index.php?m=Api&c=finance&a=add_deposit") {
                param("token", MyApp.instance.user!!.token)
                param("price", binding.input.text.toString())
                param("deposit_type", txType)

               if(txType=="1"){ //支付宝
                   param("name", binding.nametv.text.toString())
                   param("ali_account", binding.accounttv.text.toString())
                   param("wx_qrcode", "")
                   param("bankname", "")
                   param("bankuser", "")
                   param("bankno", "")
               } else  if(txType=="3"){ //银行卡
                   param("name", "")
                   param("ali_account", "")
                   param("wx_qrcode", "")
                   param("bankname", binding.banknametv.text.toString())
                   param("bankuser", binding.bankxmtv.text.toString())
                   param("bankno", binding.bankaccounttv.text.toString())
               }else{
                   param("name", "")
                   param("ali_account", "")
                   param("wx_qrcode", uploadImgUrl)
                   param("bankname", "")
                   param("bankuser", "")
                   param("bankno", "")
               }

                param("content", content)

            }
            val bean = req.await()
            // Only reply code 100 counts as success; any other code shows the failure toast.
            if (bean.code == 100) {
                mLoadingDialog.hide()

                // Broadcasts a refresh event for any subscribers before leaving this screen.
                RxBus.getDefault().post(WebRefersh(0))

                // Pops this fragment and then opens the next screen, so back does not return to
                // the submitted form.
                navigateUp()


            // Methods "1" and "3" open the pending list with pagetype 2.
            if (txType=="1"||txType=="3"){
                val bundle = Bundle()
                bundle.putInt("pagetype", 2)
                findNavController().navigate(R.id.fragment_entrust_pending, bundle)

            }else{
                // For method "2" a contact web page is opened; the stored service_qrcode is
                // URL-encoded so it stays a single query value, while service_tel is appended
                // unencoded.
                val url =
                    Urls.h5Url + "pages/fx/contact?about=false&title=联系我们&service_qrcode=" + URLEncoder.encode(
                        MyApp.instance.getSP2String("service_qrcode"),
                        "utf-8"
                    ) + "&service_tel=" + MyApp.instance.getSP2String("service_tel")
                val bundle = Bundle()
                bundle.putString("url", url)
                findNavController()?.navigate(R.id.web_fragment, bundle)
            }

    } else {
            XToastUtils.error("提现失败")
            mLoadingDialog.hide()
        }


    }.catch { println(it.message); XToastUtils.error("提交失败");mLoadingDialog.hide(); }
    }


    /**
     * Confirming starts updateLoadImg, which uploads the image and submits; cancelling just closes
     * the dialog and sends nothing.
     */
    fun showConfirm(message: String) {

        MaterialDialog.Builder(requireContext())
            .content(message)
            .positiveColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.font_blue_1
                )
            )
            .positiveText("确定")
            .onPositive { dialog, which ->


                updateLoadImg()


            }
            .negativeText("取消")
            .negativeColor(
                ContextCompat.getColor(requireContext(), R.color.gray1)
            )
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the loading dialog when the fragment is destroyed, whether or not it is still
        // showing.
        mLoadingDialog.dismiss()
    }

}
