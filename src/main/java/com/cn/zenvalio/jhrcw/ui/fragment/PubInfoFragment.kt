/*
 * Publishing screen for community posts and answers on the PubInfo layout. onViewCreated reads
 * flag to choose the title, hints and visible rows, and sets up a four-column image grid fed by
 * the picture picker through onActivityResult. publish checks the text, uploads each chosen image
 * in turn, joins the returned paths with commas and posts them with the text to sns add or sns
 * answer. On success it posts InfoData(0) on RxBus and goes back. mSelectList is shared by the
 * adapter, the picker limit and publish.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.adapter.ImageSelectGridAdapter
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.InfoData
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.PostFile
import com.cn.zenvalio.jhrcw.databinding.PubInfoBinding
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.rxbus2.RxBus
import com.xuexiang.xui.widget.actionbar.TitleBar
import java.io.File

/**
 * Community publish screen: flag 0 article, 1 knowledge point, 2 question (sns/add with type flag + 1;
 * an "id" edits that post), 3 answer to the question "id" (sns/answer). Images go up first through
 * upload/img_upload and are sent as a comma-joined list of paths.
 */
class PubInfoFragment : BaseFragment() {
    private var _binding: PubInfoBinding? = null
    private val binding get() = _binding!!
    /**
     * Set once in onViewCreated. Values 0 to 3 index the title array, so any other value throws
     * there.
     */
    private var flag = 0
    /**
     * The same list object the adapter shows, so appending to it and notifying is how new picks
     * appear.
     */
    private val mSelectList: MutableList<LocalMedia> = ArrayList()
    private lateinit var mAdapter: ImageSelectGridAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PubInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flag = arguments?.getInt("flag", 0) ?: 0
        // flag indexes the titles in order: 0 article, 1 knowledge point, 2 question, 3 answer.
        binding.titlebar.setTitle(arrayOf("写文章", "知识点", "问答", "回答")[flag])
        binding.titlebar.setLeftClickListener { navigateUp() }
        binding.img.visibility = View.GONE
        // Answers have no title field, and publish skips the title check for flag 3 to match.
        if (flag == 3) {
            binding.title.visibility = View.GONE
            binding.input.visibility = View.GONE
        }
        binding.text.hint = if (flag == 3) "请输入回答内容" else "请输入内容"
        binding.text.filters = arrayOf(InputFilter.LengthFilter(1000))
        binding.text.doAfterTextChanged { binding.num.text = "${it?.length ?: 0}/1000" }
        mAdapter = ImageSelectGridAdapter(requireContext()) {
            // Limits the pick to the free slots: with 3 images already chosen, at most 6 more. 188
            // is the request code that onActivityResult checks.
            ViewTool.getPictureSelector(this).maxSelectNum(9 - mSelectList.size).forResult(188)
        }
        mAdapter.setSelectList(mSelectList)
        binding.recycleView.layoutManager = GridLayoutManager(activity, 4)
        binding.recycleView.adapter = mAdapter
        binding.titlebar.addAction(object : TitleBar.TextAction("发布") {
            override fun performAction(view: View) = publish()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == 188) {
            // New picks are appended to the earlier ones rather than replacing them.
            mSelectList.addAll(PictureSelector.obtainMultipleResult(data))
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun publish() {
        val title = binding.input.text.toString().trim()
        val content = binding.text.text.toString().trim()
        if (flag != 3 && title.isEmpty()) return XToastUtils.warning("请输入标题")
        if (content.isEmpty()) return XToastUtils.warning("请填写内容")
        val id = arguments?.getString("id")
        scopeDialog {
            // Uploads run one after another inside the dialog scope, and each success contributes
            // its server path.
            val images = mSelectList.map { media ->
                val up = Post<PostBean<PostFile>>("index.php?m=Api&c=upload&a=img_upload") { param("img", File(media.path)) }.await()
                // A failed upload shows its msg and leaves the whole scope, so the post below is
                // never sent.
                if (up.code != 100) return@scopeDialog XToastUtils.error(up.msg)
                up.data.path
            }.joinToString(",")
            val res = Post<PostBean<Any>>("index.php?m=Api&c=sns&a=" + if (flag == 3) "answer" else "add") {
                // Reads the token from the nullable userModel, so a missing model sends a null
                // token.
                param("token", MyApp.instance.userModel?.token)
                if (flag == 3) param("sns_id", id) else {
                    param("id", id)
                    // Server types are flag + 1: article 1, knowledge point 2, question 3. id is
                    // sent as read from the arguments and is null when none was given.
                    param("type", flag + 1)
                    param("title", title)
                }
                param("content", content)
                param("images", images)
            }.await()
            if (res.code == 100) {
                XToastUtils.success("发布成功")
                // Broadcasts InfoData(0) on RxBus after a successful publish, before leaving the
                // screen.
                RxBus.getDefault().post(InfoData(0))
                navigateUp()
            } else XToastUtils.error(res.msg)
        }.catch {
            // Network or parsing failures of any upload or of the post land here.
            println(it.message)
            XToastUtils.error("发布失败")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
