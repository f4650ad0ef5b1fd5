package cn.fenvonix.westore.takeaway.function.goods.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCateEntity

/** Picks the shop categories of a goods item: the checks are kept on the given entities, "确定" hands the checked ones over. */
class TakeCateDialogFragment : DialogFragment() {
    private var listener: ((ArrayList<TakeGoodsCateEntity>) -> Unit)? = null
    private var cates: List<TakeGoodsCateEntity> = emptyList()

    fun setOnSelectedListener(listener: (ArrayList<TakeGoodsCateEntity>) -> Unit) {
        this.listener = listener
    }

    fun isShow() = dialog?.isShowing == true

    fun show(manager: FragmentManager, cates: List<TakeGoodsCateEntity>) {
        this.cates = cates
        if (!isAdded) show(manager, "cate")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager (a rotation, a restored process), it has lost the
        // categories and the listener its screen gives, so it closes; a tap opens a new one.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle("店内分类")
            .setMultiChoiceItems(cates.map { it.name }.toTypedArray(), cates.map { it.checked }.toBooleanArray()) { _, which, checked ->
                cates[which].checked = checked
            }
            .setPositiveButton("确定") { _, _ -> listener?.invoke(ArrayList(cates.filter { it.checked })) }
            .create()
}
