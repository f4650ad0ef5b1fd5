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
        tvTitle = itemView.findViewById(R.id.tv_title)
        tvContent = itemView.findViewById(R.id.tv_content)
        tvTime = itemView.findViewById(R.id.tv_time)
    }

    override fun initData() {
        val item = data ?: return
        tvTitle.text = item.title
        tvContent.text = item.content
        tvTime.text = item.createTime
        itemView.isSelected = item.selected == 1
    }

    override fun initListener() {
        itemView.setOnClickListener { data?.let { viewHolderCallback?.eventCallback(itemView.id, it, null) } }
    }
}
