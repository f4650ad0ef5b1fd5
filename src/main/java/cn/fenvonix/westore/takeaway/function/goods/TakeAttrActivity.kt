/*
 * Lets the user edit up to five product attributes, each a name plus a comma-joined list of tags,
 * and returns them as one entity per tag. The launch helpers put the incoming list and a mode into
 * the intent. initData groups that list by name into attributeList, then copies it into
 * displayList, adding a footer row when allowed, and hands displayList to the base list. Row
 * holders report edits through numeric callback codes to handleItemAction, which changes
 * attributeList, rebuilds displayList and notifies the adapter. The bottom button runs
 * submitAttributes, which validates the rows, splits the tags back out and sets the activity
 * result.
 */
package cn.fenvonix.westore.takeaway.function.goods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import cn.fenvonix.westore.takeaway.TakeawayResources
import cn.fenvonix.westore.takeaway.base.BaseAppListActivity
import cn.fenvonix.westore.takeaway.databinding.TakeActivityAttrBinding
import cn.fenvonix.westore.takeaway.function.goods.dialog.TakeLabelInputDialog
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeAttributeEntity
import cn.fenvonix.westore.takeaway.function.goods.viewholder.TakeAttrViewHolder
import cn.fenvonix.westore.takeaway.function.goods.viewholder.TakeFooterViewHolder
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.widget.IconToast
import kotlin.comparisons.compareValues

@Suppress("UNCHECKED_CAST")
class TakeAttrActivity : BaseAppListActivity<TakeActivityAttrBinding, TakeAttributeEntity, BaseRecyclerViewHolder<TakeAttributeEntity>>() {

    /**
     * Kept so that addTagValue can dismiss the dialog after a tag is accepted, and so that
     * onDestroy can close it.
     */
    private var inputDialog: TakeLabelInputDialog? = null
    /**
     * Read from the intent and passed to every view holder; MODE_P hides the bottom submit button.
     */
    private var mode = 0
    /**
     * The rows the adapter shows: attributeList in order plus an optional trailing footer. Because
     * it is rebuilt from attributeList after every change, a row position equals its attributeList
     * index.
     */
    private val displayList = ArrayList<TakeAttributeEntity>()
    /**
     * One entity per attribute name, with all tags comma-joined in value and a 1-based sort used
     * for ordering.
     */
    private val attributeList = ArrayList<TakeAttributeEntity>()
    /**
     * A single shared footer instance of type TYPE_F, always placed last in displayList when it is
     * present.
     */
    private val footerEntity = TakeAttributeEntity("", "", TYPE_F, 0)

    override fun getItemView(type: Int): Int {
        return if (type == TYPE_F) TakeawayResources.layout.take_stock_item_footer
        else TakeawayResources.layout.take_attr_item_content
    }

    override fun getItemViewType(pos: Int): Int {
        // The footer reports TYPE_F and attribute rows report TYPE_C; this drives both getItemView
        // and getViewHolder.
        return listData[pos].type
    }

    override fun initData() {
        super.initData()
        mode = intent.getIntExtra("mode", 0)
        // Must run before the copy below, because it fills attributeList from the intent.
        loadAttributes()
        displayList.addAll(attributeList)
        // The footer row is added only in portrait and while there are fewer than five
        // attributes.
        if (attributeList.size < 5 && !isHorizontalScreen) displayList.add(footerEntity)
        setListData(displayList)
        notifyDataSetChanged()
        viewBinding.frBottom.visibility = if (mode == MODE_P) View.GONE else View.VISIBLE
    }

    override fun initListener() {
        super.initListener()
        // Item 0 closes the screen without setting a result.
        viewBinding.titleBar.setOnBarItemClickListener { i -> onTitleBarItemClick(this, i) }
        viewBinding.frBottom.setOnClickListener(View.OnClickListener { view -> onBottomButtonClick(this, view) })
    }

    private fun onTitleBarItemClick(activity: TakeAttrActivity, i: Int) {
        if (i == 0) {
            activity.finish()
        }
    }

    private fun onBottomButtonClick(activity: TakeAttrActivity, view: View) {
        activity.submitAttributes()
    }

