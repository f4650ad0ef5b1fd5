/*
 * Shows the refund total in the shared list dialog layout under a fixed title, with a close button
 * that dismisses it.
 */
package cn.fenvonix.westore.reservation.function.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.fenvonix.westore.reservation.R

/**
 * 退款明细: the amount refunded to the customer.
 */
class RsvtOrderRefundDetailDialog : DialogFragment() {
    private var total = ""

    val isShow: Boolean
        get() = isAdded

    /**
     * Must run before the view is created, because onCreateView reads total only then; returns
     * this for chaining.
     */
    fun setData(total: String): RsvtOrderRefundDetailDialog {
        this.total = total
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rsvt_dialog_list, container, false)
        view.findViewById<TextView>(R.id.tv_title)!!.text = "退款明细"
        val tv = TextView(context)
        // A total of "12.50" shows as "退款金额  ¥12.50"; an unset total leaves only the symbol.
        tv.text = "退款金额  ¥$total"
        view.findViewById<LinearLayout>(R.id.ll_content)!!.addView(tv)
        view.findViewById<View>(R.id.tv_close)!!.setOnClickListener { dismiss() }
        return view
    }
}
