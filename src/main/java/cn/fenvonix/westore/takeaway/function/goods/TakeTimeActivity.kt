/*
 * Lets the user set takeaway time rules. A tab picks the time type, and for type 1 a week panel
 * lets days be toggled and HH:mm intervals be added, edited or removed through a time dialog.
 * initData splits the incoming "times" list into weekList (seven fixed days) and timeIntervals,
 * binds both to adapters, and picks the normal or preview layout from the "mode" extra. Click
 * handlers then change those two lists and work out again from their sizes whether the add button,
 * the no-data entry and the divider are shown. returnResult packs the selected days and intervals
 * into a RESULT_OK intent; in preview mode (2) the adapter click handlers return early and the
 * bottom bar is hidden.
 */
package cn.fenvonix.westore.takeaway.function.goods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.fenvonix.westore.takeaway.TakeawayResources
import cn.fenvonix.westore.takeaway.base.BaseAppActivity
import cn.fenvonix.westore.takeaway.base.ItemClickListener
import cn.fenvonix.westore.takeaway.base.TimeItemListener
import cn.fenvonix.westore.takeaway.databinding.TakeActivityTimeBinding
import cn.fenvonix.westore.takeaway.function.goods.adapter.TakeTimeAdapter
import cn.fenvonix.westore.takeaway.function.goods.adapter.TakeWeekAdapter
import cn.fenvonix.westore.takeaway.function.goods.adapter.TimeIntervalDecoration
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeTimeEntity
import cn.fenvonix.westore.queue.widget.timepicker.ChooseTimeDialog
import cn.fenvonix.westore.takeaway.widget.PromptDialog
import com.cyredex.retail.tablayout.listener.OnTabSelectListener
import com.cyredex.retail.westore.base.utils.DensityUtils
import com.cyredex.retail.westore.base.widget.IconToast
import java.io.Serializable

class TakeTimeActivity : BaseAppActivity<TakeActivityTimeBinding>() {
    /**
     * Loaded in initView. showPreviewStatus reads indices 0 and 1, so the string array needs at
     * least two entries.
     */
    private lateinit var tabTitles: Array<String>
    /**
     * Created on first use by showPromptDialog2, reused afterwards, and dismissed and released in
     * onDestroy.
     */
    private var promptDialog: PromptDialog? = null
    /**
     * Created once in showTimeDialog and reused for both adding and editing; onDestroy dismisses
     * it and sets it to null.
     */
    private var chooseTimeDialog: ChooseTimeDialog? = null

    /**
     * 时间类型，对应 Tab 下标（0 或 1）
     */
    private var timeType = 0

    /**
     *  0-默认
     *  2-预览
     */
    private var mode = 0

    //一周数据
    private var weekList: ArrayList<TakeTimeEntity> = ArrayList()
    /**
     * Bound to weekList in initData. The week click handler calls setList on it before each
     * refresh.
     */
    private lateinit var weekAdapter: TakeWeekAdapter

    //时间段数据
    private var timeIntervals: ArrayList<TakeTimeEntity> = ArrayList()
    private lateinit var timeAdapter: TakeTimeAdapter

    //选择结果
    private var resultTimes: ArrayList<TakeTimeEntity> = ArrayList()

