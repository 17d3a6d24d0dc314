package com.cn.zenvalio.jhrcw.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cn.zenvalio.jhrcw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Shows a list's state (loading, empty, error or its content) inside its refresh layout: a state
 * view takes the place of the content while the list has nothing to show.
 */
class StatusPager(private val layout: SmartRefreshLayout, private var retry: () -> Unit) {
    private var stateView: View? = null

    private fun show(layoutRes: Int?): View? {
        stateView?.let { layout.removeView(it) }
        stateView = null
        for (i in 0 until layout.childCount) layout.getChildAt(i).visibility = if (layoutRes == null) View.VISIBLE else View.GONE
        if (layoutRes == null) return null
        val view = LayoutInflater.from(layout.context).inflate(layoutRes, layout, false)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout.addView(view)
        stateView = view
        return view
    }

    fun showLoading() {
        show(R.layout.state_loading)
    }

    fun showContent() {
        show(null)
    }

    fun showEmpty() {
        show(R.layout.state_empty)
    }

    fun showError(retry: (() -> Unit)? = null) {
        if (retry != null) this.retry = retry
        show(R.layout.state_error)?.findViewById<View>(R.id.btn_retry)?.setOnClickListener {
            showLoading()
            this.retry()
        }
    }
}

/** Click handler of the choosers' data-binding items. */
interface ClickHandler {
    fun onClick(v: View)
}

/** A state pager whose list loads at once: the first refresh starts when the layout is shown. */
fun SmartRefreshLayout.setStatePager(retry: () -> Unit): StatusPager {
    val pager = setStatePagerNoAuto(retry)
    post { autoRefresh() }
    return pager
}

/** A state pager that leaves the first load to its caller. */
fun SmartRefreshLayout.setStatePagerNoAuto(retry: () -> Unit): StatusPager {
    val pager = StatusPager(this, retry)
    pager.showLoading()
    return pager
}
