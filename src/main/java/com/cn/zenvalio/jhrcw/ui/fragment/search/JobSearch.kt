/*
 * Provides the search screen whose results open the search_result destination. It works like the
 * distribution search screen, with three search types and its own history key, "search_history_2",
 * in the "hpw" preferences. The incoming "index" argument sets the first type: 0, or no arguments
 * at all, selects the first type, and any other value selects the third. Tag taps and submitted
 * searches go through reloadHistory, which moves the term to the front of the saved JSON list and
 * redraws the tags, and then navigate with "search" and "index" only.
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
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.TagFlowAdapter
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.databinding.SearchHistoryBinding
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import org.json.JSONArray

class JobSearch : BaseFragment() {
    private var _binding: SearchHistoryBinding? = null

    /**
     * Throws if it is read before onCreateView or after _binding is cleared.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var arguments = arguments
        if(arguments!=null){
            // Only two starting states exist: an index of 1 also selects tag 2, so the second type
            // can be chosen only from the picker.
            if(arguments.getInt("index",0)==0){
                binding.text.text = "职位"
                binding.text.tag = 0
            }else{
                binding.text.text = "内容"
                // The tag stores the type as an Int, which the listeners cast and send as "index":
                // 0, 1 or 2.
                binding.text.tag = 2
            }
        }else{
            binding.text.text = "职位"
            binding.text.tag = 0
        }

        binding.text.setOnClickListener {
            BottomSheet.BottomListSheetBuilder(activity)
                .setIsCenter(true)
                .addItem("职位")
                .addItem("公司")
                .addItem("内容")
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    when(position){
                        0->{
                            binding.text.text = "职位"
                        }
                        1->{
                            binding.text.text = "公司"
                        }
                        else->{
                            binding.text.text = "内容"
                        }
                    }
                    // The tag follows the sheet position, so its index always matches the label
                    // just set.
                    binding.text.tag = position
                    dialog.dismiss()
                }
                .build()
                .show()
        }



        val flowAdapter = TagFlowAdapter(requireContext())
        flowAdapter.bigerFlag = true
        // With checking turned off, tags act like buttons and keep no selection.
        binding.flow.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE)
        binding.flow.setOnTagClickListener { parent, view, position ->
            var search  =flowAdapter.getItem(position)!!
            // Saves the tapped term as the most recent entry before navigating.
            reloadHistory(flowAdapter,search)
            val arg = Bundle()
            arg.putString("search", search)
            arg.putInt("index",binding.text.tag as Int)
            // Puts the tapped term in the search box, so it is still shown when the user navigates
            // back.
            binding.search.setText(search)
            findNavController().navigate(R.id.search_result, arg)
            this.hideSoftInput(binding.search)
        }
        binding.flow.adapter = flowAdapter
        // Passing "" reads and shows the stored history without writing to it.
        reloadHistory(flowAdapter,"")

        binding.btnCancel.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.remove.setOnClickListener {
            MaterialDialog.Builder(requireContext())
                .content("确认清空搜索历史吗？")
                .positiveColor(ContextCompat.getColor(requireContext(),R.color.xui_config_color_main_theme))
                .positiveText("确定")
                .onPositive { dialog, which ->
                    requireActivity()
                        .getSharedPreferences("hpw",Context.MODE_PRIVATE)
                        .edit().remove("search_history_2").commit()
                    reloadHistory(flowAdapter,"")
                }
                .negativeText("取消")
                .negativeColor(ContextCompat.getColor(requireContext(),R.color.gray1))
                .show()
        }



        // Unlike a tag tap, a submitted search neither sets the box text nor hides the keyboard
        // here.
        initSearch(binding.search,"搜索职位/公司/内容",object :SearchListener{
            override fun search(result: String) {
                reloadHistory(flowAdapter,result!!)
                val arg = Bundle()
                arg.putString("search", result)
                arg.putInt("index",binding.text.tag as Int)
                findNavController().navigate(R.id.search_result, arg)
            }
        },binding.clear)
    }

    /**
     * Builds the displayed list from the stored JSON array and, for a non-empty target, moves or
     * adds it to the front and saves the list again. For example, with ["x","y"] stored, target
     * "y" gives ["y","x"] and target "z" gives ["z","x","y"].
     */
    private fun reloadHistory(flowAdapter: TagFlowAdapter, targetString: String) {
        var ls: MutableList<String> = arrayListOf()
        var sp = requireActivity()
            .getSharedPreferences("hpw",Context.MODE_PRIVATE)
        var content = sp.getString("search_history_2","[]")
        var jsonArray = JSONArray(content)
        // For an empty array the range 0..-1 is empty, so nothing is added.
        for (i in 0..jsonArray.length()-1){
            ls.add(jsonArray.getString(i))
        }

        var searchAlreadyHad = ls.filter {
            it == targetString
        }
        // Every copy of the target is dropped, and exactly one is put back at position 0.
        if(searchAlreadyHad.isNotEmpty()){
            ls = ls.filter {
                it != targetString
            } as MutableList<String>
            ls.add(0,searchAlreadyHad.get(0))
        }else{
            if(!TextUtils.isEmpty(targetString)){
                ls.add(0,targetString)
            }
        }

        // Writing only for non-empty targets keeps the load-only calls from saving anything.
        if(!TextUtils.isEmpty(targetString)){
            var jsonArray=JSONArray()
            ls.forEach {
                jsonArray.put(it)
            }
            sp.edit().putString("search_history_2",jsonArray.toString()).commit()
        }

        // The adapter is cleared first so the tags are replaced, not appended.
        flowAdapter.clearData()
        flowAdapter.addTags(ls)
    }

    /**
     * Called when the fragment is shown or hidden. When it is shown again, focus returns to the
     * box with the cursor at the end, and the keyboard is requested.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden){
            binding.search.requestFocus()
            binding.search.setSelection(binding.search.length())
            this.showSoftInput(binding.search)
        }
    }
}
