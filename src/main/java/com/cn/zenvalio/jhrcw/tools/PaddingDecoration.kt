package com.cn.zenvalio.jhrcw.tools

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Pads every item by left, top, right and bottom pixels. */
class PaddingDecoration(private val left: Int = 0, private val top: Int = 0, private val right: Int = 0, private val bottom: Int = 0) :
    RecyclerView.ItemDecoration() {
    private var firstTop = top

    /** The same [space] on every side. */
    constructor(space: Int) : this(space, space, space, space)

    /** [space] under every item, and above the first one too when [edge]. */
    constructor(space: Int, edge: Boolean) : this(bottom = space) {
        if (edge) firstTop = space
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, if (parent.getChildAdapterPosition(view) == 0) firstTop else top, right, bottom)
    }
}
