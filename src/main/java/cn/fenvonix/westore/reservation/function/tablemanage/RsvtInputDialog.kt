/*
 * A builder-style dialog that reads its title, hint, starting text and button label only when its
 * view is built. The setters return the dialog for chaining and must run before show(). Values set
 * after the view exists do not change it. All of them live only in fields, so a dialog recreated
 * by the system starts with empty strings and no listener.
 */
package cn.fenvonix.westore.reservation.function.tablemanage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.fenvonix.westore.reservation.R

/**
 * A titled text input with one button that hands the trimmed text to the listener; the listener
 * decides when to close.
 */
class RsvtInputDialog : DialogFragment() {
    private var title = ""
    private var hint = ""
    private var input = ""
    private var bottomName = ""
    private var listener: ((String) -> Unit)? = null

    fun setTitle(title: String) = apply { this.title = title }

    fun setInputHint(hint: String) = apply { this.hint = hint }

    fun setDefaultInput(input: String) = apply { this.input = input }

    fun setBottomName(bottomName: String) = apply { this.bottomName = bottomName }

    fun setOnEnterListener(listener: (String) -> Unit) = apply { this.listener = listener }

    /**
     * dialog is null before the view is created and after teardown, and both cases give false.
     */
    fun isShow(): Boolean = dialog?.isShowing == true

    /**
     * Same answer as isShow().
     */
    fun isShowing(): Boolean = isShow()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rsvt_dialog_input, container, false)
        view.findViewById<TextView>(R.id.tv_title).text = title
        val etInput = view.findViewById<EditText>(R.id.et_input)
        etInput.hint = hint
        etInput.setText(input)
        val tvEnter = view.findViewById<TextView>(R.id.tv_enter)
        tvEnter.text = bottomName
        // The text is read and trimmed at tap time, so "  A1 " arrives as "A1". Nothing here
        // dismisses the dialog.
        tvEnter.setOnClickListener { listener?.invoke(etInput.text.toString().trim()) }
        return view
    }
}
