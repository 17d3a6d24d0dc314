/*
 * Shows a multi-select tag picker. On view creation it fetches a tag dictionary, keeps the group
 * whose alias equals the "tagKey" argument, fills the flow layout with that group's names and
 * pre-selects the entries given in the "json" argument. The title bar's confirm action sends the
 * checked tags to one of two endpoints chosen by tagKey. On success it posts a bundle to the
 * activity-scoped ResumeViewModel and navigates back.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.TagFlowAdapter
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.ResumeTagsBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.ResumeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import org.json.JSONArray
import org.json.JSONObject

class TagsFragment : BaseFragment() {

    private var _binding: ResumeTagsBinding? = null
    private lateinit var flowAdapter: TagFlowAdapter
    /**
     * Alias of the dictionary group to show; it also decides the format of the "json" argument and
     * which endpoint post uses.
     */
    private var tagKey:String = ""
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = ResumeTagsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // The !! fails only when there is no arguments bundle; a missing key yields the empty
        // default.
        tagKey = arguments?.getString("tagKey", "")!!
        val title = arguments?.getString("title", "")!!

        binding.titlebar.setTitle(title)
        binding.titlebar.setLeftClickListener {
            findNavController().navigateUp()
        }
        flowAdapter = TagFlowAdapter(requireContext())
        flowAdapter.bigerFlag = true
        // Multi mode lets several tags be checked at once, so selectedIndexs in post can hold many
        // indexes.
        binding.recycleView.setTagCheckedMode(
            FlowTagLayout.FLOW_TAG_CHECKED_MULTI)

        // 创建 TagView 并设置属性
        binding.recycleView.setAdapter(flowAdapter)
        val action = binding.titlebar.addAction(object : TitleBar.TextAction("确定") {
            override fun performAction(view: View) {
                post()
            }

            override fun getDrawable(): Int {
                return R.drawable.round_rect_blue
            }
        })
        // Gives 10dp horizontal and 5dp vertical padding; at density 3 that is 30px and 15px.
        val padding = DensityUtils.dp2px(requireContext(), 10f)
        val halfPadding = padding / 2
        action.setPadding(padding, halfPadding, padding, halfPadding)

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        action.layoutParams = layoutParams
        action.setBackgroundResource(R.drawable.round_rect_blue)
        // Runs after tagKey and flowAdapter are set, because loadData reads both.
        loadData()
        return root
    }

    fun loadData() {
        scopeDialog {
            val data = Post<DicBean>("index.php?m=Api&c=job&a=job_tips") {
            }.await()
            if (data.code == 100) {
                val bean = data.data.firstOrNull { it.g_alias == tagKey }
                val tags = bean?.lists?.map { it.c_name }
                val tagIds = bean?.lists?.map { it.c_id }
                // The default JSON parses to an empty "data" value, so a missing argument selects
                // nothing.
                val string = requireArguments().getString("json", "{\"data\":\"\"}")
                binding.recycleView.clearAndAddTags(tags)
                if (tagKey == "QS_jobtag") {
                    // Stores the ids in the same order as the names, so layout index i maps to
                    // tagIds[i]; the resource id only serves as the tag key.
                    binding.recycleView.setTag(R.mipmap.ic_launcher, tagIds)
                    val jsonobj = JSONObject(string!!)
                    // For this key, "data" is a JSON array string of objects; each "cn" field is a
                    // shown name to pre-select. A blank value selects nothing.
                    val jsonArray = jsonobj.optString("data").let { if (it.isBlank()) JSONArray() else JSONArray(it) }
                    val list = mutableListOf<String>()
                    for (i in 0 until jsonArray.length()) {
                        val item = jsonArray.getJSONObject(i)
                        list.add(item.optString("cn"))
                    }
                    binding.recycleView.setSelectedItems(list)


                } else {
                    // For other keys, "data" is comma-separated names: "A,B" selects A and B, and
                    // a blank value gives one empty string.
                    val string1 = JSONObject(string!!).optString("data")
                    binding.recycleView.setSelectedItems(string1.split(","))
                }

            } else {
                XToastUtils.error("获取数据失败")
            }
        }.catch {
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun post() {
        val selectedIndexs = binding.recycleView.selectedIndexs
        var selectedItems = mutableListOf<Any?>()
        var url = "index.php?m=Api&c=user&a=tags_add"
        if (tagKey == "QS_jobtag") {
            url = "index.php?m=Api&c=company&a=change_company_tags"
            // Reads the id list saved by loadData; with no list, nothing is sent.
            val tag = binding.recycleView.getTag(R.mipmap.ic_launcher) as? List<String> ?: return
            selectedIndexs.forEach {
                selectedItems.add(tag.get(it))
            }
        } else {
            selectedIndexs.forEach {
                // Adapter items are the tag names, so names are sent for these keys.
                selectedItems.add(flowAdapter.getItem(it))
            }
        }

        scopeDialog {
            val await = Post<PostBean<Any>>(url) {
                param("token", MyApp.instance.user.token)
                // Joined with commas; for example, ids 3 and 7 are sent as "3,7".
                param("tags", selectedItems.map { it }.joinToString(","))
            }.await()

            if (await.code == 100) {
                XToastUtils.success("保存成功")
                val shareViewModel =
                    ViewModelProvider(requireActivity()).get<ResumeViewModel>(ResumeViewModel::class.java)
                val bundle = Bundle()
                bundle.putInt("type",1)
                shareViewModel.editBundle.postValue(bundle)
                findNavController().navigateUp()
            } else {
                XToastUtils.error(await.msg)
            }
        }.catch {
            XToastUtils.error("提交失败")
        }
    }
}
