/*
 * Report screen that reuses the PubInfo layout. onViewCreated hides the title input and image
 * rows, picks the title from the type argument and puts a submit action in the title bar. submit
 * posts the trimmed reason with the user token, type and id inside a dialog scope, and goes back
 * when the server answers with code 100. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.PubInfoBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.xuexiang.xui.widget.actionbar.TitleBar

/**
 * Report screen on the publish layout: type 2 (the page's complainJob) reports the job "id", type 1
 * (its complain) the page's own subject "id"; the reason typed is sent to user/complain.
 */
class ComplainFragment : BaseFragment() {
    private var _binding: PubInfoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after the view is destroyed
     * throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PubInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Type 2 gives the job-report title. A missing type reads as 0 and gets the plain title.
        binding.titlebar.setTitle(if (arguments?.getInt("type") == 2) "举报职位" else "举报")
        binding.titlebar.setLeftClickListener { navigateUp() }
        binding.title.visibility = View.GONE
        binding.input.visibility = View.GONE
        binding.img.visibility = View.GONE
        binding.text.hint = "请输入举报原因"
        // Caps the reason at 1000 characters, which matches the counter updated on each change.
        binding.text.filters = arrayOf(InputFilter.LengthFilter(1000))
        binding.text.doAfterTextChanged { binding.num.text = "${it?.length ?: 0}/1000" }
        binding.titlebar.addAction(object : TitleBar.TextAction("提交") {
            override fun performAction(view: View) = submit(binding.text.text.toString().trim())
        })
    }

    private fun submit(content: String) {
        // Empty or whitespace-only text shows a warning and sends nothing.
        if (content.isEmpty()) return XToastUtils.warning("请输入举报原因")
        scopeDialog {
            val res = Post<PostBean<Any>>("index.php?m=Api&c=user&a=complain") {
                param("token", MyApp.instance.user.token)
                // Defaults to 1 when the type argument is absent; the value is null only when
                // there are no arguments at all.
                param("type", arguments?.getInt("type", 1))
                param("id", arguments?.getString("id"))
                param("content", content)
            }.await()
            // 100 is the success code; any other code shows the server's msg.
            if (res.code == 100) {
                XToastUtils.success("举报成功")
                navigateUp()
            } else XToastUtils.error(res.msg)
        }.catch {
            // Network or parsing failures land here rather than in the result branch.
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
