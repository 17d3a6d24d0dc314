/*
 * Builds the employer-side profile tab. When the view is created it starts a pull-to-refresh that
 * fetches the company member record and maps it into a UserModel. That model fills the header, the
 * certification badge and the job count, is saved app-wide, and supplies the nickname and avatar
 * sent to the Tencent IM profile. The four counters are not set directly: requestUser posts the
 * model to the view model's userInfo LiveData, and the observer set up in onCreateView writes
 * them. ProxyClick is bound to the layout and turns taps into navigation on the parent fragment's
 * NavController, mostly to web pages built from Urls.h5Url.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.NewActivity
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.UserModel
import com.cn.zenvalio.jhrcw.databinding.Boss4Binding
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener
import java.net.URLEncoder
import java.util.ArrayList
import org.json.JSONObject

class Boss4Fragment : BaseFragment() {
    lateinit var binding: Boss4Binding
    lateinit var userModel: UserViewModel
    /**
     * Holds the raw "data" object from the last successful request. It stays uninitialized until
     * one completes, which is why ProxyClick case 3 checks isInitialized before reading it.
     */
    lateinit var userObj: JSONObject
    /**
     * True while a request is running. requestUser returns at once while it is set, so repeated
     * refresh gestures or reload calls never stack network calls. Both the success path and the
     * catch block reset it to false.
     */
    var m_request = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to the fragment, but the observer below is tied to
        // viewLifecycleOwner, so it stops receiving updates once the view is destroyed.
        userModel = ViewModelProvider(this)[UserViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.boss_4, container, false)
        // Apart from reload, pull-to-refresh is the only trigger for requestUser; onViewCreated
        // fires it through autoRefresh.
        binding.smart.setOnRefreshListener { requestUser() }
        // The counters are written only here, after requestUser posts the parsed model. text3
        // shows collect_num and text4 shows interview_num, so the view numbering does not follow
        // the field order.
        userModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
            binding.text1.text = userInfo.contact_num
            binding.text2.text = userInfo.received_num
            binding.text4.text = userInfo.interview_num
            binding.text3.text = userInfo.collect_num
        }
        binding.setClick(ProxyClick())
        initStatusBar(binding.statusBar)

        val screenWidth: Int = ScreenUtil.getScreenWidth(context)
        // The banner height follows the screen width by a fixed ratio. For example, a 1080 px wide
        // screen gives (1080 × 0.20864…).toInt() = 225 px, placed below a 10 dp top margin.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth * 0.20864381520119224).toInt())
        params.setMargins(0, ScreenUtil.dip2px(10f), 0, 0)
        binding.banner.layoutParams = params
        // The same ratio is passed to the banner so that it matches the layout params set above.
        binding.banner.setScale(0.20864381520119224)
        // Only one item is added, so the click handler's position 0 check is the only branch that
        // can match.
        val ads = ArrayList<BannerItem>()
        val bannerItem = BannerItem()
        bannerItem.imgUrl = "https://www.recruit.example/hpw/h5_1/static/imgs/icon_fun_5.png"
        ads.add(bannerItem)
        try {
            // Any exception thrown by this setup chain is swallowed, and the banner is left
            // without its source.
            binding.banner.setIndicatorShow(false).setOnItemClickListener { view, item, position ->
                if (position == 0) {
                    var bundle = Bundle()
                    // Builds the same job-fair URL as normalClick case 5. The name is URL-encoded
                    // as UTF-8, with "" used when it is null, while the mobile number is appended
                    // as is.
                    bundle.putString("url",  Urls.h5Url + "pages/job_fair?name=" + URLEncoder.encode(MyApp.instance.user_2.name ?: "", "utf-8") + "&mobile=" + MyApp.instance.user_2.mobile + "&join=true")
                    parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                }
            }
                    .setIsOnePageLoop(false).setSource(ads).startScroll()
        } catch (ignore: Exception) {

        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh runs only after onCreateView has assigned binding, so requestUser can safely
        // touch the views.
        binding.smart.autoRefresh()
    }

    /**
     * Posts the saved token to member_info_company and reads the "data" object. It fills a fresh
     * UserModel, updates the header, footer, job count and badge, saves the model, posts it to the
     * LiveData and pushes IM profile data. Any exception inside the block lands in the catch,
     * which stops the refresh animation and clears the guard flag.
     */
    private fun requestUser() {
        if (m_request) {
            return
        }
        m_request = true
        // await suspends until the response string arrives; the rest of the block then runs in
        // order on the same coroutine.
        scopeNetLife {
            val jsonObj =
                JSONObject(
                    Post<String>("index.php?m=Api&c=user&a=member_info_company") {
                        param(
                            "token",
                            MyApp.instance.user_2.token

                        )
                    }
                        .await()
                ).optJSONObject("data")
            // Stored in shared preferences, falling back to an empty string when the key is
            // absent.
            MyApp.instance.setSP2String("invitation_code", jsonObj.optString("invitation_code", ""))
            userObj = jsonObj
            val userModel = UserModel()
            userModel.uid = jsonObj.optString("uid")
            userModel.name = jsonObj.optString("username")
            userModel.avatars = jsonObj.optString("avatars")
            userModel.mobile = jsonObj.optString("mobile")
            userModel.utype = jsonObj.optString("utype")
            // hasName becomes true only when company_info exists and its companyname is non-empty.
            var hasName = false
            // isNull is true both for a missing key and for a JSON null. In either case
            // certificate_img is overwritten with an empty string instead of keeping an earlier
            // stored value.
            if (!jsonObj.isNull("company_info")) {
                hasName = !TextUtils.isEmpty(
                    jsonObj.optJSONObject("company_info")
                        .optString("companyname")
                )
                userModel.user_job_cn = jsonObj.optJSONObject("company_info")
                    .optString("user_job_cn")
                userModel.company_name = jsonObj.optJSONObject("company_info")
                    .optString("companyname")
                userModel.company_id = jsonObj.optJSONObject("company_info")
                    .optString("id")
                userModel.contact_show = jsonObj.optJSONObject("company_info")
                    .optString("contact_show")
                MyApp.instance.setSP2String("certificate_img", jsonObj.optJSONObject("company_info")
                    .optString("certificate_img"))
            } else {
                MyApp.instance.setSP2String("certificate_img", "")
            }
            // With no company name, this opens NewActivity at the boss_card destination with an
            // empty bundle and finishes the hosting activity. The method does not return here, so
            // the remaining fields and views are still filled.
            if (!hasName) {
                val bundle = Bundle()
                val intent = Intent(
                    activity,
                    NewActivity::class.java
                )
                intent.putExtra("id", R.id.boss_card)
                intent.putExtra("bundle", bundle)
                startActivity(intent)
                parentFragment?.activity?.finish()
            }
            userModel.contact_num = jsonObj.optString("contact_num")
            userModel.received_num = jsonObj.optString("received_num")
            userModel.interview_num = jsonObj.optString("interview_num")
            userModel.collect_num = jsonObj.optString("collect_num")
            userModel.is_notice = jsonObj.optString("is_notice")
            val helloText = jsonObj.optJSONObject("hello_text")
            if (helloText != null) {
                userModel.hello_content = helloText.optString("content")
            }
            // The footer defaults to the service phone and working hours from preferences,
            // followed by a line about the complaint channel for minors. A non-empty "time"
            // preference replaces this whole text.
            var time = "客服电话 " + MyApp.instance.getSP2String("service_tel") +" " +
                    "工作时间 " + MyApp.instance.getSP2String("service_time") +" \n" +
                    " 未成年人投诉举报渠道同上"
            if (!TextUtils.isEmpty( MyApp.instance.getSP2String("time"))) {
                time =   MyApp.instance.getSP2String("time")
            }
            binding.time.text = time
            // A safe call is used because company_info may be absent; orEmpty then yields "".
            userModel.weixin = jsonObj.optJSONObject("company_info")
                ?.optString("weixin").orEmpty()
            userModel.email = jsonObj.optJSONObject("company_info")
                ?.optString("email").orEmpty()
            userModel.sex = jsonObj.optJSONObject("company_info")
                ?.optString("sex").orEmpty()
            // For example, 12 gives "12个在线职位" in black, with the first two characters enlarged
            // 1.5×. A value of 0, or a missing key, gives "暂无在线职位" in gray.
            val job_num = jsonObj.optInt("job_num", 0)
            if (job_num > 0) {
                val spannableStringBuilder =
                    SpannableString(job_num.toString() + "个在线职位")
                spannableStringBuilder.setSpan(
                    RelativeSizeSpan(1.5f),
                    0, job_num.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.num.text = spannableStringBuilder
                binding.num.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black1
                    )
                )
            } else {
                binding.num.text = "暂无在线职位"
                binding.num.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray1
                    )
                )
            }
            val jsonObject =jsonObj.optJSONObject("member_cert")
            if (jsonObject != null) {
                userModel.cardno = jsonObject.optString("cardno")
            }
            userModel.resume_num = jsonObj.optString("resume_num")
            userModel.resume_member_name = jsonObj.optString("resume_member_name")
            userModel.token = MyApp.instance.user_2.token
            userModel.is_cert = jsonObj.optInt("is_cert")
            if (!jsonObj.isNull("weixin_nickname")) {
                userModel.weixin_nickname = jsonObj.optString("weixin_nickname")
            }
            // When is_cert is 1, the badge is shown at full opacity with the verified icon on the
            // left. Any other value shows it at 40% opacity with a right arrow. authClick checks
            // MyApp.instance.user_2.is_cert, not this response.
            if (jsonObj.optInt("is_cert") == 1) {
                binding.button3.text = "已实名认证"
                binding.button3.alpha = 1f
                binding.button3.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_authed,
                    0,
                    0,
                    0
                )
            } else {
                binding.button3.text = "未实名认证"
                binding.button3.alpha = 0.4f
                binding.button3.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_white_right,
                    0
                )
            }
            // The model is saved before the avatar, the title and the IM profile are updated
            // below.
            MyApp.instance.saveUserModel(userModel)
            // If sex is non-empty and not "1", the error image is icon_sex_2; if it is empty or
            // "1", icon_sex_1 is used. The same rule picks the IM nickname suffix and the default
            // avatar further down.
            if (!TextUtils.isEmpty(userModel.sex) && userModel.sex != "1") {
                binding.img.loadImage(
                    userModel.avatars,
                    isCircle = true,
                    error = R.mipmap.icon_sex_2
                )
            } else {
                binding.img.loadImage(
                    userModel.avatars,
                    isCircle = true,
                    error = R.mipmap.icon_sex_1
                )
            }
            // The first line holds the name, the second holds short_name and user_job_cn. For
            // example, with the name "Li" (length 2), the span from index 2 to the end covers the
            // newline and the second line at 0.6 size, so the name stays full size.
            val spannableStringBuilder = SpannableString(
                userModel.name + "\n" +
                        jsonObj.optJSONObject("company_info")
                            ?.optString("short_name").orEmpty() + " " +
                        jsonObj.optJSONObject("company_info")
                            ?.optString("user_job_cn").orEmpty()
            )
            spannableStringBuilder.setSpan(
                RelativeSizeSpan(0.6f),
                userModel.name!!.length,
                spannableStringBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.title.text = spannableStringBuilder
            binding.smart.finishRefresh()
            // The qualifier is needed because the local val userModel shadows the view-model
            // field. postValue delivers the model to the observer on the main thread, which then
            // fills the counters.
            this@Boss4Fragment.userModel.userInfo.postValue(userModel)
            // The full name is used only when contact_show is "1". Otherwise the nickname is the
            // first character of the name plus 小姐 or 先生, chosen by the same sex rule; for example,
            // "王芳" with sex "2" becomes "王小姐".
            val V2info = V2TIMUserFullInfo()
            if (!TextUtils.isEmpty(userModel.contact_show) && userModel.contact_show == "1") {
                V2info.nickname = userModel.name
            } else if (!TextUtils.isEmpty(userModel.sex) && userModel.sex != "1") {
                V2info.nickname = userModel.name?.take(1) + "小姐"
            } else {
                V2info.nickname = userModel.name?.take(1) + "先生"
            }
            if (!TextUtils.isEmpty(userModel.avatars)) {
                V2info.faceUrl = userModel.avatars
            } else {
                if (!TextUtils.isEmpty(userModel.sex) && userModel.sex != "1") {
                    // With no avatar, the default image URL is h5Url with "index.html#/" removed,
                    // followed by the static icon path for the chosen sex.
                    V2info.faceUrl =
                        Urls.h5Url.replace("index.html#/", "") + "static/imgs/icon_sex_2.png"
                } else {
                    V2info.faceUrl =
                        Urls.h5Url.replace("index.html#/", "") + "static/imgs/icon_sex_1.png"
                }
            }
            // Both callbacks are empty, so the IM result has no effect on the UI or on the guard
            // flag.
            V2TIMManager.getInstance().setSelfInfo(V2info, object : V2TIMCallback {
                override fun onSuccess() {}
                override fun onError(code: Int, desc: String) {}
            })
            // The flag is cleared here only when every step above has succeeded; on an exception
            // the catch clears it instead.
            m_request = false
        }.catch {
            binding.smart.finishRefresh()
            m_request = false
        }
    }

    /**
     * Lets other code trigger a refresh. It goes through the same m_request guard, so a call made
     * while a request is running does nothing.
     */
    fun reload() {
        if (binding != null){
            requestUser()
        }
    }

    /**
     * Bound to the layout through binding.setClick. The integer arguments come from the layout and
     * select the branch to run; unmatched values do nothing.
     */
    inner class ProxyClick {
        fun normalClick(i: Int) {
            when (i) {
                1 -> {
                    XToastUtils.info("敬请期待")
                }

                2 -> {
                    val bundle = Bundle()
                    parentFragment?.findNavController()?.navigate(R.id.had, bundle)
                }

                3 -> {
                    // Until the first response arrives, this tap is ignored. Afterwards, the
                    // company id is read from company_info in the stored response.
                    if (!this@Boss4Fragment::userObj.isInitialized) {
                        return
                    }
                    val bundle = Bundle()
                    bundle.putString(
                        "company_id", userObj.optJSONObject("company_info").optString("id")
                    )
                    parentFragment?.findNavController()?.navigate(R.id.company_main, bundle)
                }

                4 -> {
                    // An empty integral_mall preference leaves webUrl empty, and the tap does
                    // nothing. Otherwise "&token=" plus the user token is appended to the stored
                    // value.
                    val webUrl = if (TextUtils.isEmpty(MyApp.instance.getSP2String("integral_mall"))) "" else MyApp.instance.getSP2String("integral_mall") + "&token=" + MyApp.instance.user_2.token
                    if (!TextUtils.isEmpty(webUrl)) {
                        val bundle = Bundle()
                        bundle.putString("url", webUrl)
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                    }
                }
                 5 -> {
                     val bundle = Bundle()
                     bundle.putString("url", Urls.h5Url + "pages/job_fair?name=" + URLEncoder.encode(MyApp.instance.user_2.name ?: "", "utf-8") + "&mobile=" + MyApp.instance.user_2.mobile + "&join=true")
                     parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                }
                6 -> {
                    val bundle = Bundle()
                    parentFragment?.findNavController()?.navigate(R.id.fragment_entrust_manager, bundle)
                }
                7 -> {
                    XToastUtils.info("敬请期待")
                }
                8 -> {
                    parentFragment?.findNavController()?.navigate(R.id.fragment_recommend)
                }
                9 -> {
                    val bundle = Bundle()
                    bundle.putString("url", Urls.h5Url + "pages/fx/bolejin/bolejin")
                    parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                }
            }
        }

        /**
         * Ignores its argument and always opens job_manager.
         */
        fun manageClick(i: Int) {
            parentFragment?.findNavController()?.navigate(R.id.job_manager)
        }

        /**
         * Cases 1, 3 and 4 open the same niuren_list screen, differing only in title and in type
         * 0, 1 and 2. Case 2 opens recv_resume instead.
         */
        fun numClick(i: Int) {
            when (i) {
                1 -> {
                    val bundle = Bundle()
                    bundle.putString("title", "沟通过")
                    bundle.putInt("type", 0)
                    parentFragment?.findNavController()?.navigate(R.id.niuren_list, bundle)
                }

                2 -> {
                    //收到简历
                    val bundle = Bundle()
                    parentFragment?.findNavController()?.navigate(R.id.recv_resume, bundle)
                }

                3 -> {
                    val bundle = Bundle()
                    bundle.putString("title", "面试")
                    bundle.putInt("type", 1)
                    parentFragment?.findNavController()?.navigate(R.id.niuren_list, bundle)
                }

                4 -> {
                    val bundle = Bundle()
                    bundle.putString("title", "收藏")
                    bundle.putInt("type", 2)
                    parentFragment?.findNavController()?.navigate(R.id.niuren_list, bundle)
                }
            }
        }

        fun setClick() {
            parentFragment?.findNavController()?.navigate(R.id.boss_set_fragment)
        }

        fun userClick() {
            parentFragment?.findNavController()?.navigate(R.id.boss_baseinfo)
        }

        /**
         * Navigates only when the app-wide user's is_cert is not 1, passing type "person";
         * already-verified users get no response to the tap.
         */
        fun authClick() {
            if (MyApp.instance.user_2.is_cert != 1) {
                val bundle = Bundle()
                bundle.putString("type", "person")
                parentFragment?.findNavController()?.navigate(R.id.auth_fragment, bundle)
            }
        }

        /**
         * 41 and 4 are separate codes, opening the business-licence page and the HR-licence page
         * respectively.
         */
        fun otherClick(i: Int) {
            when (i) {
                1 -> {
                    //问题反馈
                    parentFragment?.findNavController()?.navigate(R.id.feedback)
                }

                2 -> makeCall()
                3 -> {
                    //关于我们
                    val webUrl = Urls.h5Url + "pages/about"
                    if (!TextUtils.isEmpty(webUrl)) {
                        val bundle = Bundle()
                        bundle.putString("url", webUrl)
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                    }
                }

                41 -> {
                    //营业执照
                    val webUrl = Urls.h5Url + "pages/yyzz"
                    if (!TextUtils.isEmpty(webUrl)) {
                        val bundle = Bundle()
                        bundle.putString("url", webUrl)
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                    }
                }

                4 -> {
                    //人力资源证
                    val webUrl = Urls.h5Url + "pages/rlzyz"
                    if (!TextUtils.isEmpty(webUrl)) {
                        val bundle = Bundle()
                        bundle.putString("url", webUrl)
                        parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                    }
                }

                5 -> {
                    //全民招聘
                    val bundle = Bundle()
                    // service_qrcode is URL-encoded as UTF-8, while service_tel and the title are
                    // appended as they stand.
                    bundle.putString("url", Urls.h5Url + "pages/fx/guide?title=全民招聘&service_qrcode=" +
                            URLEncoder.encode(MyApp.instance.getSP2String("service_qrcode"),"utf-8") +"&service_tel="
                            + MyApp.instance.getSP2String("service_tel"))
                    parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                }
                6 -> {
                    //关于
                    val bundle = Bundle()
                    bundle.putString("url", Urls.h5Url + "pages/fx/about" )
                    parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)

                }
                7 -> {
                    //分享
                    val bundle = Bundle()
                    bundle.putString("url", Urls.h5Url + "pages/fx/share")
                    parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                }
                8 -> {
                    val bundle = Bundle()
                    bundle.putString("url", Urls.h5Url + "pages/fx/famous")
                    parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                }
            }
        }

        /**
         * Shows a centered bottom sheet with two items. Position 0 calls makeCall, and any other
         * position calls ViewTool.xwService. The dialog is dismissed after either choice. Both the
         * builder and the listener dereference parentFragment with !!, so this needs a parent
         * fragment.
         */
        fun xwServiceClick() {
            val call = MyApp.instance.getSP2String("service_phone")
            val builder = BottomSheet.BottomListSheetBuilder(parentFragment!!.requireContext())
            val listener =
                OnSheetItemClickListener { dialog, _, position, _ ->
                    if (position == 0) {
                        makeCall()
                    } else {
                        ViewTool.xwService(parentFragment!!.requireContext())
                    }
                    dialog.dismiss()
                }
            builder.setIsCenter(true)
                .setOnSheetItemClickListener(listener)
                .addItem("拨打 $call", "1")
                .addItem("微信客服", "2")
                .build()
                .show()
        }

    }

}
