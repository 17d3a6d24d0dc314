/*
 * Turns each BaseViewBean into one kind of RecyclerView row through FastAdapter's
 * ModelAbstractItem, with BaseViewItem only grouping the nested item classes. For every item,
 * getViewHolder runs once per created holder and sets fixed sizes, paddings and visibilities.
 * bindView runs on every bind and copies the bean's title, text, info, value, id and flags into
 * the views. Holders are recycled among items of the same type, so most bindView methods set, in
 * every branch, each view state they can change. The type value decides which items may share a
 * holder. The edit items also write typed text back into the shared bean, so the model keeps the
 * user's input.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.image.loadImage
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout

/**
 * Holds no state or members of its own and only namespaces the item classes, which are referred to
 * as BaseViewItem.TextItem, BaseViewItem.EditItem and so on.
 */
class BaseViewItem {

    /**
     * A row with a single clickable TextView, whose listener is given per item and read at every
     * bind, so a new textListener takes effect at the next bind.
     */
    class TextItem(bean: BaseViewBean, var textListener: View.OnClickListener?) :
        ModelAbstractItem<BaseViewBean,
                BaseViewItem.TextItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var left: TextView = view.findViewById(R.id.left)
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            // Set on every bind so a recycled holder drops the previous item's listener, and a
            // null textListener replaces it with none.
            holder.left.setOnClickListener(textListener)
        }

        override val layoutRes: Int
            get() = R.layout.text_item
        /**
         * FastAdapter uses this value as the view type, so only items that return the same id
         * share holders.
         */
        override val type: Int
            get() = R.id.left

    }

    /**
     * A single-line input row bound both ways: bindView shows model.text, and the watcher writes
     * every edit back into model.text.
     */
    class EditItem(bean: BaseViewBean) :
        ModelAbstractItem<BaseViewBean,
                BaseViewItem.EditItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var title: TextView = view.findViewById(R.id.title)
            var input: EditText = view.findViewById(R.id.input)
            var watcher: TextWatcher? = null
        }

        /**
         * The styling here is the same for every EditItem, so it is applied once per holder and
         * not repeated in bindView.
         */
        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            holder.title.textSize=13f
            holder.title.setTextColor(ContextCompat.getColor(v.context,R.color.black1))
            holder.input.textSize=19f
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.input.visibility = View.VISIBLE
            holder.input.hint="${model.info}"
            // The watcher of the row this holder showed before must not hear this row's text.
            holder.input.removeTextChangedListener(holder.watcher)
            // setText runs after the old watcher is gone and before the new one is added, so
            // loading the model's text triggers neither watcher.
            holder.input.setText(model.text)
            // Puts the cursor after the last character, so a text of "abc" gives a selection of 3.
            holder.input.setSelection(model.text.length)
            // The new watcher is kept in holder.watcher so the next bind of this holder can remove
            // it.
            holder.input.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Copies the whole text on each change, so after every edit model.text matches the
                // field and a later rebind restores it.
                override fun afterTextChanged(s: Editable) {
                    model.text = s.toString()
                }

            }.also { holder.watcher = it })
            holder.title.text = model.title
        }

        override val layoutRes: Int
            get() = R.layout.resume_edit
        /**
         * This differs from EditArea's R.id.edit, so the two items never share a holder even
         * though both inflate resume_edit, and EditArea's hidden input stays out of EditItem rows.
         */
        override val type: Int
            get() = R.id.input

    }

    /**
     * Uses the same layout and write-back scheme as EditItem, but puts the text in the edit field
     * instead of input.
     */
    class EditArea(bean: BaseViewBean) :
        ModelAbstractItem<BaseViewBean,
                EditArea.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var title: TextView = view.findViewById(R.id.title)
            var input: EditText = view.findViewById(R.id.input)
            var edit: EditText = view.findViewById(R.id.edit)
            var watcher: TextWatcher? = null
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            holder.title.textSize=13f
            holder.title.setTextColor(ContextCompat.getColor(v.context,R.color.black1))
            // Which field is visible is decided once per holder, because bindView never touches
            // input and the distinct type keeps these holders for EditArea only.
            holder.input.visibility = View.GONE
            holder.edit.visibility = View.VISIBLE
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.edit.hint="${model.info}"
            // As in EditItem, the watcher of the row this holder showed before is taken off first.
            holder.edit.removeTextChangedListener(holder.watcher)
            // As in EditItem, the text is loaded between removing the old watcher and adding the
            // new one, so neither watcher writes it back.
            holder.edit.setText(model.text)
            holder.edit.setSelection(model.text.length)
            holder.edit.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Every change replaces model.text with the full content of the field.
                override fun afterTextChanged(s: Editable) {
                    model.text = s.toString()
                }

            }.also { holder.watcher = it })
            holder.title.text = model.title
        }

        override val layoutRes: Int
            get() = R.layout.resume_edit
        override val type: Int
            get() = R.id.edit

    }

    /**
     * A display-only row whose check mark follows model.choosed, with no click handling set here,
     * so a changed choosed only shows after a rebind.
     */
    class ChooseItem(bean: BaseViewBean) : ModelAbstractItem<BaseViewBean,
            BaseViewItem.ChooseItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var check: ImageView = view.findViewById(R.id.check)
            var title: TextView = view.findViewById(R.id.title)
            var text: TextView = view.findViewById(R.id.text)
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            holder.title.textSize=13f
            holder.text.textSize=19f
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)

            holder.text.text = model.text
            holder.title.text = model.title
            // Both branches set an image, so a recycled holder never keeps the previous row's
            // mark.
            if (model.choosed) {
                holder.check.setImageResource(R.mipmap.icon_check_select)
            } else
                holder.check.setImageResource(R.mipmap.icon_check_normal)
        }

        override val layoutRes: Int
            get() = R.layout.check_item
        override val type: Int
            get() = R.id.check

    }

    /**
     * Shows a title above multi-line text, filling the lower line from model.info rather than
     * model.text.
     */
    class InfoItem(bean: BaseViewBean) :
        ModelAbstractItem<BaseViewBean,
                InfoItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var title: TextView = view.findViewById(R.id.title)
            var text: TextView = view.findViewById(R.id.text)
            var right: View = view.findViewById(R.id.right)
            var line: View = view.findViewById(R.id.line)
        }

        /**
         * The right view and the line are hidden once here and never shown again by bindView, so
         * the type below must keep these holders apart from UpDownItem, which inflates the same
         * layout.
         */
        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            holder.right.visibility = View.GONE
            holder.line.visibility = View.GONE
            holder.title.textSize = 15f
            holder.text.textSize = 14f
            // Both lines are indented by 10dp on the left, and their other paddings are set to 0.
            holder.title.setPadding(DensityUtils.dp2px(10f), 0, 0, 0)
            holder.text.setPadding(DensityUtils.dp2px(10f), 0, 0, 0)
            // Lets long info wrap over several lines instead of staying on one.
            holder.text.isSingleLine=false
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)

            holder.title.text = model.title
            holder.text.text = model.info
        }

        override val layoutRes: Int
            get() = R.layout.up_down_item
        /**
         * R.id.line differs from UpDownItem's R.id.text, so the two items never trade holders
         * despite the shared up_down_item layout.
         */
        override val type: Int
            get() = R.id.line


    }

    /**
     * Shows one image, with model.value passed to loadImage as the source and model.id as the
     * error argument.
     */
    class CenterImageItem(bean: BaseViewBean) :
        ModelAbstractItem<BaseViewBean,
                CenterImageItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var img: ImageView = view.findViewById(R.id.img)
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.img.loadImage(src = model.value, error = model.id)
        }

        override val layoutRes: Int
            get() = R.layout.center_img
        override val type: Int
            get() = R.id.image

    }

    /**
     * A step row whose look depends on model.id: an id of 2 gives the highlighted line, point
     * drawable and text2 color, and any other id gives the default ones.
     */
    class StepItem(bean: BaseViewBean) :
        ModelAbstractItem<BaseViewBean,
                StepItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var text1: TextView = view.findViewById(R.id.text1)
            var text2: TextView = view.findViewById(R.id.text2)
            var line: View = view.findViewById(R.id.line)
            var left: TextView = view.findViewById(R.id.left)
            var right: TextView = view.findViewById(R.id.right)
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            // Both branches set all three styles, so a recycled holder never keeps another step's
            // look.
            if(model.id==2){
                holder.line.setBackgroundColor(Color.parseColor("#5373dd"))
                holder.right.setBackgroundResource(R.drawable.step_point_1)
                holder.text2.setTextColor(Color.parseColor("#636363"))
            } else {
                // Any other id gets the layout's own colors and drawable back.
                holder.line.setBackgroundColor(ContextCompat.getColor(holder.view.context, R.color.divider_color))
                holder.right.setBackgroundResource(R.drawable.step_point_2)
                holder.text2.setTextColor(ContextCompat.getColor(holder.view.context, R.color.gray9))
            }
            holder.text1.text = model.title
            holder.text2.text = model.text
        }

        override val layoutRes: Int
            get() = R.layout.step_item
        override val type: Int
            get() = R.id.button1

    }


    /**
     * Shows two options whose icons follow model.value, with no click listeners set here, so a
     * choice made elsewhere shows only after a rebind.
     */
    class RadioItem(bean: BaseViewBean) :
        ModelAbstractItem<BaseViewBean,
                RadioItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var check1: TextView = view.findViewById(R.id.button1)
            var check2: TextView = view.findViewById(R.id.button2)
            var title: TextView = view.findViewById(R.id.title)
            var left: TextView = view.findViewById(R.id.left)
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)

            // model.value selects button1 when it equals the first string and button2 when it
            // equals the second, and any other value, including null, leaves both unselected.
            if (model.value == "自主招聘") {
                holder.check1.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_check_select,
                    0,0,0
                )
                holder.check2.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_check_normal,
                    0,0,0
                )
            }
            else if (model.value == "委托招聘") {
                holder.check2.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_check_select,
                    0,0,0
                )
                holder.check1.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_check_normal,
                    0,0,0
                )
            }else{
                holder.check1.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_check_normal,
                    0,0,0
                )
                holder.check2.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_check_normal,
                    0,0,0
                )
            }
        }

        override val layoutRes: Int
            get() = R.layout.radio_item
        override val type: Int
            get() = R.id.radio

    }

    /**
     * Shows model.tags in a FlowTagLayout with no checked state, and takes its tag click listener
     * per item.
     */
    class TagItem(bean: BaseViewBean, var tagListener: FlowTagLayout.OnTagClickListener?) :
        ModelAbstractItem<BaseViewBean,
                TagItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var tags: FlowTagLayout = view.findViewById(R.id.recycleView)
            var line: View = view.findViewById(R.id.line)
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            // This branch runs once, when the holder is created, and uses the model of the item
            // that created it. Rows with id 1 have a type of their own, so a holder is reused only
            // for rows of the same kind, and bindView never revisits the padding, the hidden line
            // or the adapter flag.
            if(model.id==1) {
                val pad = DensityUtils.sp2px(20f)
                // If sp2px returns 60, for example, the padding is 60 on the left, 30 on the top,
                // 60 on the right and 60 on the bottom.
                v.setPadding(pad, pad / 2, pad, pad)
                holder.line.visibility=View.GONE
            }
            // Each holder gets its own TagFlowAdapter, whose flag is fixed here from the id of the
            // item that created the holder.
            val mAdapter = TagFlowAdapter(v.context)
            mAdapter.bigerFlag = model.id==1
            // FLOW_TAG_CHECKED_NONE keeps tags from being checked, so clicks only reach the
            // listener.
            holder.tags.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE)
            holder.tags.setAdapter(mAdapter)
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            // Replaces the tags of the row this holder showed before, and the listener is
            // reassigned so it belongs to this item.
            holder.tags.clearAndAddTags(model.tags)
            holder.tags.setOnTagClickListener(tagListener)
        }

        override val layoutRes: Int
            get() = R.layout.tags
        /**
         * Gives id 1 a view type of its own, so holders created with the id 1 styling are only
         * reused for id 1 rows.
         */
        override val type: Int
            get() = if (model.id == 1) R.id.big_tags else R.id.recycleView

    }

    /**
     * Shows a name, a text and a circular image loaded from model.value, with model.id passed as
     * the placeholder.
     */
    class UserItem(bean: BaseViewBean) :
        ModelAbstractItem<BaseViewBean,
                UserItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var name: TextView = view.findViewById(R.id.name)
            var text: TextView = view.findViewById(R.id.text3)
            var img: ImageView = view.findViewById(R.id.img)
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.name.text = model.title
            holder.text.text = model.text
            holder.img.loadImage(src = model.value, isCircle = true, placeholder = model.id)
        }

        override val layoutRes: Int
            get() = R.layout.user_item
        override val type: Int
            get() = R.id.text3

    }

    /**
     * Like UserItem without the text line: a title and a circular image loaded from model.value,
     * with model.id as the placeholder.
     */
    class ImageItem(bean: BaseViewBean) :
        ModelAbstractItem<BaseViewBean,
                ImageItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var name: TextView = view.findViewById(R.id.name)
            var img: ImageView = view.findViewById(R.id.img)
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.name.text = model.title
            holder.img.loadImage(src = model.value, isCircle = true, placeholder = model.id)
        }

        override val layoutRes: Int
            get() = R.layout.icon_user
        override val type: Int
            get() = R.id.name

    }

    /**
     * A title above a text, where bindView decides most visibility and styling from the bean at
     * every bind, because holders are recycled among UpDownItems with different flags.
     */
    class UpDownItem(bean: BaseViewBean) :
        ModelAbstractItem<BaseViewBean,
                UpDownItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var title: TextView = view.findViewById(R.id.title)
            var text: TextView = view.findViewById(R.id.text)
            var right: View = view.findViewById(R.id.right)
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            holder.title.textSize=13f
            holder.title.setPadding(DensityUtils.dp2px(10f), 0, 0, 0)
            holder.text.setPadding(DensityUtils.dp2px(10f), 0, 0, 0)
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.title
            holder.text.text = model.text
            holder.text.hint=model.info
            // The right view shows only when btn is true and rightImg is 0, so btn set with a
            // non-zero rightImg hides it, and rightImg then appears on the title when id is
            // positive.
            if (model.btn&&model.rightImg==0)
                holder.right.visibility = View.VISIBLE
            else
                holder.right.visibility = View.GONE
            // An empty title is GONE so it takes no space, and any other title makes it visible
            // again for a reused holder.
            if(TextUtils.isEmpty(model.title)){
                holder.title.visibility=View.GONE
            }else
                holder.title.visibility=View.VISIBLE
            // A positive textSize turns the title into a bold heading, so textSize 16 with empty
            // text and info gives a 16sp bold title and no text line. Zero or less restores a 13sp
            // normal title and a visible text, undoing an earlier heading bind.
            if(model.textSize>0){
                holder.title.textSize=model.textSize.toFloat()
                holder.title.typeface=Typeface.defaultFromStyle(Typeface.BOLD)
                if(TextUtils.isEmpty(model.text)&&TextUtils.isEmpty(model.info)){
                    holder.text.visibility=View.GONE
                }else{
                    holder.text.visibility=View.VISIBLE
                }
            }else{
                holder.text.visibility=View.VISIBLE
                holder.title.textSize=13f
                holder.title.typeface=Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            // Drawables are set only for a positive id, with id on the left and rightImg on the
            // right, and otherwise all are cleared so a reused holder loses its old icons.
            if(model.id>0)
            holder.title.setCompoundDrawablesWithIntrinsicBounds(model.id,0,model.rightImg,0)
            else
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
        }

        override val layoutRes: Int
            get() = R.layout.up_down_item
        override val type: Int
            get() = R.id.text

    }

    //上标题，下文案，右侧按钮
    class UpDownImgItem(bean: BaseViewBean) :
        ModelAbstractItem<BaseViewBean,
                UpDownImgItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var title: TextView = view.findViewById(R.id.title)
            var text: TextView = view.findViewById(R.id.text)
            var right: View = view.findViewById(R.id.right)
            var icon: ImageView = view.findViewById(R.id.icon)
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            holder.title.textSize=13f
            holder.text.textSize=19f
            holder.title.setPadding(DensityUtils.dp2px(10f), 0, 0, 0)
            holder.text.setPadding(DensityUtils.dp2px(10f), 0, 0, 0)
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.title
            holder.text.text = model.text
            holder.text.hint=model.info
            // INVISIBLE rather than GONE keeps the right view's space in the layout when btn is
            // false.
            if (model.btn)
                holder.right.visibility = View.VISIBLE
            else
                holder.right.visibility = View.INVISIBLE

            if(TextUtils.isEmpty(model.title)){
                holder.title.visibility=View.GONE
            }else
                holder.title.visibility=View.VISIBLE

            // Unlike UpDownItem, a heading here does not change the text line's visibility.
            if(model.textSize>0){
                holder.title.textSize=model.textSize.toFloat()
                holder.title.typeface=Typeface.defaultFromStyle(Typeface.BOLD)
            }else{
                holder.title.textSize=13f
                holder.title.typeface=Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            // An empty or null value hides the icon and skips loading, and otherwise the icon is
            // shown and loaded with model.id as the placeholder.
            if(TextUtils.isEmpty(model.value)){
                holder.icon.visibility=View.GONE
            }else {
                holder.icon.visibility=View.VISIBLE
                holder.icon.loadImage(src = model.value, placeholder = model.id)
            }
        }

        override val layoutRes: Int
            get() = R.layout.up_down_img_item
        override val type: Int
            get() = R.id.icon

    }

    /**
     * An image and a name, with the image loaded from model.value using model.id as the
     * placeholder, and the right view following btn.
     */
    class ImageDownItem(bean: BaseViewBean) :
        ModelAbstractItem<BaseViewBean,
                ImageDownItem.ViewHolder>(bean) {
        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var name: TextView = view.findViewById(R.id.name)
            var img: ImageView = view.findViewById(R.id.img)
            var right: ImageView = view.findViewById(R.id.right)
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.name.text = model.title
            holder.img.loadImage(src = model.value, placeholder = model.id)
            // INVISIBLE keeps the space of the right view when btn is false, as in UpDownImgItem.
            if (model.btn)
                holder.right.visibility = View.VISIBLE
            else
                holder.right.visibility = View.INVISIBLE
        }

        override val layoutRes: Int
            get() = R.layout.image_up_down
        override val type: Int
            get() = R.id.img
    }

}
