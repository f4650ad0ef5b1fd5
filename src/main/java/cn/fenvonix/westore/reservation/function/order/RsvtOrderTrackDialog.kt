/*
 * Fills the shared list dialog layout with one text row per trace, time then description, in list
 * order.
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
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderDetailEntity

/**
 * 订单轨迹: the order's steps, newest last, each with its time.
 */
class RsvtOrderTrackDialog : DialogFragment() {
    private var list: List<RsvtOrderDetailEntity.OrderTrace> = emptyList()

    /**
     * Lets callers skip show() while the dialog is already added.
     */
    val isShow: Boolean
        get() = isAdded

    /**
     * Call this before showing, because rows are built only in onCreateView and later calls do not
     * redraw; returns this for chaining.
     */
    fun setData(list: List<RsvtOrderDetailEntity.OrderTrace>): RsvtOrderTrackDialog {
        this.list = list
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rsvt_dialog_list, container, false)
        view.findViewById<TextView>(R.id.tv_title)!!.text = "订单轨迹"
        val llContent = view.findViewById<LinearLayout>(R.id.ll_content)!!
        // An empty list leaves only the title and the close button.
        list.forEach {
            val tv = TextView(context)
            tv.text = "${it.traceTime}  ${it.traceDesc}"
            llContent.addView(tv)
        }
        view.findViewById<View>(R.id.tv_close)!!.setOnClickListener { dismiss() }
        return view
    }
}
