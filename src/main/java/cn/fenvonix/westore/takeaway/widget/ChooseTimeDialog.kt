package cn.fenvonix.westore.takeaway.widget

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Picks a start and an end time ("HH:mm", 24-hour); "确定" hands both to the listener, which
 * checks them and closes the dialog when they are accepted.
 */
class ChooseTimeDialog : DialogFragment() {
    private var start = ""
    private var end = ""
    private var listener: ((String, String) -> Unit)? = null

    /** The pickers take their context from the host the dialog is shown in. */
    fun setData(activity: Activity) {}

    fun startTime(time: String) {
        start = time
    }

    fun endTime(time: String) {
        end = time
    }

    fun setTimeOkListener(listener: (String, String) -> Unit) {
        this.listener = listener
    }

    val isShow get() = dialog?.isShowing == true

    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded) super.show(manager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val pickers = listOf(start, end).map { time ->
            TimePicker(requireContext()).apply {
                setIs24HourView(true)
                time.split(":").takeIf { it.size == 2 }?.let { hour = it[0].toInt(); minute = it[1].toInt() }
            }
        }
        val content = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        pickers.forEach { content.addView(it) }
        val dialog = AlertDialog.Builder(requireContext()).setTitle("选择时间段").setView(content)
            .setNegativeButton("取消", null).setPositiveButton("确定", null).create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val (s, e) = pickers.map { "%02d:%02d".format(it.hour, it.minute) }
                listener?.invoke(s, e)
            }
        }
        return dialog
    }
}
