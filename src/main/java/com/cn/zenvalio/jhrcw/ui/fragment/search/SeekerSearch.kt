/*
 * Drives a search screen where the user picks one of their job postings, types a key, and is taken
 * to the search result destination with the key, job name and, when found, job id. The job list
 * comes either from the "jobs" argument or from a POST request. An empty or failed request shows
 * an error and navigates back. reloadHistory keeps a history of "key-job" strings in shared
 * preferences, puts the most recent entry first, and refills the tag flow with that list.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.TagFlowAdapter
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.databinding.SearchHistoryBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import org.json.JSONArray
import org.json.JSONObject

class SeekerSearch : BaseFragment() {
    private var _binding: SearchHistoryBinding? = null
    /**
     * Throws IllegalStateException if read while _binding is null, so it is only usable after
     * onCreateView.
     */
    private val binding: SearchHistoryBinding get() = checkNotNull(_binding)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Filled once from arguments or the network. It feeds the bottom sheet and maps a job name to
     * its id, and lookups take the first match.
     */
    private val jobsList: MutableList<JSONObject> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each job name is used as both label and tag. The picked text is written into
        // binding.text, which later searches read as the selected job.
        binding.text.setOnClickListener {
            val builder = BottomSheet.BottomListSheetBuilder(activity)
            builder.setIsCenter(true)
            for (jsonObject in jobsList) {
                builder.addItem(jsonObject.optString("jobs_name"), jsonObject.optString("jobs_name"))
            }
            builder.setOnSheetItemClickListener { dialog, _, _, text ->
                binding.text.text = text
                dialog.dismiss()
            }
            val dialog = builder.build()
            dialog.show()
        }
        val tagFlowAdapter = TagFlowAdapter(requireContext())
        tagFlowAdapter.bigerFlag=true
        binding.flow.setTagCheckedMode(0)
        // Tags without "-" are ignored. For "java-Developer", the key is "java" and the job is
        // "Developer", and the search box shows "java" before navigating.
        binding.flow.setOnTagClickListener { _, _, position ->
            val text = tagFlowAdapter.getItem(position)!!
            if (text.contains("-")) {
                // The tapped entry is already in history, so this only moves it to the front.
                reloadHistory(tagFlowAdapter, text)
                val key = text.split("-")[0]
                val bundle = Bundle()
                bundle.putString("search", key)
                val name = text.split("-")[1]
                bundle.putString("job", name)
                // job_id is added only when a job name matches exactly; otherwise the bundle
                // carries just search and job.
                for (i in 0 until jobsList.size) {
                    if (jobsList[i].optString("jobs_name") == name) {
                        bundle.putString("job_id", jobsList[i].optString("id"))
                        break
                    }
                }
                binding.search.setText(key)
                findNavController().navigate(R.id.seeker_search_result, bundle)
                hideSoftInput(binding.search)
            }
        }
        binding.flow.adapter = tagFlowAdapter
        // An empty key reads and shows the stored history without writing anything.
        reloadHistory(tagFlowAdapter, "")
        binding.btnCancel.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.remove.setOnClickListener {
            MaterialDialog.Builder(requireContext()).content("确认清空搜索历史吗？")
                .positiveColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.default_color_red
                    )
                )
                .positiveText("确定")
                .onPositive { _, _ ->
                    requireActivity().getSharedPreferences("hpw", Context.MODE_PRIVATE)?.edit()
                        ?.remove("search_history_1")?.commit()
                    reloadHistory(tagFlowAdapter, "")
                }
                .negativeText("取消").negativeColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray1
                    )
                )
                .show()
        }
        initSearch(binding.search, "搜索牛人/行业/技能", object : SearchListener {
            override fun search(key: String) {
                // Builds the same "key-job" format that the tag click handler splits back apart.
                reloadHistory(tagFlowAdapter, key!! + "-" + binding.text.text)
                val bundle = Bundle()
                bundle.putString("search", key)
                bundle.putString("job", binding.text.text.toString())
                for (i in 0 until jobsList.size) {
                    if (jobsList[i].optString("jobs_name") == binding.text.text.toString()) {
                        bundle.putString("job_id", jobsList[i].optString("id"))
                        break
                    }
                }
                findNavController().navigate(R.id.seeker_search_result, bundle)

            }

        }, binding.clear)
        // A non-empty "name" argument means the caller supplied the job list as a JSON array
        // string in "jobs", so no request is made.
        if (!TextUtils.isEmpty(arguments?.getString("name"))) {
            binding.text.setText(arguments?.getString("name"))
            val jobs = arguments?.getString("jobs")
            val jsonArray = JSONArray(jobs)
            for (i in 0 until jsonArray.length()) {
                jobsList.add(jsonArray.getJSONObject(i))
            }
        } else {
            // Loads the posted jobs while a dialog is shown. The first job is preselected, and an
            // empty list shows an error and leaves the screen.
            scopeDialog {
                //发布的职位数据
                val data =
                    Post<String>("index.php?m=Api&c=company&a=company_job_search") {
                        param("token", MyApp.instance.user?.token)
                    }.await()
                val jsonArray = JSONObject(data).optJSONArray("data")
                for (i in 0 until jsonArray.length()) {
                    jobsList.add(jsonArray.getJSONObject(i))
                }
                if (jobsList.size > 0) {
                    binding.text.setText(jobsList[0].optString("jobs_name"))
                } else {
                    XToastUtils.error("请先发布职位")
                    findNavController().navigateUp()
                }
            }.catch {
                XToastUtils.error("获取职位失败")
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Reads the stored JSON array, defaulting to "[]". If key is already present, all copies are
     * removed and one is put at index 0; a new non-empty key is prepended. For example,
     * ["a-x","b-y"] with key "b-y" becomes ["b-y","a-x"].
     */
    private fun reloadHistory(tagFlowAdapter: TagFlowAdapter, key: String) {
        val sp = requireActivity().getSharedPreferences("hpw", Context.MODE_PRIVATE)
        val s = sp?.getString("search_history_1", "[]")
        val array = JSONArray(s)
        var list: MutableList<String> = mutableListOf()
        for (i in 0..array.length() - 1) {
            list.add(array.getString(i))
        }
        val filter = list.filter { it == key }
        if (filter.size > 0) {
            list = list.filter { it != key } as MutableList<String>
            list.add(0, filter[0])
        } else if (!TextUtils.isEmpty(key)) {
            list.add(0, key)
        }
        // The list is persisted only for a non-empty key, so the initial load and the reload after
        // clearing never write.
        if (!TextUtils.isEmpty(key)) {
            val jsonArray = JSONArray()
            for (v in list) {
                jsonArray.put(v)
            }
            sp.edit().putString("search_history_1", jsonArray.toString()).commit()
        }
        // The adapter is cleared first so tags are replaced rather than appended.
        tagFlowAdapter.clearData()
        tagFlowAdapter.addTags(list)
    }

    /**
     * Each time the fragment becomes visible again, the search box gets focus, the cursor moves to
     * the end of the text and the keyboard is shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            binding.search.requestFocus()
            binding.search.setSelection(binding.search.length())
            showSoftInput(binding.search)
        }

    }
}
