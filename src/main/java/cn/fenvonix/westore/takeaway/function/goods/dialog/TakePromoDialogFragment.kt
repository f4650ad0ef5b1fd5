/*
 * Lists promotions by name and labels the entry with promoId -1 as a create action. A tap hands
 * the tapped index and entity to the listener and also closes the dialog.
 */
package cn.fenvonix.westore.takeaway.function.goods.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.fenvonix.westore.takeaway.base.ItemClickListener
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakePromoEntity

/** The promotions of a goods item; a tap hands the promotion to the listener. */
class TakePromoDialogFragment(private val starter: Activity) : DialogFragment() {
    private var listener: ItemClickListener? = null
    private var promos = ArrayList<TakePromoEntity>()

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    fun isShow() = dialog?.isShowing == true

    /**
     * The list must be set before the dialog is built, because onCreateDialog reads it.
     */
    fun show(manager: FragmentManager, promos: ArrayList<TakePromoEntity>) {
        this.promos = promos
        if (!isAdded) show(manager, "promo")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(starter).setTitle("商品活动")
            .setItems(promos.map { if (it.promoId == -1) "创建${it.name}活动" else it.name }.toTypedArray()) { _, which ->
                listener?.onItemClick(which, promos[which], null)
            }
            .create()
}
