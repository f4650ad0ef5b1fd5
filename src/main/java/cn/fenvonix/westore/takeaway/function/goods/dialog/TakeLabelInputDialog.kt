/*
 * Builds a dialog with a title and a text field whose confirm button never closes the dialog by
 * itself. The trimmed text goes to the enter listener, which decides when to dismiss. Title and
 * listener are set through chainable setters, which must run before show because onCreateDialog
 * reads the title.
 */
package cn.fenvonix.westore.takeaway.function.goods.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Asks for one attribute tag; the entered text goes to the enter listener, which closes it when done. */
class TakeLabelInputDialog : DialogFragment() {
    private var title = ""
    private var onEnter: ((String) -> Unit)? = null

    fun setTitle(title: String): TakeLabelInputDialog = apply { this.title = title }

    fun setOnEnterListener(listener: (String) -> Unit): TakeLabelInputDialog = apply { onEnter = listener }

    val isShow get() = dialog?.isShowing == true

    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded) super.show(manager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply { hint = "请输入标签" }
        val dialog = AlertDialog.Builder(requireContext()).setTitle(title).setView(input)
            .setNegativeButton("取消", null).setPositiveButton("确定", null).create()
        // the dialog stays open until the listener dismisses it (a blank or repeated tag keeps it)
        dialog.setOnShowListener {
            // The buttons exist only once the dialog is shown, so the default dismissing handler
            // is replaced here. The input is trimmed, so "  tea " arrives as "tea". With no
            // listener set, a tap does nothing.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onEnter?.invoke(input.text.toString().trim()) }
        }
        return dialog
    }
}
