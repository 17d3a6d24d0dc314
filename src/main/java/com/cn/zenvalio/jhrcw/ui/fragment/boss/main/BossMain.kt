package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.ChatBean
import com.cn.zenvalio.jhrcw.bean.CopyOpenBean
import com.cn.zenvalio.jhrcw.bean.ExitBean
import com.cn.zenvalio.jhrcw.bean.FavBean
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.LoginBean
import com.cn.zenvalio.jhrcw.bean.SubscribeBean
import com.cn.zenvalio.jhrcw.bean.TokenBean
import com.cn.zenvalio.jhrcw.bean.UserModel
import com.cn.zenvalio.jhrcw.databinding.FragmentBossBinding
import com.cn.zenvalio.jhrcw.im.GenerateUserSig
import com.cn.zenvalio.jhrcw.net.HttpTool
import com.cn.zenvalio.jhrcw.tools.UpdateManager
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.fragment.main.HotPushFragment
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUILogin
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xui.widget.textview.badge.BadgeView
import org.json.JSONArray

class BossMain : BaseFragment() {

    private var _binding: FragmentBossBinding? = null

    private val binding get() = _binding!!

    private lateinit var homeViewModel: HomeViewModel

    private var mPreFragmentFlag =0

    private var tokenExpireFlag = false