    /**
     * Editable layout. In landscape the add button shows until there are five intervals. In
     * portrait the clickable no-data text is the add entry while the list is empty, and the add
     * button shows only for 1 to 4 intervals, so at most one add control is visible. The colour,
     * padding and enabled state set here undo the preview styling.
     */
    private fun showNormalStatus() {
        viewBinding.tvTimeIntervalPreview?.visibility = View.GONE
        viewBinding.tvTabStatus.visibility = View.GONE
        viewBinding.tabLayout.visibility = View.VISIBLE
        // Moves the tab selection to the type read from the intent.
        viewBinding.tabLayout.currentTab = timeType
        viewBinding.tvWeekSelected.visibility = View.GONE
        viewBinding.rvWeekList.visibility = View.VISIBLE
        viewBinding.rvTimeInterval.visibility = View.VISIBLE
        if (isHorizontalScreen()) {
            viewBinding.tvTimeIntervalAdd?.visibility = if (timeIntervals.size >= MAX_INTERVAL_COUNT) View.GONE else View.VISIBLE
        } else {
            viewBinding.tvTimeNoData?.visibility = if (timeIntervals.size > 0) View.GONE else View.VISIBLE
            viewBinding.tvTimeNoData?.isEnabled = true
            viewBinding.tvTimeNoData?.setTextColor(ContextCompat.getColor(this, TakeawayResources.ColorResources.color_999999))
            viewBinding.tvTimeNoData?.setPadding(0, DensityUtils.dp2px(15f), 0, 0)
            viewBinding.tvTimeInterval?.setPadding(0, DensityUtils.dp2px(15f), 0, 0)
            viewBinding.tvTimeIntervalAdd?.visibility =
                if (timeIntervals.size >= MAX_INTERVAL_COUNT || timeIntervals.size == 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Read-only layout. Landscape keeps both grids visible but hides every add, title and no-data
     * view. Portrait hides the grids and writes text summaries into tvWeekSelected and
     * tvTimeNoData instead. tvTimeNoData is disabled there so its add click listener cannot fire.
     */
    private fun showPreviewStatus() {
        viewBinding.tvTabStatus.visibility = View.VISIBLE
        viewBinding.tabLayout.visibility = View.GONE
        viewBinding.tvTabStatus.text = if (timeType == 0) tabTitles[0] else tabTitles[1]
        viewBinding.tvTimeIntervalAdd.visibility = View.GONE
        if (isHorizontalScreen()) {
            viewBinding.tvTimeIntervalPreview?.visibility = View.GONE
            viewBinding.rvWeekList.visibility = View.VISIBLE
            viewBinding.rvTimeInterval.visibility = View.VISIBLE
            viewBinding.tvTimeIntervalAdd.visibility = View.GONE
            viewBinding.tvTimeInterval.visibility = View.GONE
            viewBinding.line2?.visibility = View.GONE
            viewBinding.tvTimeNoData.visibility = View.GONE
            viewBinding.tvWeekSelected.visibility = View.GONE
        } else {
            viewBinding.tvWeekSelected.visibility = View.VISIBLE
            viewBinding.tvTimeNoData.visibility = View.VISIBLE
            viewBinding.tvTimeIntervalPreview?.visibility = View.GONE
            viewBinding.tvTimeNoData.isEnabled = false
            viewBinding.tvTimeNoData.setCompoundDrawables(null, null, null, null)
            viewBinding.tvTimeNoData?.setTextColor(ContextCompat.getColor(this, TakeawayResources.ColorResources.color_323232))
            viewBinding.tvTimeNoData?.setPadding(0, DensityUtils.dp2px(30f), 0, 0)
            viewBinding.tvTimeInterval?.setPadding(0, DensityUtils.dp2px(30f), 0, 0)
            viewBinding.rvWeekList.visibility = View.GONE
            viewBinding.rvTimeInterval.visibility = View.GONE

            // Joins weekName1 of each selected day with "、" and then drops the trailing separator,
            // so two selected days A and B give "A、B". With no day selected the text stays empty.
            var selectedWeekTime = ""
            for (entity in weekList) {
                if (entity.selected == 1) {
                    selectedWeekTime += entity.weekName1 + "、"
                }
            }
            if (selectedWeekTime.isNotEmpty()) {
                selectedWeekTime = selectedWeekTime.substring(0, selectedWeekTime.length - 1)
            }
            viewBinding.tvWeekSelected.text = selectedWeekTime
            // Builds the interval text the same way, e.g. "09:00-12:00、14:00-18:00".
            var sb = ""
            for (takeTimeEntity in timeIntervals) {
                sb += takeTimeEntity.startTime + "-" + takeTimeEntity.endTime + "、"
            }
            if (sb.isNotEmpty()) {
                sb = sb.substring(0, sb.length - 1)
            }
            viewBinding.tvTimeNoData.text = sb
        }
    }

    /**
     * Reads the extras, splits them into the two lists, chooses the layout, then builds the week
     * grid and the interval list with their click handlers.
     */
    override fun initData() {
        super.initData()
        mode = intent.getIntExtra("mode", 0)
        val intExtra = intent.getIntExtra("timeType", 0)
        // Negative types fall back to 0. Any other value passes through, and only 0 hides the week
        // panel.
        timeType = if (intExtra < 0) 0 else intExtra
        // A missing extra gives an empty list.
        resultTimes = intent.getParcelableArrayListExtra<TakeTimeEntity>("times") ?: arrayListOf()
        val weekData = arrayListOf<TakeTimeEntity>()
        // One entry can go into both lists if it has a weekCode and both times. Entries with
        // neither are dropped.
        for (takeTimeEntity in resultTimes) {
            if (takeTimeEntity.startTime.isNotEmpty() && takeTimeEntity.endTime.isNotEmpty()) {
                timeIntervals.add(takeTimeEntity)
            }
            if (takeTimeEntity.weekCode.isNotEmpty()) {
                weekData.add(takeTimeEntity)
            }
        }
        // If no incoming entry has a weekCode, weekData is empty and buildWeekData preselects all
        // seven days.
        weekList = buildWeekData(1, weekData)
        viewBinding.frBottom.visibility = if (mode == 2) View.GONE else View.VISIBLE
        viewBinding.clWeek.visibility = if (timeType == 0) View.GONE else View.VISIBLE
        if (mode == 2) {
            showPreviewStatus()
        } else {
            showNormalStatus()
        }
        // Landscape uses seven columns, so the whole week fits one row; portrait uses five
        // columns, so the week wraps onto two rows.
        if (isHorizontalScreen()) {
            viewBinding.rvWeekList.addItemDecoration(TimeIntervalDecoration(baseContext, 7, 10))
            viewBinding.rvWeekList.layoutManager = GridLayoutManager(baseContext, 7)
        } else {
            viewBinding.rvWeekList.addItemDecoration(TimeIntervalDecoration(baseContext, 5))
            viewBinding.rvWeekList.layoutManager = GridLayoutManager(baseContext, 5)
        }
        weekAdapter = TakeWeekAdapter(baseContext, weekList, mode)
        weekAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int, data: Serializable, `object`: Any?) {
                if (mode == 2) {
                    return
                }
                // Toggles the tapped day between 0 and 1.
                weekList[position].selected = if (weekList[position].selected == 0) 1 else 0
                weekAdapter.setList(weekList)
                weekAdapter.notifyDataSetChanged()
                // While at least one day is selected, the interval section is shown again with the
                // same add and no-data rules as showNormalStatus.
                if (weekList.any { it.selected == 1 }) {
                    viewBinding.tvTimeInterval.visibility = View.VISIBLE
                    viewBinding.rvTimeInterval.visibility = View.VISIBLE
                    if (isHorizontalScreen()) {
                        viewBinding.tvTimeIntervalAdd?.visibility = if (timeIntervals.size >= MAX_INTERVAL_COUNT) View.GONE else View.VISIBLE
                    } else {
                        viewBinding.tvTimeIntervalAdd?.visibility = if (timeIntervals.size >= MAX_INTERVAL_COUNT || timeIntervals.size == 0) View.GONE else View.VISIBLE
                    }
                    viewBinding.tvTimeNoData?.visibility = if (timeIntervals.size > 0) View.GONE else View.VISIBLE
                } else {
                    // Deselecting the last day discards every interval. Selecting a day again
                    // starts from an empty list, so the no-data entry appears.
                    timeIntervals.clear()
                    viewBinding.tvTimeInterval.visibility = View.GONE
                    viewBinding.tvTimeIntervalAdd.visibility = View.GONE
                    viewBinding.tvTimeNoData.visibility = View.GONE
                    viewBinding.rvTimeInterval.visibility = View.GONE
                }
            }
        })
        viewBinding.rvWeekList.adapter = weekAdapter
        weekAdapter.notifyDataSetChanged()

        if (isHorizontalScreen()) {
            viewBinding.rvTimeInterval.layoutManager = GridLayoutManager(baseContext, 5)
        } else {
            viewBinding.rvTimeInterval.layoutManager = LinearLayoutManager(baseContext)
        }
        timeAdapter = TakeTimeAdapter(baseContext, timeIntervals, mode)
        // A tap on an interval opens the dialog in edit mode with that item's times and position.
        timeAdapter.setOnItemClickListener(object : TimeItemListener {
            override fun onItemClick(position: Int, data: Serializable, `object`: Any?) {
                if (mode == 2) {
                    return
                }
                showTimeDialog((data as TakeTimeEntity).startTime,data.endTime,true,position)
            }

            override fun onItemRemove(position: Int, data: Serializable, `object`: Any?) {
                if (mode == 2) {
                    return
                }
                // List.remove deletes the first element equal to data. The add-control and divider
                // visibility are then worked out again from the new size; the divider shows only
                // when intervals remain.
                timeIntervals.remove(data as TakeTimeEntity)
                timeAdapter.list = timeIntervals
                timeAdapter.notifyDataSetChanged()
                if (isHorizontalScreen()) {
                    viewBinding.tvTimeIntervalAdd?.visibility = if (timeIntervals.size >= MAX_INTERVAL_COUNT) View.GONE else View.VISIBLE
                } else {
                    viewBinding.tvTimeIntervalAdd?.visibility = if (timeIntervals.size >= MAX_INTERVAL_COUNT || timeIntervals.size == 0) View.GONE else View.VISIBLE
                }
                viewBinding.tvTimeNoData?.visibility = if (timeIntervals.size > 0) View.GONE else View.VISIBLE
                viewBinding.line2?.visibility = if (timeIntervals.size > 0) View.VISIBLE else View.GONE

            }
        })
        viewBinding.rvTimeInterval.adapter = timeAdapter
        timeAdapter.notifyDataSetChanged()
    }

