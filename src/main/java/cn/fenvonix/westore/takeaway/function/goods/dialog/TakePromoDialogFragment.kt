package cn.fenvonix.westore.takeaway.function.goods.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.fenvonix.westore.takeaway.base.ItemClickListener
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakePromoEntity

/** The promotions of a goods item; a tap hands the promotion to the listener. */
class TakePromoDialogFragment : DialogFragment() {
    private var listener: ItemClickListener? = null
    private var promos = ArrayList<TakePromoEntity>()

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    fun isShow() = dialog?.isShowing == true

    fun show(manager: FragmentManager, promos: ArrayList<TakePromoEntity>) {
        this.promos = promos
        if (!isAdded) show(manager, "promo")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager (a rotation, a restored process), it has lost the
        // promotions and the listener its screen gives, so it closes; the screen shows a new one
        // with its promotions answer.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity()).setTitle("商品活动")
            .setItems(promos.map { if (it.promoId == -1) "创建${it.name}活动" else it.name }.toTypedArray()) { _, which ->
                listener?.onItemClick(which, promos[which], null)
            }
            .create()
}
