package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cn.zenvalio.jhrcw.adapter.base.setStatePagerNoAuto
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.databinding.RecycleRefershBinding

/**
 * 已购服务 (Boss4 normalClick(2)): the services the recruiter has bought. No purchase can complete
 * (payments answer unpaid), so the page shows its empty state.
 */
class HadFragment : BaseFragment() {
    private var _binding: RecycleRefershBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecycleRefershBinding.inflate(inflater, container, false)
        binding.titlebar.setTitle("已购服务")
        binding.titlebar.setLeftClickListener { navigateUp() }
        binding.bottom.visibility = View.GONE
        binding.smart.setEnableRefresh(false)
        binding.smart.setEnableLoadMore(false)
        statusPager = binding.smart.setStatePagerNoAuto {}
        statusPager?.showEmpty()
        return binding.root
    }
}
