package cn.fenvonix.westore.reservation.function.seatsetup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import cn.fenvonix.westore.reservation.R

/**
 * Picks a start and an end time from the half-hour slots of the day. Confirming hands both to the
 * listener and leaves the dialog open: the caller closes it once it accepts the interval.
 */
class RsvtChooseTimeDialog : DialogFragment() {
    private var times: Array<String> = arrayOf()
    private var start = ""
    private var end = ""
    private var listener: ((String, String) -> Unit)? = null

    val isShow: Boolean
        get() = dialog?.isShowing == true

    fun setData(context: Context) {
        times = context.resources.getStringArray(R.array.rsvt_home_time)
    }

    fun startTime(start: String) {
        this.start = start
    }

    fun endTime(end: String) {
        this.end = end
    }

    fun setTimeOkListener(listener: (String, String) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rsvt_dialog_choose_time, container, false)
        val npStart = picker(view, R.id.np_start, start)
        val npEnd = picker(view, R.id.np_end, end)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_enter).setOnClickListener {
            listener?.invoke(times[npStart.value], times[npEnd.value])
        }
        return view
    }

    private fun picker(view: View, id: Int, time: String): NumberPicker {
        val picker = view.findViewById<NumberPicker>(id)
        picker.displayedValues = times
        picker.minValue = 0
        picker.maxValue = times.size - 1
        picker.value = times.indexOf(time).coerceAtLeast(0)
        return picker
    }
}
