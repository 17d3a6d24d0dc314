/*
 * A feedback screen that reuses the shared publish layout, hiding its title, input and image views
 * so that only a multi-line text box and its counter remain. A text watcher keeps the text within
 * 1000 units as counted by ViewTool.calculateLength and refreshes the "n/1000" label after every
 * edit. An image grid of up to eight items is also wired up: picker results arriving with request
 * code 188 replace mSelectList, and tapping a cell previews that list. The title bar's "发布" action
 * checks the text, then posts it with the user's token inside a loading dialog, and leaves the
 * screen when the reply code is 100.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ImageSelectGridAdapter
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.PubInfoBinding
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.LoadingDialog

class HelpFragment : BaseFragment(){

    private var _binding: PubInfoBinding? = null
    /**
     * Non-null view of _binding, which is assigned in onCreateView, so it is only valid from that
     * point on.
     */
    private val binding get() = _binding!!

    private lateinit var mLoadingDialog: LoadingDialog

    private var mAdapter: ImageSelectGridAdapter? = null
    /**
     * Replaced as a whole by onActivityResult, and the new list is handed to the adapter, so the
     * grid and the preview read the same list.
     */
    private var mSelectList: MutableList<LocalMedia> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PubInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                val result = PictureSelector.obtainMultipleResult(data)
                mSelectList = result
                // Relies on onViewCreated having already created the adapter.
                mAdapter!!.setSelectList(mSelectList)
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLoadingDialog = WidgetUtils.getLoadingDialog(requireContext())
            .setIconScale(0.4f)
            .setLoadingSpeed(8)

        binding.titlebar.setTitle("帮助与反馈")
        binding.titlebar.setLeftClickListener { navigateUp() }

        binding.title.visibility = GONE
        binding.input.visibility = GONE
        binding.text.hint =
            "请简要描述您的问题与意见，以便我们提供更好的帮助"
        binding.img.visibility = GONE

        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                var selectionStart = binding.text.selectionStart
                var selectionEnd = binding.text.selectionEnd
                // Detaching the watcher first stops the deletions below from calling
                // afterTextChanged again from inside itself.
                binding.text.removeTextChangedListener(this)
                // Delete characters before the cursor until the counted length fits the 1000 limit
                while (ViewTool.calculateLength(editable.toString()) > 1000) {
                    // Each pass deletes the range ending at the cursor and shifts both ends down
                    // by one. For example, a paste that leaves the count at 1003 with the cursor
                    // at index 1003 takes three passes and leaves the cursor at 1000.
                    editable?.delete(selectionStart - 1, selectionEnd)
                    selectionStart--
                    selectionEnd--
                }
                // Puts the cursor back at the position left after trimming, then reattaches the
                // watcher.
                binding.text.setSelection(selectionStart)
                binding.text.addTextChangedListener(this)
                // The counter is read from the field after trimming, so it never shows more than
                // 1000.
                val length = ViewTool.calculateLength(binding.text.text.toString()).toInt()
                binding.num.text = "$length/1000"
            }
        }
        binding.text.addTextChangedListener(textWatcher)

        mAdapter = ImageSelectGridAdapter(requireContext(), null)
        val manager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
        binding.recycleView.layoutManager = manager
        binding.recycleView.adapter = mAdapter
        mAdapter!!.setSelectList(mSelectList)
        // Limits the grid to eight images.
        mAdapter!!.setSelectMax(8)
        mAdapter!!.setOnItemClickListener(
            ImageSelectGridAdapter.OnItemClickListener { position, v ->
                PictureSelector.create(this@HelpFragment)
                    .themeStyle(R.style.XUIPictureStyle)
                    .openExternalPreview(position, mSelectList)
            })

        val titleBar = binding.titlebar
        titleBar.addAction(object : TitleBar.TextAction("发布") {
            override fun performAction(view: View) {
                // binding.input is hidden in this screen, so the title sent is whatever text that
                // hidden field holds.
                pubPost(binding.input.text, binding.text.text.toString())
            }

            override fun getDrawable(): Int {
                return R.drawable.round_rect_blue
            }
        }).apply {
            this.setBackgroundResource(R.drawable.round_rect_blue)
            val px = DensityUtils.dp2px(requireContext(), 10f)
            this.setPadding(px, px / 2, px, px / 2)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER_VERTICAL
            this.layoutParams = params
        }
    }

    private fun pubPost(title: CharSequence?, content: String) {
        // Trimming is used only for the blank check; the content is sent untrimmed.
        if (TextUtils.isEmpty(content.trim())){
            XToastUtils.warning("请填写内容")
            return
        }
        mLoadingDialog.updateMessage("提交中，请稍后...")
        scopeNetLife {
            // The dialog is shown inside the scope, so it appears only once the request actually
            // starts.
            mLoadingDialog.show()
            val postBody = Post<PostBean<Any>>("index.php?m=Api&c=user&a=feedback") {
                param("title", title?.toString())
                param("token", MyApp.instance.user.token)
                param("content", content)
            }.await()
            // Any code other than 100 counts as failure and keeps the user on the screen.
            if (postBody.code == 100) {
                XToastUtils.success("提交成功")
                mLoadingDialog.hide()
                navigateUp()
            } else {
                XToastUtils.error("提交失败")
                mLoadingDialog.hide()
            }
        }.catch {
            println(it.message)
            XToastUtils.error("提交失败")
            mLoadingDialog.hide()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // mLoadingDialog is only assigned in onViewCreated, so this relies on that method having
        // run.
        mLoadingDialog.dismiss()
    }
}