    /**
     * Title bar item 0 and the bottom bar both end the screen through returnResult.
     */
    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setOnBarItemClickListener { index ->
            if (index == 0) {
                returnResult()
            }
        }
        viewBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The tab position becomes the type directly, so tab 1 means type 1.
                timeType = position
                if (timeType != 0) {
                    viewBinding.clWeek.visibility = View.VISIBLE
                    // The add and no-data controls are refreshed only when some day is selected;
                    // otherwise they keep their current state.
                    if (weekList.any { it.selected == 1 }) {
                        if (isHorizontalScreen()) {
                            viewBinding.tvTimeIntervalAdd?.visibility = if (timeIntervals.size >= MAX_INTERVAL_COUNT) View.GONE else View.VISIBLE
                        } else {
                            viewBinding.tvTimeIntervalAdd?.visibility = if (timeIntervals.size >= MAX_INTERVAL_COUNT || timeIntervals.size == 0) View.GONE else View.VISIBLE
                        }
                        viewBinding.tvTimeNoData?.visibility = if (timeIntervals.size > 0) View.GONE else View.VISIBLE
                        viewBinding.line2?.visibility = if (timeIntervals.size > 0) View.VISIBLE else View.GONE
                    }
                } else {
                    // Type 0 hides the week panel but keeps both lists. returnResult then sends
                    // null for "times".
                    viewBinding.clWeek.visibility = View.GONE
                    viewBinding.tvTimeIntervalAdd.visibility = View.GONE
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Both add entries open the dialog in add mode, with empty times and position -1.
        viewBinding.tvTimeNoData?.setOnClickListener {
            showTimeDialog("","",false,-1)
        }
        viewBinding.tvTimeIntervalAdd?.setOnClickListener {
            showTimeDialog("","",false,-1)
        }
        viewBinding.frBottom.setOnClickListener {
            returnResult()
        }
    }

