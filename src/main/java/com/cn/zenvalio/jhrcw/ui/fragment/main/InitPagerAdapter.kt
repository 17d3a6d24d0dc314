/*
 * Builds the pages of a ViewPager from a JSON array, one page per array element, with each page's
 * view supplied by Job1Fragment.getPageView using the element's "id" string. Each page's root view
 * is added to the container and returned as that page's key. Its tag stores the position as a
 * string so getItemPosition can read it back.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import org.json.JSONArray

private class InitPagerAdapter internal constructor(private val jsonArray:JSONArray, private val fragment:Job1Fragment) : PagerAdapter() {
    override fun getCount(): Int {
            return jsonArray.length()
    }
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The "id" string is passed as the page type.
            val type = jsonArray.getJSONObject(position).optString("id")
            val view = fragment.getPageView(position, type)!!
            val rootView = view.rootView
            // getItemPosition depends on this tag, so only views added here can be given back to
            // the pager.
            rootView.tag = position.toString()
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            container.addView(rootView, layoutParams)
            return rootView
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
    }
    override fun getItemPosition(`object`: Any): Int {
            // Parses the tag string set in instantiateItem; for example, tag "3" reports position
            // 3.
            return (`object` as View).tag.toString().toInt()
    }
}
