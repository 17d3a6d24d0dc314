/*
 * On a tap of a resume's tag, passes the search box text and the tapped tag to the search result
 * screen via the parent fragment's navigation controller.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout

internal class TagClickListener(
    private val fragment: Boss2Fragment,
    private val element: ResumeBean
)  : FlowTagLayout.OnTagClickListener {
            override fun onItemClick(parent: FlowTagLayout, view: View, position: Int) {
                // Navigation happens only when the fragment's m_jobArray is non-null.
                fragment.m_jobArray?.apply{
                    val bd = Bundle()
                    bd.putString("job",fragment.binding.search.text.toString())
                    bd.putString("job_id","")
                    // For example, position 2 sends the resume's third tag.
                    bd.putString("search",element.baseBean!!.tags!!.get(position))
                    fragment.parentFragment?.findNavController()?.navigate(R.id.seeker_search_result,bd)
                }
            }
        }
