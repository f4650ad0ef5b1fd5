/*
 * Shows a privacy-consent dialog tied to an activity's lifecycle and forwards the dialog's cancel,
 * confirm and link events to an OnPrivacyListener. Construction registers the manager as a
 * lifecycle observer and creates the dialog. showPrivacyDialog recreates the dialog if an earlier
 * dismissal cleared it, configures it and shows it through the activity's support fragment
 * manager. On ON_DESTROY the dialog is dismissed, the manager drops it and stops observing. Each
 * method first calls PatchProxy with changeQuickRedirect and a numeric id, and returns early when
 * that call reports itself as supported.
 */
package cn.fenvonix.westore.seller.function.privacy

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class PrivacyManager(activity: AppCompatActivity) : LifecycleObserver {

    var activity: AppCompatActivity = activity
        set(value) {
            // When the redirect handles the setter, the new activity is not stored.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 5294, arrayOf(AppCompatActivity::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    private var dialog: PrivacyDialog? = null

    /**
     * Callbacks passed to showPrivacyDialog; onLink fires when the content link is tapped,
     * onConfirm on enter, onCancel on cancel.
     */
    interface OnPrivacyListener {

        fun onLink()

        fun onConfirm()

        fun onCancel()

    }

    init {
        // Registering here is what makes onDestroy run when the activity reaches ON_DESTROY.
        activity.lifecycle.addObserver(this)
        dialog = PrivacyDialog()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5295, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        dismissPrivacyDialog()
        activity.lifecycle.removeObserver(this)
    }

    companion object {

        /**
         * Shared by all instances and passed to each PatchProxy call in this class, including the
         * setter and the dialog callbacks.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * With a null listener a link tap does nothing.
         */
        private fun notifyLink(listener: OnPrivacyListener?) {
            if (PatchProxy.proxy(arrayOf(listener), null, changeQuickRedirect, true, 5299, arrayOf(OnPrivacyListener::class.java), Void.TYPE).isSupported) {
                return
            }
            listener?.onLink()
        }
    }

    fun showPrivacyDialog(title: String, content: String, linkContent: String, enterText: String, cancelText: String, mOnPrivacyListener: OnPrivacyListener?) {
        if (PatchProxy.proxy(arrayOf(title, content, linkContent, enterText, cancelText, mOnPrivacyListener), this, changeQuickRedirect, false, 5296, arrayOf(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, OnPrivacyListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // dismissPrivacyDialog sets the field to null, so a show after a dismissal needs a fresh
        // dialog.
        if (dialog == null) {
            dialog = PrivacyDialog()
        }
        dialog?.apply {
            // A dialog already showing is left untouched, so repeated calls neither stack dialogs
            // nor replace its texts or listener.
            if (isShow()) {
                return
            }
            this.setTitle(title)
                .setContent(content)
                .setContentLinkText(linkContent)
                .setTitleBold(true)
                .setEnter(enterText)
                .setCancel(cancelText)
                .setListener(object : PrivacyDialog.Listener {
                    override fun onCancel() {
                        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5300, arrayOf(), Void.TYPE).isSupported) {
                            return
                        }
                        mOnPrivacyListener?.onCancel()
                    }

                    // Confirming notifies the listener and then dismisses; onCancel above only
                    // notifies and does not call dismiss here.
                    override fun onEnter() {
                        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5301, arrayOf(), Void.TYPE).isSupported) {
                            return
                        }
                        mOnPrivacyListener?.onConfirm()
                        dismiss()
                    }
                })
                .setLinkListener {
                    notifyLink(mOnPrivacyListener)
                }
                .show(activity.supportFragmentManager, "dialog")
        }
    }

    fun dismissPrivacyDialog() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5297, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The dialog is dismissed only if showing, but the field is cleared either way.
        dialog?.let {
            if (it.isShow()) it.dismiss()
        }
        dialog = null
    }


    fun isPrivacyDialogShowing(): Boolean {
        // When the redirect handles the call, its result replaces the real check and is cast to
        // Boolean.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5298, arrayOf(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Returns false when no dialog exists, for example after dismissPrivacyDialog.
        return dialog?.isShow() == true
    }
}
