package com.cn.zenvalio.jhrcw.wxapi

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.AuthBean
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.luck.picture.lib.rxbus2.RxBus
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceContant
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.concurrent.thread

/** WeChat sharing, saving images, the app version, and the face verification of real-name auth. */
object WXTool {
    private const val FACE_APP_ID = "YOUR_FACE_APP_ID"
    private const val FACE_LICENCE = "YOUR_FACE_LICENCE"
    private val main = Handler(Looper.getMainLooper())

    /** Shares a link to a WeChat chat. */
    fun forwardJob(url: String, context: Context) = share(context, SendMessageToWX.Req.WXSceneSession) {
        WXMediaMessage(WXWebpageObject(url)).apply { title = context.getString(R.string.app_name) }
    }

    /** Shares the image at [url] to a WeChat chat. */
    fun forwardPic(url: String, context: Context?) = sharePic(url, context, SendMessageToWX.Req.WXSceneSession)

    /** Shares the image at [url] to WeChat Moments. */
    fun forwardPicTimeLine(url: String, context: Context?) = sharePic(url, context, SendMessageToWX.Req.WXSceneTimeline)

    /** Shares the page [url] to a WeChat chat, with its title, text and the image [imgs] as its thumb. */
    fun forwardPic(url: String, title: String, context: Context?, imgs: String, content: String) =
        sharePage(url, title, context, imgs, content, SendMessageToWX.Req.WXSceneSession)

    /** Shares the page [url] to WeChat Moments, with its title, text and the image [imgs] as its thumb. */
    fun forwardPicTimeLine(url: String, title: String, context: Context?, imgs: String, content: String) =
        sharePage(url, title, context, imgs, content, SendMessageToWX.Req.WXSceneTimeline)

    private fun sharePic(url: String, context: Context?, scene: Int) = share(context, scene) {
        val bitmap = bitmap(context!!, url)
        WXMediaMessage(WXImageObject(bitmap)).apply { thumbData = thumb(bitmap) }
    }

    private fun sharePage(url: String, title: String, context: Context?, imgs: String, content: String, scene: Int) = share(context, scene) {
        WXMediaMessage(WXWebpageObject(url)).apply {
            this.title = title
            description = content
            if (!TextUtils.isEmpty(imgs)) thumbData = thumb(bitmap(context!!, imgs))
        }
    }

    /** Builds the message off the main thread (images are downloaded) and sends it to WeChat. */
    private fun share(context: Context?, scene: Int, message: () -> WXMediaMessage) {
        if (context == null) return
        val api = WXAPIFactory.createWXAPI(context, Urls.WX_APP_ID, true)
        if (!api.isWXAppInstalled) {
            XToastUtils.warning("请先安装微信")
            return
        }
        api.registerApp(Urls.WX_APP_ID)
        thread {
            try {
                val req = SendMessageToWX.Req()
                req.transaction = "share${System.currentTimeMillis()}"
                req.message = message()
                req.scene = scene
                api.sendReq(req)
            } catch (e: Exception) {
                main.post { XToastUtils.error("分享失败") }
            }
        }
    }

    private fun bitmap(context: Context, url: String): Bitmap = Glide.with(context.applicationContext).asBitmap().load(url).submit().get()

    /** A small JPEG of the image, as WeChat wants for a thumb (under 32 KB). */
    private fun thumb(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.height / maxOf(bitmap.width, 1), true).compress(Bitmap.CompressFormat.JPEG, 80, out)
        return out.toByteArray()
    }

    /** Downloads the image at [url] (or a data: URL) into the gallery. */
    fun saveBitmap(activity: Activity, url: String) {
        thread {
            val saved = try {
                MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap(activity, url), "img_${System.currentTimeMillis()}", null) != null
            } catch (e: Exception) {
                false
            }
            activity.runOnUiThread { if (saved) XToastUtils.success("已保存到相册") else XToastUtils.error("保存失败") }
        }
    }

    fun getVersionName(context: Context): String =
        try { context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "" } catch (e: Exception) { "" }

    /** The face SDK's signature: SHA-1 (upper-case hex) of the values and the ticket, sorted and joined. */
    fun sign(values: List<String>, ticket: String): String {
        val text = (values + ticket).sorted().joinToString("")
        return MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }
    }

    private val AREAS = setOf(11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37, 41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54,
        61, 62, 63, 64, 65, 71, 81, 82, 91)
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

    /** Checks a resident identity number (18 characters): [id] itself when valid, else what is wrong. */
    fun validate_effective(id: String): String {
        if (!id.matches(Regex("\\d{17}[\\dXx]"))) return "身份证号码应为18位数字（最后一位可为X）"
        if (id.substring(0, 2).toInt() !in AREAS) return "身份证地区编码错误"
        val birth = id.substring(6, 14)
        val date = SimpleDateFormat("yyyyMMdd", Locale.US).apply { isLenient = false }
        val day = try { date.parse(birth) } catch (e: Exception) { null }
        if (day == null || birth < "19000101" || day.time > System.currentTimeMillis()) return "身份证出生日期无效"
        val sum = (0 until 17).sumOf { (id[it] - '0') * WEIGHTS[it] }
        if ("10X98765432"[sum % 11] != id[17].uppercaseChar()) return "身份证号码校验位错误，请核对"
        return id
    }

    /** Runs the face SDK's verification; a passed check posts AuthBean(1), which records the auth. */
    fun openCloudFaceService(mode: FaceVerifyStatus.Mode, orderNo: String?, sign: String?, faceId: String?, nonce: String?,
                             userId: String?, version: String?, context: Context) {
        val data = Bundle()
        data.putSerializable(WbCloudFaceContant.INPUT_DATA,
            WbCloudFaceVerifySdk.InputData(faceId, orderNo, FACE_APP_ID, version, nonce, userId, sign, mode, FACE_LICENCE))
        val sdk = WbCloudFaceVerifySdk.getInstance()
        sdk.initSdk(context, data, object : WbCloudFaceVerifyLoginListener {
            override fun onLoginSuccess() {
                sdk.startWbFaceVerifySdk(context) { result ->
                    if (result != null && result.isSuccess) RxBus.getDefault().post(AuthBean(1))
                    else XToastUtils.error("人脸验证失败：" + (result?.error?.desc ?: ""))
                    sdk.release()
                }
            }

            override fun onLoginFailed(error: WbFaceError?) {
                XToastUtils.error("人脸验证初始化失败：" + (error?.desc ?: ""))
                sdk.release()
            }
        })
    }
}
