package com.cn.zenvalio.jhrcw.tools

/** File names and types taken from a download URL. */
object BrandUtil {
    /** The last path segment of the URL, without its query or fragment. */
    @JvmStatic
    fun getFileNameByUrl(url: String): String =
        url.substringBefore('?').substringBefore('#').substringAfterLast('/')

    /** The extension of the URL's file name ("" when it has none). */
    @JvmStatic
    fun getFileType(url: String): String {
        val name = getFileNameByUrl(url)
        return if (name.lastIndexOf('.') > 0) name.substringAfterLast('.') else ""
    }
}
