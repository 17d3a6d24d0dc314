/*
 * Builds the list rows for the resume, job and entrust screens. Each nested class wraps one bean
 * as the model of a ModelAbstractItem, names a layout, caches that layout's views in a ViewHolder,
 * and copies model fields into them in bindView. The adapter calls getViewHolder once per new view
 * and bindView each time an item is shown in it. So one-time styling lives in getViewHolder, while
 * every text, visibility and color that varies by row is set again in bindView. Some items also
 * write back into their models: UserItem rebuilds tag_cn, EditItem copies typed text into
 * model.text, and ImageItem keeps picked media in its own list.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.Manifest
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.image.SimpleImageBanner
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.drake.net.utils.scopeNet
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import com.xuexiang.xui.widget.textview.NewMarqueeTextView
import org.json.JSONObject

/**
 * Holds only nested item classes and one callback interface; it has no state or members of its
 * own.
 */
class ResumeItem {

    /**
     * Row for a posted job: a title, a summary line joined with " | ", and a right-hand state
     * label whose text and color depend on model.state.
     */
    class JobItem(bean: JobsBean.JobBean): ModelAbstractItem<JobsBean.JobBean, JobItem.ViewHolder>(bean){
        /**
         * Filled on every bind from the holder's context and read only within the same bindView,
         * so their values between binds do not matter.
         */
        private var color1 = 0
        private var color2 = 0
        private var color3 = 0
        override val layoutRes: Int get() {
            return R.layout.job_manager_item
        }

        /**
         * The adapter uses this value as the view type. JobItem, UserItem, ResumeUserItem,
         * EntrustJobItem and EntrustUserItem all return R.id.name.
         */
        override val type: Int get() {
            return R.id.name
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
            var name:TextView = view.findViewById(R.id.name)
            var text:TextView = view.findViewById(R.id.text)
            var right:TextView = view.findViewById(R.id.right)
            /**
             * Captures the label's color list from the inflated layout before any bind changes it,
             * so the default branch can restore it on a recycled holder.
             */
            val rightColors = right.textColors
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.name.text = model.jobs_name
            // Example: experience "A", education "B", amount 5, wage "W" gives "A | B | 5人 | W";
            // amount is concatenated as is, so a null shows as "null".
            holder.text.text = model.experience_cn+" | "+model.education_cn+" | "+model.amount+"人 | "+model.wage_cn
            color1 = ContextCompat.getColor(holder.view.context,R.color.purple_500)
            color2 = ContextCompat.getColor(holder.view.context,R.color.resume_state_rejected)
            color3 = ContextCompat.getColor(holder.view.context,R.color.gray1)
            // States 2, 3 and 4 each get their own label and color. Every other value, including
            // 0, 1 and unknown codes, falls to the open label. The default branch resets the color
            // too, because a recycled holder may still carry the red or gray of an earlier row.
            when(model.state){
                2->{
                    holder.right.text="待审核"
                    holder.right.setTextColor(color1)
                }
                3->{
                    holder.right.text="未通过"
                    holder.right.setTextColor(color2)
                }
                4->{
                    holder.right.text="已关闭"
                    holder.right.setTextColor(color3)
                }
                else->{
                    holder.right.text="开放中"
                    holder.right.setTextColor(holder.rightColors)
                }
            }
        }
    }

