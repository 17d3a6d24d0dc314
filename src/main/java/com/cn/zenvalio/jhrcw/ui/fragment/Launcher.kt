/*
 * Shows a first-run banner of three images with two buttons that each choose a role before moving
 * on to login. Both buttons store the "launcher" flag as true and set "role" to 1 or 2 through
 * MyApp. Each then removes this fragment from the back stack and opens login_1.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.databinding.FragmentLauncherBinding
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xui.widget.banner.anim.select.ZoomInEnter
import com.xuexiang.xui.widget.banner.transform.DepthTransformer

class Launcher : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Switches the status bar to light mode for this screen.
        StatusBarUtils.setStatusBarLightMode(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val binding = DataBindingUtil.inflate<FragmentLauncherBinding>(
            inflater,
            R.layout.fragment_launcher,
            container,
            false
        )

        val datas = listOf(
            R.mipmap.launcher_1,
            R.mipmap.launcher_2,
            R.mipmap.launcher_3
        )
        // Sets up the banner with 6×6 indicators spaced 12 apart, a zoom-in effect on the selected
        // indicator, a depth page transform and 10 bottom padding, then starts automatic
        // scrolling.
        binding.sgb.setIndicatorWidth(6f)
            .setIndicatorHeight(6f)
            .setIndicatorGap(12f)
            .setSelectAnimClass(ZoomInEnter::class.java)
            .setTransformerClass(DepthTransformer::class.java)
            .barPadding(0f, 0f, 0f, 10f)
            .setSource(datas)
            .startScroll()

        binding.button1.setOnClickListener {
            MyApp.instance.setSP2Bool("launcher", true)
            MyApp.instance.setSP2Int("role", 1)
            // Pops this fragment before navigating, so pressing back from login does not return to
            // the launcher.
            findNavController().popBackStack()
            val bundle = Bundle()
            findNavController().navigate(R.id.login_1, bundle)
        }

        binding.button2.setOnClickListener {
            MyApp.instance.setSP2Bool("launcher", true)
            MyApp.instance.setSP2Int("role", 2)
            findNavController().popBackStack()
            val bundle = Bundle()
            findNavController().navigate(R.id.login_1, bundle)
        }

        return binding.root
    }


}
