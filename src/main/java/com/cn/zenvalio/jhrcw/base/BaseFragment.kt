/*
 * Collects shared helpers for the app's fragments: navigation to the web page or person-selection
 * screens, a recommend dialog, paging state for a SmartRefreshLayout, search-field wiring,
 * keyboard control, dialing the service phone and downloading then opening a file. Values such as
 * URLs, phone numbers and flags come from MyApp preferences, and server calls run in scopeNetLife
 * and report their outcome through toasts. downloadDialog is shared state: openFile creates it
 * lazily and sets it back to null on success or failure, so each download after a finished one
 * builds a fresh dialog. statusPager is meant to be set by subclasses, and updatePagerState leaves
 * it untouched while it is null.
 */
package com.cn.zenvalio.jhrcw.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.BrandUtil
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.util.FileUtil
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import org.json.JSONObject
import java.io.File

abstract class BaseFragment : Fragment() {

    protected var statusPager: StatusPager? = null

    /**
     * Navigates with the NavController of the passed fragment, not this one, to web_fragment, with
     * the "xieyi_share" preference as url and pageType 1.
     */
    fun jumpXY(fragment: Fragment) {
        val bundle = Bundle()
        bundle.putString("url", MyApp.getInstance().getSP2String("xieyi_share"))
        bundle.putInt("pageType", 1)
        fragment.findNavController().navigate(R.id.web_fragment, bundle)
    }

    var downloadDialog: LoadingDialog? = null

    /**
     * The views are looked up after build() so the custom dialog_blj layout is already inflated.
     * Tapping btn1 closes the dialog and then picks the next step from a preference.
     */
    fun recommedClick(id: String, fragment: Fragment) {
        MaterialDialog.Builder(requireContext())
            .customView(R.layout.dialog_blj, true)
            .build().apply {
                val dialog = this
                val tvjs = dialog.findViewById<TextView>(R.id.tvjs)
                val btn1 = dialog.findViewById<TextView>(R.id.btn1)
                btn1.setOnClickListener {
                    dialog.dismiss()
                    // An "entrust_dialog" value of 0 opens the web page through jumpXY; any other
                    // value, such as 1, shows a two-item sheet where index 0 opens select_person
                    // with job_id and index 1 calls recommendSelf.
                    if (MyApp.getInstance().getSP2Int("entrust_dialog") == 0) {
                        jumpXY(fragment)
                    } else {
                        BottomSheet.BottomListSheetBuilder(activity)
                            .setIsCenter(true)
                            .addItem("推荐")
                            .addItem("自荐")
                            .setOnSheetItemClickListener { dialog1, _, index, _ ->
                                if (index == 0) {
                                    val bundle = Bundle()
                                    bundle.putString("job_id", id)
                                    fragment.findNavController()
                                        .navigate(R.id.select_person, bundle)
                                } else {
                                    recommendSelf(id)
                                }
                                dialog1.dismiss()
                            }.build().show()
                    }
                }
                // The service_mobile preference is appended at the end, so the text shows it after
                // the fixed message.
                tvjs.text = "欢迎大家自荐或推荐身边的求职者入职，\n" +
                        "推荐拿奖金，赶快将身边的人脉资源转起来，\n" +
                        "“他有工作，你有奖金”，何乐不为！\n详情咨询平台客服:" +
                        MyApp.getInstance().getSP2String("service_mobile")
                dialog.show()
            }
    }

    /**
     * 自荐
     */
    private fun recommendSelf(id: String) {
        // The response body is read as a String and parsed as JSON; only code 100 counts as
        // success, and any other code shows the server's msg field. A network or JSON parsing
        // exception lands in catch and shows a generic error toast.
        scopeNetLife {
            val recommendMyself = Post<String>("index.php?m=Api&c=distribution&a=jobs_share_self") {
                param("job_id", id)
                param("token", MyApp.getInstance().user.token)
            }.await()
            val jObjcet = JSONObject(recommendMyself)
            if (jObjcet.optInt("code") == 100) {
                XToastUtils.success("自荐成功")
            } else XToastUtils.error(jObjcet.optString("msg"))
        }.catch {
            println(it.message)
            XToastUtils.error("自荐失败")
        }
    }

    fun navigateUp() {
        activity?.onBackPressed()
    }

