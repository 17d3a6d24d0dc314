/*
 * Hosts the seeker's five tabs as child fragments that are created and added once, then switched
 * only by show and hide, so each tab keeps its state. mFragments follows the menu order (home,
 * community, hot push, messages, mine), and mPreFragmentFlag holds the index of the tab on show.
 * RxBus events drive the rest: a UserModel reloads the mine tab, an empty TokenBean turns into one
 * ExitBean, and ExitBean logs out. initIM logs in to IM and sends conversation changes to the
 * messages tab and unread counts to the badge.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.ExitBean
import com.cn.zenvalio.jhrcw.bean.TokenBean
import com.cn.zenvalio.jhrcw.bean.UserModel
import com.cn.zenvalio.jhrcw.databinding.FragmentMainBinding
import com.cn.zenvalio.jhrcw.im.GenerateUserSig
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.fragment.boss.main.Boss3Fragment
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.navigation.NavigationBarView
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUILogin
import com.xuexiang.xui.widget.textview.badge.BadgeView

/**
 * The seeker's home: bottom navigation over the tabs home (job_1), community (job_2), hot push
 * (job_5), messages (job_3) and mine (job_4), shown and hidden inside nav_host_fragment_activity_main.
 */
class JobMain : BaseFragment() {
    // Kept past onDestroyView, as in BossMain: the log-out event can arrive while another screen is on top.
    private var _binding: FragmentMainBinding? = null
    private val binding get() = _binding!!
    /**
     * Indices 0 to 4 must match both the menu order and the casts used below (3 is Boss3Fragment,
     * 4 is Job4Fragment).
     */
    private val mFragments = ArrayList<Fragment>()
    private var mPreFragmentFlag = 0
    /**
     * Set on the first empty token so that later empty tokens do not post more ExitBeans; the
     * ExitBean handler clears it.
     */
    private var tokenExpireFlag = false
    private var m_badgeView: BadgeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        val navView = binding.navView
        navView.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        navView.setItemIconTintList(null)
        // The unread badge sits on the messages item.
        m_badgeView = BadgeView(navView.context)
        m_badgeView!!.setGravityOffset(20f, 0f, true)
        // Child 0 of the navigation view is its menu view, and item 3 of that is the messages tab,
        // the fourth in the menu.
        m_badgeView!!.bindTarget((navView.getChildAt(0) as BottomNavigationMenuView)[3])
        // On a re-created view the fragment and its children still exist, so the tabs are added
        // only once.
        if (mFragments.isEmpty()) {
            mFragments.add(Job1Fragment())
            mFragments.add(Job2Fragment())
            mFragments.add(HotPushFragment())
            mFragments.add(Boss3Fragment())
            mFragments.add(Job4Fragment())
            val transaction = childFragmentManager.beginTransaction()
            for (i in mFragments.indices) {
                transaction.add(R.id.nav_host_fragment_activity_main, mFragments[i], mFragments[i].javaClass.name)
                // Only tab 0 starts visible.
                if (i != 0) transaction.hide(mFragments[i])
            }
            transaction.commit()
        }
        navView.setOnItemSelectedListener { item ->
            val index = when (item.itemId) {
                R.id.job_2 -> 1
                R.id.job_5 -> 2
                R.id.job_3 -> 3
                R.id.job_4 -> 4
                else -> 0
            }
            // Only the home tab is open without a login.
            if (index != 0 && !ViewTool.checkLogin()) {
                findNavController().navigate(R.id.login_1)
                // Returning false leaves the previous item selected while the login screen opens.
                return@setOnItemSelectedListener false
            }
            // Reselecting the shown tab skips the transaction.
            if (index != mPreFragmentFlag) {
                childFragmentManager.beginTransaction().show(mFragments[index]).hide(mFragments[mPreFragmentFlag]).commit()
                mPreFragmentFlag = index
            }
            // The mine tab reloads each time it is selected, even when it was already shown.
            if (index == 4) (mFragments[4] as Job4Fragment).reload()
            true
        }
        // A re-created view shows the tab that was open.
        if (mPreFragmentFlag != 0) navView.selectedItemId = navView.menu.getItem(mPreFragmentFlag).itemId
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A share link copied outside the app is opened on start.
        view.post {
            val cmb = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val desc = cmb.primaryClipDescription
            if (desc != null && (desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML) || desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                val pasteData = cmb.primaryClip?.getItemAt(0)?.text
                if (!TextUtils.isEmpty(pasteData)) ViewTool.shareJump(this, pasteData.toString())
            }
        }
    }

    fun setBadgeNumber(unread: Int) {
        m_badgeView?.setBadgeNumber(unread)
    }

    /** The seeker logs in to IM as the bare uid (the recruiter as uid_1, see BossMain). */
    fun initIM(uid: String) {
        if (TextUtils.isEmpty(uid)) return
        TUILogin.login(uid, GenerateUserSig.genUserSig(uid), object : V2TIMCallback {
            override fun onSuccess() {
                V2TIMManager.getConversationManager().addConversationListener(object : V2TIMConversationListener() {
                    // New and changed conversations are both passed on with true.
                    override fun onNewConversation(conversationList: List<V2TIMConversation>) {
                        (mFragments[3] as Boss3Fragment).updateConversation(conversationList, true)
                    }

                    override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
                        (mFragments[3] as Boss3Fragment).updateConversation(conversationList, true)
                    }

                    override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
                        // Posted to the badge view so the count is set on its UI thread.
                        m_badgeView?.post { setBadgeNumber(totalUnreadCount.toInt()) }
                    }
                })
            }

            override fun onError(code: Int, desc: String) {
                XToastUtils.error("IM服务登录失败\n${desc}")
            }
        })
        // Push is started right after the IM login request, without waiting for its result.
        MyApp.getInstance().initPush()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(user: UserModel) {
        (mFragments[4] as Job4Fragment).reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(token: TokenBean) {
        // A non-empty token goes to postToken; an empty one means the token expired, and only the
        // first of these logs the user out, with code 2.
        if (!TextUtils.isEmpty(token.token)) {
            postToken(token.token)
        } else if (!tokenExpireFlag) {
            tokenExpireFlag = true
            RxBus.getDefault().post(ExitBean(2))
        }
    }

    /** Log out: back to the home tab with an empty user, out of IM, and down to this screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(exit: ExitBean) {
        // Goes through the item listener with index 0, which needs no login.
        binding.navView.selectedItemId = R.id.job_1
        MyApp.getInstance().saveUserModel(UserModel())
        (mFragments[0] as Job1Fragment).loadTabs()
        TUILogin.logout(object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String) {}
        })
        // Cleared here so that the next expiry logs out again.
        tokenExpireFlag = false
        findNavController().run {
            // Leaves two entries, the graph and this screen: with graph, JobMain, A, B (size 4) it
            // calls navigateUp twice.
            for (j in 0 until backStack.size - 2) navigateUp()
        }
        // Only code 1 opens the login screen; the code 2 from token expiry stays on the home tab.
        if (exit.code == 1) findNavController().navigate(R.id.login_1)
    }
}
