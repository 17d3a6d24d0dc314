/*
 * Builds a four-row form where a recruiter sets an avatar, name, company and job title, then
 * submits it to the server. Each row is a BaseViewBean model in a ModelAdapter wrapped by a
 * FastAdapter. The rows sit at fixed positions: 0 is the avatar, 1 the name, 2 the company and 3
 * the job. Click handling, RxBus events, the upload and save all index models by those positions.
 * Tapping row 0 leads through permissions and the picture selector (request 188) to an avatar
 * upload; tapping row 2 navigates away, and a CompanyBean posted on RxBus fills that row.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.NewActivity
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.BaseViewItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.PostFile
import com.cn.zenvalio.jhrcw.databinding.BaseViewBinding
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.qcloud.tuicore.TUILogin
import com.xuexiang.xui.widget.actionbar.TitleBar
import java.io.File

class BossCardFragment : BaseFragment() {

    private var _binding: BaseViewBinding? = null

    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    /**
     * Kept as a field so its models outlive a view rebuild; onViewCreated copies them back into
     * the new adapter.
     */
    lateinit var itemAdapter: ModelAdapter<BaseViewBean, IItem<*>>

    lateinit var fastAdapter: FastAdapter<IItem<*>>

    /**
     * Passed to the selector as the preselection and replaced by its result; only the first entry
     * is ever uploaded.
     */
    var mSelectList: List<LocalMedia> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, so events still arrive while the view
        // is torn down during navigation to another screen.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread and assumes onViewCreated has already built at least three rows.
     * Events with an empty company name are ignored. The name goes into row 2's text for display
     * and the id into its value, which save() sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: CompanyBean) {
        if (!TextUtils.isEmpty(company.companyname)) {
            itemAdapter.models[2].text = company.companyname!!
            itemAdapter.models[2].value = company.id!!
            fastAdapter.notifyItemChanged(2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BaseViewBinding.inflate(inflater, container, false)
        binding.titlebar.setLeftClickListener {
            activity?.finish()
        }
        // Only button2 is used, as the "完成" (done) button that triggers save().
        binding.button1.visibility = View.GONE
        binding.button2.text = "完成"
        binding.button2.setOnClickListener {
            save()
        }
        binding.title.text = "创建招聘名片"
        binding.text.text = "向求职者介绍自己"
        // Switching to job-seeker mode does the same thing whether the chat logout succeeds or
        // fails. It stores role 2, opens NewActivity aimed at R.id.main with an empty bundle, and
        // finishes this activity. The activity null check guards against the callback arriving
        // after the fragment has detached.
        binding.titlebar.addAction(object : TitleBar.TextAction("切换求职者") {
            override fun performAction(view: View) {
                TUILogin.logout(object : V2TIMCallback {
                    override fun onSuccess() {
                        if (activity != null) {
                            MyApp.getInstance().setSP2Int("role", 2)
                            val bundle = Bundle();
                            val intent = Intent(requireActivity(), NewActivity::class.java)
                            intent.putExtra("id", R.id.main)
                            intent.putExtra("bundle", bundle)
                            startActivity(intent)
                            requireActivity().finish()
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        if (activity != null) {
                            MyApp.getInstance().setSP2Int("role", 2)
                            val bundle = Bundle();
                            val intent = Intent(requireActivity(), NewActivity::class.java)
                            intent.putExtra("id", R.id.main)
                            intent.putExtra("bundle", bundle)
                            startActivity(intent)
                            requireActivity().finish()
                        }
                    }
                })
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // When the view is recreated, for example on returning from single_edit, the old rows are
        // reused so edits and the chosen company survive instead of being rebuilt from the stored
        // user.
        val oldModels = if (::itemAdapter.isInitialized) itemAdapter.models.toList() else null
        // Type "1" (the avatar) becomes an image row and type "2" (name, job) an edit row. Any
        // other type, here the company's "3", becomes an up/down row.
        itemAdapter = ModelAdapter { item ->
            when (item.type) {
                "1" -> {
                    BaseViewItem.ImageItem(item)
                }

                "2" -> {
                    BaseViewItem.EditItem(item)
                }

                else -> {
                    BaseViewItem.UpDownItem(item)
                }
            }

        }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        // Only positions 0 and 2 react. Returning false leaves the click unmarked as handled.
        fastAdapter.onClickListener = { _, _, _, pos: Int ->
            when (pos) {
                0 -> {
                    // If both storage permissions are already held, the selector opens at once;
                    // otherwise they are requested and the selector opens on grant. "Don't ask
                    // again" is checked before a plain denial, so a user who must go to system
                    // settings gets that dialog.
                    if (PermissionXUtils.hasPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        selectFile()
                    } else {
                        PermissionXUtils.requestPermissions(
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                            ), {
                                selectFile()
                            }, { deniedList, doNotAskAgainList ->
                                if (doNotAskAgainList.isNotEmpty()) {
                                    ViewTool.showDialog(requireContext(), "请到系统应用设置进行权限设置")
                                } else if (deniedList.isNotEmpty()) {
                                    ViewTool.showDialog(requireContext(), "请授权相关权限")
                                }
                            }, true
                        )
                    }
                }

                2 -> {
                    // Row 2 is not filled here; its text and value change only when eat receives a
                    // CompanyBean.
                    findNavController().navigate(R.id.single_edit)
                }
            }
            false
        }
        binding.recycleView.adapter = fastAdapter
        if (oldModels == null) {
            makeData()
        } else {
            itemAdapter.add(oldModels)
            fastAdapter.notifyAdapterDataSetChanged()
        }

    }

    private fun selectFile() {
        // Single-image mode with a 1:1 crop at 300×300. The result returns to onActivityResult
        // under code 188. If getPictureSelector returns null, the safe-call chain does nothing.
        ViewTool.getPictureSelector(this)?.hideBottomControls(true)?.selectionMedia(mSelectList)
            ?.showCropGrid(true)?.cropWH(300, 300)?.enableCrop(true)
            ?.selectionMode(PictureConfig.SINGLE)?.maxSelectNum(1)
            ?.withAspectRatio(1, 1)?.forResult(188)
    }

    private fun makeData() {
        // Rows must be added in this order, because eat, updateLoadImg and save address them by
        // index. The avatar row starts from the stored user's avatar, or "" when it is null.
        var form = BaseViewBean("1", "头像", "", "", "", MyApp.getInstance().user.avatars ?: "", "", 0, false, R.mipmap.icon_sex_1,0,false, null, null,null, "","", "",0)
        itemAdapter.add(form)
        form = BaseViewBean("2", "姓名", "", "", MyApp.getInstance().user.name!!, "", "", 0, false,0,0,false,  null, null,null, "","", "",0)
        itemAdapter.add(form)
        form = BaseViewBean("3", "我的公司", "", "您当前就职的公司", "", "", "", 0, false,0,0,false, null, null,null, "","", "",0)
        itemAdapter.add(form)
        // The job row is prefilled only when the stored user already has a non-empty job name.
        form = if (!TextUtils.isEmpty(MyApp.getInstance().user.user_job_cn)) {
            BaseViewBean("2", "我的职务", "", "您当前所在公司的职务", MyApp.getInstance().user.user_job_cn!!, "", "", 0, false,0,0,false, null, null,null, "","", "",0)
        } else {
            BaseViewBean("2", "我的职务", "", "您当前所在公司的职务", "", "", "", 0, false,0,0,false, null, null,null, "","", "",0)
        }
        itemAdapter.add(form)
        fastAdapter.notifyAdapterDataSetChanged()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only request 188 with RESULT_OK is acted on; a cancelled selection leaves
            // mSelectList unchanged.
            188 -> if (resultCode == Activity.RESULT_OK) {
                mSelectList = PictureSelector.obtainMultipleResult(data)
                updateLoadImg()
            }
        }
    }

    /**
     * Uploads the cropped file (cutPath) of the first selection together with the user's token. On
     * code 100 it stores the returned path as the user's avatar and persists the user. It then
     * posts the user on RxBus for other subscribers and updates row 0's value. Any other code, or
     * a thrown error, shows the same failure toast.
     */
    fun updateLoadImg() {
        if (mSelectList.size > 0) {
            scopeDialog {
                // ------------------ 普通网络请求 ------------------
                val result =
                    Post<PostBean<PostFile>>("index.php?m=Api&c=upload&a=avatar") {
                        param("img", File(mSelectList[0].cutPath))
                        param("token", MyApp.getInstance().user.token)
                        addUploadListener(object : ProgressListener() {
                            // The upload progress callback is empty, so only scopeDialog's dialog
                            // shows activity.
                            override fun onProgress(p: Progress) {
                            }
                        })
                    }.await()
                if (result.code == 100) {
                    MyApp.getInstance().user.avatars = result.data.path
                    MyApp.getInstance().saveUserModel(MyApp.getInstance().user)
                    RxBus.getDefault().post(MyApp.getInstance().user)
                    itemAdapter.models[0].value = result.data.path
                    fastAdapter.notifyItemChanged(0)
                } else {
                    XToastUtils.error("上传失败")
                }
            }.catch {
                XToastUtils.error("上传失败")
            }

        }
    }

    /**
     * Fields are checked in order: name (row 1 text), company (row 2 value, the id set by eat) and
     * job (row 3 text). The first empty one shows a warning and stops. With a name of "  " the
     * trim leaves "", so the name warning shows.
     */
    private fun save() {
        val user_name = itemAdapter.models[1].text.trim()
        if (TextUtils.isEmpty(user_name)) {
            XToastUtils.warning("请输入姓名")
            return
        }
        val company = itemAdapter.models[2].value.trim()
        if (TextUtils.isEmpty(company)) {
            XToastUtils.warning("请选择当前就职的公司")
            return
        }
        val job = itemAdapter.models[3].text.trim()
        if (TextUtils.isEmpty(job)) {
            XToastUtils.warning("请填写当前所在公司的职务")
            return
        }
        scopeDialog {
            // ------------------ 普通网络请求 ------------------
            val result =
                Post<PostBean<Any>>("index.php?m=Api&c=company&a=company_info_edit") {
                    param("token", MyApp.getInstance().user.token)
                    param("company_id", company)
                    param("contact_name", user_name)
                    param("job_name", job)
                }.await()
            if (result.code == 100) {
                XToastUtils.success("提交成功")
                // This screen is popped before pub_job1 is pushed, so pub_job1 replaces the form
                // in the back stack. The company id is saved to the user between the two steps.
                findNavController().popBackStack()
                MyApp.getInstance().user.company_id = company
                MyApp.getInstance().saveUserModel(MyApp.getInstance().user)
                findNavController().navigate(R.id.pub_job1)
            } else {
                // A non-100 code shows the server's message; a thrown error is printed and shows a
                // generic failure toast.
                XToastUtils.error(result.msg)
            }
        }.catch {
            println(it.message)
            XToastUtils.error("提交失败")
        }

    }
}
