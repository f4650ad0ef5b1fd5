/*
 * Dialog fragment that shows the staff-linking tip from a layout and closes on its enter button.
 */
package cn.fenvonix.westore.wecommanage.function.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.fenvonix.westore.wecommanage.R

/**
 * Explains what linking staff to a business line does.
 */
class WecomStaffTipDialog : DialogFragment() {
    /**
     * True only while the dialog exists and is on screen.
     */
    val isShow: Boolean
        get() = dialog?.isShowing == true

    fun show(manager: FragmentManager, type: Int) {
        // The isAdded check keeps the same instance from being shown twice. The tag carries the
        // line code, e.g. type 3 gives staffTip3.
        if (!isAdded) show(manager, "staffTip$type")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.wecom_dialog_staff_tip, container, false)
        view.findViewById<View>(R.id.tv_enter)!!.setOnClickListener { dismiss() }
        return view
    }
}
