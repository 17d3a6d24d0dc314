/*
 * A FastAdapter item that wraps a CompanyBean and shows it with the company_item layout. It
 * displays the logo as a circle, the company name and a combined scale/trade line. getViewHolder
 * runs once per created view and sets up the tag flow layout there. bindView then fills the text
 * on each bind, but it never supplies tags.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.image.loadImage
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout

class CompanyBindItem(bean: CompanyBean) :
    ModelAbstractItem<CompanyBean, CompanyBindItem.ViewHolder>(bean) {

    override fun getViewHolder(v: View): ViewHolder {
        val holder = ViewHolder(v)
        val context = holder.flow.context
        val flowAdapter = TagFlowAdapter(context)
        holder.flow.setTagCheckedMode(0)
        holder.flow.setAdapter(flowAdapter)
        // The flow layout's adapter is set here once per holder, not on every bind.
        return holder
    }

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.title.text = model.companyname
        holder.img.loadImage(model.logo, isCircle = true, placeholder = R.mipmap.icon_company)
        // Joins the two labels with a dot, e.g. scale_cn "20-99" and trade_cn "IT" give
        // "20-99.IT"; a null field shows as "null".
        holder.text.text = "${model.scale_cn}.${model.trade_cn}"
        // These views belong to the shared layout and are hidden on every bind because a company
        // has no person name or salary.
        holder.name.visibility = View.GONE
        holder.salary.visibility = View.GONE

    }

    override val layoutRes: Int get() {
        return R.layout.company_item
    }

    /**
     * R.id.name serves as the type id that separates this item from other item kinds in the same
     * adapter.
     */
    override val type: Int get() {
        return R.id.name
    }

    class ViewHolder( val view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView=view.findViewById(R.id.img)
        var title: TextView=view.findViewById(R.id.title)
        var name: TextView=view.findViewById(R.id.name)
        var text: TextView=view.findViewById(R.id.text)
        var salary: TextView=view.findViewById(R.id.salary)
        var flow: FlowTagLayout=view.findViewById(R.id.flow)
    }
}
