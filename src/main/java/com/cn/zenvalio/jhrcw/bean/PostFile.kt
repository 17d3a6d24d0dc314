package com.cn.zenvalio.jhrcw.bean

/** An uploaded file: path is its public URL. */
data class PostFile(var path: String = "")
