/*
 * Edits a product's specification rows (price, stock, automatic restock, packing cost) in a
 * RecyclerView laid out as a header, the spec rows and, for multi-spec lists, an add footer. With
 * a product code it loads the rows through TakeStockViewModel and saves them back. Without one it
 * reads rows from the "moreSpec" extra and hands the edited list back through setResult.
 * mStockList holds the editable rows and mFullList wraps them with header and footer for display;
 * each rebuild clears and refills mFullList. View holders report edits as numeric action codes
 * that updateViewAndData applies to mStockList.
 */
package cn.fenvonix.westore.takeaway.function.goods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import cn.fenvonix.westore.takeaway.R
import cn.fenvonix.westore.takeaway.base.BaseAppListActivity
import cn.fenvonix.westore.takeaway.databinding.TakeActivityStockBinding
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.viewmodel.TakeStockViewModel
import cn.fenvonix.westore.takeaway.function.goods.viewholder.StockFooterViewHolder
import cn.fenvonix.westore.takeaway.function.goods.viewholder.StockHeaderViewHolder
import cn.fenvonix.westore.takeaway.function.goods.viewholder.TakeStockItemContentViewHolder
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.http.BaseEntity
import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.widget.IconToast

class TakeStockActivity : BaseAppListActivity<TakeActivityStockBinding, TakeStockEntity, BaseRecyclerViewHolder<TakeStockEntity>>() {

    /**
     * Assigned in initData only when a product code is present, so every use of it belongs to that
     * path.
     */
    private lateinit var mModel: TakeStockViewModel

    /**
     * Lets the observer lambdas pass the activity as the toast context.
     */
    val instance: TakeStockActivity by lazy { this }

    /**
     * Non-empty only in edit-by-code mode; it decides between a remote save and returning a
     * result.
     */
    private var productCode = ""
    /**
     * The adapter's list: header, then every row of mStockList, then the footer when the footer
     * rule allows it.
     */
    private var mFullList: ArrayList<TakeStockEntity> = arrayListOf()
    /**
     * Working rows in display order, indexed as adapter position minus one because the header sits
     * at position 0.
     */
    private var mStockList: ArrayList<TakeStockEntity> = arrayListOf()
    /**
     * Source rows for single-spec mode; buildDisplayList copies them into mStockList.
     */
    private var mStockList1: ArrayList<TakeStockEntity> = arrayListOf()
    /**
     * Source rows for multi-spec mode, used the same way as mStockList1.
     */
    private var mStockList2: ArrayList<TakeStockEntity> = arrayListOf()
    /**
     * One header and one footer instance are reused on every rebuild of mFullList.
     */
    private var header: TakeStockEntity = TakeStockEntity(TYPE_H)
    private var footer: TakeStockEntity = TakeStockEntity(TYPE_F)
    /**
     * Compared with ATTR_SINGLE and ATTR_MULTI; buildDisplayList treats any value other than
     * ATTR_SINGLE as multi-spec.
     */
    private var skuMoreAttr: Int = 0

    /**
     * Read from the "mode" extra and passed to every view holder; 2 also hides the bottom button.
     */
    private var mode = 0

