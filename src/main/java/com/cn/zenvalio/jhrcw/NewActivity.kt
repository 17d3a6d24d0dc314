/*
 * Hosts a navigation graph and, when started with a nonzero "id" extra, swaps the graph's start
 * destination for that destination, passing the optional "bundle" extra as arguments after
 * flagging it with "exit". getFragment digs the visible child fragment out of the NavHostFragment,
 * and onKeyDown uses it to give a WebFragment first say over the back key. The content view must
 * be set before any findNavController call, since the controller is looked up on the inflated
 * nav_host view.
 */
package com.cn.zenvalio.jhrcw

import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.cn.zenvalio.jhrcw.base.BaseActivity
import com.cn.zenvalio.jhrcw.databinding.ActivityNewBinding
import com.cn.zenvalio.jhrcw.ui.fragment.WebFragment
import com.xuexiang.xui.utils.StatusBarUtils

class NewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
 super.onCreate(savedInstanceState)

        StatusBarUtils.setStatusBarLightMode(this)
        DataBindingUtil.setContentView<ActivityNewBinding>(this, R.layout.activity_new)
        // A missing or zero "id" leaves the graph's own start destination on screen.
        if(intent.getIntExtra("id",0)!=0){
            when {
                intent.getBundleExtra("bundle")!=null -> {
                    // The destination receives exit=true among its arguments whenever a bundle was
                    // passed.
                    intent.getBundleExtra("bundle")!!
                        .putBoolean("exit",true)
                    // Popping first removes the start destination, so the requested destination
                    // becomes the only entry instead of sitting above it.
                    findNavController(R.id.nav_host).popBackStack()
                    findNavController(R.id.nav_host).navigate(intent.getIntExtra("id",0),intent.getBundleExtra("bundle"))
                }
                else -> {
                    findNavController(R.id.nav_host).popBackStack()
                    findNavController(R.id.nav_host).navigate (intent.getIntExtra("id",0))
                }
            }
        }
    }
    /**
     * Assumes the first fragment in the activity is a NavHostFragment; any other type makes the
     * cast throw. Returns the last child fragment of the host, or null when there is none.
     */
    fun getFragment(): Fragment? {
        val fragments = supportFragmentManager.fragments
        if (fragments.size > 0) {
            val fragmentmain = fragments[0] as NavHostFragment
            val fragmentlist = fragmentmain.childFragmentManager.fragments
            if (fragmentlist.size > 0) {
                return fragmentlist[fragmentlist.size - 1]
            }
        }
        return null
    }
    override fun onKeyDown(//实体返回监听
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        val fragment= getFragment()
        // For the back key while a WebFragment is on top, its back() result is returned and the
        // default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null && fragment is WebFragment) {
            (fragment as WebFragment).apply {
                return (fragment as WebFragment).back()
            }
        }
        // Other keys, and back when the top fragment is not a WebFragment, get the default
        // handling.
        return super.onKeyDown(keyCode, event)
    }
}
