/*
 * Builds a screen where the user scores a target with a rating bar, writes a comment of at most
 * 1000 counted characters and posts both to a server. onViewCreated reuses the inflated layout,
 * hides the parts this screen does not need, attaches a length-limiting text watcher and adds a
 * publish action to the title bar. Tapping that action calls pubPost, which reads "type" and "id"
 * from the fragment arguments to pick the endpoint and the id parameter. It sends the token,
 * rating and comment in a dialog scope, then leaves the screen on success.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.PubInfoBinding
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.actionbar.TitleBar

class JudgeFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private var _binding: PubInfoBinding? = null

    /**
     * Throws if read before onCreateView has assigned _binding, so all view access must come after
     * inflation.
     */
    private val binding get() = _binding!!

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PubInfoBinding.inflate(inflater, container, false)
        val root = binding.root
        (binding.ratingBar.parent as View).visibility = View.VISIBLE
        return root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titlebar.setTitle("评分")
        binding.titlebar.setLeftClickListener { navigateUp() }
        binding.title.visibility = View.GONE
        binding.input.visibility = View.GONE
        binding.text.hint = "请输入评论语"
        binding.img.visibility = View.GONE
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Keeps the comment within 1000 units as measured by ViewTool.calculateLength and
            // updates the counter label.
            override fun afterTextChanged(editable: Editable?) {
                var selectionStart: Int = binding.text.selectionStart
                var selectionEnd: Int = binding.text.selectionEnd
                // Detaches the watcher while it edits the text, so its own deletions do not
                // re-enter afterTextChanged.
                binding.text.removeTextChangedListener(this)
                // Each pass deletes the character just before the cursor and moves the cursor back
                // one, so an over-long paste is trimmed from the insertion point rather than from
                // the end.
                while (ViewTool.calculateLength(editable.toString()) > 1000) { //当输入字符个数超过限制的大小时，进行截断操作
                    editable?.delete(selectionStart - 1, selectionEnd)
                    selectionStart--
                    selectionEnd--
                }
                binding.text.setSelection(selectionStart)
                // Reattaches the watcher only after trimming is done, so the user's later edits
                // are still checked.
                binding.text.addTextChangedListener(this)
                val num = ViewTool.calculateLength(binding.text.text.toString()).toInt()
                binding.num.text = "$num/1000"
            }
        }
        binding.text.addTextChangedListener(watcher)
        // Lays out the recycler view as a vertical grid with four columns; no adapter is set here.
        val gridLayoutManager = GridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false)
        binding.recycleView.layoutManager = gridLayoutManager
        val titleBarAction = object : TitleBar.TextAction("发布") {
            override fun performAction(view: View) {
                pubPost(binding.input.text, binding.text.text.toString())
            }

            override fun getDrawable(): Int {
                return R.drawable.round_rect_blue
            }
        }
        // Styles the added action as a blue rounded button with 10dp horizontal and 5dp vertical
        // padding; on a density of 3, px is 30, giving 30 px and 15 px.
        val pub = binding.titlebar.addAction(titleBarAction)
        pub.setBackgroundResource(R.drawable.round_rect_blue)
        val px = DensityUtils.dp2px(requireContext(), 10f)
        pub.setPadding(px, px / 2, px, px / 2)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        pub.layoutParams = layoutParams

    }

    private fun pubPost(text: CharSequence, content: String) {
        scopeDialog {
            val type = requireArguments().getString("type")
            val id = requireArguments().getString("id")
            // An unknown or missing type falls back to the company endpoint, for example a null
            // type posts company_id to evaluate_company.
            val url = when (type) {
                "company" -> "index.php?m=Api&c=user&a=evaluate_company"
                "hr" -> "index.php?m=Api&c=user&a=evaluate_company_user"
                "niuren" -> "index.php?m=Api&c=user&a=evaluate_member"
                else -> "index.php?m=Api&c=user&a=evaluate_company"
            }
            val deferred = Post<PostBean<Any>>(url) {
                param("token", MyApp.instance.user.token)
                param("score", binding.ratingBar.rating)
                param("content", content)
                // The id key depends on the type: member_id for "hr" and "niuren", company_id for
                // every other value.
                when (type) {
                    "company" -> {
                        param("company_id", id)
                    }
                    "hr" -> {
                        param("member_id", id)
                    }
                    "niuren" -> {
                        param("member_id", id)
                    }
                    else -> {
                        param("company_id", id)
                    }
                }
            }
            val result = deferred.await()
            // A code of 100 is treated as success; any other code shows the server's msg and keeps
            // the user on the screen.
            if (result.code == 100) {
                XToastUtils.success("评价成功")
                navigateUp()
            } else {
                XToastUtils.error(result.msg)
            }
        }.catch {
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
