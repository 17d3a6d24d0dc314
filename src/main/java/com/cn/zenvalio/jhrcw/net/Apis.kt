/*
 * Retrofit endpoint that posts a form-encoded mobile number and sms_type to the user send_sms
 * action.
 */
package com.cn.zenvalio.jhrcw.net

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface Apis {

    //发送验证码
    @FormUrlEncoded
    @POST("index.php?m=Api&c=user&a=send_sms")
    fun sendSms(@Field("mobile") mobile:String,@Field("sms_type") type:String): String
}
