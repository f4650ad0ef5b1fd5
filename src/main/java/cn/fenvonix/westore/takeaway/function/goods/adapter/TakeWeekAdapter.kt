/*
 * Shows weekdays as centred text cells built in code. Binding colours each cell by its selected
 * flag and forwards taps together with the adapter's mode, so the listener can tell which mode a
 * tap came from.
 */
package cn.fenvonix.westore.takeaway.function.goods.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.fenvonix.westore.takeaway.R
import cn.fenvonix.westore.takeaway.base.ItemClickListener
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeTimeEntity

/** The seven weekdays of the sale-time screen; a selected day is drawn in red, a tap tells the listener. */
class TakeWeekAdapter(private val context: Context, private var list: ArrayList<TakeTimeEntity>, private val mode: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    fun setList(list: ArrayList<TakeTimeEntity>) {
        // This only swaps the reference and does not notify the adapter, so the caller must
        // refresh it before the rows change.
        this.list = list
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context).apply { gravity = Gravity.CENTER; setPadding(0, 24, 0, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val day = list[position]
        (holder.itemView as TextView).apply {
            text = day.weekName1
            // Only selected == 1 counts as selected; any other value gets the grey text and the
            // flat background.
            setTextColor(ContextCompat.getColor(context, if (day.selected == 1) R.color.color_FF2332 else R.color.color_666666))
            setBackgroundResource(if (day.selected == 1) R.drawable.corners8_top_1aff2332 else R.drawable.corners0_fafafa)
            // The position is read at tap time and can be -1 while the cell is being removed.
            setOnClickListener { listener?.onItemClick(holder.adapterPosition, day, mode) }
        }
    }
}
