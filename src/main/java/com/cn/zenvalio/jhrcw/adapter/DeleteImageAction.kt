package com.cn.zenvalio.jhrcw.adapter

import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

internal class DeleteImageAction(private val item: ResumeItem.ImageItem, private val index: Int) {
    // Posts the image id to the model's url, then removes the image from the grid
    suspend fun CoroutineScope.execute() {
        // index must be valid in mSelectList; its pictureType is what gets sent as the id.
        val pictureType = item.mSelectList[index].pictureType
        val postApi = Post<String>(item.model.delUrl, block = PostIdBuilder(pictureType))
        postApi.await()
        // Removal runs only after await returns, so the grid keeps the image while the post is
        // pending.
        item.mAdapter?.deleteByPos(index)
    }
}
