/*
 * Shows a popup list of five fixed date-range labels and reports the picked range to a listener.
 * buildTimeList creates the entries and marks the one at selectPos as selected. initView hands
 * them to RecyclerViewAdapter, and ViewHolderCreator binds each row through
 * TimePopupWindowViewHolder.setData. A row click turns its label into start and end date strings,
 * updates selectPos, calls mChangeTimeListener, re-marks mList so only the new position is
 * selected, refreshes the adapter and dismisses the popup. The inner holders read and write the
 * popup's selectPos and mList, so a click changes what later binds draw.
 */
package cn.fenvonix.westore.takeaway.function.web

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyredex.retail.westore.base.adapter.ViewHolderFactory as ItemCreator
import com.cyredex.retail.westore.base.adapter.RecyclerViewAdapter
import com.cyredex.retail.westore.base.app.BasePopupWindow
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * selectPos is both input and output: it sets the first highlight and is overwritten on click,
 * with 0 to 4 following list order.
 */
class TakeTimePopupWindow(context: Context, var selectPos: Int) : BasePopupWindow(context) {
    /**
     * Backing list shared with the adapter; clicks change the isSelected flags of its entries in
     * place.
     */
    private val mList: MutableList<TakeTimeTitleEntity> = ArrayList()
    private var mAdapter: RecyclerViewAdapter<TakeTimeTitleEntity, TimePopupWindowViewHolder>? = null
    /**
     * Set by the caller; while it is null, a click only updates the selection and closes the
     * popup.
     */
    var mChangeTimeListener: ChangeTimeListener? = null
    private fun buildTimeList(): List<TakeTimeTitleEntity> {
        val list: MutableList<TakeTimeTitleEntity> = ArrayList()
        val entity1 = TakeTimeTitleEntity()
        val entity2 = TakeTimeTitleEntity()
        val entity3 = TakeTimeTitleEntity()
        val entity4 = TakeTimeTitleEntity()
        val entity5 = TakeTimeTitleEntity()
        entity1.textTime = "今天"
        entity2.textTime = "最近7天"
        entity3.textTime = "最近30天"
        entity4.textTime = "最近90天"
        entity5.textTime = "自定义日期"
        list.add(entity1)
        list.add(entity2)
        list.add(entity3)
        list.add(entity4)
        list.add(entity5)
        // A selectPos of 5 or more leaves every row unselected.
        if (selectPos < list.size) list[selectPos].isSelected = true
        return list
    }

    override fun getContentView(): Int {
        return cn.fenvonix.westore.takeaway.R.layout.take_view_popup_time
    }

    override fun initView(view: View) {
        val playRv = view.findViewById<RecyclerView>(cn.fenvonix.westore.takeaway.R.id.rv_pop_play)!!
        playRv.layoutManager = LinearLayoutManager(mContext)
        // buildTimeList reads selectPos here, so the constructor value decides the first
        // highlighted row.
        mList.addAll(buildTimeList())
        // The adapter gets mList itself, so flag changes made on click appear after
        // notifyDataSetChanged.
        mAdapter = RecyclerViewAdapter(mContext, mList, ViewHolderCreator())
        playRv.adapter = mAdapter
    }

    override fun initData() {}
    override fun initListener() {}
    /**
     * Inner so that it can read and write selectPos, mList and mAdapter and call dismiss.
     */
    inner class TimePopupWindowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var tvTitle: AppCompatTextView? = null
        private var entity: TakeTimeTitleEntity? = null
        private var rootView: View? = null
        private fun findViews() {
            tvTitle = itemView.findViewById(cn.fenvonix.westore.takeaway.R.id.tv_title_item_text)
            rootView = itemView.findViewById(cn.fenvonix.westore.takeaway.R.id.root)
        }

        private fun initListener() {
            itemView.setOnClickListener(this)
        }

        /** Returns the date [distanceDay] days before today as yyyy-MM-dd. */
        fun getOldDate(distanceDay: Int): String {
            val df = SimpleDateFormat("yyyy-MM-dd")
            val beginDate: Date = Date()
            val date = Calendar.getInstance()
            date.time = beginDate
            // Adding a negative DAY_OF_YEAR rolls across month and year boundaries, so a
            // distanceDay of 6 on the 3rd of a month lands in the previous month.
            date.add(Calendar.DAY_OF_YEAR, -distanceDay)
            val endDate = df.format(date.time)
            return endDate
        }

