/*
 * Shows a single-field text editor whose title, hint and starting text come from the navigation
 * arguments, with a live counter capped at 2000 as measured by ViewTool.calculateLength. The title
 * bar's confirm action runs post(). Depending on the "post" argument, post() either returns the
 * trimmed text straight away or first saves it as the resume description on the server. Both paths
 * publish the text with type 0 through the activity-scoped ResumeViewModel.editBundle and then
 * navigate up.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.EditLayoutBinding
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.ResumeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.actionbar.TitleBar

class EditTextFragment : BaseFragment() {
    private var _binding: EditLayoutBinding? = null

    /**
     * Throws when _binding is still null, so views can only be reached once onCreateView has
     * inflated the layout.
     */
    private val binding get() = _binding!!

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = EditLayoutBinding.inflate(inflater, container, false)
        val root = binding.root


        binding.titlebar.setTitle(arguments?.getString("title", ""))
        binding.titlebar.setLeftClickListener {
            findNavController().navigateUp()
        }
        binding.text.hint = arguments?.getString("hint", "")
        binding.text.setText(arguments?.getString("text", ""))
        // Puts the cursor after the prefilled text so typing continues at the end.
        binding.text.setSelection(binding.text.text.length)
        // The first counter value is the plain character count; later updates use
        // ViewTool.calculateLength.
        binding.num.text = "${binding.text.text.length}/2000"
        binding.titlebar.addAction(object : TitleBar.TextAction("确定") {
            override
            fun performAction(view: View) {
                post()
            }

            override fun getDrawable(): Int {
                return R.drawable.round_rect_blue
            }

        }).apply {
            // Horizontal padding is 10dp and vertical padding is half that; if dp2px returned 30,
            // the padding would be 30, 15, 30, 15.
            DensityUtils.dp2px(requireContext(), 10f).apply {
                setPadding(this, this / 2, this, this / 2)
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER_VERTICAL
            this.layoutParams = params
            setBackgroundResource(R.drawable.round_rect_blue)
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                var selStart: Int = binding.text.selectionStart
                var selEnd: Int = binding.text.selectionEnd
                // Detached while trimming so the deletions below do not call afterTextChanged
                // again; it is reattached once the cursor is restored.
                binding.text.removeTextChangedListener(this)
                // Removes the text just before the cursor, stepping the cursor back each pass. If
                // calculateLength counted one per character, pasting to 2003 with the cursor at
                // the end would take three passes and leave it at 2000.
                while (ViewTool.calculateLength(s.toString()) > 2000) { //当输入字符个数超过限制的大小时，进行截断操作
                    // 删除多余输入的字（不会显示出来）
                    s?.delete(selStart - 1, selEnd)
                    selStart--
                    selEnd--
                }
                binding.text.setSelection(selStart)
                binding.text.addTextChangedListener(this)
                binding.num.text =
                    "${ViewTool.calculateLength(binding.text.text.toString()).toInt()}/2000"
            }
        })
    }

    private fun post() {
        // Blank or whitespace-only input shows a warning naming the field and sends nothing.
        if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
            XToastUtils.warning("请填写${arguments?.getString("title", "")}")
            return
        }
        // The argument defaults to true, so only an explicit false skips the request.
        if (arguments?.getBoolean("post", true) == false) {
            // Scoped to the activity so the screen navigated back to can observe the same
            // editBundle.
            ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java).editBundle.postValue(
                bundleOf("text" to binding.text.text.toString().trim(), "type" to 0)
            )
            findNavController().navigateUp()
        } else
            scopeDialog {
                // scopeDialog shows a loading dialog while the request is awaited; the stored user
                // token authenticates the call.
                val bean = Post<PostBean<Any>>(
                    "index.php?m=Api&c=user&a=resume_description"
                ) {
                    param("token", MyApp.instance.user.token)
                    param("description", binding.text.text.toString().trim())
                }.await()
                // Only code 100 counts as success; any other code shows the server's msg and keeps
                // the editor open.
                if (bean.code == 100) {
                    XToastUtils.success("保存成功")
                    ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java).editBundle.postValue(
                        bundleOf("text" to binding.text.text.toString().trim(), "type" to 0)
                    )
                    findNavController().navigateUp()
                } else {
                    XToastUtils.error(bean.msg)
                }
            }.catch {
                XToastUtils.error("提交失败")
            }
    }
}
