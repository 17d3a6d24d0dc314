/*
 * Hosts a web page in an AgentWeb view and bridges it to native screens, dialogs, sharing and
 * network requests. onViewCreated appends the user token and app version to the url argument,
 * builds the web view with a client that diverts document links and a chrome client that answers
 * file inputs with a picture or video selector, and exposes AndroidInterface to the page as
 * "Android". The page calls postMessage with JSON holding a "method" name and a "data" object, and
 * some replies go back through quickCallJs. RxBus events, registered in onCreate and removed in
 * onDestroy, reload the page or log a finished share.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.FavBean
import com.cn.zenvalio.jhrcw.bean.InfoData
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.RecommendBean
import com.cn.zenvalio.jhrcw.bean.ReleaseBean
import com.cn.zenvalio.jhrcw.bean.ShareBean
import com.cn.zenvalio.jhrcw.bean.WebRefersh
import com.cn.zenvalio.jhrcw.databinding.WebfragmentBinding
import com.cn.zenvalio.jhrcw.net.HttpTool
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.MiddlewareWebViewClient
import com.cn.zenvalio.jhrcw.tools.NavigateUtils
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.widget.DistributionDialog
import com.cn.zenvalio.jhrcw.wxapi.WXTool
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.google.gson.internal.LinkedTreeMap
import com.just.agentweb.core.AgentWeb
import com.just.agentweb.core.client.DefaultWebClient
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import org.json.JSONObject
import java.io.File
import java.util.Locale

/**
 * The instance fields are written by the bridge and by onViewCreated, and read again later by the
 * RxBus handlers and the activity-result callback, so their values outlive a single message.
 */
class WebFragment : BaseFragment() {
    /**
     * Set in onCreateView. The binding getter throws while this is null, so bridge branches that
     * may run late use _binding?. and become no-ops instead.
     */
    private var _binding: WebfragmentBinding? = null

