/*
 * Finds the district whose name matches a city, records its id on the fragment, then builds the
 * fragment's tabs. Invoking a RequestAllAreaCoroutine posts to the area endpoint on the IO
 * dispatcher and reads the response's "data" array. Each element of that array holds a "city"
 * array, and each city holds a "district" array. The nested loops stop at the first district whose
 * categoryname equals the city. initTabview then receives one of three values: the matched city,
 * the first district's name, or the fixed fallback text.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.text.TextUtils
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import org.json.JSONObject

/**
 * Holds the city name to match and the fragment that receives the results; the invoke extension
 * below does the work.
 */
private class RequestAllAreaCoroutine internal constructor(val city: String, val fragment: Job1Fragment)

// The area request sends no extra parameters
private object RequestAllAreaDataBlock : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
    }
}

@OptIn(ExperimentalStdlibApi::class)
@Throws(Exception::class)
private suspend operator fun RequestAllAreaCoroutine.invoke(scope: CoroutineScope) {
    val block: ((BodyRequest) -> Unit)? = RequestAllAreaDataBlock
    // The SupervisorJob in the context replaces the scope's job as parent, so this async is not a
    // child of the scope. Its failure surfaces only when it is awaited.
    val bayDeferred = NetDeferred<String>(scope.async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val request = BodyRequest().apply {
            path = "index.php?m=Api&c=job&a=area"
            method = Method.POST
            group = coroutineContext[CoroutineExceptionHandler]
            tag(null)
            block?.invoke(this)
        }
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<String>())
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        val map = try {
            response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        map
    })

    // await rethrows any request or conversion failure raised inside the async block.
    val awaits = JSONObject(bayDeferred.await()
    ).optJSONArray("data")
    var is_find = false
    var is_find_default_id = ""
    for (i in 0..awaits.length() - 1) {
        // An inner break only leaves the k loop, so this flag is what stops the outer loops after
        // a match.
        if (is_find) { break }
        val cityObj = awaits.optJSONObject(i)
        val cityArray = cityObj.optJSONArray("city")
        for (j in 0..cityArray.length() - 1) {
            if (is_find) { break }
            val districtArray =
                awaits.optJSONObject(i).optJSONArray("city").optJSONObject(j)
                    .optJSONArray("district")

            for (k in 0..districtArray.length() - 1) {
                val districtObj = districtArray.optJSONObject(k)
                // Remembers the first district's categoryname (i=0, j=0, k=0) as the fallback tab
                // name.
                if(i == 0 && j == 0 && k== 0){
                    is_find_default_id = districtObj.optString("categoryname")
                }
                // The match is an exact string comparison against categoryname.
                if (districtObj.optString("categoryname").equals(city)) {
                    is_find = true
                    fragment.mDistrictId  =  districtObj.optString("id")
                    break
                }
            }
        }
    }
    // mDistrictId is only written on a match; otherwise it keeps its earlier value.
    if(is_find){
        fragment.initTabview(city)
    }else {
        // The fallback name is empty when "data" has no elements, because the loop 0..-1 never
        // runs, or when the first district has no name; in those cases the fixed text is used.
        if(TextUtils.isEmpty(is_find_default_id)){
            fragment.initTabview("全南通")
        }else{
            fragment.initTabview(is_find_default_id)
        }

    }


}