    companion object {
        @JvmStatic
        fun startActivityForResult(context: Context, skuMoreAttr: Int, list: ArrayList<TakeStockEntity>?) {
            // Delegates with mode 0.
            startActivityForResult(context, skuMoreAttr, list, 0)
        }

        @JvmStatic
        fun startActivityForResult(context: Context, skuMoreAttr: Int, list: ArrayList<TakeStockEntity>?, mode: Int) {
            // Rows travel under "moreSpec"; returnResult sends them back under the same keys.
            val intent = Intent(context, TakeStockActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                it.putParcelableArrayListExtra("moreSpec", list)
                it.putExtra("skuMoreAttr", skuMoreAttr)
                it.putExtra("mode", mode)
            }
            (context as Activity).startActivityForResult(intent, 1000)
        }

        @JvmStatic
        fun startEdit(context: Context, productCode: String?) {
            val intent = Intent(context, TakeStockActivity::class.java).apply {
                putExtra("productCode", productCode)
                putExtra("mode", 1)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startPreView(context: Context, skuMoreAttr: Int, list: ArrayList<TakeStockEntity>?) {
            // Same extras as startActivityForResult but mode 2, which hides the bottom button.
            val intent = Intent(context, TakeStockActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                it.putParcelableArrayListExtra("moreSpec", list)
                it.putExtra("skuMoreAttr", skuMoreAttr)
                it.putExtra("mode", 2)
            }
            (context as Activity).startActivityForResult(intent, 1000)
        }

        /**
         * View types, matched against TakeStockEntity.type in getItemView, getItemViewType and
         * getViewHolder.
         */
        var TYPE_C = 0
        var TYPE_H = 1
        var TYPE_F = 2

        const val ATTR_SINGLE = 0
        const val ATTR_MULTI = 1
    }

    override fun getItemView(viewType: Int): Int {
        return when (viewType) {
            TYPE_H -> R.layout.take_stock_item_header
            TYPE_F -> R.layout.take_stock_item_footer
            else -> R.layout.take_stock_item_content
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each entry carries its own type, so header, footer and rows pick their layout and holder
        // from the data.
        return listData[position].type
    }

    override fun initData() {
        super.initData()
        mode = intent.getIntExtra("mode", 0)
        productCode = intent.getStringExtra("productCode").orEmpty()
        skuMoreAttr = intent.getIntExtra("skuMoreAttr", 0)
        // Mode 2 hides the bottom button before any data is shown.
        viewBinding.frBottom.isGone = mode == 2
        // orEmpty already maps a missing extra to "", so only the empty check decides the path.
        if (!productCode.isNullOrEmpty()) {
            mModel = ViewModelProvider(this)[TakeStockViewModel::class.java]
            mModel.stock().observe(this) {
                // A success with data stores the rows for the returned spec type, then clears both
                // lists because buildDisplayList only appends.
                if (it.isSuccessful() && it.data != null) {
                    dismissStatusView()
                    // The bottom button is shown once data has loaded.
                    viewBinding.frBottom.isGone = false
                    skuMoreAttr = it.data?.skuMoreAttr ?: 0
                    if (skuMoreAttr == ATTR_SINGLE) {
                        mStockList1 = it.data?.skuDetailList ?: ArrayList()
                    } else if (skuMoreAttr == ATTR_MULTI) {
                        mStockList2 = it.data?.skuDetailList ?: ArrayList()
                    }
                    mFullList.clear()
                    mStockList.clear()
                    setListData(buildDisplayList())
                    notifyDataSetChanged()
                } else {
                    viewBinding.frBottom.isGone = true
                    showErrorView(it.message)
                }
            }
            mModel.save().observe(this) {
                // Closes the dialog opened by the bottom-button click; a failure keeps the screen
                // open, a success toasts and finishes.
                LoadingDialog.dismiss()
                if (!it.isSuccessful()) {
                    IconToast.makeIconText(instance, it.message, 4).show()
                } else {
                    (IconToast.makeIconText(instance, it.message, 2)).show()
                    finish()
                }
            }
            // Both observers are registered before the request starts.
            showLoadingView()
            mModel.httpStock(productCode)
        } else {
            // Without a product code the rows come from the extras; the lists are still empty
            // here, as buildDisplayList expects.
            dismissStatusView()
            if (skuMoreAttr == ATTR_SINGLE) {
                mStockList1 = intent.getParcelableArrayListExtra("moreSpec") ?: arrayListOf()
            } else if (skuMoreAttr == ATTR_MULTI) {
                mStockList2 = intent.getParcelableArrayListExtra("moreSpec") ?: arrayListOf()
            }
            setListData(buildDisplayList())
            notifyDataSetChanged()
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setOnBarItemClickListener {
            // Only bar item 0 is handled: it hides the keyboard, then closes.
            if (it != 0) {
                return@setOnBarItemClickListener
            }
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(viewBinding.root.windowToken, 0)
            finish()
        }
        viewBinding.frBottom.setOnClickListener {
            // Checks run in order and the first failure toasts and stops. Multi-spec needs at
            // least two rows, every row needs a non-empty price, and every stock must be set and
            // not negative.
            if (skuMoreAttr == ATTR_MULTI && mStockList.size < 2) {
                IconToast.makeText(this, "多规格下，至少创建两种规格").show()
                return@setOnClickListener
            }
            for (item in mStockList) {
                if (item.salePrice.isNullOrEmpty()) {
                    IconToast.makeText(this, "请完善价格信息").show()
                    return@setOnClickListener
                }
            }
            for (item in mStockList) {
                // Empty stock text is stored as 0 by action 10009, so a blank field passes this
                // check.
                if (item.saleStock == null || item.saleStock!! < 0) {
                    IconToast.makeText(this, "请完善库存信息").show()
                    return@setOnClickListener
                }
            }
            // With a product code the rows are saved remotely; otherwise they go back to the
            // caller.
            if (productCode.isNotEmpty()) {
                LoadingDialog.show(this)
                mModel.httpStockSave(productCode, mStockList, skuMoreAttr)
            } else {
                returnResult()
            }
        }
    }

    override fun initView() {
        super.initView()
        immersive.titleView(viewBinding.titleBar)
        initRefresh()
        // The refresh layout is set up but pull-to-refresh stays off.
        setEnableRefresh(false)
        listView.addItemDecoration(StockItemDecoration(this))
        // The retry action repeats the initial load request.
        initHttpStatusViewManager(viewBinding.root, R.id.ll_http_status) {
            showLoadingView()
            mModel.httpStock(productCode)
        }
    }

    override fun recyclerViewViewId(): Int = R.id.rv_ist

    override fun refreshViewId(): Int = R.id.srl_refresh

    override fun getViewHolder(view: View, viewType: Int): BaseRecyclerViewHolder<TakeStockEntity> {
        return when (viewType) {
            TYPE_H -> StockHeaderViewHolder(view, mode)
            TYPE_F -> StockFooterViewHolder(view, mode)
            else -> TakeStockItemContentViewHolder(view, mode)
        }
    }

    override fun updateViewAndData(position: Int, item: TakeStockEntity, viewHolder: BaseRecyclerViewHolder<TakeStockEntity>) {
        // action codes are sent by the item view holders
        viewHolder.setViewHolderCallback { actionType, bean, obj ->
            when (actionType) {
                // Switching spec type rebuilds the rows from the source list kept for the new
                // type.
                10000 -> {
                    skuMoreAttr = obj as Int
                    mFullList.clear()
                    mStockList.clear()
                    setListData(buildDisplayList())
                    // Range uses the rebuilt list's size.
                    notifyItemRangeChanged(0, mFullList.size)
                }
                10002 -> {
                    // Move up: the row and the one above trade sort values, then a sort reorders
                    // the list. For position 3, mStockList[2] and mStockList[1] swap.
                    val upSort = mStockList[position - 1].sort
                    val downSort = mStockList[position - 2].sort
                    mStockList[position - 1].sort = downSort
                    mStockList[position - 2].sort = upSort
                    mStockList.sortBy { it?.sort }
                    mFullList.clear()
                    mFullList.add(header)
                    mFullList.addAll(mStockList)
                    // Same footer rule as buildDisplayList: fewer than five rows and not
                    // horizontal.
                    if (mStockList.size < 5 && !(isHorizontalScreen())) {
                        mFullList.add(footer)
                    }
                    setListData(mFullList)
                    // Move and change notifications keep the two swapped rows' bindings, and the
                    // positions they captured, current.
                    notifyItemMoved(position, position - 1)
                    notifyItemRangeChanged(position - 1, 2)
                    listView.scrollToPosition(position)
                }
                10003 -> {
                    // Move down: same swap with the row below. For position 2, mStockList[1] and
                    // mStockList[2] trade sort values.
                    val upSort = mStockList[position - 1].sort
                    val downSort = mStockList[position].sort
                    mStockList[position - 1].sort = downSort
                    mStockList[position].sort = upSort
                    mStockList.sortBy { it?.sort }
                    mFullList.clear()
                    mFullList.add(header)
                    mFullList.addAll(mStockList)
                    if (mStockList.size < 5 && !(isHorizontalScreen())) {
                        mFullList.add(footer)
                    }
                    setListData(mFullList)
                    notifyItemMoved(position, position + 1)
                    notifyItemRangeChanged(position, 2)
                    listView.scrollToPosition(position)
                }
                10004 -> {
                    // After a delete, sort values are renumbered 1..n so the up and down swaps
                    // keep working on contiguous values.
                    mStockList.remove(mStockList[position - 1])
                    for (i in mStockList.indices) {
                        mStockList[i].sort = i + 1
                    }
                    mFullList.clear()
                    mFullList.add(header)
                    mFullList.addAll(mStockList)
                    if (mStockList.size < 5 && !(isHorizontalScreen())) {
                        mFullList.add(footer)
                    }
                    setListData(mFullList)
                    notifyItemRangeChanged(0, mFullList.size)
                }
                10005 -> {
                    // Adding is capped at five rows. The new row takes sort size + 1; going from
                    // four rows to five drops the footer.
                    if (mStockList.size < 5) {
                        mStockList.add(
                            TakeStockEntity(
                                TYPE_C,
                                mStockList.size + 1,
                                "",
                                9999,
                                999
                            )
                        )
                        mFullList.clear()
                        mFullList.add(header)
                        mFullList.addAll(mStockList)
                        if (mStockList.size < 5 && !(isHorizontalScreen())) {
                            mFullList.add(footer)
                        }
                        setListData(mFullList)
                        notifyItemRangeChanged(0, mFullList.size)
                    }
                }
                10006 -> {
                    // obj is the switch state; turning it off (0) also resets the restock amount
                    // to 0.
                    mStockList[position - 1].autoStockEnable = obj as Int
                    if (obj == 0) {
                        mStockList[position - 1].autoStockNum = 0
                    }
                }
                10007 -> {
                    mStockList[position - 1].salePrice = obj as String
                }
                10008 -> {
                    mStockList[position - 1].attrValue = obj as String
                }
                10009 -> {
                    // Numeric fields store empty text as 0.
                    mStockList[position - 1].saleStock = (obj as String).ifEmpty { "0" }.toInt()
                }
                10010 -> {
                    mStockList[position - 1].autoStockNum = (obj as String).ifEmpty { "0" }.toInt()
                }
                10011 -> {
                    mStockList[position - 1].packCostUnit = (obj as String).ifEmpty { "0" }.toInt()
                }
                10012 -> {
                    mStockList[position - 1].packCost = obj as String
                }
            }
        }
        // Only content rows also receive the total row count.
        if (viewHolder is TakeStockItemContentViewHolder) {
            viewHolder.update(item, position, skuMoreAttr, mStockList.size)
        } else {
            viewHolder.update(item, position, skuMoreAttr)
        }
    }

    /**
     * Appends to mFullList and mStockList without clearing them, so every caller must clear both
     * first; the 10000 handler and the stock observer do, while the extras path relies on them
     * starting empty. Single-spec lists never get a footer, multi-spec lists get one while fewer
     * than five specs exist and the screen is not horizontal.
     */
    private fun buildDisplayList(): ArrayList<TakeStockEntity> {
        if (skuMoreAttr == ATTR_SINGLE) {
            mFullList.add(header)
            mStockList.addAll(mStockList1)
            // An empty source still yields one default row with sort 1 and an empty price, so the
            // list always has a row to edit.
            if (mStockList.isEmpty()) {
                mStockList.add(
                    TakeStockEntity(
                        TYPE_C,
                        1,
                        "",
                        9999,
                        999
                    )
                )
            }
            mFullList.addAll(mStockList)
        } else {
            mFullList.add(header)
            mStockList.addAll(mStockList2)
            if (mStockList.isEmpty()) {
                mStockList.add(
                    TakeStockEntity(
                        TYPE_C,
                        1,
                        "",
                        9999,
                        999
                    )
                )
            }
            mFullList.addAll(mStockList)
            if (mStockList.size < 5 && !(isHorizontalScreen())) {
                mFullList.add(footer)
            }
        }
        return mFullList
    }

    private fun returnResult() {
        // Returns the spec type and edited rows under the launch keys, so a caller can pass them
        // straight back into startActivityForResult.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("skuMoreAttr", skuMoreAttr)
            putParcelableArrayListExtra("moreSpec", mStockList)
        })
        finish()
    }
}
