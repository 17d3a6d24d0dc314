/*
 * Backs a ViewPager with one page per entry of the JSON array, asking the fragment to build each
 * page from that entry's jobs_id. Each page's root view is tagged with its index, and
 * getItemPosition reads that tag back to report where the page sits.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import org.json.JSONArray

class JobPagerAdapter(private val jsonArray: JSONArray, private val fragment: HotPushFragment) : PagerAdapter() {
    override fun getCount(): Int = jsonArray.length()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val jobId = jsonArray.getJSONObject(position).optString("jobs_id")
        // getPageView must return non-null for every position, or the non-null assertion throws
        // here.
        val pageView = fragment.getPageView(position, jobId)!!
        val rootView = pageView.rootView
        rootView.tag = position.toString()
        // Both -1 values mean MATCH_PARENT, so the page fills the pager.
        container.addView(rootView, ViewGroup.LayoutParams(-1, -1))
        return rootView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int {
        return (obj as View).tag.toString().toInt()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
