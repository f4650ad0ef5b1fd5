/*
 * Renders one goods row and reports each action tap through the callback, with the adapter
 * position at the time of the tap as the extra value. initData refreshes the texts, the sale
 * toggle label, which actions show and the picture from the bound TakeGoodsEntity.
 */
package cn.fenvonix.westore.takeaway.function.goods.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.fenvonix.westore.takeaway.R
import cn.fenvonix.westore.takeaway.function.goods.TakeGoodsManageActivity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsEntity
import com.common.image.loader.ImageLoader
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * A goods item of the list: picture, name, status and price, and its actions preview (9999),
 * promotions (10000), stock (10001), edit (10002), put on / take off sale (10003); in copy mode only
 * copy (10004). Each action sends the row position.
 */
class TakeGoodsItemViewHolder(view: View, private val mode: Int) : BaseRecyclerViewHolder<TakeGoodsEntity>(view) {
    private lateinit var img: ImageView
    private lateinit var texts: List<TextView>
    private lateinit var actions: List<TextView>

    override fun initView() {
        img = findViewById(R.id.iv_img) as ImageView
        texts = listOf(R.id.tv_name, R.id.tv_status, R.id.tv_price).map { findViewById(it) as TextView }
        actions = listOf(R.id.tv_preview, R.id.tv_promo, R.id.tv_stock, R.id.tv_edit, R.id.tv_up_down, R.id.tv_copy)
            .map { findViewById(it) as TextView }
    }

    override fun initListener() {
        // Indexed like actions in initView; the two lists must keep the same order.
        val ids = intArrayOf(9999, 10000, 10001, 10002, 10003, 10004)
        actions.forEachIndexed { i, action ->
            action.setOnClickListener { viewHolderCallback?.eventCallback(ids[i], data, adapterPosition) }
        }
    }

    override fun initData() {
        val item = data
        texts[0].text = item.name
        texts[1].text = item.statusDesc
        // salePrice is passed as the format argument of the rmb_after string resource.
        texts[2].text = itemView.context.getString(R.string.rmb_after, item.salePrice)
        // Statuses 2 and 4 get the label "下架"; every other status gets "上架".
        actions[4].text = if (item.status == 2 || item.status == 4) "下架" else "上架"
        val copy = mode == TakeGoodsManageActivity.MODE_COPY
        // Exactly one group shows. Comparing i == 5 with copy shows only the copy action in copy
        // mode, and the other five actions otherwise.
        actions.forEachIndexed { i, action -> action.visibility = if ((i == 5) == copy) View.VISIBLE else View.GONE }
        ImageLoader.with(itemView.context).load(item.imgUrl).centerCrop().into(img)
    }
}
