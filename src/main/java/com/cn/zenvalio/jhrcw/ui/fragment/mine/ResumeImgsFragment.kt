/*
 * Edits the list of resume photos as a single ImageItem row. loadData puts the stored photo URLs
 * into the row as LocalMedia paths, and photos picked later come back through onActivityResult and
 * are appended. save walks the row's selection in order: it keeps paths starting with http,
 * uploads the others one by one, then posts the whole comma-joined URL list with the token. On
 * success the screen closes.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.xuexiang.xui.widget.actionbar.TitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONArray
import org.json.JSONObject

/**
 * The resume photos (resume_imgs): the photo grid of ResumeItem.ImageItem (add picks photos, the
 * cross removes one); 保存 uploads the newly picked photos and stores the whole list.
 */
class ResumeImgsFragment : BaseFragment() {
    private val itemAdapter = ItemAdapter<ResumeItem.ImageItem>()
    /**
     * The only row; show replaces its photos and sets it again so the list redraws.
     */
    private lateinit var item: ResumeItem.ImageItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.resume_imgs, container, false)
        val titlebar = root.findViewById<TitleBar>(R.id.titlebar)
        titlebar.setTitle("简历照片")
        titlebar.setLeftClickListener { navigateUp() }
        titlebar.addAction(object : TitleBar.TextAction("保存") {
            override fun performAction(view: View) = save()
        })
        val recycleView = root.findViewById<RecyclerView>(R.id.recycleView)
        recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycleView.adapter = FastAdapter.with(itemAdapter)
        item = ResumeItem.ImageItem(BaseViewBean(imgs = listOf()), this)
        itemAdapter.set(listOf(item))
        loadData()
        return root
    }

    private fun show(list: List<LocalMedia>) {
        // At most nine photos are kept; with seven shown and four picked, the last two picked are
        // dropped.
        item.model.imgs = list.take(9)
        itemAdapter.set(listOf(item))
    }

    private fun loadData() {
        scopeDialog {
            val json = JSONObject(Post<String>("index.php?m=Api&c=user&a=resume") {
                param("token", MyApp.instance.user.token)
            }.await())
            val imgs = json.optJSONObject("data")?.optJSONArray("imgs") ?: JSONArray()
            // Stored photos become LocalMedia whose path is the URL, which is how save tells them
            // apart from newly picked files.
            show((0 until imgs.length()).map { i -> LocalMedia().also { it.path = imgs.optString(i) } })
        }.catch(RefreshDataErrorHandler)
    }

    /** Photos already stored keep their URL; picked ones are uploaded first. */
    private fun save() {
        // A copy, so the upload loop works on the photos as they were when 保存 was tapped.
        val list = ArrayList(item.mSelectList)
        scopeDialog {
            val urls = ArrayList<String>()
            for (i in list.indices) {
                // A path starting with http is already on the server and is kept as it is.
                if (list[i].path.startsWith("http")) {
                    urls.add(list[i].path)
                    continue
                }
                val bean = async(Dispatchers.IO) { uploadImagePost("index.php?m=Api&c=upload&a=img_upload", block = UploadImageBlock(list, i)) }.await()
                if (bean.code != 100) {
                    XToastUtils.error(bean.msg)
                    // The first failed upload stops the save: nothing is stored and the screen
                    // stays open.
                    return@scopeDialog
                }
                // Each uploaded photo takes the path the server returned, so urls keeps the order
                // of the list.
                urls.add(bean.data.path)
            }
            val bean = Post<PostBean<Any>>("index.php?m=Api&c=user&a=resume_img_save") {
                param("token", MyApp.instance.user.token)
                // All photo URLs go in one comma-separated string.
                param("imgs", urls.joinToString(","))
            }.await()
            if (bean.code == 100) {
                XToastUtils.success("保存成功")
                navigateUp()
            } else {
                XToastUtils.error(bean.msg)
            }
        }.catch { XToastUtils.error("保存失败") }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // New picks are added after the current selection, and show cuts the total to nine.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) show(item.mSelectList + PictureSelector.obtainMultipleResult(data))
    }
}
