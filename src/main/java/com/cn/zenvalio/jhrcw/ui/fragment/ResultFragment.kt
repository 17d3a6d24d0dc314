/*
 * Shows a result message whose title and text come from the required fragment arguments. The
 * single button always navigates up. When the text mentions "我的委托", it then also opens the entrust
 * manager screen.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.databinding.ResultLayoutBinding

class ResultFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ResultLayoutBinding.inflate(inflater, container, false)
        // requireArguments throws if the fragment was opened without a bundle, so callers must
        // pass "title" and "text".
        binding.title.text = requireArguments().getString("title")
        binding.text.text = requireArguments().getString("text")
        binding.button1.setOnClickListener {
            // The target is chosen by searching the displayed text, so changing the message
            // wording changes where the button leads.
            if (binding.text.text.toString().contains("我的委托")) {
                navigateUp()
                val bundle = Bundle()
                findNavController().navigate(R.id.fragment_entrust_manager, bundle)
            } else {
                navigateUp()
            }
        }
        return binding.root
    }

}
