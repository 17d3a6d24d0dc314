/*
 * Holds user form state for screens that share it: phone, invitation code, SMS flag, a count
 * string and events. Each of these sits in a private MutableLiveData, is exposed as read-only
 * LiveData, and is written through a setter method. The setters assign .value, so they must be
 * called on the main thread; LiveData throws if setValue runs on another thread. userInfo and bind
 * stay publicly mutable. A CoroutineExceptionHandler passes uncaught coroutine failures to
 * onMoviesReviewFailure.
 */
package com.cn.zenvalio.jhrcw.ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cn.zenvalio.jhrcw.bean.UserModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UserViewModel:BaseViewModel() {
    var bind = MutableLiveData<Boolean>()

    //短信标志位
    private val _smsFlag= MutableLiveData<Int>(0)

    //验证码
    private val _code = MutableLiveData<String>()
    val code:LiveData<String> = _code

    //手机号
    private val _phone = MutableLiveData<String>()
    val phone:LiveData<String> = _phone

    //邀请码
    private val _invitationcode = MutableLiveData<String>()
    val invitationcode:LiveData<String> = _invitationcode

    /**
     * Starts as an empty string, so getCount returns "" rather than null until setCount runs.
     */
    private var _codeCount= MutableLiveData<String>("")
    var codeCount:LiveData<String> = _codeCount
    var codeInfo = ""
    //事件
    private val _event = MutableLiveData<Bundle>()
    var event:LiveData<Bundle> = _event
    var userInfo=MutableLiveData<UserModel>()
    fun getCount():String?{
        return codeCount.value
    }

    fun setCount(data:String){
        _codeCount.value =data
    }

    fun setEvent(bundle:Bundle){
        _event.value = bundle
    }
    fun setPhone(value:String)
    {
        _phone.value=value
    }

    fun setInvitationCode(value:String)
    {
        _invitationcode.value=value
    }

    fun setSmsFlag(flag:Int)
    {
        _smsFlag.value=flag
    }

    fun getSmsFlag():Int
    {return _smsFlag.value!!}
    /**
     * When added to a coroutine's context, it receives any uncaught exception from that coroutine
     * and forwards it to onMoviesReviewFailure.
     */
    val handler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onMoviesReviewFailure(exception)
        }
    }


    internal fun onMoviesReviewFailure(throwable: Throwable) {


    }


}
