/*
 * Shows a message's title, content and time in one row and marks the row selected when the
 * message's selected flag is 1. A click goes to the holder's callback, with the row view's id as
 * the event and the message as data.
 */
package cn.fenvonix.westore.reservation.function.news

import android.view.View
import android.widget.TextView
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.function.news.model.bean.RsvtNewsEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * One message row; a click reports the message.
 */
class NewsViewHolder(view: View) : BaseRecyclerViewHolder<RsvtNewsEntity>(view) {
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvTime: TextView

    override fun initView() {
        tvTitle = findViewById(R.id.tv_title) as TextView
        tvContent = findViewById(R.id.tv_content) as TextView
        tvTime = findViewById(R.id.tv_time) as TextView
    }

    override fun initData() {
        // With no message bound, the row keeps whatever text it showed before.
        val item = data ?: return
        tvTitle.text = item.title
        tvContent.text = item.content
        tvTime.text = item.createTime
        itemView.isSelected = item.selected == 1
    }

    override fun initListener() {
        // Nothing is reported while no message is bound.
        itemView.setOnClickListener { data?.let { viewHolderCallback?.eventCallback(itemView.id, it, null) } }
    }
}