    /**
     * Sets up the title bar, turns off pull-to-refresh, and loads the tab titles and colours.
     */
    override fun initView() {
        super.initView()
        immersive.titleView(viewBinding.titleBar)
        initRefresh(viewBinding.srlRefresh)
        setEnableRefresh(false)
        tabTitles = resources.getStringArray(TakeawayResources.ArrayResources.take_time_type)
        viewBinding.tabLayout.setTabData(tabTitles)
        viewBinding.tabLayout.indicatorColor = ContextCompat.getColor(this, TakeawayResources.ColorResources.color_text_white)
        viewBinding.tabLayout.textSelectColor = ContextCompat.getColor(this, TakeawayResources.ColorResources.color_FF2332)
        viewBinding.tabLayout.textUnselectColor = ContextCompat.getColor(this, TakeawayResources.ColorResources.color_323232)
        viewBinding.tabLayout.setIndicatorMargin(0f, 0f, 0f, 0f)
        // initData sets this visibility again after it reads timeType from the intent.
        viewBinding.clWeek.visibility = if (timeType == 0) View.GONE else View.VISIBLE
    }

    /**
     * @param [startTime] 开始时间
     * @param [endTime] 结束时间
     * @param [isEdit] 是否为更新
     * @param [position] 若为更新，需要更新的position
     */
    private fun showTimeDialog(startTime: String, endTime: String, isEdit: Boolean, position: Int) {
        // setData is called only when the dialog is first created; later calls only reset the
        // times and the listener.
        if (chooseTimeDialog == null) {
            chooseTimeDialog = ChooseTimeDialog()
            chooseTimeDialog?.setData(this)
        }
        chooseTimeDialog?.startTime(startTime)
        chooseTimeDialog?.endTime(endTime)
        // The listener is replaced on each call, so it captures this call's isEdit and position. A
        // failed check shows a toast and leaves the dialog open; only a valid interval dismisses
        // it.
        chooseTimeDialog?.setTimeOkListener { startTime1, endTime1 ->
            if (!isEndTimeBig(startTime1, endTime1)) {
                IconToast.makeIconText(this, "结束时间必须大于开始时间", 3).show()
            } else {
                // In edit mode the edited entry is passed so that the overlap check skips it.
                val takeTimeEntity = if (isEdit) timeAdapter.list[position] else null
                if (isTimeCrossover(startTime1, endTime1, takeTimeEntity)) {
                    IconToast.makeIconText(this, "时间段设置有冲突,设置失败", 3).show()
                } else {
                    chooseTimeDialog?.dismiss()
                    if (isEdit) {
                        // 更新数据
                        timeIntervals[position].startTime = startTime1
                        timeIntervals[position].endTime = endTime1
                        timeAdapter.notifyItemRangeChanged(position, 1)
                        IconToast.makeIconText(this, "编辑成功", 2).show()
                    } else {
                        // A new interval is appended at the end. Refreshing rows 0 until size
                        // covers the new last row.
                        timeIntervals.add(TakeTimeEntity(startTime1, endTime1, 2))
                        timeAdapter.list = timeIntervals
                        timeAdapter.notifyItemRangeChanged(0, timeIntervals.size)
                        if (isHorizontalScreen()) {
                            viewBinding.tvTimeIntervalAdd?.visibility = if (timeIntervals.size >= MAX_INTERVAL_COUNT) View.GONE else View.VISIBLE
                        } else {
                            viewBinding.tvTimeIntervalAdd?.visibility = if (timeIntervals.size >= MAX_INTERVAL_COUNT || timeIntervals.size == 0) View.GONE else View.VISIBLE
                        }
                        viewBinding.tvTimeNoData?.visibility = if (timeIntervals.size > 0) View.GONE else View.VISIBLE
                        viewBinding.line2?.visibility = if (timeIntervals.size > 0) View.VISIBLE else View.GONE

                    }
                }
            }
        }
        // Shows the dialog only if it is not already on screen, so repeated taps do not stack
        // dialogs.
        if (!chooseTimeDialog?.isShow!!) {
            chooseTimeDialog?.show(supportFragmentManager, "ChooseTimeDialog")
        }
    }