    /**
     * size is the item count of the latest page and total the page size. With total 10: size 0
     * disables load-more and shows the empty state; size 7 gives 7 % 10 = 7, so no more data; size
     * 10 or 20 gives 0, so load-more stays enabled.
     */
    protected fun updatePagerState(view: SmartRefreshLayout, size: Int, total: Int = 10) {
        if (size == 0) {
            view.setEnableLoadMore(false)
            view.finishLoadMore()
            statusPager?.showEmpty()
        } else if (size % total != 0) {
            //没有更多数据
            statusPager?.showContent()
            view.finishLoadMoreWithNoMoreData()
        } else {
            statusPager?.showContent()
            view.setEnableLoadMore(true)
            view.finishLoadMore()
        }
        // Runs after every branch, so a pull-to-refresh always stops spinning.
        view.finishRefresh()
    }

    /**
     * cancel is dereferenced with !! when its click listener is set, so a null cancel throws even
     * though the parameter type allows it; while the text is empty, cancel is hidden.
     */
    open fun initSearch(searchET: EditText, hint: String?, listener: SearchListener, cancel: View?) {
        searchET.hint = hint
        searchET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(searchET.text.toString())) {
                    cancel?.visibility = View.GONE
                } else {
                    cancel?.visibility = View.VISIBLE
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        })

        searchET.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // A hardware Enter key sends both DOWN and UP events. The search runs only on UP,
                // so it fires once, and DOWN is still consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (event != null && event.action == KeyEvent.ACTION_UP) {
                        listener.search(searchET.text.toString().trim())
                        hideSoftInput(searchET)
                        return true
                    }

                    // A soft-keyboard search action arrives with a null event, so this branch
                    // handles it directly.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && event == null) {
                        listener.search(searchET.text.toString().trim())
                        hideSoftInput(searchET)
                        return true
                    }
                    return true
                }
                // Returning false for other actions leaves them to the default editor handling.
                return false
            }

        })
        // Clearing the text also calls the listener with "" so the caller can reset its results.
        cancel!!.setOnClickListener {
            searchET.setText("")
            listener.search(searchET.text.toString().trim())
            hideSoftInput(searchET)
        }
    }

    protected fun hideSoftInput(view: View) {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Gets the height as the real display height minus the height left to the app. For example,
     * real 2400 and usable 2280 give 120; when the real height is not larger, the result is 0.
     */
    private fun getNavigateBarHeight(): Int {
        var navigateBarHeight = 0
        val dm = DisplayMetrics()
        val windowManager =
            requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        val heightPixels = dm.heightPixels
        windowManager.defaultDisplay.getRealMetrics(dm)
        val heightPixels1 = dm.heightPixels
        if (heightPixels1 > heightPixels) {
            navigateBarHeight = heightPixels1 - heightPixels
        }
        return navigateBarHeight
    }

    /**
     * Returns whether the decor view height, minus the visible frame's bottom and the navigation
     * bar height, is at least zero; the context must be an Activity for the cast.
     */
    private fun isSoftInputShown(): Boolean {
        val decorView = (context as Activity?)!!.window.decorView
        // 获取View可见区域的bottom
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = decorView.height
        return (screenHeight - rect.bottom - getNavigateBarHeight()) >= 0;
    }

    protected fun showSoftInput(view: View) {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    /**
     * Replaces the view's layout params with LinearLayout.LayoutParams, so the view is expected to
     * sit in a LinearLayout; the height becomes the status bar height.
     */
    protected fun initStatusBar(statusBar: View) {
        statusBar.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            StatusBarUtils.getStatusBarHeight(
                requireContext()
            )
        )
    }

    // 提交token标识
    protected fun postToken(token: String?) {
        // Sends the device token along with the user token and an "android" source; the returned
        // code is read but not acted on.
        scopeNetLife {
            val postBean = Post<PostBean<Any>>("index.php?m=Api&c=user&a=member_device") {
                param("device_token", token)
                param("token", MyApp.getInstance().user.token)
                param("source", "android")
            }.await()
            postBean.code
        }
    }

    /**
     * Wraps the single path in a one-item LocalMedia list and previews it from position 0.
     */
    protected fun showImage(value: String) {
        val selectList = ArrayList<LocalMedia>()
        val media = LocalMedia()
        media.path = value
        selectList.add(media)
        PictureSelector.create(this)
            .themeStyle(R.style.XUIPictureStyle) // xml设置主题
            .openExternalPreview(0, selectList)
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
     */
    private fun toCall(telPhone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$telPhone")
        startActivity(intent)
    }

    /**
     * An empty service_phone preference stops with a warning. If CALL_PHONE is already granted,
     * the dialer opens at once; otherwise it opens only after the user grants the permission, and
     * a denial shows a dialog.
     */
    protected fun makeCall() {
        val telPhone = MyApp.getInstance().getSP2String("service_phone")
        if (TextUtils.isEmpty(telPhone)) {
            XToastUtils.warning("暂未提供电话")
            return
        }

        if (PermissionXUtils.hasPermissions(Manifest.permission.CALL_PHONE)) {
            toCall(telPhone)
            return
        }
        PermissionXUtils.requestPermissions(
            arrayOf(Manifest.permission.CALL_PHONE),
            {
                //授权成功
                toCall(telPhone)
            },
            { _, _ ->
                //授权失败
                ViewTool.showDialog(requireContext(), "请授权拨打电话权限")
            }, true
        )
    }

    /**
     * The type always comes from the URL. An empty fileName takes the name from the URL.
     * "report.txt" with type pdf has its last dot at 6, so substring(0, 7) gives "report." and
     * then "report.pdf". "report" becomes "report.pdf". ".cfg" has its last dot at 0, not above
     * it, so it becomes ".cfg.pdf".
     */
    protected fun openFile(url: String, fileName: String) {
        var newName = ""
        if (TextUtils.isEmpty(fileName)) {
            //自动获取
            newName = BrandUtil.getFileNameByUrl(url)
        } else {
            if (fileName.lastIndexOf(".") > 0) {
                //有重命名,并且带后缀
                newName = fileName.substring(
                    0,
                    fileName.lastIndexOf(".") + 1
                ) + BrandUtil.getFileType(url)
            } else {
                //有重命名,并且不带后缀
                newName = fileName + "." + BrandUtil.getFileType(url)
            }
        }

        // An existing file with the same name is deleted before the download, so an earlier copy
        // with that name is not kept.
        val outputFile = File(TUIConfig.getFileDownloadDir(), newName)
        if (outputFile.exists()) {
            outputFile.delete()
        }
        // The dialog is built only if none exists, so repeated calls before completion reuse the
        // same one.
        if (downloadDialog == null) {
            downloadDialog = WidgetUtils.getLoadingDialog(requireContext())
                .setIconScale(0.4f)
                .setLoadingSpeed(8)
        }
        downloadDialog?.show()
        scopeNetLife {
            val img = Get<File>(url) {
                downloadFileName = newName
                downloadDir = TUIConfig.getFileDownloadDir()
                setDownloadMd5Verify() // 对下载过的文件进行MD5校验
                setDownloadTempFile() // 使用零时文件命名模式
                // The progress message is posted with runOnUiThread, and activity?. skips the
                // update once the fragment has no activity.
                addDownloadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                        activity?.runOnUiThread {
                            downloadDialog?.updateMessage("文件下载中(${p.progress()}%)")
                        }
                    }
                })
            }.await()
            activity?.runOnUiThread {
                downloadDialog?.dismiss()
                downloadDialog = null
            }
            // Opens the downloaded file by its absolute path with the computed name.
            FileUtil.openFile(img.absolutePath, newName)
        }.catch {
            // The dialog is cleared the same way as on success, so a failed download does not
            // leave it showing.
            activity?.runOnUiThread {
                downloadDialog?.dismiss()
                downloadDialog = null
            }
            XToastUtils.error("下载文件失败")
        }
    }

    fun showConfirmDialog(message: String) {
        MaterialDialog.Builder(requireContext())
            .content(message)
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.black))
            .negativeText("关闭")
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
            .show()
    }

    /**
     * Uses the parent fragment's NavController when a parent exists, and this fragment's own
     * otherwise.
     */
    fun showConfirmDialog() {
        val url = Urls.h5Url + "pages/blj_info"
        val bundle = Bundle()
        bundle.putString("url", url)
        parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
            ?: findNavController().navigate(R.id.web_fragment, bundle)

    }

    /**
     * Receives the trimmed query when a search is submitted, or an empty string when the cancel
     * view clears the field.
     */
    interface SearchListener {
        fun search(result: String)
    }
}