    private val binding get() = _binding!!
    /**
     * Assigned only in onViewCreated and only after the redirect check, so that early return
     * leaves it uninitialized; onResume and onPause test isInitialized for this reason.
     */
    internal lateinit var mAgentWeb: AgentWeb
    private var mLoadingDialog: LoadingDialog? = null
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    private var uploadFile: ValueCallback<Uri>? = null
    /**
     * Pending WebView file-chooser callback stored by onShowFileChooser. onActivityResult answers
     * it and resets it to null, so a later file input can start a new chooser.
     */
    private var uploadFiles: ValueCallback<Array<Uri>>? = null
    /**
     * Comes from the "dataJson" argument and is handed to the page unchanged when it sends
     * getJobInfo.
     */
    private var dataJson: String? = ""
    /**
     * The share branches set job_ids or apply_id before opening the share, and eat(ShareBean)
     * later picks the log request by whichever one is non-empty.
     */
    internal var job_ids = ""
    internal var apply_id = ""
    private var userJson = ""
    internal var temp_job_id: String? = ""
    /**
     * Comes from arguments and is forwarded to the cashier screen by jobChange types 3 and 5.
     */
    private var deposit_price: String? = ""
    private var entrustDialog: DistributionDialog? = null
    /**
     * Read from arguments with default 0. A value of 1 shows the agree/disagree bar, and 3 makes
     * the back action skip the web history.
     */
    private var pageType: Int? = 0
    protected var mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        // Prints each page console line as "console[LEVEL] message(source:line)" and then defers
        // to the default handling.
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            val logMsg =
                "console[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")"
            println(logMsg)
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            if (fileChooserParams!!.acceptTypes[0] == "video/*") {
                ViewTool.getVideoSelector(this@WebFragment)
                    ?.hideBottomControls(true)
                    ?.selectionMode(
                        1
                    )
                    ?.maxSelectNum(1)
                    ?.withAspectRatio(1, 1)
                    ?.forResult(188)
            } else {
                ViewTool.getPictureSelector(this@WebFragment)
                    ?.hideBottomControls(true)
                    ?.selectionMode(
                        1
                    )
                    ?.maxSelectNum(1)
                    ?.withAspectRatio(1, 1)
                    ?.forResult(188)
            }
            // Returning true tells WebView that the callback stored here will deliver the result
            // later through onActivityResult.
            uploadFiles = filePathCallback
            return true
        }

        override fun onPermissionRequest(request: PermissionRequest) {
            // Grants every resource the page asks for, without prompting the user.
            request.grant(request.resources)
        }
    }
    /**
     * Registered under the name "Android", so page script reaches postMessage on that object.
     */
    inner class AndroidInterface() {
        /**
         * JavascriptInterface methods run on a WebView background thread, not the main thread, so
         * the work is posted to the title bar to run on the UI thread.
         */
        @JavascriptInterface
        fun postMessage(msg: String) {
            try {
                val titlebar = binding.titlebar
                val fragment = this@WebFragment
                // Any exception in the posted block, such as malformed JSON or a missing "data"
                // object hitting map!!, is caught and dropped, so one bad message does nothing.
                titlebar.post {
                    try {
                    // Example: {"method":"setTitle","data":{"title":"Jobs"}} parses here, and the
                    // setTitle branch then shows "Jobs" in the title bar.
                    val data = JSONObject(msg)
                    val map = data.optJSONObject("data")
                    // A method name that matches no branch is ignored.
                    when (data.optString("method")) {
                        "clearAction" -> _binding?.titlebar?.removeAllActions()
                        "setTitle" -> binding.titlebar.setTitle(map!!.optString("title"))
                        "chatHR" -> {
                            // Role 1 makes toChat add the "_1" suffix to the id before the IM
                            // lookup.
                            val id = map!!.optString("id")
                            val name = map!!.optString("name")
                            val job_id = map!!.optString("job_id")
                            toChat(id, name, job_id, 1)
                        }

                        "closeJob" -> closeJob(map!!.optString("id"))
                        "openJob" -> openJob(map!!.optString("id"))
                        "complain" -> _binding?.titlebar?.addAction(
                            ComplainTypeOneAction(
                                map,
                                fragment
                            )
                        )

                        "navigation" -> showNavigation(map!!)
                        "editJob" -> {
                            val bundle = Bundle()
                            bundle.putString("id", map!!.optString("id"))
                            findNavController().navigate(R.id.job_edit, bundle)
                        }

                        "fav" -> {
                            // showFav runs only when is_collect is present and not JSON null, so a
                            // message without it leaves the title bar as it is.
                            if (!map!!.isNull("is_collect"))
                                showFav(map!!.optInt("is_collect"))
                        }

                        "recommendUser" -> recommedClick(
                            map!!.optString("id"),
                            fragment
                        )

                        "getUserInfo" ->
                            if (!ViewTool.checkLogin()) {
                                // If the user is not logged in, this shows the login dialog and
                                // returns from the posted block without answering the page.
                                toLogin()
                                return@post
                            } else {
                                // Sends name, phone and uid to the page's setUserInfo as one JSON
                                // string.
                                val jb = JSONObject()
                                jb.put("name", MyApp.getInstance().user.name)
                                jb.put("phone", MyApp.getInstance().user.mobile)
                                jb.put("uid", MyApp.getInstance().user.uid)
                                mAgentWeb.jsAccessEntrace
                                    .quickCallJs("setUserInfo", jb.toString())
                            }

                        "complainJob" -> _binding?.titlebar?.addAction(
                            ComplainTypeTwoAction(
                                map, fragment
                            )
                        )

                        "recommendRefersh" -> RxBus.getDefault().post(RecommendBean(0))
                        "openFile" -> {
                            val url = map!!.optString("url")
                            val fileName = map!!.optString("fileName")
                            openFile(url, fileName)
                        }

                        "shareJob" -> {
                            val imageUrl = map!!.optString("url")
                            val shareType = map!!.optInt("type")
                            // Setting job_ids and clearing apply_id makes a later ShareBean with
                            // code 1 call addShareLog. A type of 1 uses forwardPic, and any other
                            // type uses the timeline variant.
                            job_ids = map!!.optString("job_id")
                            apply_id = ""
                            if (shareType == 1) WXTool.forwardPic(imageUrl, context) else WXTool.forwardPicTimeLine(
                                imageUrl,
                                context
                            )
                        }

                        "getJobInfo" -> mAgentWeb.jsAccessEntrace.quickCallJs(
                            "setJobInfo",
                            dataJson
                        )

                        "hide_soft" -> hideSoftInput(binding.titlebar)
                        "saveImage" -> {
                            val img = map!!.optString("img")
                            WXTool.saveBitmap(requireActivity(), img)
                        }

                        "share" -> {
                            val imageUrl = map!!.optString("url")
                            val shareType = map!!.optInt("type")
                            val title = map!!.optString("title")
                            val imgs = map!!.optString("imgs")
                            val context = map!!.optString("content")
                            // Type 2 uses the timeline variant and every other type uses
                            // forwardPic, which is the reverse test of the image-only share
                            // branches.
                            if (shareType == 2)
                                WXTool.forwardPicTimeLine(
                                    imageUrl,
                                    title,
                                    getContext(),
                                    imgs,
                                    context
                                ) else
                                WXTool.forwardPic(
                                    imageUrl,
                                    title,
                                    getContext(),
                                    imgs,
                                    context
                                )
                        }

                        "click_info" -> {
                            val bb = Bundle()
                            val flag = map!!.optInt("type")
                            bb.putString("id", map!!.optString("id"))
                            // Types 1, 2 and 3 map to flags 0, 1 and 2. Any other type puts no
                            // "flag" in the bundle.
                            when (flag) {
                                1 -> bb.putInt("flag", 0)
                                2 -> bb.putInt("flag", 1)
                                3 -> bb.putInt("flag", 2)
                            }
                            findNavController().navigate(R.id.pub_info, bb)
                        }

                        "chatJobSeeker" -> {
                            val id_ = map!!.optString("id")
                            val name2 = map!!.optString("name", "")
                            val job_id2 = map!!.optString("job_id", "")
                            toChat(id_, name2, job_id2, 2)
                        }

                        "forwardJob" -> _binding?.titlebar?.addAction(
                            ForwardShareAction(
                                fragment
                            )
                        )

                        "jobChange" -> {
                            // Types 2 and 10 both open the sign page in a new web_fragment. Types
                            // 3 and 5 open the cashier with different pay urls. Type 1 asks for
                            // confirmation first, while type 4 calls delJob directly. Other values
                            // do nothing.
                            val type = map!!.optInt("type")
                            val job_id3 = map!!.optString("job_id")
                            when (type) {
                                1 -> showConfirmDialog("取消委托招聘", job_id3)
                                2 -> {
                                    // Example: job_id3 "12" gives Urls.h5Url +
                                    // "pages/fx/sign_1?job_id=12". Because it already contains
                                    // "?", the new fragment appends "&token=..." to it.
                                    val url = Urls.h5Url + "pages/fx/sign_1?job_id=" + job_id3
                                    val bundle = Bundle()
                                    bundle.putString("url", url)
                                    findNavController().navigate(R.id.web_fragment, bundle)
                                }

                                3 -> {
                                    val bundle = Bundle()
                                    bundle.putString("job_id", job_id3)
                                    bundle.putString("deposit_price", deposit_price)
                                    bundle.putString("url", "m=Api&c=pay&a=pay_deposit")
                                    findNavController().navigate(
                                        R.id.fragment_cashier,
                                        bundle
                                    )
                                }

                                4 -> delJob("下架委托招聘", job_id3)
                                5 -> {
                                    val bundle = Bundle()
                                    bundle.putString("job_id", job_id3)
                                    bundle.putString("deposit_price", deposit_price)
                                    bundle.putString(
                                        "url",
                                        "m=Api&c=pay&a=pay_entrust_price"
                                    )
                                    findNavController().navigate(
                                        R.id.fragment_cashier,
                                        bundle
                                    )
                                }

                                6 -> {
                                    // Leaves this page first and then posts ReleaseBean(1) so that
                                    // subscribers elsewhere can react.
                                    navigateUp()
                                    RxBus.getDefault().post(ReleaseBean(1))
                                }

                                10 -> {
                                    val url = Urls.h5Url + "pages/fx/sign_1?job_id=" + job_id3
                                    val bundle = Bundle()
                                    bundle.putString("url", url)
                                    findNavController().navigate(R.id.web_fragment, bundle)
                                }

                                11 -> {
                                    val bundle =
                                        Bundle()
                                    bundle.putString("id", job_id3)
                                    // The distribution flag goes to job_edit along with the id.
                                    bundle.putBoolean("distribution", true)
                                    findNavController().navigate(R.id.job_edit, bundle)
                                }
                            }
                        }

                        "protocolClick" -> {
                            val types = map!!.optInt("type")
                            navigateUp()
                        }

                        "forwardPerson" -> _binding?.titlebar?.addAction(
                            ForwardShareCopyAction(
                                fragment
                            )
                        )

                        "sharePersonInfo" -> {
                            val imageUrl = map!!.optString("url")
                            val shareType = map!!.optInt("type")
                            job_ids = map!!.optString("job_id")
                            apply_id = ""
                            if (shareType == 1) WXTool.forwardPic(imageUrl, context) else WXTool.forwardPicTimeLine(
                                imageUrl,
                                context
                            )
                        }

                        "sendResume" -> checkResume(map!!)
                        "ask_resume" -> {
                            // Clears all existing actions first so that the save action is the
                            // only one left.
                            binding.titlebar.removeAllActions()
                            _binding?.titlebar?.addAction(
                                SaveResumeAction(
                                    map,
                                    fragment
                                )
                            )
                        }

                        "judge" -> _binding?.titlebar?.addAction(JudgeAction(map, fragment))
                        "interview" -> {
                            // This branch reads camelCase keys "jobId" and "userId" and always
                            // passes type "2".
                            val job_id4 = map!!.optString("jobId")
                            val userId2 = map!!.optString("userId")
                            interview(job_id4, userId2, "2")
                        }

                        "favCallback" -> {
                            if (!map!!.isNull("is_collect"))
                                showFav(map!!.optInt("is_collect"))
                            // Besides updating the icon, this posts FavBean(0) so that other
                            // subscribers can refresh.
                            RxBus.getDefault().post(FavBean(0))
                        }

                        "refersh_info" -> RxBus.getDefault().post(InfoData(0))
                        "reply" -> {
                            val bb1 = Bundle()
                            bb1.putString("id", map!!.optString("id"))
                            bb1.putInt("flag", 3)
                            findNavController().navigate(R.id.pub_info, bb1)
                        }

                        "addToolMore" -> _binding?.titlebar?.addAction(MoreClickAction(fragment))
                        "shareJobInfo" -> {
                            val imageUrl = map!!.optString("url")
                            val shareType = map!!.optInt("type")
                            job_ids = map!!.optString("job_id")
                            apply_id = ""
                            if (shareType == 1) WXTool.forwardPic(imageUrl, context) else WXTool.forwardPicTimeLine(
                                imageUrl,
                                context
                            )
                        }

                        "sharePoster" -> {
                            val imageUrl = map!!.optString("url")
                            val shareType = map!!.optInt("type")
                            job_ids = ""
                            // Clearing job_ids and setting apply_id makes a later ShareBean with
                            // code 1 call addSharePosterLog instead of addShareLog.
                            apply_id = map!!.optString("apply_id")
                            if (shareType == 1) WXTool.forwardPic(imageUrl, context) else WXTool.forwardPicTimeLine(
                                imageUrl,
                                context
                            )
                        }

                        "shareJobSuccess" -> {
                            val imageUrl = map!!.optString("url")
                            val shareType = map!!.optInt("type")
                            job_ids = map!!.optString("job_id")
                            apply_id = ""
                            if (shareType == 1) WXTool.forwardPic(imageUrl, context) else WXTool.forwardPicTimeLine(
                                imageUrl,
                                context
                            )
                        }

                        "takeMoney" -> findNavController().navigate(R.id.fragment_withdraw)
                    }
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun mainCheck() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the window resize when the keyboard opens so that web inputs stay visible.
        // onDestroy switches it back to pan mode.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Registration here pairs with unregister in onDestroy, so the eat handlers fire for the
        // whole fragment lifetime.
        RxBus.getDefault().register(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = WebfragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created hidden. Only interview shows it and hides it again.
        mLoadingDialog = WidgetUtils.getLoadingDialog(requireContext())
            .setIconScale(0.4f)
            .setLoadingSpeed(8)
        mLoadingDialog!!.hide()
        // Uses the same rule as back(): step back in web history first, and leave only when there
        // is none, unless pageType is 3.
        binding.titlebar.setLeftClickListener {
            if (pageType == null || pageType != 3) {
                val back = mAgentWeb.back()
                if (!back) {
                    navigateUp()
                    mainCheck()
                }
            } else {
                findNavController().navigateUp()
            }
        }
        binding.titlebar.centerText.ellipsize = TextUtils.TruncateAt.MIDDLE
        dataJson = arguments?.getString("dataJson")
        temp_job_id = arguments?.getString("temp_job_id")
        deposit_price = arguments?.getString("deposit_price")
        pageType = arguments?.getInt("pageType", 0)
        // The "url" argument is required. The !! throws if it is missing.
        var url = arguments?.getString("url")!!
        // A url containing this host is handed to ViewTool.xwService and the fragment leaves at
        // once, without ever creating the web view.
        if (url.contains("work.weixin.qq.com")) {
            ViewTool.xwService(requireContext())
            navigateUp()
            return
        }
        val versionCode = ViewTool.getVersionCode(requireContext())
        if (url.contains("?"))
            url =
                url + "&token=" + MyApp.getInstance().user.token + "&version=" + versionCode.toString() else
            url =
                url + "?token=" + MyApp.getInstance().user.token + "&version=" + versionCode.toString()
        val userj = JSONObject()
        userj.put("name", MyApp.getInstance().user.name)
        userj.put("phone", MyApp.getInstance().user.mobile)
        userJson = userj.toString()
        // The web view fills rootView (index -1, match_parent in both directions) and uses the
        // default progress indicator.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                binding.rootView,
                -1,
                FrameLayout.LayoutParams(-1, -1)
            )
            .useDefaultIndicator(-1, 3)
            .useMiddlewareWebClient(object : MiddlewareWebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?,
                ): Boolean {
                    println(url)
                    return super.shouldOverrideUrlLoading(view, url)
                }

                // WebView calls this off the main thread, which is why openFile is posted with
                // runOnUiThread.
                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): WebResourceResponse? {
                    val url = request!!.url.toString()
                    //拦截doc、pdf、xls、ppt格式文件下载
                    if (url.lowercase(Locale.ROOT).indexOf(".doc") > 0 ||
                        url.lowercase(Locale.ROOT).indexOf(".pdf") > 0 ||
                        url.lowercase(Locale.ROOT).indexOf(".xls") > 0 ||
                        url.lowercase(Locale.ROOT).indexOf(".ppt") > 0
                    ) {
                        requireActivity().runOnUiThread { openFile(url, "") }
                        // Returning null lets WebView continue the request as usual, so openFile
                        // runs in addition to the normal load.
                        return null
                    }
                    return super.shouldInterceptRequest(view, request)
                }
            })
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) //跳转其他应用时进行询问
            .setWebChromeClient(mWebChromeClient)
            .createAgentWeb()
            .ready()
            .go(url)
        // Added after go(url) is called. The object persists on the view, so scripts that run
        // later can reach it.
        mAgentWeb.jsInterfaceHolder.addJavaObject("Android", AndroidInterface())
        // For pageType 1, agreeing stores entrust_dialog = 1 before leaving, while disagreeing
        // just leaves.
        if (pageType != null && pageType == 1) {
            binding.bottomll.visibility = View.VISIBLE
            binding.btnAgree.setOnClickListener { v ->
                MyApp.getInstance().setSP2Int("entrust_dialog", 1)
                navigateUp()
            }
            binding.btnDisagree.setOnClickListener { v -> navigateUp() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(refersh: WebRefersh) {
        if (refersh.code == 1) {
            navigateUp()
            findNavController().navigate(R.id.web_fragment, arguments)
        } else mAgentWeb.urlLoader.reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(share: ShareBean) {
        if (share.code == 1) {
            if (!TextUtils.isEmpty(job_ids)) addShareLog() else if (!TextUtils.isEmpty(
                    apply_id
                )
            ) addSharePosterLog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores pan mode for the window, which the fragment switched to resize in onCreate.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        RxBus.getDefault().unregister(this)
    }

    private val mimeTypes = arrayOf("image/*")
    private val CHOOSE_REQUEST_CODE = 300
    private fun openFileChooseProcess() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.setType("*/*")
        i.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        startActivityForResult(
            Intent.createChooser(i, "Choose"),
            CHOOSE_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // On RESULT_OK, code 300 returns the picked uri or an empty array, and code 188 returns
        // the first selected item. Any other result cancels with an empty array. Each handled path
        // clears uploadFiles after answering it.
        when (resultCode) {
            RESULT_OK -> {
                val fileUri = intent?.data
                if (requestCode == CHOOSE_REQUEST_CODE) {
                    if (uploadFiles == null) return
                    if (fileUri != null) {
                        uploadFiles!!.onReceiveValue(arrayOf(fileUri))
                    } else {
                        uploadFiles!!.onReceiveValue(arrayOf())
                    }
                    uploadFiles = null
                } else if (requestCode == 188) {
                    if (uploadFiles == null) return
                    val selectedVideos = PictureSelector.obtainMultipleResult(intent)
                    // Only the first selection is used; the selector was opened with
                    // maxSelectNum(1). The path is wrapped as a file uri.
                    val uri: Uri = Uri.fromFile(File(selectedVideos[0].path))
                    uploadFiles!!.onReceiveValue(arrayOf(uri))
                    uploadFiles = null
                }
            }
            else -> {
                uploadFiles?.onReceiveValue(arrayOf())
                uploadFiles = null
            }
        }
    }

    override fun onResume() {
        // Forwards the fragment lifecycle to AgentWeb so the web view resumes with the screen.
        if (::mAgentWeb.isInitialized) mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onPause() {
        if (::mAgentWeb.isInitialized) mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    /**
     * Replaces all title actions with one icon. 0 shows the not-favorited icon and any other value
     * shows the favorited one. Both icons call the page's favCall, which can answer with
     * favCallback.
     */
    private fun showFav(FavFlag: Int) {
        _binding?.titlebar?.removeAllActions()
        if (FavFlag == 0) {
            _binding?.titlebar?.addAction(object :
                TitleBar.ImageAction(R.mipmap.icon_fav_no) {
                override fun performAction(view: View) {
                    mAgentWeb.jsAccessEntrace.quickCallJs("favCall")
                }
            })
        } else
            _binding?.titlebar?.addAction(object :
                TitleBar.ImageAction(R.mipmap.icon_fav_yes) {
                override fun performAction(view: View) {
                    mAgentWeb.jsAccessEntrace.quickCallJs("favCall")
                }
            })
    }

    private fun toLogin() {
        // The dialog cannot be dismissed by tapping outside. Confirming goes to login_1, while
        // cancelling leaves this page.
        MaterialDialog.Builder(requireContext())
            .content("请先登录")
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.purple_500))
            .cancelable(false)
            .positiveText("确定")
            .onPositive { dialog, which -> findNavController().navigate(R.id.login_1) }
            .negativeText("取消")
            .onNegative { dialog, which -> findNavController().navigateUp() }
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
            .show()
    }

    /**
     * Returns false on every path, after going back in web history or leaving the screen.
     */
    fun back(): Boolean {
        if (pageType== null||pageType != 3) {
            val back = mAgentWeb.back()
            if (!back) {
                navigateUp()
                mainCheck()
            }
        } else {
            findNavController().navigateUp()
        }
        return false
    }

    fun getfddht() {
        scopeDialog {
            val param = GetfddhtData(this@WebFragment)
            val d: PostBean<Any> =Post<PostBean<Any>>("index.php?m=Api&c=Fdd&a=sub_contract",
                null,
                param
                ).await()
            // On code 100 the response data, turned to a string, is opened as the url of a new
            // web_fragment. Any other code shows msg as an error toast.
            if (d.code == 100) {
                val bb = Bundle()
                bb.putString("url", d.data.toString())
                findNavController().navigate(R.id.web_fragment, bb)
            } else {
                XToastUtils.error(d.msg)
            }
        }.catch(GetfddhtCatch)
    }

    /**
     * The message is shown as "确定" + message + "吗？", and the same message is passed on to delJob
     * once confirmed.
     */
    fun showConfirmDialog(message: String, id: String) {
        MaterialDialog.Builder(requireContext())
            .content("确定" + message + "吗？")
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.xui_config_color_main_theme))
            .positiveText("确定")
            .onPositive { dialog1: MaterialDialog?, which: DialogAction? -> delJob(message, id) }
            .negativeText("取消")
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
            .show()
    }

    fun interview(job_id: String, apply_id: String, type: String) {
        // The loading dialog is hidden on every exit path: success, server error and thrown
        // exception.
        mLoadingDialog?.show()
        mLoadingDialog?.updateMessage("提交中")
        scopeDialog {
            val param = InterviewData(job_id, apply_id, type)
            val d: PostBean<Any> = Post<PostBean<Any>>(
                "index.php?m=Api&c=distribution&a=jobs_apply_change",
                null,
                param
                ).await()
            if (d.code == 100) {
                mLoadingDialog?.hide()
                XToastUtils.success("提交成功")
            } else {
                mLoadingDialog?.hide()
                XToastUtils.error(d.msg)
            }
        }.catch {
            mLoadingDialog?.hide()
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }

    fun delJob(message: String, id: String) {
        // Passes the message, this fragment and the id to delJobRequest, with failures routed to
        // DelJobCatch.
        scopeDialog {
            delJobRequest(
                message,
                this@WebFragment,
                id
            )
        }.catch(DelJobCatch)
    }

    private fun addShareLog() {
        scopeDialog {
            val param = addShareLogData(this@WebFragment)
            val d: PostBean<Any> =
                Post<PostBean<Any>>("index.php?m=Api&c=distribution&a=member_share", null, param)
                    .await()
            // A successful log shows nothing to the user; only a code other than 100 shows a
            // toast.
            if (d.code == 100) {
            } else {
                XToastUtils.error(d.msg)
            }
        }.catch(addShareLogError)
    }

    private fun addSharePosterLog() {
        scopeDialog {
            val param = addSharePosterLogData(this@WebFragment)
            val d: PostBean<Any> =
                Post<PostBean<Any>>("index.php?m=Api&c=distribution&a=share_succes_apply", null, param)
                    .await()
            // As with addShareLog, success is silent and only a code other than 100 shows a toast.
            if (d.code == 100) {
            } else {
                XToastUtils.error(d.msg)
            }
        }.catch(addSharePosterLogError)
    }

    private fun checkResume(param: JSONObject) {
        scopeDialog {
            val d: PostBean<Any> =
                Post<PostBean<Any>>("index.php?m=Api&c=user&a=member_info_complete", null, checkResumeData())
                    .await()
            if (d.code == 100) {
                // The request can finish after the fragment has detached, so the dialog and
                // navigation run only while a context is still attached.
                if (context != null) {
                    // Gson maps an untyped data object to LinkedTreeMap. is_complete is compared
                    // as the string "0".
                    val map = d.data as LinkedTreeMap<String, Any>
                    if (map["is_complete"] == "0") {
                        MaterialDialog.Builder(requireContext())
                            .content(map["tip"].toString())
                            .positiveText("去维护")
                            .onPositive { dialog1: MaterialDialog?, action: DialogAction? ->
                                findNavController().navigate(R.id.resume_fragment)                            }
                            .show()
                    } else
                        sendResume(param.optString("job_id"))
                }
            } else {
                XToastUtils.error(d.msg)
            }
        }
    }

    private fun sendResume(id: String) {
        // The request is made only after the user confirms; cancelling just closes the dialog.
        MaterialDialog.Builder(requireContext())
            .content("确定发送简历吗？")
            .positiveText("确定")
            .onPositive { dialog: MaterialDialog?, which: DialogAction? ->
                HttpTool.sendResume(id, SendResumeCallback())
            }
            .negativeText("取消")
            .show()
    }

    private fun toChat(id: String, name: String, job_id: String, role: Int) {
        val list: MutableList<String> = ArrayList()
        // Role 1 adds a suffix, so id "42" becomes "42_1". Role 2 looks up "42" as is.
        list.add(if (role == 1) "${id}_1" else id)
        V2TIMManager.getInstance().getUsersInfo(
            list,
            object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                override fun onSuccess(users: List<V2TIMUserFullInfo>?) {
                    // An empty result means no IM account exists, so a dialog is shown instead of
                    // starting the chat.
                    if (users!!.isEmpty())
                        ViewTool.showDialog(requireContext(), "对方暂未开通IM账号，请等待对方开通后再试！")
                    else
                        scopeDialog {
                            startChat(role, id, name, job_id)
                        }
                }

                // On failure the SDK's description is printed, and the same kind of no-account
                // dialog is shown.
                override fun onError(code: Int, desc: String) {
                    println(desc)
                    ViewTool.showDialog(requireContext(), "对方暂未开通IM账号，请等待开通后再试！")
                }

            }
        )
    }

    private fun openJob(id: String) {
        MaterialDialog.Builder(requireContext())
            .content("确定要恢复该职位吗？")
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.purple_500))
            .positiveText("恢复")
            .onPositive { dialog, which ->
                scopeDialog {
                    // Runs inside the dialog scope only after the user confirms. Failures go to
                    // openJobError.
                    JobRecoveryTask(
                        this@WebFragment,
                        id
                    )(this)
                }.catch(openJobError)
            }
            .negativeText("取消")
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
            .show()
    }

    private fun closeJob(id: String) {
        MaterialDialog.Builder(requireContext())
            .content("确定要关闭该职位吗？")
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.purple_500))
            .positiveText("关闭")
            .onPositive { dialog, which ->
                scopeDialog {
                    // Runs only after the user confirms closing. Failures go to
                    // CloseJobErrorHandler.
                    CloseJobCoroutine(
                        this@WebFragment,
                        id
                    )(this)
                }.catch(CloseJobErrorHandler)
            }
            .negativeText("取消")
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
            .show()
    }

    fun showNavigation(obj: JSONObject) {
        // optDouble returns NaN when a key is missing, so a message without lat or lng passes NaN
        // on to the navigation helpers.
        val lat = obj.optDouble("lat")
        val lon = obj.optDouble("lng")
        val address = obj.optString("address")
        BottomSheet.BottomListSheetBuilder(activity)
            .setIsCenter(true)
            .addItem("百度")
            .addItem("高德")
            .addItem("腾讯")
            .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                when (position) {
                    0 -> NavigateUtils.goToBaiduActivity(context, lat, lon, address)
                    1 -> NavigateUtils.gotoGaoDe(context, lat, lon, address)
                    2 -> NavigateUtils.gotoTengxun(context, lat, lon, address)
                }
                dialog.dismiss()
            }
            .build()
            .show()
    }
}
