/*
 * Shows printer specs in a vertical list inside a dialog and passes the tapped spec to an outside
 * listener, then closes the dialog. Callers fill the list with setData. initView builds an adapter
 * over mPrinterSpecs, and ViewHolderCreator gives each holder a callback that carries the adapter
 * position. When a row is clicked, that callback reaches the listener made in initView, which
 * forwards the click to mOnItemClickListener and dismisses. Both size and placement depend on
 * whether the host activity reports a horizontal screen.
 */
package cn.fenvonix.westore.seller.ui.dialog

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.fenvonix.westore.seller.R
import cn.fenvonix.westore.seller.databinding.DialogPrinterSpecBinding
import cn.fenvonix.westore.seller.databinding.ItemPrinterSpecBinding
import cn.fenvonix.westore.seller.function.base.BaseAppActivity
import cn.fenvonix.westore.takeaway.base.ItemClickListener as OnItemClickListener
import com.cyredex.retail.westore.base.adapter.RecyclerViewAdapter
import com.cyredex.retail.westore.base.adapter.ViewHolderFactory
import com.cyredex.retail.westore.base.app.BaseDialogFragment
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import java.io.Serializable

class PrinterSpecDialog : BaseDialogFragment<Any>() {
    private var bindView: DialogPrinterSpecBinding? = null
    private var mAdapter: RecyclerViewAdapter<PrinterSpec, ItemViewHolder>? = null
    private var viewHolderCreator: ViewHolderCreator? = null
    private val mPrinterSpecs = ArrayList<PrinterSpec>()
    var mOnItemClickListener: OnItemClickListener? = null
    /**
     * When the host is a BaseAppActivity in horizontal mode the height uses a 0.99 ratio. Every
     * other case, including a host that is not a BaseAppActivity, uses 0.3.
     */
    override fun getDialogHeight(): Int {
        (mContext as? BaseAppActivity)?.let {
            if (it.isHorizontalScreen) {
                return getHeight(0.99f)
            }
        }
        return getHeight(0.3f)
    }

    /**
     * This matches getDialogHeight: the dialog is centred in horizontal mode and anchored at the
     * bottom otherwise.
     */
    override fun getGravity(): Int {
        (mContext as? BaseAppActivity)?.let {
            if (it.isHorizontalScreen) {
                return Gravity.CENTER
            }
        }
        return Gravity.BOTTOM
    }

    /**
     * The safe calls make this do nothing until initView has bound the view and attached an
     * adapter.
     */
    override fun initData() {
        bindView?.rvTrackList?.adapter?.apply {
            notifyDataSetChanged()
        }
    }

    fun initListener() {
        bindView?.llClose?.setOnClickListener {
            dismiss()
        }
    }

    override fun initView(view: View) {
        bindView = DialogPrinterSpecBinding.bind(view)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        bindView?.rvTrackList?.layoutManager = manager
        // mOnItemClickListener is read when the click happens, not when the row is built. A
        // listener set after the dialog is shown is still used, and a null listener still lets the
        // dialog dismiss.
        viewHolderCreator = ViewHolderCreator(object : OnItemClickListener {
            override fun onItemClick(position: Int, data: Serializable, action: Any?) {
                mOnItemClickListener?.onItemClick(position, data, action)
                dismiss()

            }
        })
        val adapter = RecyclerViewAdapter(context, mPrinterSpecs, viewHolderCreator)
        bindView?.rvTrackList?.adapter = adapter
        initListener()
        // A tap on the root view that no row or close button consumes also closes the dialog.
        bindView?.root?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Replaces the whole list rather than appending, so an empty list clears it. It returns this
     * so the call can be chained.
     */
    fun setData(list: List<PrinterSpec>): PrinterSpecDialog {
        mPrinterSpecs.clear()
        mPrinterSpecs.addAll(list)
        return this
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    /**
     * selected works as a flag: update shows a row as selected only when the value is exactly 1.
     */
    class PrinterSpec(var size: Int, name: String, var selected: Int) : Serializable {
        companion object {
            private const val serialVersionUID: Long = -4864743471100357615
        }

        var name: String = name
            set(value) {
                field = value
            }

    }

    class ItemViewHolder(itemView: View) : BaseRecyclerViewHolder<PrinterSpec>(itemView) {
        private var binding: ItemPrinterSpecBinding? = null

        init {
            binding = ItemPrinterSpecBinding.bind(itemView)
        }

        override fun initData() {
        }

        override fun initListener() {
            itemView.setOnClickListener {
                // Index 0 is a placeholder, since the callback set in ViewHolderCreator reports
                // its own bound position instead.
                this.viewHolderCallback.eventCallback(0, this.data, null)
            }
        }

        override fun initView() {}

        override fun update(item: PrinterSpec?, position: Int, action: Any?) {
            super.update(item, position, action)
            binding?.apply {
                tvName.text = item?.name
                tvSelect.isSelected = item?.selected == 1
            }


        }
    }

    class ViewHolderCreator(private var listener: OnItemClickListener?) :
        ViewHolderFactory<PrinterSpec, ItemViewHolder?> {
        /**
         * The callback is set again on every bind so that a recycled holder reports its current
         * position rather than an earlier one. A null spec is never forwarded.
         */
        override fun updateItemViewAndData(
            position: Int,
            data: PrinterSpec?,
            viewHolder: ItemViewHolder?,
            action: Any?
        ) {
            // The click is reported with the adapter position, not the callback's own index
            viewHolder?.setViewHolderCallback { _, spec, callbackAction ->
                spec?.let {
                    listener?.onItemClick(position, it, callbackAction)
                }
            }
            viewHolder?.update(data, position, null)
        }

        /**
         * This only refreshes the text and selection. The holder keeps whatever callback its last
         * updateItemViewAndData call set.
         */
        override fun updateViewAndData(position: Int, data: PrinterSpec?, viewHolder: ItemViewHolder?) {
            viewHolder?.update(data, position, null)
        }

        override fun getItemView(viewType: Int): Int {
            return R.layout.item_printer_spec
        }


        override fun getViewHolder(view: View, viewType: Int): ItemViewHolder {
            return ItemViewHolder(view)
        }

    }

    override fun getContentView(): Int {
        return R.layout.dialog_printer_spec
    }

}
