/*
 * Shows a result screen whose image and two texts are chosen by the integer "pagetype" argument,
 * and returns when the button is pressed. The binding is set in onCreateView and read through a
 * non-null accessor, so views can only be touched once onCreateView has run.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.databinding.EntrustPendingBinding

class EntrustPendingFragment : BaseFragment() {
    private var _binding: EntrustPendingBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding: EntrustPendingBinding
        get() {
            return _binding!!
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EntrustPendingBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An absent key gives 1, but a null arguments bundle gives null, which matches no branch
        // and leaves the layout's own texts and image.
        val pagetype = arguments?.getInt("pagetype", 1)

        when (pagetype) {
            1 -> {
                binding.tv1.setText("委托审核中")
                binding.tv2
                    .setText("您的委托招聘已提交，我们将尽快审核！您可至个人中心委托招聘模块查看。")
            }

            2 -> {
                binding.tv1.setText("提现审核中！")
                binding.tv2
                    .setText("我们将尽快处理您的提现申请，请耐心等待！")
            }

            // Only this case swaps the image. Cases 3 and 4 hide the second line instead of
            // filling it.
            3 -> {
                binding.img.setImageResource(R.mipmap.icon_tx_success)
                binding.tv1.setText("提现成功！")
                binding.tv2.setVisibility(View.GONE)
            }

            4 -> {
                binding.tv1.setText("支付成功！")
                binding.tv2.setVisibility(View.GONE)
            }
        }



        // Applies to every pagetype, including values that matched no branch.
        binding.button2.setOnClickListener { v ->
            navigateUp()
        }

    }


}
