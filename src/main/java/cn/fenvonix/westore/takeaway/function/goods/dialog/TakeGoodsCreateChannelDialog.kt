/*
 * Offers two list items and hands the index of the tapped item to the listener. A tap also closes
 * the dialog; with no listener set, the tap only closes it.
 */
package cn.fenvonix.westore.takeaway.function.goods.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Asks how to create goods: a new item (0) or a copy of an existing one (1). */
class TakeGoodsCreateChannelDialog : DialogFragment() {
    private var listener: OnCreateListener? = null

    interface OnCreateListener {
        fun onCreate(type: Int)
    }

    fun setOnCreteGoodsListener(listener: OnCreateListener) {
        this.listener = listener
    }

    fun isShow() = dialog?.isShowing == true

    /**
     * Shows only when the fragment is not already added, so repeated calls do not add it twice.
     */
    fun show(manager: FragmentManager, type: Int) {
        if (!isAdded) show(manager, "create_channel")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle("新建商品")
            .setItems(arrayOf("新建商品", "复制已有商品")) { _, which -> listener?.onCreate(which) }
            .create()
}
