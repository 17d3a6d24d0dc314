/*
 * Collects a job id and deposit price from the fragment arguments in onCreate and shows a
 * confirmation screen for them. Its confirm button forwards both values, with a pay endpoint
 * query, to the cashier destination through the Navigation component. The view binding exists only
 * between onCreateView and onDestroyView. The loading dialog is built in onViewCreated and
 * dismissed in onDestroy.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.EntrustConfirmBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog

class EntrustConfirmFragment : BaseFragment() {

    private var _binding: EntrustConfirmBinding? = null
    /**
     * Non-null accessor over _binding; it throws if used before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * The empty-string default is replaced in onCreate by the argument value, which is null when
     * the argument is absent.
     */
    var job_id: String? = ""
    var deposit_price: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read once here, so later navigation to the cashier reuses these values
        // without re-reading the bundle.
        job_id = arguments?.getString("job_id")
        deposit_price = arguments?.getString("deposit_price")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,

        ): View {
        _binding = EntrustConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new dialog is created each time the view is created and kept in the lateinit field for
        // later show and hide calls.
        mLoadingDialog = WidgetUtils.getLoadingDialog(requireContext())
            .setIconScale(0.4f)
            .setLoadingSpeed(8)
        binding.titlebar.setTitle("委托确认")
        binding.titlebar.setLeftClickListener {
            navigateUp()
        }
        binding.button2.setOnClickListener {
            // The cashier destination receives job_id and deposit_price unchanged, null included,
            // plus the pay_deposit query under the key "url".
            val bundle = Bundle()
            bundle.putString("job_id", job_id)
            bundle.putString("deposit_price", deposit_price)
            bundle.putString("url", "m=Api&c=pay&a=pay_deposit")
            findNavController().navigate(R.id.fragment_cashier, bundle)
        }

    }


    private fun pubPost(title: CharSequence?, content: String) {
        if (TextUtils.isEmpty(content.trim())) {
            XToastUtils.warning("请填写内容")
            return
        }
        mLoadingDialog.updateMessage("提交中，请稍后...")
        scopeNetLife {
            mLoadingDialog.show()
            val post = Post<PostBean<Any>>("index.php?m=Api&c=user&a=feedback") {
                param("title", title?.toString())
                param("token", MyApp.instance.user.token)
                param("content", content)
            }.await()
            if (post.code == 100) {
                XToastUtils.success("提交成功")
                mLoadingDialog.hide()
                navigateUp()
            } else {
                XToastUtils.error("提交失败")
                mLoadingDialog.hide()
            }
        }.catch { e ->
            println(e.message);
            XToastUtils.error("提交失败")
            mLoadingDialog.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the view be released while the fragment instance stays
        // alive.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        mLoadingDialog.dismiss()
    }
}
