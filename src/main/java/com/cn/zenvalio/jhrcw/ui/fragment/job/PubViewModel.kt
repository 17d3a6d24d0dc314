/*
 * Turns a loaded InfoBean into a PublickBean and publishes it through pubBean for observers.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.job

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.luck.picture.lib.entity.LocalMedia

class PubViewModel : ViewModel() {
    var pubBean= MutableLiveData<PublickBean>()
    /**
     * Throws if uid or images is null. Each image string becomes a LocalMedia with path and
     * compressPath both set to it. postValue lets this run off the main thread.
     */
    fun setPublicBean(bean: InfoBean){
        val b=PublickBean()
        b.title=bean.title
        b.uid=bean.uid!!
        b.content=bean.content
        val list=ArrayList<LocalMedia>()
        for (image in bean.images!!){
            val localMedia=LocalMedia();
            localMedia.compressPath=image
            localMedia.path=image
            list.add(localMedia)
        }
        b.imgs=list
        pubBean.postValue(b)
    }
    /**
     * Inner class, so each instance is tied to an enclosing PubViewModel.
     */
    inner class PublickBean(var title:String="",var uid:String="",var content:String="",var imgs:List<LocalMedia> = ArrayList<LocalMedia>())
}