    private fun submitAttributes() {
        val intent = Intent()
        val list = ArrayList<TakeAttributeEntity>()
        var hasInvalid = false
        for (item in attributeList) {
            val name = item.attrName
            val values = item.value
            // A single row with an empty name or empty tag string blocks the whole submit and
            // shows a prompt to complete the name or tags.
            if (name.isNullOrEmpty() || values.isNullOrEmpty()) {
                hasInvalid = true
                break
            }
        }
        if (hasInvalid) {
            IconToast.makeText(this, "请完善名称或者标签").show()
            return
        }
        for (item in attributeList) {
            val pName = item.attrName
            val vStr = item.value
            if (vStr == null) continue
            // Expands each row into one entity per tag with the same name and sort; for example,
            // name "Size", value "S,M", sort 1 becomes (Size,S,1) and (Size,M,1).
            val vArr = vStr.split(",")
            if (vArr.isNotEmpty()) {
                for (v in vArr) list.add(TakeAttributeEntity(pName, v, TYPE_C, item.sort))
            } else {
                list.add(TakeAttributeEntity(pName, vStr, TYPE_C, item.sort))
            }
        }
        // The caller reads the result under this extra key, with RESULT_OK.
        intent.putParcelableArrayListExtra("productAttributeRequestList", list)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun recyclerViewViewId(): Int {
        return TakeawayResources.id.rv_ist
    }

    override fun refreshViewId(): Int {
        return TakeawayResources.id.srl_refresh
    }

    override fun initView() {
        super.initView()
        immersive.titleView(viewBinding.titleBar)
        initRefresh()
        // The refresh layout is set up but switched off, so the list only changes through local
        // edits.
        setEnableRefresh(false)
        listView.addItemDecoration(StockItemDecoration(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        inputDialog?.let {
            // Dismisses the dialog only if it is showing, then drops the reference.
            if (it.isShow) it.dismiss()
            inputDialog = null
        }
    }

    override fun getViewHolder(view: View, type: Int): BaseRecyclerViewHolder<TakeAttributeEntity> {
        return if (type == TYPE_F) TakeFooterViewHolder(view, mode)
        else TakeAttrViewHolder(view, mode)
    }

    override fun updateViewAndData(pos: Int, item: TakeAttributeEntity, viewHolder: BaseRecyclerViewHolder<TakeAttributeEntity>) {
        // The callback captures pos at bind time, and handleItemAction treats it as an
        // attributeList index. This is why the move and delete branches send range-change
        // notifications to rebind neighbouring rows.
        viewHolder.setViewHolderCallback { viewId, data, params ->
            handleItemAction(this, pos, viewId, data, params)
        }
        // The holder gets the number of attributes, not the number of displayed rows, which can
        // include the footer.
        viewHolder.update(item, pos, attributeList.size)
    }

    private fun loadAttributes() {
        attributeList.clear()
        // A missing extra is treated as an empty list.
        val list = intent.getParcelableArrayListExtra<TakeAttributeEntity>("attributeList") ?: ArrayList()
        var sort = 1
        for (item in list) {
            // Only the first entity for each name creates a row, so attributes keep the order in
            // which their names first appear, and sort counts up from 1.
            val hasType = attributeList.any { it.attrName == item.attrName }
            if (!hasType) {
                // join all values of the same attribute name with commas
                var type = ""
                // Gathers the values of every entity with this name. For example, (Color,Red),
                // (Size,L), (Color,Blue) give Color "Red,Blue" with sort 1 and Size "L" with sort
                // 2.
                for (item2 in list) {
                    if (item.attrName == item2.attrName) {
                        if (type.isEmpty()) {
                            if (item2.value != null) type = item2.value!!
                        } else {
                            type = "$type,${item2.value}"
                        }
                    }
                }
                attributeList.add(TakeAttributeEntity(item.attrName, type, TYPE_C, sort))
                sort++
            }
        }
        if (attributeList.isEmpty()) {
            // Guarantees at least one blank row to edit when nothing was passed in.
            attributeList.add(TakeAttributeEntity("", "", TYPE_C, 1))
        }
    }

    @Suppress("DEPRECATION")
    companion object {
        var TYPE_F = 1
        var TYPE_C = 2
        private const val MODE_P = 2

        @JvmStatic
        fun startActivityForResult(context: Context, list: ArrayList<TakeAttributeEntity>?) {
            val intent = Intent(context, TakeAttrActivity::class.java)
            intent.putParcelableArrayListExtra("attributeList", list)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("mode", 0)
            (context as Activity).startActivityForResult(intent, 1001)
        }

        @JvmStatic
        fun startPreView(context: Context, list: ArrayList<TakeAttributeEntity>?) {
            val intent = Intent(context, TakeAttrActivity::class.java)
            intent.putParcelableArrayListExtra("attributeList", list)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("mode", MODE_P)
            (context as Activity).startActivityForResult(intent, 1001)
        }

        /**
         * Dispatches row actions by id; position indexes attributeList, and params carries the
         * edited text for ids 10000 and 10006.
         */
        private fun handleItemAction(activity: TakeAttrActivity, position: Int, id: Int, data: TakeAttributeEntity?, params: Any?) {
            when (id) {
                // attribute name edited
                10000 -> activity.attributeList[position].attrName = params as String
                // add a tag through the input dialog
                10001 -> {
                    val label = TakeLabelInputDialog()
                        .setTitle("添加属性标签")
                        .setOnEnterListener { s -> addTagValue(activity, position, s) }
                    activity.inputDialog = label
                    label?.show(activity.supportFragmentManager, "input")
                }
                // move up
                10002 -> {
                    // Swaps sort values with the row above and re-sorts. For example, rows at
                    // sorts 1 and 2 with position 1 end up swapped. Position must be at least 1,
                    // or the index lookup throws.
                    val currentSort = activity.attributeList[position].sort
                    val neighbourSort = activity.attributeList[position - 1].sort
                    activity.attributeList[position].sort = neighbourSort
                    activity.attributeList[position - 1].sort = currentSort
                    activity.attributeList.sortWith(kotlin.Comparator { o1, o2 -> compareValues(o1.sort, o2.sort) })
                    activity.displayList.clear()
                    activity.displayList.addAll(activity.attributeList)
                    if (activity.attributeList.size < 5 && !activity.isHorizontalScreen) activity.displayList.add(activity.footerEntity)
                    activity.setListData(activity.displayList)
                    // Animates the move, then rebinds both rows so that their captured positions
                    // match the new order.
                    activity.notifyItemMoved(position, position - 1)
                    activity.notifyItemRangeChanged(position - 1, 2)
                    activity.listView.scrollToPosition(position - 1)
                }
                // move down
                10003 -> {
                    val currentSort = activity.attributeList[position].sort
                    // Requires a row below (position + 1 < size); otherwise this mirrors the
                    // move-up branch.
                    val neighbourSort = activity.attributeList[position + 1].sort
                    activity.attributeList[position].sort = neighbourSort
                    activity.attributeList[position + 1].sort = currentSort
                    activity.attributeList.sortWith(kotlin.Comparator { o1, o2 -> compareValues(o1.sort, o2.sort) })
                    activity.displayList.clear()
                    activity.displayList.addAll(activity.attributeList)
                    if (activity.attributeList.size < 5 && !activity.isHorizontalScreen) activity.displayList.add(activity.footerEntity)
                    activity.setListData(activity.displayList)
                    activity.notifyItemMoved(position, position + 1)
                    activity.notifyItemRangeChanged(position, 2)
                    activity.listView.scrollToPosition(position + 1)
                }
                // delete and renumber
                10004 -> {
                    activity.attributeList.remove(activity.attributeList[position])
                    // Renumbers sort to 1..n so that later swaps and appends keep sort values
                    // consecutive.
                    for (i in activity.attributeList.indices) {
                        activity.attributeList[i].sort = i + 1
                    }
                    activity.displayList.clear()
                    activity.displayList.addAll(activity.attributeList)
                    if (activity.attributeList.size < 5 && !activity.isHorizontalScreen) activity.displayList.add(activity.footerEntity)
                    activity.setListData(activity.displayList)
                    // Going from five attributes to four brings the footer back in portrait, so
                    // the whole list is reloaded rather than a single removal being animated.
                    if (activity.attributeList.size == 4 && !activity.isHorizontalScreen) {
                        activity.notifyDataSetChanged()
                    } else {
                        activity.notifyItemRemoved(position)
                        // Rebinds every remaining row so that each holder's captured pos matches
                        // its new index.
                        activity.notifyItemRangeChanged(0, activity.displayList.size)
                    }
                }
                // add an empty attribute, at most five
                10005 -> {
                    // Caps the list at five attributes. The new row takes sort size+1, and
                    // reaching five drops the footer from displayList.
                    if (activity.attributeList.size < 5) {
                        activity.attributeList.add(TakeAttributeEntity("", "", TYPE_C, activity.attributeList.size + 1))
                        activity.displayList.clear()
                        activity.displayList.addAll(activity.attributeList)
                        if (activity.attributeList.size < 5 && !activity.isHorizontalScreen) activity.displayList.add(activity.footerEntity)
                        activity.setListData(activity.displayList)
                        // Reported as a range change over all rows rather than an insertion, so
                        // the footer slot is rebound as the new row.
                        activity.notifyItemRangeChanged(0, activity.displayList.size)
                    }
                }
                // attribute value edited
                10006 -> activity.attributeList[position].value = params as String
                else -> {}
            }
        }

        private fun addTagValue(activity: TakeAttrActivity, position: Int, s: String) {
            // isBlank already covers the empty case, so whitespace-only input is rejected with a
            // prompt.
            if (s.isBlank() || s.isEmpty()) {
                IconToast.makeIconText(activity, "请输入标签", 3).show()
            } else {
                if (activity.attributeList[position].value.isNullOrEmpty()) {
                    activity.attributeList[position].value = s
                } else {
                    // The duplicate check compares exact tags. For example, value "S,M" rejects
                    // "M" but accepts "m" or "M " and appends it.
                    val split = activity.attributeList[position].value?.split(",") ?: listOf()
                    if (split.contains(s)) {
                        IconToast.makeIconText(activity, "标签输入重复", 3).show()
                        return
                    }
                    activity.attributeList[position].value = "${activity.attributeList[position].value},$s"
                }
                activity.displayList.clear()
                activity.displayList.addAll(activity.attributeList)
                if (activity.attributeList.size < 5 && !activity.isHorizontalScreen) activity.displayList.add(activity.footerEntity)
                activity.setListData(activity.displayList)
                // Only this row is rebound. The dialog is dismissed only after a tag is accepted,
                // so after a rejected entry it stays open for another try.
                activity.notifyItemChanged(position)
                activity.inputDialog?.dismiss()
            }
        }
    }
}
