package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.xuexiang.xui.widget.actionbar.TitleBar

/**
 * Types one value, the company name of the recruiter card, and opens company_list filtered by it.
 * Picking a company there closes both pages and posts the CompanyBean to BossCardFragment.
 */
class SingleEditFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.single_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.input)
        view.findViewById<TitleBar>(R.id.titlebar).apply {
            setTitle("我的公司")
            setLeftClickListener { navigateUp() }
        }
        view.findViewById<View>(R.id.button1).setOnClickListener {
            val text = input.text.toString().trim()
            if (TextUtils.isEmpty(text)) return@setOnClickListener XToastUtils.warning("请输入公司名称")
            hideSoftInput(input)
            findNavController().navigate(R.id.company_list, Bundle().apply { putString("text", text) })
        }
    }
}
