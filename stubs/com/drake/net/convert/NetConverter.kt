// Stand-in for Net (com.drake.net): turns a response into the asked type (String as sent, File by download, else Gson).
package com.drake.net.convert

import com.drake.net.NetConfig
import com.drake.net.component.Progress
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.security.MessageDigest
import java.util.Base64
import okhttp3.Response

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R
}

open class GsonConverter(private val gson: Gson = Gson()) : NetConverter {
    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R {
        if (succeed == File::class.java && response.isSuccessful) return response.file() as R
        val body = response.body?.string().orEmpty()
        // This stub throws a plain NetException for every failing status; Net itself throws
        // RequestParamsException for 4xx and ServerResponseException for 5xx codes.
        if (!response.isSuccessful) throw NetException(response.request, "HTTP ${response.code} ${response.message}: $body")
        // Gson's parse errors pass through unwrapped here, whereas Net wraps converter failures in
        // ConvertException.
        return if (succeed == String::class.java) body as R else gson.fromJson<R>(body, succeed)
    }
}

/** Writes the body into the request's download file, reporting progress; an unchanged file (Content-MD5) is kept when asked. */
fun Response.file(): File {
    val req = request.tag(BaseRequest::class.java)
    val dir = File(req?.downloadDir ?: NetConfig.app?.cacheDir?.path ?: System.getProperty("java.io.tmpdir")).apply { mkdirs() }
    val name = req?.downloadFileName?.takeIf { it.isNotBlank() }
        ?: header("Content-Disposition")?.substringAfter("filename=", "")?.trim('"', ' ')?.takeIf { it.isNotEmpty() }
        ?: request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download"
    val file = File(dir, name)
    val body = body ?: throw NetException(request, "no body")
    val md5 = header("Content-MD5")
    if (req?.downloadMd5Verify == true && md5 != null && file.exists()) {
        val digest = MessageDigest.getInstance("MD5").digest(file.readBytes())
        if (md5.equals(digest.joinToString("") { "%02x".format(it) }, true) || md5 == Base64.getEncoder().encodeToString(digest)) {
            body.close()
            return file
        }
    }
    val target = if (req?.downloadTempFile == true) File(dir, "$name.downloading") else file
    val listeners = req?.downloadListeners.orEmpty()
    val progress = Progress(body.contentLength())
    body.byteStream().use { input ->
        target.outputStream().use { output ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                output.write(buffer, 0, n)
                progress.currentByteCount += n
                listeners.forEach { it.dispatch(progress) }
            }
        }
    }
    progress.finish = true
    listeners.forEach { it.dispatch(progress) }
    if (target != file) {
        file.delete()
        if (!target.renameTo(file)) throw IOException("cannot write $file")
    }
    return file
}
