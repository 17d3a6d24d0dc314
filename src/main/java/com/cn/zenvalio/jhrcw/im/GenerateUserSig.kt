/*
 * Builds a signature string for an IM user id on the device from the constants below. genUserSig
 * signs a newline-separated list of the identifier, app id, current time and lifetime with
 * HMAC-SHA256. It places the base64 signature in a JSON object with the same fields, deflates that
 * JSON, and base64-encodes the result with '+', '/' and '=' swapped for '*', '-' and '_'.
 */
package com.cn.zenvalio.jhrcw.im

import android.util.Base64
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.util.zip.DeflaterOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Tencent IM UserSigs made on the device from the app's id and key (TLS 2.0: HMAC-SHA256, zlib, base64url). */
object GenerateUserSig {
    const val SDKAPPID = 0L
    private const val SECRETKEY = "YOUR_IM_SECRET_KEY"
    /**
     * Lifetime in seconds, counted from TLS.time: 7 × 24 × 3600 = 604800, one week.
     */
    private const val EXPIRETIME = 7 * 24 * 3600L

    @JvmStatic
    fun genUserSig(userId: String): String {
        val time = System.currentTimeMillis() / 1000
        // The JSON below repeats the same userId, time and expire values, so the signed text and
        // the fields it travels with agree.
        val content = "TLS.identifier:$userId\nTLS.sdkappid:$SDKAPPID\nTLS.time:$time\nTLS.expire:$EXPIRETIME\n"
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(SECRETKEY.toByteArray(), "HmacSHA256")) }
        val json = JSONObject().put("TLS.ver", "2.0").put("TLS.identifier", userId).put("TLS.sdkappid", SDKAPPID)
            .put("TLS.expire", EXPIRETIME).put("TLS.time", time)
            .put("TLS.sig", Base64.encodeToString(mac.doFinal(content.toByteArray()), Base64.NO_WRAP))
        // use closes the DeflaterOutputStream, which finishes the compressed stream into out
        // before its bytes are read.
        val zipped = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(json.toString().toByteArray()) } }
        return Base64.encodeToString(zipped.toByteArray(), Base64.NO_WRAP).replace('+', '*').replace('/', '-').replace('=', '_')
    }
}
