/*
 * Recruiter's basic-info editor on the baseinfo layout. onCreateView hides the job-seeker rows,
 * fills the avatar, name, company and job title from the current user, and lets the avatar open a
 * single, square, cropped pick. onActivityResult uploads that pick, and save posts the name and
 * job title with the company id. Each success writes the new values into MyApp's user and persists
 * it with saveUserModel; the avatar change is also posted on RxBus.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.PostFile
import com.cn.zenvalio.jhrcw.databinding.BaseinfoBinding
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.rxbus2.RxBus
import com.xuexiang.xui.widget.actionbar.TitleBar
import java.io.File

/**
 * The recruiter's own info (Boss4 userClick) on the baseinfo layout's recruiter rows: avatar, name,
 * company (read only) and job title. The avatar uploads at once; name and title are saved like the
 * recruiter card (company_info_edit with company_id, contact_name, job_name).
 */
class BossBaseInfoFragment : BaseFragment() {
    private var _binding: BaseinfoBinding? = null
    /**
     * Valid only while the view exists; onDestroyView does not clear it here.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BaseinfoBinding.inflate(inflater, container, false)
        binding.titlebar.setTitle("基本信息")
        binding.titlebar.setLeftClickListener { navigateUp() }
        binding.titlebar.addAction(object : TitleBar.TextAction("保存") {
            override fun performAction(view: View) = save()
        })
        // Seeker rows and the rows nothing saves are hidden; the recruiter block is shown.
        for (v in listOf(binding.sex, binding.time, binding.button1, binding.button2, binding.bossCard, binding.mail))
            (v.parent as View).visibility = View.GONE
        // Hides only the phone input itself, not its parent row as the loop does for the other
        // views.
        binding.inputPhone.visibility = View.GONE
        // Shows viewLine and puts the hint text for the recruiter block into right.
        binding.viewLine.visibility = View.VISIBLE
        binding.right.text = "请填写真实信息，便于求职者了解您"
        val user = MyApp.instance.user
        // The camera icon shows while loading and also when avatars is empty or fails to load.
        binding.img.loadImage(user.avatars, isCircle = true, placeholder = R.mipmap.icon_camera)
        binding.name.setText(user.name)
        binding.company.text = user.company_name
        binding.job1.setText(user.user_job_cn)
        binding.img.setOnClickListener {
            // Single selection, cropped 1:1 to 300 × 300. The ?. chain does nothing if
            // getPictureSelector returns null.
            ViewTool.getPictureSelector(this)?.selectionMode(PictureConfig.SINGLE)?.maxSelectNum(1)
                ?.enableCrop(true)?.withAspectRatio(1, 1)?.cropWH(300, 300)?.forResult(188)
        }
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only request 188 with RESULT_OK; a cancelled pick returns without uploading.
        if (requestCode != 188 || resultCode != Activity.RESULT_OK) return
        // An empty result list returns without uploading.
        val media = PictureSelector.obtainMultipleResult(data).firstOrNull() ?: return
        scopeDialog {
            val result = Post<PostBean<PostFile>>("index.php?m=Api&c=upload&a=avatar") {
                // Sends the cropped file when cutPath is set, otherwise the original path.
                param("img", File(media.cutPath ?: media.path))
                param("token", MyApp.instance.user.token)
            }.await()
            if (result.code == 100) {
                // The user is updated in memory, persisted, then posted on RxBus so listeners
                // holding it can refresh, and the image is reloaded from the new server path.
                MyApp.instance.user.avatars = result.data.path
                MyApp.instance.saveUserModel(MyApp.instance.user)
                RxBus.getDefault().post(MyApp.instance.user)
                binding.img.loadImage(result.data.path, isCircle = true, placeholder = R.mipmap.icon_camera)
            } else XToastUtils.error("上传失败")
        }.catch { XToastUtils.error("上传失败") }
    }

    private fun save() {
        val name = binding.name.text.toString().trim()
        // A whitespace-only name counts as empty after trim.
        if (TextUtils.isEmpty(name)) return XToastUtils.warning("请输入姓名")
        val job = binding.job1.text.toString().trim()
        if (TextUtils.isEmpty(job)) return XToastUtils.warning("请填写当前所在公司的职务")
        scopeDialog {
            val result = Post<PostBean<Any>>("index.php?m=Api&c=company&a=company_info_edit") {
                param("token", MyApp.instance.user.token)
                // company_id identifies the record to edit; the company name is shown on screen
                // but not sent.
                param("company_id", MyApp.instance.user.company_id)
                param("contact_name", name)
                param("job_name", job)
            }.await()
            if (result.code == 100) {
                // Local user fields change only after code 100, so a failed save leaves the stored
                // user as it was.
                MyApp.instance.user.name = name
                MyApp.instance.user.user_job_cn = job
                MyApp.instance.saveUserModel(MyApp.instance.user)
                XToastUtils.success("提交成功")
                navigateUp()
            } else XToastUtils.error(result.msg)
        }.catch { XToastUtils.error("提交失败") }
    }
}