    private var m_badgeView: BadgeView?= null

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {

            StatusBarUtils.initStatusBarStyle(
                requireActivity(),
                false,
                ContextCompat.getColor(requireContext(), R.color.white)
            )

        } else {
            m_navView.selectedItemId=m_navView.menu.getItem(mPreFragmentFlag).itemId
            StatusBarUtils.initStatusBarStyle(
                requireActivity(),
                true,
                ContextCompat.getColor(requireContext(), R.color.white)
            )

            //回到消息页时重新计算一下未读信息
            if(mPreFragmentFlag==3){
                (mFragments[3] as Boss3Fragment).onHiddenChanged(true)
            }
        }
    }

    override fun onDestroy() {

        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.initStatusBarStyle(
            requireActivity(),
            true,
            ContextCompat.getColor(requireContext(), R.color.white)
        )

        RxBus.getDefault().register(this)

        HttpTool.loadBase()

        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        UpdateManager(requireContext(), "https://www.jobsite.example/index.php?m=Api&c=index&a=app_config").checkUpdate(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.post(Runnable {
            val cmb = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if ((cmb.primaryClipDescription != null && cmb.primaryClipDescription!!.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) ||
                (cmb.primaryClipDescription != null && cmb.primaryClipDescription!!.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) ) {
                if (cmb.hasPrimaryClip() && cmb.primaryClip != null) {
                    val item = cmb.primaryClip!!.getItemAt(0)
                    val pasteData = item.text
                    if (!TextUtils.isEmpty(pasteData))
                    {
                        ViewTool.shareJump(this, pasteData.toString())
                    }
                }
            }
        })
    }

    // 拦截长按事件，让其不能响应，同时增加一个阅读的bandge
    fun interceptLongClick(navView: BottomNavigationView) {
        val bottomNavigationMenuView = navView.getChildAt(0) as BottomNavigationMenuView
        for (i in 0 until bottomNavigationMenuView.childCount) {
            bottomNavigationMenuView[i].setOnLongClickListener { true }
        }

        m_badgeView = BadgeView(navView.context)
        val itemView = bottomNavigationMenuView[3]
        m_badgeView!!.setGravityOffset(20f, 0f, true)
        m_badgeView!!.bindTarget(itemView)

    }

    fun setBadgeNumber(unread:Int){
        m_badgeView?.setBadgeNumber(unread)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(loginBean: LoginBean) {
        tokenExpireFlag=false
        (mFragments[0] as Boss1Fragment).initIM()
        (mFragments[0] as Boss1Fragment).loadTabs()
        (mFragments[4] as Boss4Fragment).reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(copyBean: CopyOpenBean) {
        m_navView.postDelayed({
            ViewTool.shareJump(this, copyBean.msg)
        }, 500) //延迟0.5秒启动
    }

    lateinit var m_navView:BottomNavigationView

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(chatBean: ChatBean) {
        m_navView.selectedItemId = m_navView.menu.getItem(3).itemId
        (mFragments[3] as Boss3Fragment).beginChat(chatBean.list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(favBean: FavBean) {
        (mFragments[4] as Boss4Fragment).reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: JobsBean.JobBean) {
        (mFragments[0] as Boss1Fragment).loadTabs()
        (mFragments[4] as Boss4Fragment).reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(subscribe: SubscribeBean) {
        (mFragments[1] as Boss2Fragment).refersh()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(subscribe: ExitBean) {

        m_navView.selectedItemId=m_navView.menu.getItem(0).itemId

        MyApp.getInstance().saveUserModel(UserModel())
        (mFragments[0] as Boss1Fragment).loadTabs()

        TUILogin.logout(object : V2TIMCallback{
            override fun onSuccess() {
            }

            override fun onError(code: Int, desc: String) {

            }
        })

        tokenExpireFlag=false

        findNavController().run {
            for(j in 0 until backStack.size-2){
                navigateUp()
            }
        }

        if(subscribe.code==1){
            findNavController().navigate(R.id.login_1)
        }
    }

    private val mFragments=ArrayList<Fragment>()
    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        try {
            _binding = FragmentBossBinding.inflate(inflater, container, false)
            m_navView= binding.navView

            interceptLongClick(m_navView)

            m_navView.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED

            homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

            initFragment()

            selectFragment()

            return binding.root
        }catch (e:Exception){
            activity?.finish()
            return View(context)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(user: UserModel) {
        (mFragments[4] as Boss4Fragment).reload()
    }
    //刷新用户token
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(token: TokenBean) {
        if(!TextUtils.isEmpty(token.token))
        {
            postToken(token.token)
        }else{
            if(tokenExpireFlag)
                return
            tokenExpireFlag=true
            RxBus.getDefault().post(ExitBean(2))
        }

    }

    //初始化app所有fragment，注意：fragment不是return new，而是只new一次，然后每次运行都传入集合并初始化
    private fun initFragment() {

        mFragments.add(Boss1Fragment())
        mFragments.add(Boss2Fragment())
        mFragments.add(HotPushFragment())
        mFragments.add(Boss3Fragment())
        mFragments.add(Boss4Fragment())

        //加载第一个fragment
        initLoadFragment(R.id.nav_host_fragment_activity_main, 0, mFragments)
    }

    private fun initLoadFragment(
        containerId: Int,
        showFragment: Int,
        fragments: ArrayList<Fragment>
    ) {
        val transaction = childFragmentManager.beginTransaction()
        //遍历添加到集合中的fragment，还有取消显示显示想要的fragment
        for (i in fragments.indices) {
            transaction.add(containerId, fragments[i], fragments[i].javaClass.name)
            if (i != showFragment) {
                transaction.hide(fragments[i])
            }
        }
        transaction.commit()
    }

    private fun selectFragment() {
        m_navView.setItemIconTintList(null);
        m_navView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.job_1 -> {
                    showAndHideFragment(mFragments[0], mFragments[mPreFragmentFlag])
                    mPreFragmentFlag=0
                    true
                }
                R.id.job_2 -> {
                    if (!ViewTool.checkLogin()){
                        findNavController().navigate(R.id.login_1)
                    }else {
                        showAndHideFragment(mFragments[1], mFragments[mPreFragmentFlag])
                        mPreFragmentFlag = 1
                    }
                    true
                }
                R.id.job_3 -> {
                    if (!ViewTool.checkLogin()){
                        findNavController().navigate(R.id.login_1)
                    }else {
                        showAndHideFragment(mFragments[3], mFragments[mPreFragmentFlag])
                        mPreFragmentFlag = 3
                    }
                    true
                }
                R.id.job_4 -> {
                    if (!ViewTool.checkLogin()){
                        findNavController().navigate(R.id.login_1)
                    }else {
                        showAndHideFragment(mFragments[4], mFragments[mPreFragmentFlag])
                        mPreFragmentFlag = 4

                        (mFragments[4] as Boss4Fragment).reload()
                    }
                    true
                }
                R.id.job_5 -> {

                    if (!ViewTool.checkLogin()){
                        findNavController().navigate(R.id.login_1)
                    }else {
                        showAndHideFragment(mFragments[2], mFragments[mPreFragmentFlag])
                        mPreFragmentFlag = 2
                    }
                    true
                }
                else -> {
                    true
                }
            }
        }
    }

    private fun showAndHideFragment(show: Fragment, hide: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        if (show !== hide) {
            transaction.show(show).hide(hide).commit()
        }
    }

    fun initIM(uid: String) {
        if(!TextUtils.isEmpty(uid)){
            val user="${uid}_1"
            TUILogin.login(user, GenerateUserSig.genUserSig(user), object : V2TIMCallback {
                override fun onSuccess() {
                    initConversation()
                }
                override fun onError(code: Int, desc: String) {
                    XToastUtils.error("IM服务登录失败\n${desc}")
                }
            })

            MyApp.getInstance().initPush()
        }
    }
    private fun initConversation() {
        val unreadListener: V2TIMConversationListener = object : V2TIMConversationListener() {
            override fun onNewConversation(conversationList: List<V2TIMConversation>) {
                if(mFragments.size>2)
                    (mFragments[3] as Boss3Fragment).updateConversation(conversationList,true)
            }
            override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
                if(mFragments.size>2)
                    (mFragments[3] as Boss3Fragment).updateConversation(conversationList,true)
            }
            override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
                m_badgeView?.post(Runnable {
                    setBadgeNumber(totalUnreadCount.toInt())
                })
            }
        }
        V2TIMManager.getConversationManager().addConversationListener(unreadListener)
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object :
            V2TIMValueCallback<Long> {
            override fun onSuccess(unreadsize: Long) {
                // 这里显示总的未读数
                if(activity==null)
                {
                    return
                }

                println("------boss---unread------------"+unreadsize)

                m_badgeView?.post(Runnable {
                    setBadgeNumber(unreadsize.toInt())
                })

            }

            override fun onError(code: Int, desc: String) {

            }
        })
    }

    fun setJobArray(jobArray: JSONArray) {
        (mFragments[1] as Boss2Fragment).setJobArray(jobArray)
    }
}
