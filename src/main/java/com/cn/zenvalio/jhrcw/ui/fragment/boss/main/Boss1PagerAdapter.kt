/*
 * Supplies ViewPager pages from a JSON array, one page per entry. Each page's view comes from the
 * fragment by position and the entry's "id", is added to the container at full size and is tagged
 * with its position. The root view object itself is the page key, which isViewFromObject and
 * destroyItem rely on.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.viewpager.widget.PagerAdapter

import org.json.JSONArray

class Boss1PagerAdapter(
    private val jsonArray: JSONArray,
    private val fragment: Boss1Fragment,
) : PagerAdapter() {

    override fun getCount(): Int = jsonArray.length()

    override fun isViewFromObject(view: View, res: Any): Boolean {
        return view === res
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val json1 = jsonArray.getJSONObject(position)
        val id = json1.optString("id")
        // The !! throws if the fragment returns no view for this page.
        val view = fragment.getPageView(position, id)!!
        container.addView(view.rootView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        view.rootView.tag = position.toString()
        return view.rootView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    // The page's position is stored as the view's tag.
    override fun getItemPosition(`object`: Any): Int {
        val itemTag = (`object` as View).tag
        return itemTag.toString().toInt()
    }
}
