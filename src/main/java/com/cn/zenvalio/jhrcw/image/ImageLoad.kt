package com.cn.zenvalio.jhrcw.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads [src] (a URL, file path, Uri, resource id, or a resource id written as text) into this view.
 * [placeholder] shows while it loads, [error] (else the placeholder) when it fails or is empty.
 */
fun ImageView.loadImage(src: Any?, isCircle: Boolean = false, placeholder: Int = 0, error: Int = 0) {
    val model = (src as? String)?.toIntOrNull() ?: src
    var request = if (model is Int) Glide.with(this).load(model) else Glide.with(this).load(model)
    if (placeholder != 0) request = request.placeholder(placeholder)
    if (error != 0 || placeholder != 0) request = request.error(if (error != 0) error else placeholder)
    if (isCircle) request = request.circleCrop()
    request.into(this)
}
