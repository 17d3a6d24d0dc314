package com.cn.zenvalio.jhrcw.bean

// Events posted on RxBus: subscribers pick them by class; code (or the one field) says what happened.
data class AuthBean(var code: Int)
data class ChangeJob(var name: String)
data class ChatBean(var list: MutableList<String>)
data class CopyOpenBean(var msg: String)
data class DotBean(var code: Int)
data class ExitBean(var code: Int)
data class FavBean(var code: Int)
data class InfoData(var code: Int)
data class InterviewBean(var id: String)
data class LoginBean(var code: Int = 0)
data class OperateBean(var code: Int = 0)
data class PayBean(var code: Int)
data class RecommendBean(var code: Int)
data class RefreshBean(var code: Int)
data class ReleaseBean(var code: Int)
data class ShareBean(var code: Int)
data class SubscribeBean(var code: Int)
/** code: the WeChat authorisation code. */
data class WXBean(var code: String)
data class WebRefersh(var code: Int)
