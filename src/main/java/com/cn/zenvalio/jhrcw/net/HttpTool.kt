/*
 * Sends POST requests to the app's API, each inside its own scopeNet coroutine scope, and returns
 * immediately while the request runs later. Each response is awaited, and a code of 100 counts as
 * success. Results reach callers through the ObjCallback or JobsCallback interfaces, through toast
 * messages, or, for the app config, by writing into preferences through MyApp. Every request
 * except loadBase reads the token from MyApp.instance.user, so a user must be set before these
 * methods are called.
 */
package com.cn.zenvalio.jhrcw.net

import android.text.TextUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.google.gson.internal.LinkedTreeMap
import org.json.JSONObject

object HttpTool {
    //添加沟通记录
    fun add_contact_log(userId: String, job_id: String) {
        scopeNet {
            // This method has no catch block and no callback, so the outcome only goes to standard
            // output.
            val response: PostBean<Any> = Post<PostBean<Any>>("index.php?m=Api&c=user&a=add_contact_log") {
                param("token", MyApp.instance.user.token)
                param("member_id", userId)
                // An empty job_id leaves the parameter out of the request entirely rather than
                // sending it blank.
                if (!TextUtils.isEmpty(job_id)) {
                    param("job_id", job_id)
                }
                // The stored "role" integer is sent as utype, so the server sees the caller's
                // current role.
                param("utype", MyApp.instance.getSP2Int("role"))
            }.await()

            if (response.code == 100) {
                println("沟通记录添加成功")
            } else {
                println("沟通记录添加失败: ${response.msg}")
            }
        }
    }
    /**
     * Fetches the app config and copies fields from its "data" object into preferences, where
     * other code can read them by key.
     */
    fun loadBase(){
        scopeNet {
            // The body is read as a raw String and parsed with JSONObject, not mapped through
            // PostBean, so the code field is never checked here.
            val response=Post<String>("index.php?m=Api&c=index&a=app_config").await()
            val jsonObject= JSONObject(response)
            val data= jsonObject.optJSONObject("data")
            // optString returns a value even for absent keys, so every key below is overwritten on
            // each call.
            MyApp.instance.setSP2String("about",data.optString("about_us"))
            // service_tel is stored under two keys, "service_phone" and "service_tel", and readers
            // may use either one.
            MyApp.instance.setSP2String("service_phone",data.optString("service_tel"))
            MyApp.instance.setSP2String("h5_site",data.optString("h5_site"))
            MyApp.instance.setSP2String("protocol",data.optString("yinsi"))
            MyApp.instance.setSP2String("integral_mall",data.optString("integral_mall"))
            MyApp.instance.setSP2String("sms_help",data.optString("sms_help"))
            MyApp.instance.setSP2String("qualification",data.optString("qualification"))
            MyApp.instance.setSP2String("service_tel",data.optString("service_tel"))
            MyApp.instance.setSP2String("service_time",data.optString("service_time"))
            MyApp.instance.setSP2String("people_guide",data.optString("people_guide"))
            MyApp.instance.setSP2String("entrust_agreement",data.optString("entrust_agreement"))
            MyApp.instance.setSP2String("entrust_introduce",data.optString("entrust_introduce"))
            MyApp.instance.setSP2String("entrust_job_introduce",data.optString("entrust_job_introduce"))
            MyApp.instance.setSP2String("service_qrcode",data.optString("service_qrcode"))
            MyApp.instance.setSP2String("xieyi_member",data.optString("xieyi_member"))
            MyApp.instance.setSP2String("xieyi_company",data.optString("xieyi_company"))
            MyApp.instance.setSP2String("xieyi_share",data.optString("xieyi_share"))
            MyApp.instance.setSP2String("service_mobile",data.optString("service_mobile"))
        }
    }
    //检查会员资料是否完善
    fun checkResume(objcet: ObjCallback){
        scopeNet {
           val response=Post<PostBean<Any>>("index.php?m=Api&c=user&a=member_info_complete"){
               param("token",MyApp.instance.user.token)
           }.await()
            if (response.code==100){
                // Gson turns an untyped object into a LinkedTreeMap, and that is why this cast
                // matches the callback's parameter type.
                objcet.callback(response.data as LinkedTreeMap<String, Any>)
            }else{
                XToastUtils.error(response.msg)
            }
        }.catch { _->
            XToastUtils.error("请求失败")
        }
    }
    //投递简历
    fun sendResume(jobId:String,objcet: ObjCallback){
        scopeNet {
          val response=Post<PostBean<Any>>("index.php?m=Api&c=job&a=resume_apply"){
              param("job_id",jobId)
              param("token",MyApp.instance.user.token)
          }.await()
            if (response.code==100){
                XToastUtils.success("发送成功")
                // Only resume_id is kept, and it is renamed to "id". For example, data {resume_id:
                // 42, ...} becomes {id: 42}.
                val map = LinkedTreeMap<String, Any>().apply {
                    put("id", (response.data as LinkedTreeMap<String, Any>).get("resume_id"));
                }
                objcet.callback(map)
            }else{
                XToastUtils.error(response.msg)
            }
        }.catch { _->
            XToastUtils.error("发送失败")
        }
    }
    fun contact_job_log(member_id: String,objcet: JobsCallback){
        scopeNet {
            // Here data is typed as a single JobBean, unlike the Any used by the other requests.
            val response=Post<PostBean<JobsBean.JobBean>>("index.php?m=Api&c=user&a=contact_job_log"){
                param("member_id",member_id )
                param("utype",MyApp.instance.getSP2Int("role"))
                param("token",MyApp.instance.user.token)
            }.await()
            if (response.code==100){
                // The single job is wrapped in a one-element list to fit the JobsCallback
                // signature.
                val l= listOf(response.data)
                objcet.jobs(l)
            }else{
                XToastUtils.error(response.msg)
            }
        }.catch { _->
            XToastUtils.error("发送失败")
        }
    }
    //发送邀请
    fun interview(jobId:String,userId:String,objcet: ObjCallback){
        scopeNet {
            val response=Post<PostBean<Any>>("index.php?m=Api&c=company&a=resume_info_interview"){
                param("member_id",userId)
                param("job_id",jobId)
                param("token",MyApp.instance.user.token)
            }.await()
            if (response.code==100){
                // A success code with null data shows a warning, and the callback is not called.
                if (response.data==null){
                    XToastUtils.warning("暂未获取到该职位的简历信息")
                }else{
                    objcet.callback(response.data as LinkedTreeMap<String, Any>)
                }
            }else{
                XToastUtils.error(response.msg)
            }
        }.catch { _->
            XToastUtils.error("请求失败")
        }
    }
    /**
     * Receives the Gson map from a successful response, or the rebuilt map from sendResume.
     */
    interface ObjCallback{
        fun callback(v:LinkedTreeMap<String,Any>)
    }
    /**
     * Receives the job list built in contact_job_log.
     */
    interface JobsCallback{
        fun jobs(v:List<JobsBean.JobBean>)
    }
}