    /**
     * 检查结束时间是否更大
     */
    private fun isEndTimeBig(startTime: String, endTime: String): Boolean {
        // The end time must be strictly greater than the start time, so 10:00-10:00 is rejected.
        // There is no wrap past midnight: 22:00-02:00 gives 120 against 1320 and is rejected.
        val start = timeToSeconds(startTime)
        val end = timeToSeconds(endTime)
        return end > start
    }

    /**
     * 检查时间是否冲突
     */
    private fun isTimeCrossover(startTime: String, endTime: String, takeTimeEntity: TakeTimeEntity?): Boolean {
        // With no existing intervals there is nothing to conflict with.
        if (timeAdapter.list.isEmpty()) return false
        var item: TakeTimeEntity
        for (takeTimeEntity1 in timeAdapter.list) {
            item = takeTimeEntity1
            //编辑状态屏蔽原时间段
            if (takeTimeEntity != null) {

                // Skips every entry whose start and end both match the edited one, including
                // identical copies of it.
                if (item.startTime == takeTimeEntity.startTime && item.endTime == takeTimeEntity.endTime) {
                    continue
                }
            }

            //要判断新时间段在item中是否有时间冲突
            var isTimeOverlap = (timeToSeconds(startTime) >= timeToSeconds(item.startTime) && timeToSeconds(endTime) <= timeToSeconds(item.endTime)) //已有时间段包含新时间端中
                    || (timeToSeconds(startTime) <= timeToSeconds(item.endTime) && timeToSeconds(endTime) > timeToSeconds(item.endTime)) //新时间段有一部分在已有时间段中
            // Together with the two tests above, the new interval conflicts if it lies inside
            // item, crosses item's end, or crosses item's start (which includes covering item
            // completely). Shared endpoints count as a conflict: item 09:00-10:00 and new
            // 10:00-11:00 give 600 <= 600 and 660 > 600, so the new interval is rejected.
            isTimeOverlap = isTimeOverlap || (timeToSeconds(endTime) >= timeToSeconds(item.startTime)) && timeToSeconds(startTime) < timeToSeconds(item.startTime)
            if (isTimeOverlap) {
                return true
            }
        }
        //循环完无冲突
        return false
    }

