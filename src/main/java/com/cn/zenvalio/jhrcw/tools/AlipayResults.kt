package com.cn.zenvalio.jhrcw.tools

/** Alipay's pay answer: resultStatus "9000" is paid; result is the signed text the server checks. */
class PayResult(raw: Map<String, String>?) {
    val resultStatus: String? = raw?.get("resultStatus")
    val result: String? = raw?.get("result")
}

/**
 * Alipay's auth answer: resultStatus, and result_code taken from its result ("key=value&..."),
 * without the quotes and braces around it when removeBrackets.
 */
class AuthResult(raw: Map<String, String>?, removeBrackets: Boolean) {
    val resultStatus: String? = raw?.get("resultStatus")
    val resultCode: String? = raw?.get("result").orEmpty().split("&").map { it.split("=", limit = 2) }
        .firstOrNull { it.size == 2 && it[0] == "result_code" }?.get(1)?.let { if (removeBrackets) it.trim('"', '{', '}') else it }
}
