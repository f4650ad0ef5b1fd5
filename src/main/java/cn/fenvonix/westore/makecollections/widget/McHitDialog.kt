/*
 * The texts and listener set through the chaining setters are only read in onCreateView, so they
 * must be set before show. Each button dismisses the dialog first and then calls the listener;
 * with no listener set, the button only closes the dialog.
 */
package cn.fenvonix.westore.makecollections.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.fenvonix.westore.makecollections.R

/**
 * Prompt with a title, a content line and two buttons; each button closes it and reports to the
 * listener.
 */
class McHitDialog : DialogFragment() {
    private var title = ""
    private var content = ""
    private var cancel = ""
    private var enter = ""
    private var listener: OnButtomListener? = null

    /**
     * True only while the dialog exists and is showing; false before creation and after dismissal.
     */
    val isShow: Boolean
        get() = dialog?.isShowing == true

    fun setTitle(title: String) = apply { this.title = title }
    fun setContent(content: String) = apply { this.content = content }
    fun setCancel(cancel: String) = apply { this.cancel = cancel }
    fun setEnter(enter: String) = apply { this.enter = enter }
    fun setListener(listener: OnButtomListener) = apply { this.listener = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mc_dialog_hit, container, false)
        view.findViewById<TextView>(R.id.tv_title)!!.text = title
        view.findViewById<TextView>(R.id.tv_content)!!.apply {
            text = content
            // An empty content string hides the content line entirely.
            visibility = if (content.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tv_cancel)!!.apply {
            text = cancel
            setOnClickListener { dismiss(); listener?.onCancel() }
        }
        view.findViewById<TextView>(R.id.tv_enter)!!.apply {
            text = enter
            setOnClickListener { dismiss(); listener?.onEnter() }
        }
        return view
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A second show while this instance is already added is ignored instead of adding it
        // twice.
        if (!isAdded) super.show(manager, tag)
    }

    interface OnButtomListener {
        fun onEnter()
        fun onCancel()
    }
}
