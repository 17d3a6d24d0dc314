/*
 * Opens driving directions to a latitude/longitude and address in a map app, falling back to that
 * map's web page. Each of the three public functions builds an app URI and a web URL with the
 * address URL-encoded and hands both to open. open tries the app URI first and opens the web URL
 * only when no activity handles the app URI.
 */
package com.cn.zenvalio.jhrcw.tools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.net.URLEncoder

/**
 * Driving directions to a place (GCJ-02 lat/lng, as the app's location gives) in the Baidu, Amap
 * or Tencent map app, or on the map's web page when that app is not installed.
 */
object NavigateUtils {
    /**
     * The package name is sent as src. With a null context it reads "null", but open then returns
     * before using it.
     */
    fun goToBaiduActivity(context: Context?, lat: Double, lng: Double, address: String) = open(context,
        "baidumap://map/direction?destination=latlng:$lat,$lng|name:${enc(address)}&coord_type=gcj02&mode=driving&src=${context?.packageName}",
        "https://api.map.baidu.com/direction?destination=latlng:$lat,$lng|name:${enc(address)}&coord_type=gcj02&mode=driving&output=html&src=${context?.packageName}")

    /**
     * Amap's web URL takes longitude first (to=lng,lat,name), while its app URI uses separate dlat
     * and dlon.
     */
    fun gotoGaoDe(context: Context?, lat: Double, lng: Double, address: String) = open(context,
        "amapuri://route/plan/?dlat=$lat&dlon=$lng&dname=${enc(address)}&dev=0&t=0",
        "https://uri.amap.com/navigation?to=$lng,$lat,${enc(address)}&mode=car&coordinate=gaode&callnative=0")

    fun gotoTengxun(context: Context?, lat: Double, lng: Double, address: String) = open(context,
        "qqmap://map/routeplan?type=drive&to=${enc(address)}&tocoord=$lat,$lng&referer=${context?.packageName}",
        "https://apis.map.qq.com/uri/v1/routeplan?type=drive&to=${enc(address)}&tocoord=$lat,$lng&referer=${context?.packageName}")

    /**
     * Encodes the address as UTF-8 form text, so spaces become '+'.
     */
    private fun enc(text: String) = URLEncoder.encode(text, "UTF-8")

    /**
     * A null context does nothing. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the
     * view. If the web URL also has no handler, that second ActivityNotFoundException reaches the
     * caller.
     */
    private fun open(context: Context?, app: String, web: String) {
        if (context == null) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(web)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
