package com.cn.zenvalio.jhrcw.adapter

import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.databinding.ChatItemBinding
import com.cn.zenvalio.jhrcw.image.loadImage
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.xuexiang.xui.widget.textview.badge.BadgeView
import java.util.Date

/**
 * A row for either a conversation or a ResumeBean notice, chosen by tag's type. Any other tag
 * leaves the views as previously bound.
 */
class ChatBindingItem : AbstractBindingItem<ChatItemBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ChatItemBinding {
        val binding = ChatItemBinding.inflate(inflater, parent, false)
        return binding
    }
    var badgeView: BadgeView? = null
    override fun bindView(binding: ChatItemBinding, payloads: List<Any>) {
        if(tag is V2TIMConversation) {
            val it = tag as V2TIMConversation
            val timeline_param = HashMap<String, Any>()
            // With no last message, the preview, time and nameCard are cleared so a recycled view
            // shows no stale text.
            if (it.lastMessage != null) {
                timeline_param.put("v2TIMMessage", it.lastMessage)
                val show =
                    TUICore.callService("TUIChatService", "getDisplayString", timeline_param) as String
                binding.msg.text = Html.fromHtml(show)
            } else {
                binding.msg.text = ""
            }
            if (it.lastMessage != null) {
                // timestamp is in seconds while Date takes milliseconds, e.g. 1700000000 becomes
                // 1700000000000.
                binding.time.text = DateTimeUtil.getTimeFormatText(Date(it.lastMessage.timestamp * 1000))
            } else {
                binding.time.text = ""
            }
            if (it.lastMessage != null) {
                binding.text.text = it.lastMessage.nameCard
            } else {
                binding.text.text = ""
            }

            binding.title.text = it.showName
            binding.img.loadImage(it.faceUrl, isCircle = true,
                placeholder = R.mipmap.icon_sex_1)
            // One BadgeView is created lazily, then re-bound to whichever image view this item is
            // bound to.
            if(badgeView==null){
                badgeView=BadgeView(binding.img.context)
                badgeView!!.setBadgeGravity(Gravity.END or Gravity.TOP)
            }
            badgeView?.bindTarget(binding.img)?.setBadgeNumber(it.unreadCount)
            // Conversations never show the new icon; clearing here undoes one left on a recycled
            // view by a notice.
            binding.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }else if (tag is ResumeBean) {
            val it = tag as ResumeBean
            // Type 1 gets the resume icon; any other type gets the jobs icon.
            if (it.type == 1) {
                binding.text.text = ""
                binding.time.text = ""
                binding.title.text = it.title
                binding.msg.text = it.content
                binding.img.loadImage("", isCircle = true, placeholder = R.mipmap.notify_resume)
            } else {
                binding.text.text = ""
                binding.time.text = ""
                binding.title.text = it.title
                binding.msg.text = it.content
                binding.img.loadImage("", isCircle = true, placeholder = R.mipmap.notify_jobs)
            }
            // Notices show no unread count. The badge exists only if a conversation was bound by
            // this item before.
            this.badgeView?.bindTarget(binding.img)?.setBadgeNumber(0)
            // A non-empty readNum marks the notice as new with a leading icon. Otherwise the icon
            // is cleared for recycled views.
            if(!TextUtils.isEmpty(it.readNum)) {
                binding.text.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_new,
                    0,
                    0,
                    0
                )
            }else{
                binding.text.setCompoundDrawablesWithIntrinsicBounds(
                   0,
                   0,
                   0,
                   0
               )
            }
        }
    }
    override val type: Int get() {
        return R.id.title
    }
}
