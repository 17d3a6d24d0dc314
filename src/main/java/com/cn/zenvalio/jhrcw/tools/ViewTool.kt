/*
 * Gathers stateless helpers that screens call through the companion object, with no state kept
 * between calls. Each helper reads only what it is handed (a Context, a Fragment, a File) or the
 * MyApp singleton. Picture and video helpers return preconfigured picker builders that the caller
 * still has to launch. Permission requests and shared-link routing report refusals through
 * showDialog, so their Context must be able to host a dialog. shareJump also needs a fragment
 * inside a navigation graph, because it navigates with findNavController.
 */
package com.cn.zenvalio.jhrcw.tools

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.NewActivity
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.net.Urls
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class ViewTool {
    companion object {

        /**
         * Delegates to the login flag on the MyApp singleton, so the answer is only as current as
         * that flag.
         */
        fun checkLogin(): Boolean {
            return MyApp.getInstance().isLogin
        }

        /**
         * 判断定位服务是否开启
         *
         * @return true 表示开启
         */
        fun isLocationEnabled(context: Context): Boolean {
            // From KitKat on, the answer comes from the global location mode; older systems fall
            // back to the comma-separated list of allowed providers.
            var locationMode = 0
            val locationProviders: String
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    locationMode = Settings.Secure.getInt(
                        context.contentResolver,
                        Settings.Secure.LOCATION_MODE
                    )
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                    // A missing LOCATION_MODE setting is treated as location being off rather than
                    // being rethrown.
                    return false
                }
                return locationMode != Settings.Secure.LOCATION_MODE_OFF
            } else {
                locationProviders = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED
                )
                // Any non-empty provider list, such as a single network provider, counts as
                // enabled.
                return !TextUtils.isEmpty(locationProviders)
            }
        }


        /**
         * Shows a single confirm button with no callback, so the dialog only informs and never
         * blocks the caller's flow.
         */
        fun showDialog(context: Context, msg: String) {
            MaterialDialog.Builder(context)
                .content(msg)
                .positiveText("确定")
                .show()
        }

        /**
         * Opens the gallery for images only, allowing 1 to 9 picks with compression on and
         * cropping off; the caller must still call forResult or similar on the returned model.
         */
        fun getPictureSelector(fragment: Fragment): PictureSelectionModel {
            return PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.XUIPictureStyle_Custom) // 主题样式设置
                .maxSelectNum(9) // 最大图片选择张数
                .minSelectNum(1) // 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE) // 多选
                .previewImage(true) // 是否可预览图片
                .isCamera(true) // 是否显示拍照按钮
                .enableCrop(false) // 是否开启裁剪
                .compress(true) // 是否压缩
                .previewEggs(true) //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
        }

        /**
         * Same limits and options as getPictureSelector, but openCamera starts capture directly
         * instead of browsing the gallery.
         */
        fun getCameraSelector(fragment: Fragment): PictureSelectionModel {
            return PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.XUIPictureStyle_Custom) // 主题样式设置
                .maxSelectNum(9) // 最大图片选择张数
                .minSelectNum(1) // 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE) // 多选
                .previewImage(true) // 是否可预览图片
                .isCamera(true) // 是否显示拍照按钮
                .enableCrop(false) // 是否开启裁剪
                .compress(true) // 是否压缩
                .previewEggs(true) //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
        }

        /**
         * Single-selection video capture capped at 5 seconds of recording, so at most one clip is
         * returned.
         */
        fun getVideoSelector(fragment: Fragment): PictureSelectionModel {
            return PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofVideo())
                .theme(R.style.XUIPictureStyle_Custom) // 主题样式设置
                .maxSelectNum(1) // 最大选择数量
                .minSelectNum(1) // 最小选择数量
                .selectionMode(PictureConfig.SINGLE) // 单选
                .previewVideo(true) // 是否可预览视频
                .recordVideoSecond(5) // 录制视频秒数
                .isCamera(true) // 是否显示拍照按钮
                .enableCrop(false) // 是否开启剪切
                .compress(true) //是否压缩 true or false
                .previewEggs(true) //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
        }

        /**
         * ASCII 字符按半个计算
         *
         * @param c            需要得到长度的字符串
         * @return 得到的字符串长度
         */
        fun calculateLength(c: CharSequence): Long {
            // Characters with codes 1 to 126 add 0.5 and all others add 1.0, and the sum is
            // rounded half up at the end. For example, "ab中" gives 0.5 + 0.5 + 1.0 = 2, and "a"
            // gives 0.5, which rounds to 1. An empty sequence returns 0.
            val s = c.length
            var len = 0.0
            for (i in 0 until s) {
                val tmp = c[i].toInt()
                len += if (tmp > 0 && tmp < 127) {
                    0.5
                } else {
                    1.0
                }
            }
            return Math.round(len)
        }

        /**
         * Despite the name, this reads the whole file into memory and returns its contents as a
         * Base64 string. A missing path throws before anything is read.
         */
        @Throws(FileNotFoundException::class)
        fun base64ToFile(path: File): String {
            val fis = FileInputStream(path)
            // use closes the stream even if reading fails. The whole file is held as one byte
            // array, so very large files cost matching memory.
            val b = fis.use { it.readBytes() }
            // DEFAULT flags insert line breaks into long output, which a receiver expecting one
            // unbroken line would have to strip.
            return Base64.encodeToString(b, Base64.DEFAULT)
        }

        /**
         * Requests one permission and leaves the granted callback empty. On denial, permanently
         * refused permissions take priority and point the user to system settings; otherwise an
         * ordinary refusal asks the user to grant.
         */
        fun requestIMPermission(context: Context, permission: String) {
            PermissionXUtils.requestPermissions(
                arrayOf(permission),
                { },
                { dinedList, noShowRationableList ->
                    if (noShowRationableList.isNotEmpty()) {
                        showDialog(context, "请到系统应用设置进行权限设置")
                    } else if (dinedList.isNotEmpty()) {
                        showDialog(context, "请授权相关权限")
                    }

                },
                true
            )
        }
        /**
         * Prompts only when the combined check on the five audio, camera and storage permissions
         * fails, then requests the same five and handles refusals exactly as the single-permission
         * overload does.
         */
        fun requestIMPermission(context: Context) {
            //这里检测是否有权限，有权限直接跳过，无权限才弹出请求提示框
            if (!PermissionXUtils.hasPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                PermissionXUtils.requestPermissions(
                    arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    { },
                    { dinedList, noShowRationableList ->
                        if (noShowRationableList.isNotEmpty()) {
                            showDialog(context, "请到系统应用设置进行权限设置")
                        } else if (dinedList.isNotEmpty()) {
                            showDialog(context, "请授权相关权限")
                        }

                    },
                    true
                )
            }
        }

        fun shareJump(content: Fragment, messageExt: String) {
            // The clipboard is emptied before routing, so the shared text is consumed once even
            // when it is not a recognised link.
            val clipboard = content.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (Build.VERSION.SDK_INT >= 28) {
                // clearPrimaryClip exists only from API 28. Earlier versions overwrite the clip
                // with empty plain text instead.
                clipboard.clearPrimaryClip()
            } else {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, null))
            }
            if (!TextUtils.isEmpty(messageExt)) {
                if (messageExt.startsWith("rhbl://")) {
                    val messageExtUri = Uri.parse(messageExt)
                    val type = messageExtUri.getQueryParameter("type")
                    val intent = Intent(content.requireContext(), NewActivity::class.java)
                    intent.putExtra("id", R.id.web_fragment)
                    if (type != null) {
                        when (type) {
                            "job" -> { //职位

                                // Role 1 may not open job details, so the user is told to switch
                                // identity and navigation is skipped.
                                if(MyApp.getInstance().getSP2Int("role")==1){
                                     showDialog(content.requireContext(),"请切换求职者后进行查看")
                                    return
                                }
                                val bundle = Bundle()
                                bundle.putString(
                                    "url",
                                    Urls.h5Url + "pages/job_detail?id=" + messageExtUri.getQueryParameter("id") + "&utype=2"
                                )
                                intent.putExtra("bundle", bundle)
                                content.findNavController().navigate(R.id.web_fragment, bundle)
                            }
                            "person" -> { // 人才
                                // The mirror of the job branch: role 2 is refused person profiles.
                                if(MyApp.getInstance().getSP2Int("role")==2){
                                    showDialog(content.requireContext(),"请切换招聘者后进行查看")
                                    return
                                }

                                val bundle = Bundle()
                                bundle.putString(
                                    "url",
                                    Urls.h5Url + "pages/person_info?id=" + messageExtUri.getQueryParameter("id")
                                )
                                content.findNavController().navigate(R.id.web_fragment, bundle)
                                intent.putExtra("bundle", bundle)
                            }
                            "article" -> { // 文章
                                val bundle = Bundle()
                                bundle.putString(
                                    "url",
                                    Urls.h5Url + "pages/article?id=" + messageExtUri.getQueryParameter("id")
                                )
                                content.findNavController().navigate(R.id.web_fragment, bundle)
                                intent.putExtra("bundle", bundle)
                            }
                            "fx" -> { //转发
                                // Forwarded jobs read jid and uid rather than id, so
                                // "type=fx&jid=7&uid=3" yields "pages/fx/js?job_id=7&uid=3".
                                val bundle = Bundle()
                                bundle.putString(
                                    "url",
                                    Urls.h5Url + "pages/fx/js?job_id=" + messageExtUri.getQueryParameter("jid") + "&uid=" + messageExtUri.getQueryParameter(
                                        "uid"
                                    )
                                )
                                intent.putExtra("bundle", bundle)
                                // Navigation goes through the fragment's NavController to
                                // web_fragment with the bundle as arguments.
                                content.findNavController().navigate(R.id.web_fragment, bundle)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Despite the name, this returns versionName, not the numeric version code. It falls back
         * to "0" if the app's own package cannot be found.
         */
        fun getVersionCode(context: Context): String {
            var verCode = "0"
            try {
                val packageName = context.packageName
                verCode = context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return verCode
        }

        fun xwService(context: Context) {
            // The API object is created with the app id from Urls.
            val wxApi = WXAPIFactory.createWXAPI(context, Urls.WX_APP_ID)
            // The chat request is sent only when the installed app reports a supported API level
            // at least this value; otherwise the call silently does nothing.
            if (wxApi.wxAppSupportAPI >= 671090490) {
                val req = WXOpenCustomerServiceChat.Req()
                req.corpId = "YOUR_CORP_ID" //企业ID
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                // sendReq hands the request to the installed app, and any result arrives through
                // that SDK's callback path rather than as a return value here.
                wxApi.sendReq(req)
            }
        }
    }
}