    /**
     * [time]：HH:mm 形式
     */
    private fun timeToSeconds(time: String?): Long {
        // A string without ":" gives 0. Otherwise the result is hours*60+minutes, so "09:30" gives
        // 570. A null time throws through !!, and non-numeric parts throw from toLong.
        if (!time!!.contains(":")) return 0
        val split = time.split(":").toTypedArray()
       return split[0].toLong() * 60 + split[1].toLong()
    }

    /**
     * 返回一周的全部时间
     */
    private fun buildWeekData(type: Int, list: ArrayList<TakeTimeEntity>): ArrayList<TakeTimeEntity> {
        // Always returns seven entries, Monday to Sunday, each carrying type. All seven are
        // selected when list is empty; otherwise none are selected until the codes are matched
        // below.
        val weekData = arrayListOf<TakeTimeEntity>()
        weekData.add(TakeTimeEntity("Monday", "周一", "星期一", if (list.isEmpty()) 1 else 0, type))
        weekData.add(TakeTimeEntity("Tuesday", "周二", "星期二", if (list.isEmpty()) 1 else 0, type))
        weekData.add(TakeTimeEntity("Wednesday", "周三", "星期三", if (list.isEmpty()) 1 else 0, type))
        weekData.add(TakeTimeEntity("Thursday", "周四", "星期四", if (list.isEmpty()) 1 else 0, type))
        weekData.add(TakeTimeEntity("Friday", "周五", "星期五", if (list.isEmpty()) 1 else 0, type))
        weekData.add(TakeTimeEntity("Saturday", "周六", "星期六", if (list.isEmpty()) 1 else 0, type))
        weekData.add(TakeTimeEntity("Sunday", "周日", "星期日", if (list.isEmpty()) 1 else 0, type))

        // Selects each day whose weekCode appears in list. Duplicate codes only select the same
        // day again, and unknown codes are ignored.
        for (takeTimeEntity in list) {
            for (takeTimeEntity1 in weekData) {
                if (takeTimeEntity.weekCode == takeTimeEntity1.weekCode) {
                    takeTimeEntity1.selected = 1
                    break
                }
            }
        }
        return weekData
    }

    /**
     * Always returns RESULT_OK. The selected days come first, then the intervals, and "times" is
     * null unless timeType is 1.
     */
    private fun returnResult() {
        resultTimes.clear()
        val it = Intent()
        for (takeTimeEntity in weekList) {
            if (takeTimeEntity.selected == 1) {
                resultTimes.add(takeTimeEntity)
            }
        }
        resultTimes.addAll(timeIntervals)
        it.putExtra("timeType", timeType)
        it.putParcelableArrayListExtra("times", if (timeType == 1) resultTimes else null)
        setResult(Activity.RESULT_OK, it)
        finish()
    }

    /**
     * Creates the prompt dialog on first use and does nothing while it is already showing.
     */
    private fun showPromptDialog2(title: String, content: String, confirmText: String, listener: PromptDialog.ButtonListener) {
        if (promptDialog == null) {
            promptDialog = PromptDialog()
        }
        if (!promptDialog!!.isShow) {
            promptDialog!!.setTitle(title).setContent(content).setEnter(confirmText).setListener(listener).show(supportFragmentManager, "dialog")
        }
    }

    /**
     * Dismisses any dialog that is still showing and drops both references.
     */
    override fun onDestroy() {
        super.onDestroy()
        promptDialog?.let {
            if(it.isShow)it.dismiss()
            promptDialog = null
        }
        chooseTimeDialog?.let {
            if(it.isShow)it.dismiss()
            chooseTimeDialog = null
        }
    }

    companion object {
        /**
         * The maximum number of intervals before the add controls are hidden.
         */
        private const val MAX_INTERVAL_COUNT = 5
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, TakeTimeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivityForResult(context: Context, timeType: Int, list: ArrayList<TakeTimeEntity>?) {
            val intent = Intent(context, TakeTimeActivity::class.java)
            intent.putExtra("timeType", timeType)
            intent.putParcelableArrayListExtra("times", list)
            intent.putExtra("mode", 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            (context as Activity).startActivityForResult(intent, 1002)
        }

        @JvmStatic
        fun startPreView(context: Context, timeType: Int, list: ArrayList<TakeTimeEntity>?) {
            val intent = Intent(context, TakeTimeActivity::class.java)
            intent.putExtra("timeType", timeType)
            intent.putParcelableArrayListExtra("times", list)
            intent.putExtra("mode", 2)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            (context as Activity).startActivityForResult(intent, 1002)
        }

    }
}
