/*
 * Three candidate row types share one layout and one bind routine in PageItem; each subclass only
 * fixes its FastAdapter view type, its holder class and whether the chat button is shown. The
 * adapter sets model, and bindView fills the holder from it: avatar, name, a joined summary line
 * and the button label. PageItemHead and PageItemWatingSend show the button, while
 * PageItemRecommend hides it.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.image.loadImage
import com.mikepenz.fastadapter.IModelItem
import com.mikepenz.fastadapter.items.AbstractItem

/**
 * Candidate row of Boss1Fragment's pages: avatar, name, wanted job with experience and education,
 * and (on head and waiting-send rows) a button that asks for the resume, then opens the chat.
 */
abstract class PageItem<VH : PageItem.Holder>(private val withButton: Boolean) :
    AbstractItem<VH>(), IModelItem<ResumeBean?, VH> {
    /**
     * Stays null until the adapter sets it; with a null model bindView stops after super, so a
     * recycled holder keeps the previous row's texts.
     */
    override var model: ResumeBean? = null
    override val layoutRes: Int get() = R.layout.page_item

    override fun bindView(holder: VH, payloads: List<Any>) {
        super.bindView(holder, payloads)
        val bean = model ?: return
        holder.img.loadImage(bean.m_avatar, true, R.mipmap.icon_sex_1, R.mipmap.icon_sex_1)
        holder.name.text = bean.m_name
        // Blank parts are dropped before joining, so "销售", "" and "本科" give "销售 · 本科", and three
        // blanks give an empty line.
        holder.text.text = listOf(bean.m_job_name, bean.download, bean.deliver).filter { it.isNotEmpty() }.joinToString(" · ")
        holder.button.visibility = if (withButton) View.VISIBLE else View.GONE
        // Only chatFlag "1" gives 继续沟通; any other value, including an empty one, gives 立即沟通.
        holder.button.text = if (bean.chatFlag == "1") "继续沟通" else "立即沟通"
    }

    open class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.img)
        val name: TextView = view.findViewById(R.id.name)
        val text: TextView = view.findViewById(R.id.text)
        val button: TextView = view.findViewById(R.id.button)
    }
}

class PageItemHead : PageItem<PageItemHead.ViewHolder>(true) {
    /**
     * Each subclass returns its own id so FastAdapter keeps their holders apart even though the
     * layout is the same.
     */
    override val type: Int get() = R.id.page_item_head
    override fun getViewHolder(v: View) = ViewHolder(v)
    class ViewHolder(view: View) : Holder(view) {
        // Another name for the shared button view, not a second view.
        val btn_announce_invite: View get() = button
    }
}

class PageItemRecommend : PageItem<PageItem.Holder>(false) {
    override val type: Int get() = R.id.page_item_recommend
    override fun getViewHolder(v: View) = Holder(v)
}

class PageItemWatingSend : PageItem<PageItemWatingSend.ViewHolder>(true) {
    override val type: Int get() = R.id.page_item_wating_send
    override fun getViewHolder(v: View) = ViewHolder(v)
    class ViewHolder(view: View) : Holder(view)
}
