/*
 * Shows one person in a selectable list. The holder caches its views, and bindView fills in the
 * name, a summary of age, education and experience, and a check icon based on the model's
 * checkstate.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.UserBean
import com.mikepenz.fastadapter.items.ModelAbstractItem

class PersonBindingItem(bean: UserBean) : ModelAbstractItem<UserBean, PersonBindingItem.ViewHolder>(bean) {
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        var checkbox = view.findViewById<ImageView>(R.id.checkbox)
        var title = view.findViewById<TextView>(R.id.title)
        var name = view.findViewById<TextView>(R.id.name)
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.title.text = model.name
        // The summary joins three fields with " | ", and the age is followed by its unit.
        holder.name.text = "${model.age}岁 | ${model.education_cn} | ${model.experience_cn}"
        // The icon follows checkstate on every bind, so toggling the model and then rebinding the
        // row is enough to update it.
        if (model.checkstate) {
            holder.checkbox.setImageResource(R.mipmap.icon_check_select)
        } else {
            holder.checkbox.setImageResource(R.mipmap.icon_check_normal)
        }
    }

    override val layoutRes: Int get() {
        return R.layout.person_item
    }

    override val type: Int get() {
        return R.id.title
    }
}
