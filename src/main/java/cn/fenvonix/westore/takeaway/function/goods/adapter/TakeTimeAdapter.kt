/*
 * Lists sale-time intervals; each row, built in code, holds the interval text and a cross. Binding
 * fills the text, shows or hides the cross by mode, and sends taps on the text and on the cross to
 * the listener as item-click and item-remove. list is a public var, so a caller that swaps it must
 * refresh the adapter itself.
 */
package cn.fenvonix.westore.takeaway.function.goods.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.fenvonix.westore.takeaway.base.TimeItemListener
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeTimeEntity

/** The sale-time intervals "start-end": a tap edits one, the cross removes it (no cross in preview, mode 2). */
class TakeTimeAdapter(private val context: Context, var list: ArrayList<TakeTimeEntity>, private val mode: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: TimeItemListener? = null

    fun setOnItemClickListener(listener: TimeItemListener) {
        this.listener = listener
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These paddings are raw pixels, not dp. Child 0 is the interval text, and its weight
        // pushes the cross, child 1, to the end of the row.
        val row = LinearLayout(context).apply { setPadding(0, 16, 0, 16) }
        row.addView(TextView(context), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(TextView(context).apply { text = "×"; setPadding(24, 0, 24, 0) })
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val time = list[position]
        val row = holder.itemView as LinearLayout
        (row.getChildAt(0) as TextView).text = "${time.startTime}-${time.endTime}"
        // Any mode other than 2 shows the cross.
        row.getChildAt(1).visibility = if (mode == 2) android.view.View.GONE else android.view.View.VISIBLE
        // adapterPosition is read at tap time, so the index follows later inserts and removals. It
        // is -1 (NO_POSITION) while the row is being removed.
        row.getChildAt(0).setOnClickListener { listener?.onItemClick(holder.adapterPosition, time, null) }
        row.getChildAt(1).setOnClickListener { listener?.onItemRemove(holder.adapterPosition, time, null) }
    }
}
