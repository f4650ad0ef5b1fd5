/*
 * Binds one WeCom group to a row of the group picker and forwards taps to the adapter's callback
 * as event 6001 with the bound group.
 */
package cn.fenvonix.westore.wecommanage.function.group

import android.view.View
import android.widget.TextView
import cn.fenvonix.westore.wecommanage.R
import cn.fenvonix.westore.wecommanage.function.group.model.bean.WecomGroupEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * A group row: name, owner and member count, and a mark when selected; a tap sends event 6001
 * with the row.
 */
class WecomSelectGroupHolder(itemView: View) : BaseRecyclerViewHolder<WecomGroupEntity>(itemView) {
    override fun initView() {}
    override fun initData() {}
    override fun initListener() {
        itemView.setOnClickListener { viewHolderCallback?.eventCallback(6001, data, null) }
    }

    /**
     * Null data leaves the name and subtitle empty. Otherwise the subtitle is the owner name, two
     * spaces and the member count, e.g. userName A and sum 12 give "A  12人".
     */
    override fun update(data: WecomGroupEntity?, payload: Any?) {
        super.update(data, payload)
        (findViewById(R.id.tv_name) as TextView).text = data?.name
        (findViewById(R.id.tv_mobile) as TextView).text = data?.let { "${it.userName}  ${it.sum}人" }
        // INVISIBLE keeps the mark's space so rows do not shift; only selected == 1 shows it.
        findViewById(R.id.iv_check).visibility = if (data?.selected == 1) View.VISIBLE else View.INVISIBLE
    }
}
