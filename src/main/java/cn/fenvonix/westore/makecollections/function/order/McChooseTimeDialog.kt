/*
 * The two strings given to setData are only read in onCreateView, where they preset the pickers,
 * so setData must come before the dialog is shown. Confirming reads both pickers back in the same
 * zero-padded form; an end before the start shows a toast and keeps the dialog open, otherwise it
 * closes and passes start and end to the listener.
 */
package cn.fenvonix.westore.makecollections.function.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import cn.fenvonix.westore.makecollections.R
import com.cyredex.retail.westore.base.widget.IconToast

/**
 * Picks a date range ("yyyy-MM-dd"): a start and an end date; confirming an end before the start
 * is refused with a toast.
 */
class McChooseTimeDialog : DialogFragment() {
    private var start = ""
    private var end = ""
    private var listener: ((String, String) -> Unit)? = null

    val isShow: Boolean
        get() = dialog?.isShowing == true

    fun setData(start: String, end: String) {
        this.start = start
        this.end = end
    }

    fun setTimeOkListener(listener: (String, String) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mc_dialog_choose_time, container, false)
        val dpStart = view.findViewById<DatePicker>(R.id.dp_start)!!
        val dpEnd = view.findViewById<DatePicker>(R.id.dp_end)!!
        init(dpStart, start)
        init(dpEnd, end)
        view.findViewById<View>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_enter)!!.setOnClickListener {
            val s = text(dpStart)
            val e = text(dpEnd)
            // Fixed-width zero-padded text sorts like the dates it encodes, so string order
            // compares the days; equal dates pass.
            if (e < s) {
                IconToast.makeText(requireContext(), "结束日期不能早于开始日期").show()
            } else {
                dismiss()
                listener?.invoke(s, e)
            }
        }
        return view
    }

    private fun init(picker: DatePicker, date: String) {
        // Text that does not split into three numbers, such as an empty string, leaves the picker
        // at its own initial date.
        val p = date.split("-").mapNotNull { it.toIntOrNull() }
        // DatePicker months count from 0, so a month part of 5 becomes 4.
        if (p.size == 3) picker.updateDate(p[0], p[1] - 1, p[2])
    }

    private fun text(picker: DatePicker) =
        String.format("%04d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth)
}
