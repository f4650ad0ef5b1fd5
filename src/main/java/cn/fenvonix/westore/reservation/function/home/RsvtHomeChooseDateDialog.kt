/*
 * Lets the user pick a year and a month in a dialog built entirely in code. onCreateView makes two
 * NumberPickers set to today and a 确定 label. Clicking the label passes both picker values to the
 * listener given through setTimeOkListener.
 */
package cn.fenvonix.westore.reservation.function.home

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/**
 * Year and month picker of the booking board; 确定 hands the chosen year and month (1-12) over.
 */
class RsvtHomeChooseDateDialog : DialogFragment() {
    private var timeOkListener: ((Int, Int) -> Unit)? = null

    /**
     * True once the fragment has been added to a host, which can happen before it is shown on
     * screen.
     */
    val isShow: Boolean
        get() = isAdded

    fun setTimeOkListener(listener: (Int, Int) -> Unit) {
        timeOkListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val now = Calendar.getInstance()
        val year = NumberPicker(context).apply {
            // The range is the current year plus or minus ten: a current year Y gives Y-10 to
            // Y+10, starting at Y.
            minValue = now.get(Calendar.YEAR) - 10
            maxValue = now.get(Calendar.YEAR) + 10
            value = now.get(Calendar.YEAR)
        }
        val month = NumberPicker(context).apply {
            minValue = 1
            maxValue = 12
            // Calendar.MONTH counts from 0, so adding 1 puts the start value in the picker's range
            // of 1 to 12.
            value = now.get(Calendar.MONTH) + 1
        }
        val pickers = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(year)
            addView(month)
        }
        val ok = TextView(context).apply {
            text = "确定"
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
            // The pickers are read at click time, so the values sent are whatever is shown then.
            // With no listener set, the tap does nothing.
            setOnClickListener { timeOkListener?.invoke(year.value, month.value) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A hex literal of that size is a Long in Kotlin, so toInt turns it into the Int ARGB
            // colour, opaque white, that setBackgroundColor takes.
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(pickers)
            addView(ok)
        }
    }
}