    /**
     * Section heading that reuses title_item, the same layout as TitleItem, but restyles it. Its
     * different type value keeps its holders in a separate pool, so TitleItem never receives a
     * restyled view.
     */
    class SingleTitleItem(bean: ResumeBean): ModelAbstractItem<ResumeBean, SingleTitleItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.title_item
        }

        override val type: Int get() {
            return R.id.text2
        }

        class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
            var title:TextView = view.findViewById(R.id.title)
            var btn:View = view.findViewById(R.id.button1)
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            // Styling applied once per holder: the button is hidden, the left padding is 20
            // converted with sp2px, the text size is 14 and the background is main_bg. Later binds
            // only change the title text.
            holder.btn.visibility = View.GONE
            v.setPadding(DensityUtils.sp2px(20F),0,0,0)
            holder.title.textSize = 14F
            v.setBackgroundColor(ContextCompat.getColor(v.context,R.color.main_bg))
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.title
            // Hidden again on every bind as well as at creation.
            holder.btn.visibility = View.GONE
        }
    }

    /**
     * Static subscribe call-to-action row; binding copies nothing from the model, so every
     * instance looks the same.
     */
    class ToSubscribeItem(bean: ResumeBean): ModelAbstractItem<ResumeBean, ToSubscribeItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.subscribe
        }

        override val type: Int get() {
            return R.id.button1
        }

        class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
            var button1:TextView = view.findViewById(R.id.button1)
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
        }
    }

    /**
     * Callback shape with a JSON payload and an int type; nothing in these items calls it.
     */
    interface SubscribeItemClick{
        fun click(id:JSONObject,type:Int)
    }

    /**
     * Two-line subscription row; the title and content come straight from the model on each bind.
     */
    class SubscribeItem(bean: ResumeBean):ModelAbstractItem<ResumeBean, SubscribeItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.up_down_3_item
        }

        override val type: Int get() {
            return R.id.linear
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
            var title:TextView = view.findViewById(R.id.title)
            var text:TextView = view.findViewById(R.id.text)
            var right:ImageView = view.findViewById(R.id.right)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.title
            holder.text.text = model.content
        }
    }

    /**
     * Header row holding an image banner built from model.banner and a marquee rolling model.jobs.
     */
    class TopItem(bean: ResumeBean): ModelAbstractItem<ResumeBean, TopItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.top_banner
        }

        override val type: Int get() {
            return R.id.sgb
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            // The scale is set once per holder, before any source is given to the banner.
            holder.banner.scale = 0.15492957746478872
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            // A new BannerItem list is built on each bind, one entry per model.banner element
            // carrying its img as imgUrl and its title. An empty model.banner gives an empty
            // source.
            val list = ArrayList<BannerItem>()
            for (value in model.banner) {
                val bannerItem = BannerItem()
                bannerItem.imgUrl = value.img
                bannerItem.title = value.title
                list.add(bannerItem)
            }
            // The banner is configured with its indicator hidden and no looping for a single page,
            // then told to start scrolling. After that the marquee starts rolling the jobs list.
            // If either call throws, the exception is caught and the row stays as bound so far.
            // When the banner call fails, the marquee is not started.
            try {
                holder.banner
                    .setIndicatorShow(false)
                    .setIsOnePageLoop(false)
                    .setSource(list)
                    .startScroll()
                holder.marquee.startSimpleRoll(model.jobs)
            }catch (e:Exception){
            }
        }

        /**
         * Runs when the row leaves the screen. It pauses the auto scroll and removes the pager's
         * page-change listeners, so a recycled holder starts the next bind without the previous
         * banner's scrolling or listeners.
         */
        override fun unbindView(holder: ViewHolder) {
            super.unbindView(holder)
            holder.banner.pauseScroll()
            holder.banner.viewPager.clearOnPageChangeListeners()
        }

        class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
            var banner :SimpleImageBanner= view.findViewById(R.id.sgb)
            var img :ImageView= view.findViewById(R.id.img)
            var marquee : NewMarqueeTextView = view.findViewById(R.id.scroll_layout)
        }

    }


    /**
     * Candidate row with avatar, name, a summary line, optional info and time, a tag flow, and an
     * action button. Rows for users with chatFlag "1" are drawn at half opacity.
     */
    class UserItem(bean:ResumeBean):ModelAbstractItem<ResumeBean, UserItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.resume_user_item
        }

        override val type: Int get() {
            return R.id.name
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            // One tag adapter per holder, with tag checking turned off, so the tags are display
            // only.
            val adapter = TagFlowAdapter(v.context)
            holder.flow.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE)
            holder.flow.setAdapter(adapter)
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            // model.tag_cn is cleared and rebuilt on each bind, so binding the same item twice
            // does not repeat tags. The order is nature_cn, then jobs, then intention_jobs. A list
            // is skipped when it is empty or its first entry is empty. Example: nature "N", jobs
            // ["a","b"] and intention_jobs [""] give tags [N, a, b].
            holder.flow.clearTags()
            model.tag_cn.clear()
            if (!TextUtils.isEmpty(model.nature_cn))
                model.tag_cn.add(model.nature_cn)
            if (model.jobs.size > 0 && !TextUtils.isEmpty(model.jobs[0])){
                model.tag_cn.addAll(model.jobs)
            }
            if(model.intention_jobs.size > 0 && !TextUtils.isEmpty(model.intention_jobs[0])){
                model.tag_cn.addAll(model.intention_jobs)
            }
            holder.flow.addTags(model.tag_cn)
            holder.name.text = model.name_2
            holder.text.text = model.experience_cn+
                    " · "+ model.education_cn+
                    " · "+model.wage_cn
            // An empty sex or "1" uses the icon_sex_1 placeholder; any other value uses
            // icon_sex_2. The image itself comes from getUserLogo and is drawn as a circle.
            if (TextUtils.isEmpty(model.sex) || model.sex == "1"){
                holder.img.loadImage(model.getUserLogo(),isCircle = true, placeholder = R.mipmap.icon_sex_1)
            }else{
                holder.img.loadImage(model.getUserLogo(),isCircle = true, placeholder = R.mipmap.icon_sex_2)
            }
            // textInfo() is called twice, once to test and once to show, so it is evaluated on
            // each call.
            if (!TextUtils.isEmpty(model.textInfo())){
                holder.info.visibility = View.VISIBLE
                holder.info.text = model.textInfo()
            }else{
                holder.info.visibility = View.GONE
            }
            // The time view's parent is shown or hidden rather than the view itself, so any label
            // beside the time in that parent goes with it. The cast assumes the parent is a View.
            if (!TextUtils.isEmpty(model.apply_addtime)){
                (holder.time.parent as View).visibility = View.VISIBLE
                holder.time.text = model.apply_addtime
            }else{
                (holder.time.parent as View).visibility = View.GONE
            }
            // Type 1 makes the button INVISIBLE rather than GONE, so its space stays and the row
            // layout does not shift between types.
            if (model.type == 1){
                holder.button.visibility = View.INVISIBLE
            }else{
                holder.button.visibility = View.VISIBLE
            }
            // Both branches set all six views, because a recycled holder may keep the alpha of a
            // dimmed row. Only the exact string "1" dims the row; any other value, including
            // empty, shows it at full opacity.
            if (model.chatFlag != "1"){
                holder.name.alpha = 1f
                holder.text.alpha = 1f
                holder.img.alpha = 1f
                holder.info.alpha = 1f
                holder.time.alpha = 1f
                holder.flow.alpha = 1f
            }else{
                holder.name.alpha = 0.5f
                holder.text.alpha = 0.5f
                holder.img.alpha = 0.5f
                holder.info.alpha = 0.5f
                holder.time.alpha = 0.5f
                holder.flow.alpha = 0.5f
            }
        }

        class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
            var img:ImageView = view.findViewById(R.id.img)
            var name:TextView = view.findViewById(R.id.name)
            var text:TextView = view.findViewById(R.id.text)
            var info:TextView = view.findViewById(R.id.info)
            var flow:FlowTagLayout = view.findViewById(R.id.flow)
            var time:TextView = view.findViewById(R.id.time)
            var button:TextView = view.findViewById(R.id.button1)
        }
    }

    /**
     * Resume header with avatar, name, description, base info and a completeness label. The avatar
     * comes from the app-wide user_2, not from the bound model.
     */
    class ResumeUserItem(bean:BaseViewBean):ModelAbstractItem<BaseViewBean, ResumeUserItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.resume_user
        }

        override val type: Int get() {
            return R.id.name
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
            var img:ImageView = view.findViewById(R.id.img)
            var name:TextView = view.findViewById(R.id.name)
            var desc:TextView = view.findViewById(R.id.text)
            var status:TextView = view.findViewById(R.id.status)
            var baseinfo:TextView = view.findViewById(R.id.text1)
            var button1:View = view.findViewById(R.id.button1)
            var button2:View = view.findViewById(R.id.button2)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.name.text = model.title
            holder.desc.text = model.text
            holder.baseinfo.text = model.info
            // Example: percent 80 shows "完整度80%".
            holder.status.text = "完整度${model.percent}%"
            holder.img.loadImage(
                MyApp.instance.user_2.avatars,
                isCircle = true,
                placeholder = R.mipmap.icon_sex_1)
            // The hint shows only while model.info is empty, prompting the user to fill in base
            // info.
            holder.baseinfo.hint = "点击完善基本信息"
        }
    }

    /**
     * Title row with a right-hand value and optional text and info lines, each hidden when its
     * model field is empty.
     */
    class UpDownItem(bean:BaseViewBean):ModelAbstractItem<BaseViewBean, UpDownItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.up_down_2_item
        }

        override val type: Int get() {
            return R.id.title
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            // Text color is set once per holder to gray1; bindView does not change it.
            holder.text.setTextColor(ContextCompat.getColor(v.context,R.color.gray1))
            return holder
        }

        class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
            var title:TextView = view.findViewById(R.id.title)
            var text:TextView = view.findViewById(R.id.text)
            var right:TextView = view.findViewById(R.id.text1)
            var info:TextView = view.findViewById(R.id.info)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.title
            holder.right.text = model.right
            // Each optional line either gets text and VISIBLE or is set GONE. Both paths are
            // needed, because a recycled holder can come from a row where the line was hidden.
            if (TextUtils.isEmpty(model.text)){
                holder.text.visibility = View.GONE
            }else{
                holder.text.text = model.text
                holder.text.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(model.info)){
                holder.info.visibility = View.GONE
            }else{
                holder.info.text = model.info
                holder.info.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Generic section title. An optional button is controlled by model.btn, and model.id is read
     * as a drawable resource shown left of the title.
     */
    class TitleItem(bean:BaseViewBean):ModelAbstractItem<BaseViewBean, TitleItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.title_item
        }

        override val type: Int get() {
            return R.id.img
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
            var title:TextView = view.findViewById(R.id.title)
            var btn:View = view.findViewById(R.id.button1)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.title
            // Visibility is set on both paths so a recycled holder does not keep the previous
            // row's button state.
            if (!model.btn) holder.btn.visibility = View.GONE else holder.btn.visibility = View.VISIBLE
            // A positive id is passed as the left drawable resource. Zero or a negative value
            // clears every compound drawable, which also removes an icon left by a recycled
            // holder.
            if (model.id > 0){
                holder.title.setCompoundDrawablesWithIntrinsicBounds(model.id,0,0,0)
            }else{
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            }
        }
    }

    /**
     * Row showing model.tags in a flow layout. Tag clicks go to the listener passed in, which may
     * be null.
     */
    class TagItem(bean:BaseViewBean,var tagListener:FlowTagLayout.OnTagClickListener?):ModelAbstractItem<BaseViewBean, TagItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.tags_with_left
        }

        override val type: Int get() {
            return R.id.recycleView
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            // The id 1 styling is chosen once, from the model of the item that creates the holder.
            // Padding is sp20 on the left, right and bottom and half of it on top, and the divider
            // line is hidden. Example: if sp2px returns 60, the padding is 60, 30, 60, 60.
            // bindView does not reapply or undo this.
            if (model.id == 1){
                val sp20 = DensityUtils.sp2px(20F)
                v.setPadding(sp20,sp20/2,sp20,sp20)
                holder.line.visibility = View.GONE
            }
            val adapter = TagFlowAdapter(v.context)
            // bigerFlag is set only for id 1 and, like the padding, is fixed when the holder is
            // created.
            adapter.bigerFlag = model.id == 1
            holder.tags.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE)
            holder.tags.setAdapter(adapter)
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            // Replaces whatever tags the recycled layout held with this model's tags, then sets
            // this item's click listener on each bind.
            holder.tags.clearAndAddTags(model.tags)
            holder.tags.setOnTagClickListener(tagListener)
        }

        class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
            var tags:FlowTagLayout = view.findViewById(R.id.recycleView)
            var line:View = view.findViewById(R.id.line)
        }
    }

    /**
     * Text field row that writes edits straight back into model.text. id 1 uses the edit field
     * with model.info as its hint; any other id uses the single input field with a hint built from
     * the title.
     */
    class EditItem(bean: BaseViewBean):ModelAbstractItem<BaseViewBean, EditItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.resume_edit
        }

        override val type: Int get() {
            return R.id.input
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
            var title:TextView = view.findViewById(R.id.title)
            var input:EditText = view.findViewById(R.id.input)
            var edit:EditText = view.findViewById(R.id.edit)
            /**
             * Keeps the watcher this holder last attached, so the next bind can detach it before
             * attaching one bound to the new model.
             */
            var watcher: TextWatcher? = null
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            // Removed from both fields because the previous bind may have used either. Without
            // this, a recycled holder would keep writing typed text into the model of a row that
            // is no longer shown.
            holder.watcher?.let {
                holder.edit.removeTextChangedListener(it)
                holder.input.removeTextChangedListener(it)
            }
            if (model.id == 1){
                holder.input.visibility = View.GONE
                holder.edit.visibility = View.VISIBLE
                holder.edit.hint = model.info
                // setText runs before the new watcher is added, so filling the field does not
                // write back into the model.
                holder.edit.setText(model.text)
                val watcher = object: TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    // Each finished edit replaces model.text with the field's whole content.
                    override fun afterTextChanged(editable: Editable) {
                        model.text = editable.toString()
                    }
                }
                holder.watcher = watcher
                holder.edit.addTextChangedListener(watcher)
            }else {
                holder.edit.visibility = View.GONE
                holder.input.visibility = View.VISIBLE
                // Hint is "请填写" followed by the title. setSelection puts the cursor after the
                // existing text; this needs model.text to be non-null, since its length is read.
                holder.input.hint = "请填写${model.title}"
                holder.input.setText(model.text)
                holder.input.setSelection(model.text.length)
                val watcher = object: TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun afterTextChanged(editable: Editable) {
                        model.text = editable.toString()
                    }
                }
                holder.watcher = watcher
                holder.input.addTextChangedListener(watcher)
            }
            holder.title.text = model.title
        }
    }

    /**
     * Picker row: it shows the current choice, or a "请选择"+title hint while model.text is empty.
     * Opening the picker is not handled here.
     */
    class ChooseItem(bean: BaseViewBean):ModelAbstractItem<BaseViewBean, ChooseItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.resume_choose
        }

        override val type: Int get() {
            return R.id.title
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
            var title:TextView = view.findViewById(R.id.title)
            var text:TextView = view.findViewById(R.id.text)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.title
            holder.text.text = model.text
            holder.text.hint = "请选择"+model.title
        }
    }

    /**
     * Photo grid of up to 9 images in 3 columns. Its add, delete and preview actions use the given
     * Fragment to launch the picker and the preview screen.
     */
    class ImageItem(bean: BaseViewBean,var fragment: Fragment):ModelAbstractItem<BaseViewBean, ImageItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.only_recycle
        }

        override val type: Int get() {
            return R.id.image
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
            var recycleView:RecyclerView = view.findViewById(R.id.recycleView)
        }

        /**
         * Rebuilt on every bind. It lives on the item, not on the holder, so the delete callback
         * can refresh it through the item.
         */
        var mAdapter: ImageSelectGridAdapter? = null

        // 已选择的媒体列表
        var mSelectList: ArrayList<LocalMedia> = ArrayList()

        /**
         * mSelectList is refilled from model.imgs on each bind. Media held only in mSelectList is
         * therefore replaced by the model's list the next time the row binds.
         */
        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            mSelectList.clear()
            if (model.imgs != null) mSelectList.addAll(model.imgs!!)
            // item is captured so the lambdas below reach this item's fragment, model, list and
            // adapter.
            val item = this
            mAdapter = ImageSelectGridAdapter(holder.recycleView.context) {
                // The add action checks the read and write storage permissions first. When they
                // are missing, it requests them and opens the picker only from the grant callback;
                // the denial callback does nothing. When they are already held, it opens the
                // picker directly. Both paths use request code 188.
                if (!PermissionXUtils.hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    PermissionXUtils.requestPermissions(arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE), {
                            ViewTool.getPictureSelector(item.fragment)?.forResult(188)
                        }, { _, _ -> }, true)
                }else {
                    ViewTool.getPictureSelector(fragment)?.forResult(188)
                }
            }.also { adapter ->
                adapter.deleteListener = {i->
                    scopeNet{
                        // A grid with a delUrl (the company album) deletes the photo on the server.
                        if (item.model.delUrl.isNotEmpty()) return@scopeNet DeleteImageAction(item, i).run { execute() }
                        // Local deletion, used when delUrl is empty: the entry at index i is
                        // removed from mSelectList, the list given to the adapter through
                        // setSelectList, and then the whole grid is redrawn.
                        item.mSelectList.removeAt(i)
                        item.mAdapter?.notifyDataSetChanged()
                    }
                }
            }
            // A new 3-column vertical grid manager and the new adapter are set on each bind, so
            // the nested list never shows the previous row's adapter.
            holder.recycleView.layoutManager = GridLayoutManager(holder.recycleView.context,3,RecyclerView.VERTICAL,false)
            holder.recycleView.adapter = mAdapter
            mAdapter!!.setSelectList(mSelectList)
            // Nine is the selection limit, which fills the 3-column grid to 3 rows.
            mAdapter!!.setSelectMax(9)

            // Tapping a photo opens the full-screen preview at that position over mSelectList,
            // styled with XUIPictureStyle.
            mAdapter!!.setOnItemClickListener { position, _ ->
                    PictureSelector.create(fragment)
                        .themeStyle(R.style.XUIPictureStyle)
                        .openExternalPreview(position, mSelectList)
            }
        }
    }

    /**
     * Attachment row: with no file name in model.text it shows the upload prompt; otherwise it
     * shows the name and model.info in the bottom area. The fragment is stored but not read in
     * this class.
     */
    class FileItem(bean: BaseViewBean,var fragment: Fragment):ModelAbstractItem<BaseViewBean, FileItem.ViewHolder>(bean) {
        override val layoutRes: Int get() {
            return R.layout.file_upload
        }

        override val type: Int get() {
            return R.id.image2
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            // Both views get a visibility on each path so a recycled holder shows exactly one of
            // the two states.
            if (TextUtils.isEmpty(model.text)){
                holder.bottom.visibility = View.GONE
                holder.upload1.visibility = View.VISIBLE
            }else{
                holder.bottom.visibility = View.VISIBLE
                holder.upload1.visibility = View.GONE
                holder.title.text = model.text
                holder.text.text = model.info
            }
        }

        class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
            val bottom:View = view.findViewById(R.id.bottom)
            val title:TextView = view.findViewById(R.id.title)
            val text:TextView = view.findViewById(R.id.text)
            val upload1:TextView = view.findViewById(R.id.file_upload)
            val upload2:ImageView = view.findViewById(R.id.button2)
            val del:ImageView = view.findViewById(R.id.button1)
        }
    }

    /**
     * Single-button row whose label is model.text.
     */
    class BtnItem(bean:BaseViewBean):ModelAbstractItem<BaseViewBean, BtnItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.single_btn
        }

        override val type: Int get() {
            return R.id.button5
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
            val title:TextView = view.findViewById(R.id.button5)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.text
        }
    }

    /**
     * Row for an entrusted job. Its status label, price area, badge and three buttons all come
     * from the status string. The three click listeners are passed in and set on each bind.
     */
    class EntrustJobItem(bean: JobsBean.JobBean,var click1:View.OnClickListener,var click2:View.OnClickListener,var click3:View.OnClickListener):ModelAbstractItem<JobsBean.JobBean,EntrustJobItem.ViewHolder>(bean){
        /**
         * Sets the adapter identifier and returns the item, so it can be chained right after
         * construction.
         */
        fun withIdentifier(identifier: Long): EntrustJobItem{
            this.identifier = identifier
            return this
        }

        override val layoutRes: Int get() {
            return R.layout.entrust_job_item
        }

        override val type: Int get() {
            return R.id.name
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            val adapter = TagFlowAdapter(v.context)
            holder.flow.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
            holder.flow.setAdapter(adapter);
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            // The flow's tags are cleared here and its adapter's data is cleared again before the
            // new tags are added. Both happen before any add, so no tags carry over from the
            // recycled row.
            holder.flow.clearTags()
            holder.title.text = model.jobs_name
            holder.salary.text = "${model.minwage}-${model.maxwage}"
            if (!TextUtils.isEmpty(model.nature_cn)){
                // A non-empty nature_cn puts the natureImg resource left of the title; otherwise
                // every compound drawable is cleared.
                holder.title.setCompoundDrawablesWithIntrinsicBounds(model.natureImg,0,0,0)
            }else{
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            }
            if (model.entrust_price.toDouble() <= 0.0){
                holder.salary.text = ""
            }else{
                holder.salary.text = "委托服务费："+model.entrust_price+"元/人"
            }
            holder.company.text = model.address
            holder.flow.getAdapter().clearData()
            holder.flow.getAdapter().addTags(model.formateTags())
            holder.btn1.setOnClickListener(click1)
            holder.btn2.setOnClickListener(click2)
            holder.btn3.setOnClickListener(click3)
            // Every listed status sets the status text, the price area and all buttons, so the
            // listeners keep a fixed position while their labels change. For example, 下架 is on
            // btn2 in status "4" but on btn1 in status "6", so the click handlers must check the
            // status to know which action was tapped. A status outside "1" to "8" changes none of
            // these views and keeps the recycled row's state.
            when(model.status){
                "1"->{//待审核 取消
                    holder.status.text = "待审核"
                    holder.linear.visibility = View.GONE
                    holder.btn1.text = "取消"
                    holder.btn2.text = ""
                    holder.btn1.visibility = View.VISIBLE
                    holder.btn2.visibility = View.GONE
                    holder.btn3.visibility = View.GONE
                    holder.ivYZF.visibility = View.GONE
                }
                "2"->{//待签约 去签约
                    holder.status.text = "待签约"
                    holder.linear.visibility = View.GONE
                    holder.btn1.text = "去签约"
                    holder.btn2.text = ""
                    holder.btn1.visibility = View.VISIBLE
                    holder.btn2.visibility = View.GONE
                    holder.btn3.visibility = View.GONE
                    holder.ivYZF.visibility = View.GONE
                }
                "3"->{//待支付押金 取消 支付
                    holder.status.text = "待支付押金"
                    holder.linear.visibility = View.VISIBLE
                    holder.btn1.text = "取消"
                    holder.btn2.text = "支付"
                    holder.yongjin.text = "¥${model.pay_price}"
                    holder.btn1.visibility = View.VISIBLE
                    holder.btn2.visibility = View.VISIBLE
                    holder.btn3.visibility = View.GONE
                    holder.ivYZF.visibility = View.GONE
                }
                "4"->{//委托中  支付佣金 正在委托中 下架
                    holder.status.text = "委托中"
                    holder.linear.visibility = View.VISIBLE
                    holder.yongjin.text = "¥${model.pay_price}"
                    holder.btn2.text = "下架"
                    holder.btn2.visibility = View.VISIBLE
                    // pay_price is compared as text, so only an empty value or exactly "0" leads
                    // to 看求职者. Example: "0" gives 看求职者 with btn3 hidden, while "0.00" or "120"
                    // give 支付佣金 with btn3 shown.
                    if (!TextUtils.isEmpty(model.pay_price) && !model.pay_price.equals("0",false)){
                        holder.btn1.text = "支付佣金"
                        holder.btn3.visibility = View.VISIBLE
                    }else{
                        holder.btn1.text = "看求职者"
                        holder.btn3.visibility = View.GONE
                    }
                    holder.btn1.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(model.deposit_price) && model.deposit_price.toDouble() > 0){
                        holder.ivYZF.visibility = View.VISIBLE
                    }else{
                        holder.ivYZF.visibility = View.GONE
                    }
                }
                "5"->{//待支付尾款 支付
                    holder.status.text = "待支付尾款"
                    holder.linear.visibility = View.VISIBLE
                    holder.yongjin.text = "¥${model.pay_price}"
                    holder.btn1.text = "支付"
                    holder.btn2.text = ""
                    holder.btn1.visibility = View.VISIBLE
                    holder.btn2.visibility = View.GONE
                    holder.btn3.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(model.deposit_price) && model.deposit_price.toDouble() > 0){
                        holder.ivYZF.visibility = View.VISIBLE
                    }else{
                        holder.ivYZF.visibility = View.GONE
                    }
                }
                "6"->{//委托完成 分享海报 下架
                    holder.status.text = "委托完成"
                    holder.linear.visibility = View.GONE
                    holder.btn2.text = "分享海报"
                    holder.yongjin.text = ""
                    holder.btn2.visibility = View.VISIBLE
                    holder.btn1.text = "下架"
                    holder.btn1.visibility = View.VISIBLE
                    holder.btn3.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(model.deposit_price) && model.deposit_price.toDouble() > 0){
                        holder.ivYZF.visibility = View.VISIBLE
                    }else{
                        holder.ivYZF.visibility = View.GONE
                    }
                }
                "7"->{//委托暂停
                    holder.status.text = "委托暂停"
                    holder.linear.visibility = View.GONE
                    // Status "7" hides btn1 and btn2 without clearing their text; they stay hidden
                    // until a later bind with another status sets them again.
                    holder.btn1.visibility = View.GONE
                    holder.btn2.visibility = View.GONE
                    holder.btn3.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(model.deposit_price) && model.deposit_price.toDouble() > 0){
                        holder.ivYZF.visibility = View.VISIBLE
                    }else{
                        holder.ivYZF.visibility = View.GONE
                    }
                }
                "8"->{//审核失败 无按钮
                    holder.status.text = "审核失败"
                    holder.ivYZF.visibility = View.GONE
                    holder.linear.visibility = View.GONE
                    holder.btn1.visibility = View.GONE
                    holder.btn2.visibility = View.GONE
                    holder.btn3.visibility = View.GONE
                }
            }
        }

        class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
            var title:TextView = view.findViewById(R.id.title)
            var salary:TextView = view.findViewById(R.id.salary)
            var flow:FlowTagLayout = view.findViewById(R.id.flow)//flow
            var company:TextView = view.findViewById(R.id.company)//公司
            var status:TextView = view.findViewById(R.id.status)//状态
            var yongjin:TextView = view.findViewById(R.id.yongjin)//佣金
            var btn1:TextView = view.findViewById(R.id.btn1)
            var btn2:TextView = view.findViewById(R.id.btn2)
            var btn3:TextView = view.findViewById(R.id.btn3)
            var linear: LinearLayout = view.findViewById(R.id.linear)
            var ivYZF: ImageView = view.findViewById(R.id.ivYZF)
        }
    }

    /**
     * Row for a user submitted to an entrusted job. Its status string picks the status label and
     * up to two action buttons; the price area is always hidden.
     */
    class EntrustUserItem(bean: JobsBean.JobBean,var click1:View.OnClickListener,var click2:View.OnClickListener):ModelAbstractItem<JobsBean.JobBean,EntrustUserItem.ViewHolder>(bean){
        fun withIdentifier(identifier: Long): EntrustUserItem{
            this.identifier = identifier
            return this
        }

        override val layoutRes: Int get() {
            return R.layout.entrust_user_item
        }

        override val type: Int get() {
            return R.id.name
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            val adapter = TagFlowAdapter(v.context)
            holder.flow.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
            holder.flow.setAdapter(adapter);
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            // The flow's tags and its adapter's data are both cleared before this row's tags are
            // added, so nothing carries over from a recycled row.
            holder.flow.clearTags()
            holder.title.text = model?.user_name
            holder.salary.text = "${model?.minwage}-${model?.maxwage}"
            // Example: age "25", education "B", experience "E" give "25岁 | B | E".
            holder.useLabel.text = model.user_age+"岁 | "+model.user_education+" | "+model.user_experience
            // The salary field's content depends on itemtype. For itemtype 1 it shows wage_cn and
            // leaves labelblj as it was. For any other type it shows share_price with labelblj
            // visible. When share_price is empty it shows nothing, and labelblj becomes INVISIBLE
            // so its space is kept.
            if (model!=null && model.itemtype == 1) {
                holder.salary.text = model?.wage_cn
            }else{
                if(model.share_price.isEmpty()) {
                    holder.salary.text = ""
                    holder.labelblj.visibility = View.INVISIBLE
                }else{
                    holder.salary.text = model?.share_price
                    holder.labelblj.visibility = View.VISIBLE
                }
            }
            holder.company.text = model?.formatAddress()
            holder.flow.getAdapter().clearData()
            holder.flow.getAdapter().addTags(if (model != null) model.formateUserTags() else null)
            holder.btn1.setOnClickListener(click1)
            holder.btn2.setOnClickListener(click2)
            // The price area is hidden for every status, unlike EntrustJobItem.
            holder.linear.visibility = View.GONE
            // Handles "0" to "6", "9" and "10"; any other value leaves the recycled row's status
            // text and buttons unchanged. States that need no action clear both button texts and
            // hide both buttons.
            when(model.status){
                "0"->{//审核中
                    holder.status.text = "审核中"
                    holder.btn1.text = ""
                    holder.btn2.text = ""
                    holder.btn1.visibility = View.GONE
                    holder.btn2.visibility = View.GONE
                }
                "1"->{//审核通过，待邀面试	空	空
                    holder.status.text = "审核通过，待邀面试"
                    holder.btn1.text = ""
                    holder.btn2.text = ""
                    holder.btn1.visibility = View.GONE
                    holder.btn2.visibility = View.GONE
                }
                "2"->{//已邀请面试	不通过	面试通过
                    holder.status.text = "已邀请面试"
                    holder.btn1.text = "不通过"
                    holder.btn2.text = "面试通过"
                    holder.btn1.visibility = View.VISIBLE
                    holder.btn2.visibility = View.VISIBLE
                }
                "3"->{//面试通过	成功入职	未入职
                    holder.status.text = "面试通过"
                    holder.btn1.text = "成功入职"
                    holder.btn2.text = "未入职"
                    holder.btn1.visibility = View.VISIBLE
                    holder.btn2.visibility = View.VISIBLE
                }
                "4"->{//面试失败	空	空
                    holder.status.text = "面试失败"
                    holder.btn1.text = ""
                    holder.btn2.text = ""
                    holder.btn1.visibility = View.GONE
                    holder.btn2.visibility = View.GONE
                }
                "5"->{//入职成功	已离职	空
                    holder.status.text = "入职成功"
                    holder.btn1.text = "已离职"
                    holder.btn2.text = ""
                    holder.btn1.visibility = View.VISIBLE
                    holder.btn2.visibility = View.GONE
                }
                "6"->{//成交	分享海报	空
                    holder.status.text = "成交"
                    holder.btn1.text = "分享海报"
                    holder.btn2.text = ""
                    holder.btn1.visibility = View.VISIBLE
                    holder.btn2.visibility = View.GONE
                }
                "9"->{//审核失败	失败原因	空
                    holder.status.text = "审核失败"
                    holder.btn1.text = "失败原因"
                    holder.btn2.text = ""
                    holder.btn1.visibility = View.VISIBLE
                    holder.btn2.visibility = View.GONE
                }
                "10"->{//已离职	空	空
                    holder.status.text = "已离职"
                    holder.btn1.text = ""
                    holder.btn2.text = ""
                    holder.btn1.visibility = View.GONE
                    holder.btn2.visibility = View.GONE
                }
            }
        }

        class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
            var title:TextView = view.findViewById(R.id.title)
            var salary:TextView = view.findViewById(R.id.salary)
            var labelblj:TextView = view.findViewById(R.id.labelblj)
            var flow:FlowTagLayout = view.findViewById(R.id.flow)//flow
            var company:TextView = view.findViewById(R.id.company)//公司
            var status:TextView = view.findViewById(R.id.status)//状态
            var yongjin:TextView = view.findViewById(R.id.yongjin)//佣金
            var btn1:TextView = view.findViewById(R.id.btn1)
            var btn2:TextView = view.findViewById(R.id.btn2)
            var linear:LinearLayout = view.findViewById(R.id.linear)
            var useLabel: TextView = view.findViewById(R.id.useLabel)
        }
    }

    /**
     * Labeled row whose title carries a left icon taken from model.id. The input field is looked
     * up but bindView puts no text into it.
     */
    class ResumeEditItem(bean:BaseViewBean):ModelAbstractItem<BaseViewBean, ResumeEditItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.resume_edit_1
        }

        override val type: Int get() {
            return R.id.title
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
            var title:TextView = view.findViewById(R.id.title)
            var input:EditText = view.findViewById(R.id.input)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.title
            // model.id is passed straight in as a drawable resource; 0 clears the icon.
            holder.title.setCompoundDrawablesWithIntrinsicBounds(model.id,0,0,0)
        }
    }

    /**
     * Selectable job row for sharing. It shows the share amount, wage range, address and tags,
     * with a check icon that follows model.checkstate.
     */
    class ShareJobItem(bean: JobsBean.JobBean): ModelAbstractItem<JobsBean.JobBean, ShareJobItem.ViewHolder>(bean){
        override val layoutRes: Int get() {
            return R.layout.share_job_item
        }

        override val type: Int get() {
            return R.id.title
        }

        /**
         * Sets the adapter identifier and returns this item, so it can be chained when the list is
         * built.
         */
        fun withIdentifier(identifier: Long): ShareJobItem{
            this.identifier = identifier
            return this
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            val adapter = TagFlowAdapter(v.context)
            holder.flow.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
            holder.flow.setAdapter(adapter);
            return holder
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.jobs_name
            if (!TextUtils.isEmpty(model.nature_cn)){
                holder.title.setCompoundDrawablesWithIntrinsicBounds(model.natureImg,0,0,0)
            }else{
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            }
            // Example: share_price "20" shows "泊乐金：20". The name field holds the wage range
            // instead, e.g. min "3000" and max "5000" give "职位工资3000-5000".
            holder.salary.text = "泊乐金："+model.share_price
            holder.company.text = model.formatAddress()
            holder.name.text = "职位工资"+model.minwage+"-"+model.maxwage
            // Clears the flow adapter's data before adding this job's tags, so a recycled row
            // shows only this job's tags.
            holder.flow.getAdapter().clearData()
            holder.flow.getAdapter().addTags(model.formateTags())
            holder.checkbox.visibility = View.VISIBLE
            // The check icon is set on each bind from checkstate alone. Toggling selection means
            // changing checkstate and rebinding the row, since the icon does not track clicks by
            // itself.
            if (model.checkstate){
                holder.checkbox.setImageResource(R.mipmap.icon_check_select)
            }else{
                holder.checkbox.setImageResource(R.mipmap.icon_check_normal)
            }
        }

        class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
            var checkbox:ImageView = view.findViewById(R.id.checkbox)
            var title:TextView = view.findViewById(R.id.title)
            var salary:TextView = view.findViewById(R.id.salary)
            var flow:FlowTagLayout = view.findViewById(R.id.flow)//flow
            var company:TextView = view.findViewById(R.id.company)//公司
            var name:TextView = view.findViewById(R.id.name)
        }
    }
}