        override fun onClick(view: View) {
            val calendar: Calendar = Calendar.getInstance()
            val year: Int = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, hence the +1.
            val month: Int = calendar.get(Calendar.MONTH) + 1
            val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
            // Fields are joined without zero padding, so the 5th of March gives year-3-5.
            val nowData = "$year-$month-$day"
            var endData = ""
            // The matching branch returns the start date and also sets endData and selectPos as
            // side effects.
            var startData: String = entity?.textTime
                ?.let {
                    when (it) {
                        "今天" -> {
                            endData = nowData
                            selectPos = 0
                            return@let nowData
                        }
                        "最近7天" -> {
                            endData = nowData
                            selectPos = 1
                            // Going 6 days back and counting today covers seven calendar days; 29
                            // and 89 work the same way for 30 and 90.
                            return@let getOldDate(6)
                        }
                        "最近30天" -> {
                            endData = nowData
                            selectPos = 2
                            return@let getOldDate(29)
                        }
                        "最近90天" -> {
                            endData = nowData
                            selectPos = 3
                            return@let getOldDate(89)
                        }
                        "自定义日期" -> {
                            // The custom option sends empty start and end strings and only records
                            // position 4.
                            selectPos = 4
                            return@let ""
                        }
                        else -> {
                            // An unknown label, or a null entity, leaves selectPos unchanged and
                            // sends empty strings.
                            return@let ""
                        }
                    }
                } ?: ""
            // The listener runs before the flags are re-marked and the popup is dismissed.
            mChangeTimeListener?.apply {
                changeTime(entity?.textTime, startData, endData, selectPos)
            }
            // Rewriting every flag leaves exactly one row selected, or none if selectPos is out of
            // range.
            for (i in mList.indices) {
                mList[i].isSelected = (i == selectPos)
            }
            mAdapter?.notifyDataSetChanged()
            dismiss()
        }

        fun setData(titleEntity: TakeTimeTitleEntity, position: Int) {
            entity = titleEntity
            tvTitle?.setText(titleEntity.textTime)
            // A selected first or last row uses its own drawable resource, and a selected middle
            // row uses a flat color.
            if (selectPos == 0 && titleEntity.isSelected)
                rootView?.setBackgroundResource(cn.fenvonix.westore.takeaway.R.drawable.corners8_top_1aff2332)
            else if (selectPos == mList.size - 1 && titleEntity.isSelected)
                rootView?.setBackgroundResource(cn.fenvonix.westore.takeaway.R.drawable.corners8_bottom_1aff2332)
            else if (titleEntity.isSelected)
                rootView?.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        cn.fenvonix.westore.takeaway.R.color.color_0AFF2332
                    )
                )
            else
                rootView?.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        cn.fenvonix.westore.takeaway.R.color.transparent
                    )
                )
            // Text color follows the same isSelected flag as the background.
            tvTitle?.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (titleEntity.isSelected)
                        cn.fenvonix.westore.takeaway.R.color.color_FF2332
                    else
                        cn.fenvonix.westore.takeaway.R.color.color_323232
                )
            )
        }

        /**
         * This init block comes after the field declarations, so their null initializers run first
         * and do not overwrite the views found here.
         */
        init {
            findViews()
            initListener()
        }
    }

    /**
     * Supplies the row layout, holder and binding to RecyclerViewAdapter; both update methods
     * rebind the whole row and ignore the payload.
     */
    inner class ViewHolderCreator : ItemCreator<TakeTimeTitleEntity, TimePopupWindowViewHolder> {
        override fun getItemView(viewType: Int): Int {
            return cn.fenvonix.westore.takeaway.R.layout.take_item_title_popupwindow
        }

        override fun getViewHolder(view: View, viewType: Int): TimePopupWindowViewHolder {
            return TimePopupWindowViewHolder(view)
        }

        override fun updateViewAndData(position: Int, item: TakeTimeTitleEntity, viewHolder: TimePopupWindowViewHolder) {
            viewHolder.setData(item, position)
        }

        override fun updateItemViewAndData(
            position: Int,
            item: TakeTimeTitleEntity,
            viewHolder: TimePopupWindowViewHolder,
            `object`: Any
        ) {
            viewHolder.setData(item, position)
        }

    }

    inner class TakeTimeTitleEntity : Serializable {
        var textTime: String? = null
        var isSelected = false
    }

    /**
     * pos is the selectPos value after the click has updated it.
     */
    interface ChangeTimeListener {
        fun changeTime(textTime: String?, startData: String?, endData: String?, pos: Int)
    }
}
