/*
 * Loads the recruiter's state-1 jobs once into itemAdapter, lets the user reorder them by
 * dragging, and saves that order. Each drag step moves the model inside itemAdapter, so
 * itemAdapter.models always holds the order on screen. save() reads that list, and only a code-100
 * answer closes the page. The same empty JobBean event that job publishing posts is used here as
 * the reload signal.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.RecycleBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ModelAdapter

/**
 * Orders the recruiter's open jobs (Boss1's sort button): the jobs are dragged into order and
 * saved as comma-joined ids (first = top) to company/job_sort; Boss1's pages then reload.
 */
class SortFragment : BaseFragment() {
    private var _binding: RecycleBinding? = null
    private val binding get() = _binding!!
    /**
     * Wraps each JobBean in a JobItem; the order of models is what save() sends.
     */
    private val itemAdapter = ModelAdapter<JobsBean.JobBean, ResumeItem.JobItem> { ResumeItem.JobItem(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecycleBinding.inflate(inflater, container, false)
        binding.titlebar.setTitle("职位排序")
        binding.titlebar.setLeftClickListener { navigateUp() }
        binding.bottom.visibility = View.VISIBLE
        binding.button1.visibility = View.GONE
        binding.button2.text = "保存"
        binding.button2.setOnClickListener { save() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.adapter = FastAdapter.with(itemAdapter)
        // Only vertical drags are enabled; the swipe flags are 0, so onSwiped never has work to
        // do.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // The adapter model is moved along with the view, one position per step; returning
                // true accepts the step.
                itemAdapter.move(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(binding.recycleView)
        scopeDialog {
            // A single request for page 1 with limit 100, so at most 100 jobs are listed and can
            // be ordered.
            val bean = Post<PostBean<List<JobsBean.JobBean>>>("index.php?m=Api&c=company&a=job_release_list") {
                param("page", 1)
                param("limit", 100)
                param("state", 1)
                param("token", MyApp.instance.user_2.token)
            }.await()
            // set replaces the whole list; on any other code the list stays as it was, empty on
            // first load.
            if (bean.code == 100) itemAdapter.set(bean.data) else XToastUtils.error(bean.msg)
        }.catch { XToastUtils.error("获取数据失败") }
    }

    private fun save() {
        scopeDialog {
            val bean = Post<PostBean<Any>>("index.php?m=Api&c=company&a=job_sort") {
                param("token", MyApp.instance.user_2.token)
                // Ids are joined in the order shown, so jobs 7, 3 and 9 from top to bottom send
                // "7,3,9".
                param("ids", itemAdapter.models.joinToString(",") { it.id })
            }.await()
            if (bean.code == 100) {
                XToastUtils.success("保存成功")
                // The page closes only after success, so a failed save leaves the dragged order on
                // screen for another try.
                RxBus.getDefault().post(JobsBean.JobBean())
                navigateUp()
            } else XToastUtils.error(bean.msg)
        }.catch { XToastUtils.error("保存失败") }
    }
}
