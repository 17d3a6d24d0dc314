/*
 * Declares one flat, mutable, Serializable holder of optional display-item properties; callers set
 * only what a given type needs.
 */
package com.cn.zenvalio.jhrcw.bean

import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import java.io.Serializable

/**
 * Each property has a default: strings empty, integers zero, tags, imgs, images and jsonObj null,
 * btn and showArrow true, other booleans false, so no argument is required.
 */
class BaseViewBean(var type: String = "",var title:String = "",var right :String = "" ,var info:String = ""
,var text:String = "",var value:String = "",var percent:String = "",var textSize:Int = 0,var btn:Boolean = true,var id:Int = 0,
var rightImg:Int = 0,var choosed:Boolean = false,var tags:MutableList<String>? = null,var imgs:List<LocalMedia>? = null,var jsonObj:JSONObject? = null,
                   var postUrl:String="",var img:String = "",var url:String = "",var leftImg:Int = 0,
                   var hint:String = "",var tag:String = "",var tipRight:String = "",var step:Int = 0,var icon:Int = 0,var icon1:String = "",
                   var icon_1:Int = 0,var image:Int = 0,var imageRes:Int = 0,var blueButtonText:Int = 0,var images:List<LocalMedia>? = null,
                   var delUrl:String = "",var isButton:Boolean = false,var isNumber:Boolean = false,var showArrow:Boolean = true) : Serializable {

}
