/*
 * Provides the search screen whose results open the distribution_result destination: a picker
 * chooses between two search types, and a tag cloud shows past searches. Past searches are kept as
 * a JSON array of strings in the "hpw" SharedPreferences file under "search_history_3".
 * reloadHistory is the single path that reads this history, moves a term to the front, saves it
 * and redraws the tags. Tapping a tag and submitting the search box both call reloadHistory and
 * then navigate with the same three arguments: "search", "index" and "pagetype".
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

class DistributionSearch : BaseFragment() {
    private var _binding: SearchHistoryBinding? = null

    /**
     * Valid only after onCreateView assigns _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!
    private var pagetype: Int? = 1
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
        binding.text.text = "职位"
        // The tag holds the chosen search type as an Int; the click listeners cast it with "as
        // Int" and pass it on as "index", so every assignment to it must be an Int.
        binding.text.tag = 0
        binding.text.setOnClickListener {
            BottomSheet.BottomListSheetBuilder(activity)
                .setIsCenter(true)
                .addItem("职位")
                .addItem("公司")
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    when(position){
                        0->{
                            binding.text.text = "职位"
                        }
                        1->{
                            binding.text.text = "公司"
                        }

                    }
                    // The sheet position becomes the index directly: 0 for the first item, 1 for
                    // the second.
                    binding.text.tag = position
                    dialog.dismiss()
                }
                .build()
                .show()
        }
        // If there are no arguments this sets pagetype to null, not 1, and the branches below then
        // send pagetype 2.
        pagetype =  arguments?.getInt("pagetype",1)

        val flowAdapter = TagFlowAdapter(requireContext())
        flowAdapter.bigerFlag = true
        // Tags are never left checked, so a tap only fires the click listener below.
        binding.flow.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE)
        binding.flow.setOnTagClickListener { parent, view, position ->
            var search  =flowAdapter.getItem(position)!!
            // Moves the tapped term to the front of the saved history before leaving the screen.
            reloadHistory(flowAdapter,search)
            val arg = Bundle()
            arg.putString("search", search)
            arg.putInt("index",binding.text.tag as Int)
            // Only the values 1 and 2 reach the result page; any pagetype other than 1, including
            // null, becomes 2.
            if(pagetype == 1){
                arg.putInt("pagetype",1)
            }else{
                arg.putInt("pagetype",2)
            }
            // Puts the tapped term in the search box, so it is still there when the user comes
            // back to this screen.
            binding.search.setText(search)
            findNavController().navigate(R.id.distribution_result, arg)
            this.hideSoftInput(binding.search)
        }
        binding.flow.adapter = flowAdapter
        // An empty target string only loads and shows the history, without writing anything.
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
                        .edit().remove("search_history_3").commit()
                    reloadHistory(flowAdapter,"")
                }
                .negativeText("取消")
                .negativeColor(ContextCompat.getColor(requireContext(),R.color.gray1))
                .show()
        }



        // The callback receives the submitted text and handles it as a tag tap does, but it leaves
        // the search box text and the soft keyboard as they are.
        initSearch(binding.search,"搜索职位/公司",object :SearchListener{
            override fun search(result: String) {
                reloadHistory(flowAdapter,result!!)
                val arg = Bundle()
                arg.putString("search", result)
                arg.putInt("index",binding.text.tag as Int)
                if(pagetype == 1){
                    arg.putInt("pagetype",1)
                }else{
                    arg.putInt("pagetype",2)
                }
                findNavController().navigate(R.id.distribution_result, arg)
            }
        },binding.clear)
    }

    /**
     * Reads the saved list and, for a non-empty target, moves or adds it to the front and saves
     * the result; it then replaces the adapter's tags. For example, with ["a","b","c"] saved,
     * target "b" gives ["b","a","c"] and target "d" gives ["d","a","b","c"]. The list has no size
     * limit.
     */
    private fun reloadHistory(flowAdapter: TagFlowAdapter, targetString: String) {
        var ls: MutableList<String> = arrayListOf()
        var sp = requireActivity()
            .getSharedPreferences("hpw",Context.MODE_PRIVATE)
        var content = sp.getString("search_history_3","[]")
        var jsonArray = JSONArray(content)
        // When the array is empty, 0..-1 is an empty range, so the loop does not run.
        for (i in 0..jsonArray.length()-1){
            ls.add(jsonArray.getString(i))
        }

        var searchAlreadyHad = ls.filter {
            it == targetString
        }
        // Repeated entries equal to the target are all removed, and a single copy goes back at
        // index 0.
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

        // An empty target leaves the stored value untouched, so the initial load and the reload
        // after clearing only display the list.
        if(!TextUtils.isEmpty(targetString)){
            var jsonArray=JSONArray()
            ls.forEach {
                jsonArray.put(it)
            }
            sp.edit().putString("search_history_3",jsonArray.toString()).commit()
        }

        flowAdapter.clearData()
        flowAdapter.addTags(ls)
    }

    /**
     * Runs when the fragment is shown or hidden, not when it is created. On becoming visible
     * again, it focuses the box, puts the cursor after the last character and asks for the
     * keyboard.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden){
            binding.search.requestFocus()
            binding.search.setSelection(binding.search.length())
            this.showSoftInput(binding.search)
        }
    }
}
