/*
 * Shows the job seeker's personal page. It loads the member profile from the server, stores it,
 * and fills in the counters, avatar, service text and a single banner. Click handlers in
 * ProxyClick open other screens or web pages, mostly through the parent fragment's nav controller.
 * requestUser is the central path: it runs when the view is created, on pull-to-refresh and
 * whenever a RefreshBean arrives over RxBus, and m_request stops a second call from starting while
 * one is running. Each response becomes a UserModel that is saved on MyApp, posted to the
 * UserViewModel LiveData (whose observer fills the text views) and pushed to the IM profile, while
 * is_entrust and loadFirst carry state into later clicks and dialogs.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.DotBean
import com.cn.zenvalio.jhrcw.bean.RefreshBean
import com.cn.zenvalio.jhrcw.bean.UserModel
import com.cn.zenvalio.jhrcw.databinding.Job4Binding
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import java.net.URLEncoder
import java.util.Deque
import org.json.JSONObject

class Job4Fragment : BaseFragment(){

    lateinit var userModel: UserViewModel
    lateinit var binding: Job4Binding

    /**
     * Holds the is_entrust value from the latest profile response; it stays empty until the first
     * response and is passed unchanged to the resume screen by both resume entry points.
     */
    private var is_entrust =""

    /**
     * Set once the resume check dialog has been shown, so that dialog appears at most once per
     * fragment instance.
     */
    var loadFirst = false
    /**
     * True while a profile request is running; requestUser returns at once while it is set.
     */
    var m_request = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy, so eat receives events for the whole fragment
        // lifetime.
        RxBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing this fragment as owner scopes the UserViewModel to this fragment rather than to
        // the activity.
        userModel = ViewModelProvider(this).get(UserViewModel::class.java)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.job_4, container, false
        )
        // Pull-to-refresh reuses requestUser; the spinner is stopped by finishRefresh on both the
        // success and the catch path.
        binding?.smart?.setOnRefreshListener {
            requestUser()
        }
        binding.viewModel = userModel
        // Copies the profile's name and four counters into the header views each time requestUser
        // posts a new UserModel.
        userModel.userInfo.observe(viewLifecycleOwner) { t ->
            binding.title.setText(t.name)
            binding.text1.setText(t.contact_num)
            binding.text2.setText(t.interview_num)
            binding.text3.setText(t.collect_num)
            binding.num.setText(t.apply_num)
        }
        // The layout calls the ProxyClick methods through this binding variable.
        binding.click = ProxyClick()
        initStatusBar(binding.statusBar)
        // The scale and the computed height use the same factor; for example, a 1080 px wide
        // screen gives a banner (int)(1080 × 0.2086…) = 225 px tall.
        binding.banner.setScale(0.20864381520119224)
        val w: Int = ScreenUtil.getScreenWidth(context)
        val vp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (w * 0.20864381520119224).toInt())
        // Converts a 10 dp top margin to pixels; the other margins are zero.
        vp.setMargins(0, ScreenUtil.dip2px(10f), 0, 0)
        binding.banner.setLayoutParams(vp)
        // The list holds a single item, so position 0 is the only index the click listener below
        // can receive.
        val list: MutableList<BannerItem> = ArrayList<BannerItem>()
        val item = BannerItem()
        item.imgUrl = "https://www.talent.example/hpw/h5_1/static/imgs/icon_fun_5.png"
        list.add(item)
        // Any exception from the banner setup is swallowed, so the view is still returned without
        // a working banner.
        try {
            binding.banner.setIndicatorShow(false)
                .setOnItemClickListener { view, item, num ->
                    if (num == 0) {
                        val b: Bundle = Bundle()
                        // The user name is URL-encoded as UTF-8, with a null name replaced by an
                        // empty string; the mobile number is appended as is.
                        b.putString(
                            "url",
                            Urls.h5Url + "pages/job_fair?name=" + URLEncoder.encode(MyApp.getInstance().user.name ?: "", "utf-8") + "&mobile=" + MyApp.getInstance().user.mobile
                        )
                        // If parentFragment is null, the call chain stops and no navigation
                        // happens.
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment,b)
                    }
                }
                .setIsOnePageLoop(false)
                .setSource(list).startScroll()
        } catch (e: Exception) { // pass
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The first profile load waits until the view exists, because requestUser writes into
        // binding.
        requestUser();
    }

    /**
     * Delivered on the main thread; any RefreshBean, whatever its content, triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(refreshBean: RefreshBean){
        reload();
    }

    public fun reload(){
        if(binding!=null){
            requestUser()
        }
    }


   /**
    * Numeric arguments from the layout choose the destination in each method; codes with no branch
    * do nothing.
    */
   inner class ProxyClick(){
       fun userClick(){
           parentFragment?.findNavController()?.navigate(R.id.baseinfo)
       }

       fun onlineClick(){
           val b: Bundle = Bundle()
           b.putString("is_entrust", is_entrust)
           parentFragment?.findNavController()?.navigate(R.id.resume_fragment,b)
       }


       /**重要数据**/
       fun numClick(num:Int){
           // Three counter tiles open the job list with type 1, 3 or 6. Code 3 opens the
           // favourites screen with type 2 instead.
           when(num){
               1->{
                   val b: Bundle = Bundle()
                   b.putString("title", "沟通过")
                   b.putInt("type", 1)
                   parentFragment?.findNavController()?.navigate(R.id.job_list,b)
               }
               2-> {
                   val b: Bundle = Bundle()
                   b.putString("title", "面试")
                   b.putInt("type", 3)
                   parentFragment?.findNavController()?.navigate(R.id.job_list,b)
               }
               3-> {
                   val b: Bundle = Bundle()
                   b.putString("title", "收藏")
                   b.putInt("type", 2)
                   parentFragment?.findNavController()?.navigate(R.id.fragment_myfav,b)
               }
               4-> {
                   val b: Bundle = Bundle()
                   b.putInt("type", 6)
                   b.putString("title", "投递过")
                   parentFragment?.findNavController()?.navigate(R.id.job_list,b)
               }
           }
       }


        /**
         * Codes 7 to 9 navigate with this fragment's own nav controller, while the other codes use
         * the parent fragment's controller.
         */
        fun normalClick(num:Int){
            when(num){
                1->{
                    val b: Bundle = Bundle()
                    b.putString("is_entrust", is_entrust)
                    parentFragment?.findNavController()?.navigate(R.id.resume_fragment,b)
                }
                2->{
                    parentFragment?.findNavController()?.navigate(R.id.add_job)
                }
                3->{
                    parentFragment?.findNavController()?.navigate(R.id.hello_fragment)
                }
                5->{
                    val b: Bundle = Bundle()
                    b.putString(
                        "url",
                        Urls.h5Url + "pages/job_fair?name=" + URLEncoder.encode(MyApp.getInstance().user.name ?: "", "utf-8") + "&mobile=" + MyApp.getInstance().user.mobile
                    )
                    parentFragment?.findNavController()?.navigate(R.id.web_fragment,b)
                }
                6->{
                    parentFragment?.findNavController()?.navigate(R.id.fragment_recommend)
                }
                7->{
                    val b: Bundle = Bundle()
                    b.putString("url", Urls.h5Url + "pages/fx/share")
                    findNavController()?.navigate(R.id.web_fragment,b)
                }
                8->{
                    val b: Bundle = Bundle()
                    b.putString("url", Urls.h5Url + "pages/fx/bolejin/bolejin")
                    findNavController()?.navigate(R.id.web_fragment,b)
                }
                9->{
                    val b: Bundle = Bundle()
                    b.putString("url", Urls.h5Url + "pages/fx/famous")
                    findNavController()?.navigate(R.id.web_fragment,b)
                }
                4->{
                    // The URL is built before the check. Navigation happens only when the
                    // integral_mall preference is non-empty, and the token is added with '&'.
                    val url = MyApp.getInstance().getSP2String("integral_mall") + "&token=" + MyApp.getInstance().user.token;
                    if (!TextUtils.isEmpty(MyApp.getInstance().getSP2String("integral_mall"))) {
                        val b: Bundle = Bundle()
                        b.putString("url", url)
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment,b)
                    }
                }
            }
        }

        /**其他**/
        fun otherClick(num: Int){
            // Code 41 is its own case, separate from 4, and opens a different page.
            when(num){
                1->{
                    parentFragment?.findNavController()?.navigate(R.id.feedback)
                }
                2->{
                    makeCall()
                }
                3->{
                    val url = Urls.h5Url + "pages/about"
                    if (!TextUtils.isEmpty(url)) {
                        val b: Bundle = Bundle()
                        b.putString("url", url)
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment,b)
                    }
                }
                4->{
                    val url = Urls.h5Url + "pages/rlzyz";
                    if (!TextUtils.isEmpty(url)) {
                        val b: Bundle = Bundle()
                        b.putString("url", url)
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment,b)
                    }
                }
                //营业执照
                41->{
                    // Same pattern as case 4, with a different page path.
                    val url = Urls.h5Url + "pages/yyzz";
                    if (!TextUtils.isEmpty(url)) {
                        val b: Bundle = Bundle()
                        b.putString("url", url)
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment,b)
                    }
                }
                // The guide page gets a title, the URL-encoded service_qrcode preference and the
                // service_tel preference as query parameters.
                5->{
                    val b: Bundle = Bundle()
                    b.putString(
                        "url",
                        Urls.h5Url + "pages/fx/guide?title=全民招聘&service_qrcode="
                                + URLEncoder.encode(MyApp.getInstance().getSP2String("service_qrcode"),"utf-8")
                                + "&service_tel=" + MyApp.getInstance().getSP2String("service_tel")
                    )
                    findNavController()?.navigate(R.id.web_fragment,b)
                }
                6->{
                    val b: Bundle = Bundle()
                    b.putString("url", Urls.h5Url + "pages/fx/about")
                    findNavController()?.navigate(R.id.web_fragment,b)
                }
            }
        }

        /**系统*/
        fun setClick(){
            parentFragment?.findNavController()?.navigate(R.id.set_fragment)

        }

        /**客服：电话或微信**/
       fun xwServiceClick(){
           // Builds a two-item bottom sheet. Position 0 calls makeCall and any other position
           // calls ViewTool.xwService; the sheet is dismissed after either choice.
           val phone = MyApp.getInstance().getSP2String("service_phone")
           // The !! operator requires a parent fragment here, unlike the navigation calls that
           // skip when there is none.
           val builder = BottomSheet.BottomListSheetBuilder(parentFragment!!.requireContext());
           builder.setIsCenter(true)
               .setOnSheetItemClickListener(object : BottomSheet.OnSheetItemClickListener {
                   override fun onClick(dialog: BottomSheet?, itemView: View?, position: Int, tag: String) {
                       if (position == 0) {
                           makeCall();
                       } else {
                           ViewTool.xwService(
                               parentFragment!!.requireContext()
                           );
                       }
                       dialog?.dismiss();
                   }
               })
               .addItem("拨打 $phone", "1")
               .addItem("微信客服", "2")
               .build()
               .show();
       }

    }


    /**
     * Returns early when there is no parent context, when the dialog was already shown, or when
     * the back stack holds more than two entries. As a result, it only appears near the root of
     * navigation.
     */
    private fun showCheckDialog() {
        if (parentFragment?.context == null) return
        if (loadFirst) return
        val backStack: Deque<NavBackStackEntry>? = parentFragment?.findNavController()?.backStack
        if (backStack!!.size > 2) {
            return
        }

        // Because the dialog is not cancelable, the user must close it with one of its two
        // buttons.
        val dialog = MaterialDialog.Builder(parentFragment!!.requireContext())
            .customView(R.layout.check_dialog, true)
            .cancelable(false)
            .title("提示")
            .build()
        dialog.customView!!.findViewById<View>(R.id.button1).setOnClickListener {
            // button1 opens the resume screen through this fragment's own nav controller; button2
            // only closes the dialog.
            findNavController().navigate(R.id.resume_fragment)
            dialog.dismiss()
        }
        dialog.customView!!.findViewById<View>(R.id.button2).setOnClickListener { dialog.dismiss() }
        dialog.show()
        // Set after show(), which marks the dialog as used for this instance.
        loadFirst = true
    }





    private fun requestUser() {
        // Drops the call when a request is already running. The flag is cleared again on success,
        // on error and in finally.
        if (m_request == true) {
            return
        }

        m_request = true
        scopeNetLife {
            val jsonStr = Post<String>("index.php?m=Api&c=user&a=member_info"){
                param("token", MyApp.getInstance().user.token)
            }.await()

            // Every field read below comes from the nested "data" object of the response.
            var userData = JSONObject(jsonStr)
                .optJSONObject("data")
            // An is_resume value of "1" asks for the check dialog, which still applies its own
            // guards.
            if(userData.optString("is_resume")=="1"){
                showCheckDialog()
            }
            is_entrust = userData.optString("is_entrust")
            // new_msg defaults to 0 when absent. It is stored before DotBean(0) is posted, so
            // subscribers reading the preference see the new value.
            MyApp.getInstance().setSP2Int("new_msg", userData.optInt("new_msg",0))
            MyApp.getInstance().setSP2String("invitation_code", userData.optString("invitation_code",""))
            RxBus.getDefault().post(DotBean(0))

            // This local UserModel shadows the userModel field. It is a new data object, not the
            // view model.
            val userModel = UserModel()
            userModel.name = userData.optString("username")
            userModel.avatars = userData.optString("avatars")
            userModel.uid = userData.optString("uid")
            userModel.contact_num = userData.optString("contact_num")
            userModel.interview_num = userData.optString("interview_num")
            userModel.collect_num = userData.optString("collect_num")
            userModel.apply_num = userData.optString("apply_num")
            userModel.mobile = userData.optString("mobile")
            userModel.sex = userData.optString("sex")
            userModel.is_notice = userData.optString("is_notice")
            userModel.new_jobs = userData.optString("new_jobs")
            userModel.resume_num = userData.optString("resume_num")
            userModel.resume_member_name = userData.optString("resume_member_name")
            val helloText = userData.optJSONObject("hello_text")
            if (helloText != null) {
                // hello_content is set only when a hello_text object is present; otherwise it
                // keeps the UserModel default.
                userModel.hello_content = helloText.optString("content")
            }
            userModel.utype = userData.optString("utype")
            // weixin_nickname is copied only when the key exists and is not JSON null.
            if(!userData.isNull("weixin_nickname")){
                userModel.weixin_nickname = userData.optString("weixin_nickname")
            }
            userModel.weixin = userData.optString("weixin")
            // The response carries no token, so the current one is copied over before saving to
            // keep it on the stored user.
            userModel.token = MyApp.getInstance().user.token

            MyApp.getInstance().saveUserModel(userModel)
            // postValue hands the model to the LiveData, whose observer in onCreateView then
            // updates the name and counter views.
            binding.viewModel!!.userInfo.postValue(userModel)

            // An empty sex or "1" uses the icon_sex_1 placeholder; any other value uses
            // icon_sex_2.
            if(TextUtils.isEmpty(userModel.sex) || userModel.sex =="1"){
                binding.img?.loadImage(userModel.avatars, isCircle = true, placeholder = R.mipmap.icon_sex_1)
            }else{
                binding.img?.loadImage(userModel.avatars, isCircle = true, placeholder = R.mipmap.icon_sex_2)
            }


            //时间
            var time = "";
            // The default text combines the service_tel and service_time preferences. A non-empty
            // "time" preference replaces it entirely.
            time="客服电话 "+ MyApp.getInstance().getSP2String("service_tel") + " 工作时间 " + MyApp.getInstance().getSP2String("service_time")+" \n 未成年人投诉举报渠道同上";
            time = if (!TextUtils.isEmpty(MyApp.getInstance().getSP2String("time"))) {
                MyApp.getInstance().getSP2String("time");
            } else {
                time
            }
            binding?.time?.setText(time);

            //更新im个人资料
            val info = V2TIMUserFullInfo()
            info.setNickname(userModel.name);
            // The avatar URL is used when non-empty. Otherwise a static icon under h5Url (with
            // "index.html#/" removed) is chosen: sex "1" gives icon 1, and any other value,
            // including empty, gives icon 2.
            if(!TextUtils.isEmpty(userModel.avatars)){
                info.setFaceUrl(userModel.avatars);
            }else{
                if(userModel.sex.equals("1")){
                    info.setFaceUrl(Urls.h5Url.replace("index.html#/", "")+"static/imgs/icon_sex_1.png");
                }else{
                    info.setFaceUrl(Urls.h5Url.replace("index.html#/", "")+"static/imgs/icon_sex_2.png");
                }
            }
            // Both callbacks are empty, so the result of the IM profile update has no effect here.
            V2TIMManager.getInstance().setSelfInfo(info, object : V2TIMCallback {
                override fun onSuccess() {

                }

                override fun onError(code: Int, desc: String) {}
            })
            // On success the flag is cleared and the refresh spinner is stopped.
            m_request = false
            binding.smart.finishRefresh()

        }.catch {
            // Any failure in the block, network or JSON, stops the spinner and clears the flag;
            // finally then clears it again on every path.
            binding.smart.finishRefresh()
            m_request = false
        }.finally {
            m_request = false
        }
    }



}
