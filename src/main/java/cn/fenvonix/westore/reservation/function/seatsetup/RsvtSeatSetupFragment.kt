/*
 * Shows and edits a shop's seat-reservation settings: a service on/off switch, a pause switch,
 * which weekdays are open, and up to five time intervals. initData wires the ViewModel's detail
 * and update LiveData, the week and time adapters, and then starts the first load. The fragment
 * keeps its own weekList and timeList, and the adapters are handed those same lists, so every edit
 * changes the lists first and then refreshes the adapter. Toggles, weekday taps, interval adds,
 * edits and removals stay local until Save sends the two status flags, timeList and the selected
 * weekdays through httpUpdateSeatSetup.
 */
package cn.fenvonix.westore.reservation.function.seatsetup

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.RsvtApplication
import cn.fenvonix.westore.reservation.base.BaseAppFragment
import cn.fenvonix.westore.reservation.base.OnItemClickListener
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentSeatSetupBinding
import cn.fenvonix.westore.reservation.function.seatsetup.adpter.GridSpaceItemDecoration
import cn.fenvonix.westore.reservation.function.seatsetup.adpter.RsvtTimeAdapter
import cn.fenvonix.westore.reservation.function.seatsetup.adpter.RsvtWeekAdapter
import cn.fenvonix.westore.reservation.function.seatsetup.model.RsvtSeatSetupViewModel
import cn.fenvonix.westore.reservation.function.seatsetup.model.bean.RsvtBaseSeatWeekEntity
import cn.fenvonix.westore.reservation.function.seatsetup.model.bean.RsvtSeatWeekEntity
import cn.fenvonix.westore.reservation.function.seatsetup.model.bean.RsvtTimeIntervalEntity
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog
import cn.fenvonix.westore.queue.widget.timepicker.ChooseTimeDialog as RsvtChooseTimeDialog

import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.widget.IconToast

import java.io.Serializable

/**
 * 订座设置 Fragment
 */
class RsvtSeatSetupFragment : BaseAppFragment<RsvtFragmentSeatSetupBinding>() {

    /**
     * Created on first use by showCommonDialog and reused for every confirm prompt; onDestroy
     * dismisses it and sets it to null.
     */
    private var promptDialog //提示弹框
            : RsvtHitDialog? = null
    /**
     * Created once and reused for both adding and editing intervals; each show replaces its times
     * and its OK listener.
     */
    private var chooseTimeDialog: RsvtChooseTimeDialog? = null

    private lateinit var model: RsvtSeatSetupViewModel
    /**
     * This list object is handed to the week adapter and refilled in place on load, so the adapter
     * and the Save handler read the same entries.
     */
    private val weekList: ArrayList<RsvtSeatWeekEntity> =
        ArrayList()
    /**
     * Source of truth for intervals: saveTimeInterval and onItemRemove change it, and Save sends
     * it as-is.
     */
    private val timeList: ArrayList<RsvtTimeIntervalEntity> =
        ArrayList()
    private lateinit var weekAdapter: RsvtWeekAdapter
    private lateinit var timeAdapter: RsvtTimeAdapter

    /**
     * 1 means the service switch is on; any other value shows the switch off, and a missing server
     * value counts as 0.
     */
    private var seatServiceStatus: Int = 0
    /**
     * Same encoding as seatServiceStatus: 1 means reservations are paused.
     */
    private var seatStopStatus: Int = 0



    override fun initData() {
        super.initData()
        // The retry callback reads model only when the user taps it, by which point model has been
        // assigned below.
        initHttpStatusViewManager(viewBinding.root, R.id.ll_http_status) { v ->
            showLoadingView()
            model.httpSeatSetup()
        }

        //获取viewModel
        model = ViewModelProvider(this)[RsvtSeatSetupViewModel::class.java]
        //订阅viewModel数据的改变
        //订座设置详情
        model.detail().observe(this, Observer { data ->
            if (!data.isSuccessful) {
                // The content group stays hidden until a successful load, so the user cannot edit
                // or save from a failed state.
                viewBinding.gpContent.visibility = View.GONE
                showErrorView(data.message ?: "数据加载失败")
            } else {
                dismissStatusView()
                viewBinding.gpContent.visibility = View.VISIBLE
                // Local copies that the toggle dialogs flip and that Save sends back, starting
                // from the server's values.
                seatServiceStatus = data.data?.seatServiceStatus ?: 0
                seatStopStatus = data.data?.seatStopStatus ?: 0
                viewBinding?.scSeatService?.isChecked = seatServiceStatus == 1
                viewBinding?.scPauseOrder?.isChecked = seatStopStatus == 1

                // A null list leaves the previous entries untouched, while an empty list clears
                // them.
                data.data?.seatWeekList?.let {
                    weekList.clear()
                    weekList.addAll(it)
                    weekAdapter.setList(weekList)
                    weekAdapter.notifyDataSetChanged()
                }

                data.data?.seatTimeList?.let {
                    timeList.clear()
                    timeList.addAll(it)
                    timeAdapter.setList(timeList)
                    timeAdapter.notifyDataSetChanged()
                }
                // Hides the add button once there are MAX_TIME_INTERVAL_COUNT intervals; this
                // visibility check is what stops further adds, because saveTimeInterval does not
                // check the count itself.
                viewBinding?.tvTimeIntervalAdd?.visibility =
                    if (timeList.size >= MAX_TIME_INTERVAL_COUNT) View.GONE else View.VISIBLE
            }
        })

        //保存信息
        model.update().observe(this, Observer { data ->
            LoadingDialog.dismiss()
            if (!data.isSuccessful) {
                // The third argument picks the toast's icon style: 4 on failure, 2 on success, and
                // 3 for the validation messages further down.
                IconToast.makeIconText(mContext, data.message, 4).show()
            } else {
                IconToast.makeIconText(mContext, data.message, 2).show()
            }
        })


        val isHorizontal = RsvtApplication.getInstance().isHorizontalScreen
        // Landscape shows all seven weekdays on one row with a spacing argument of 10; portrait
        // wraps them five per row.
        if (isHorizontal) {
            viewBinding?.rvWeekList?.addItemDecoration(
                GridSpaceItemDecoration(
                    mContext,
                    7, 10
                )
            )
            viewBinding?.rvWeekList?.layoutManager = GridLayoutManager(mContext, 7)
        } else {
            viewBinding?.rvWeekList?.addItemDecoration(
                GridSpaceItemDecoration(
                    mContext,
                    5
                )
            )
            viewBinding?.rvWeekList?.layoutManager = GridLayoutManager(mContext, 5)
        }
        // The adapters are built before httpSeatSetup is called at the end of this method, so the
        // detail observer can use them when the response arrives.
        weekAdapter = RsvtWeekAdapter(mContext, RsvtApplication.getInstance().isHorizontalScreen, weekList)
        weekAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, data: Serializable, tag: Any?) {
                // Flips the selection: 0 becomes 1, and any other value becomes 0. Only entries
                // with selected == 1 are sent on Save.
                weekList[position].selected = if (weekList[position].selected == 0) 1 else 0
                weekAdapter.setList(weekList)
                weekAdapter.notifyDataSetChanged()
            }

            override fun onItemRemove(position: Int, data: Serializable, tag: Any?) {}
        })
        viewBinding?.rvWeekList?.adapter = weekAdapter
        weekAdapter.notifyDataSetChanged()


        if (RsvtApplication.getInstance().isHorizontalScreen) {
            viewBinding?.rvTimeInterval?.layoutManager = GridLayoutManager(mContext, 5)
        } else {
            viewBinding?.rvTimeInterval?.layoutManager = LinearLayoutManager(mContext)
        }
        timeAdapter = RsvtTimeAdapter(mContext, timeList)
        timeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, data: Serializable, tag: Any?) {
                // The clicked entity's current times fill the dialog, and position tells
                // saveTimeInterval which row to overwrite.
                val entity: RsvtTimeIntervalEntity = data as RsvtTimeIntervalEntity
                showChooseTimeDialog(entity.startTime, entity.endTime, true, position)
            }

            override fun onItemRemove(position: Int, data: Serializable, tag: Any?) {
                // Removes by equality with the clicked entity, not by position, then updates the
                // add button because the count may have dropped below the limit.
                timeList.remove(data as RsvtTimeIntervalEntity)
                timeAdapter.setList(timeList)
                timeAdapter.notifyDataSetChanged()
                viewBinding.tvTimeIntervalAdd.visibility =
                    if (timeList.size >= MAX_TIME_INTERVAL_COUNT) View.GONE else View.VISIBLE
            }
        })
        viewBinding?.rvTimeInterval?.adapter = timeAdapter
        timeAdapter.notifyDataSetChanged()

        showLoadingView()
        model.httpSeatSetup()
    }

    /**
     * Each switch is changed only through its text label, which asks for confirmation first;
     * onEnter flips the local flag and syncs the switch, and nothing is sent until Save.
     */
    override fun initListener() {
        super.initListener()
        //订座服务
        viewBinding?.tvScSeatService?.setOnClickListener { v: View? ->
            showCommonDialog(if (seatServiceStatus == 1) "关闭后，店铺订座服务将关闭，店铺详情页中的订座服务也会被隐藏，<font color='#FF2332'>请谨慎操作</font>，是否关闭?" else "开启后，店铺订座服务将开启， <font color='#FF2332'>请谨慎操作</font>，是否开启？",
                "", "确定", object : RsvtHitDialog.OnButtomListener {
                    override fun onEnter() {
                        seatServiceStatus = if (seatServiceStatus == 1) 0 else 1
                        viewBinding?.scSeatService?.isChecked = seatServiceStatus == 1
                    }

                    override fun onCancel() {}
                })
        }
        //暂停订座
        viewBinding?.tvScPauseOrder?.setOnClickListener { v: View? ->
            showCommonDialog(if (seatStopStatus == 1) " 关闭后，顾客可正常预订桌位，<font color='#FF2332'>请谨慎操作</font>，是否关闭?" else "开启后，顾客暂时无法预订桌位，店铺详情页中的订座服务显示为：店铺暂不接受预订",
                "", "确定", object : RsvtHitDialog.OnButtomListener {
                    override fun onEnter() {
                        seatStopStatus = if (seatStopStatus == 1) 0 else 1
                        viewBinding?.scPauseOrder?.isChecked = seatStopStatus == 1
                    }

                    override fun onCancel() {}
                })
        }
        //添加时间段
        viewBinding?.tvTimeIntervalAdd?.setOnClickListener { v: View? -> showChooseTimeDialog("", "", false, -1) }
        //保存
        viewBinding?.tvSave?.setOnClickListener { v: View? ->
            LoadingDialog.show(mContext)
            // Weekdays are sent as code and name pairs, and only the selected ones are included.
            val baseWeeks: MutableList<RsvtBaseSeatWeekEntity> =
                ArrayList()
            for (entity in weekList) {
                if (entity.selected == 1) {
                    baseWeeks.add(RsvtBaseSeatWeekEntity(entity.weekCode, entity.weekName))
                }
            }
            model.httpUpdateSeatSetup(seatServiceStatus, seatStopStatus, timeList, baseWeeks)
        }

    }

    /**
     * Closes any open dialogs and drops the references so they are not kept after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (promptDialog != null) {
            if (promptDialog!!.isShow) {
                promptDialog!!.dismiss()
            }
            promptDialog = null
        }
        if (chooseTimeDialog != null) {
            if (chooseTimeDialog!!.isShow) {
                chooseTimeDialog!!.dismiss()
            }
            chooseTimeDialog = null
        }
    }

    /**
     * 通用提示弹窗
     *
     * @param title   标题
     * @param content 内容
     * @param enter   确定文字
     * @param listener 点击事件 [RsvtHitDialog.OnButtomListener]
     */
    private fun showCommonDialog(
        title: String,
        content: String,
        enter: String,
        listener: RsvtHitDialog.OnButtomListener
    ) {
        // The message is passed as the dialog's title with empty content. If the dialog is already
        // showing, the call does nothing, so a second tap cannot replace the pending listener.
        if (promptDialog == null) {
            promptDialog = RsvtHitDialog()
        }
        if (!promptDialog!!.isShow) {
            promptDialog!!
                .setTitle(title)
                .setContent(content)
                .setEnter(enter)
                .setListener(listener)
                .show((mContext as AppCompatActivity).supportFragmentManager, "dialog")
        }
    }

    /**
     * 选择时间 Dialog
     *
     * @param start    开始时间
     * @param end      结束时间
     * @param isEdit   是否编辑 否 即为添加
     * @param pos      编辑的 position
     */
    private fun showChooseTimeDialog(
        start: String,
        end: String,
        isEdit: Boolean,
        pos: Int
    ) {
        // setData runs only when the dialog is first created; later calls reuse the same dialog.
        if (chooseTimeDialog == null) {
            chooseTimeDialog = RsvtChooseTimeDialog()
            chooseTimeDialog!!.setData(mContext)
        }
        chooseTimeDialog!!.startTime(start)
        chooseTimeDialog!!.endTime(end)
        // The listener is replaced on every call, so the OK button saves to the add or edit target
        // of the most recent request.
        chooseTimeDialog!!.setTimeOkListener { startTime, endTime ->
            saveTimeInterval(isEdit, pos, startTime, endTime)
        }
        if (!chooseTimeDialog!!.isShow) {
            chooseTimeDialog!!
                .show((mContext as AppCompatActivity).supportFragmentManager, "ChooseTimeDialog")
        }
    }

    /**
     * 操作时间段
     *
     * @param isEdit  是否编辑 否，即是新增
     * @param pos     修改的 position
     * @param start   开始时间
     * @param end     结束时间
     */
    private fun saveTimeInterval(
        isEdit: Boolean,
        pos: Int,
        start: String,
        end: String
    ) {
        // Checks run in order, and the dialog stays open on either failure so the user can correct
        // the times: first end must be after start, then there must be no overlap with other
        // intervals.
        if (!isEndTimeBig(start, end)) {
            IconToast.makeIconText(mContext, "结束时间必须大于开始时间", 3).show()
            return
        }
        var preEntity: RsvtTimeIntervalEntity? = null
        if (isEdit) {
            // The edited row is passed on so the overlap check skips it; otherwise an edit that
            // keeps times within its own old range would always conflict with itself.
            preEntity = timeAdapter.list[pos] as RsvtTimeIntervalEntity
        }
        //设置的时间段与原来的时间段是否有冲突
        if (isTimeCrossover(start, end, preEntity)) {
            IconToast.makeIconText(mContext, "时间段设置有冲突,设置失败", 3).show()
            return
        }
        if (chooseTimeDialog != null) {
            chooseTimeDialog!!.dismiss()
        }
        if (isEdit) {
            timeList[pos].startTime = start
            timeList[pos].endTime = end
            // An edit changes the entity in place, so only that row is refreshed; an add appends
            // and refreshes the whole range.
            timeAdapter.notifyItemRangeChanged(pos, 1)
            IconToast.makeIconText(mContext, "编辑成功", 2).show()
        } else {
            timeList.add(RsvtTimeIntervalEntity(start, end, 1))
            timeAdapter.setList(timeList)
            timeAdapter.notifyItemRangeChanged(0, timeList.size)
            viewBinding?.tvTimeIntervalAdd?.visibility =
                if (timeList.size >= MAX_TIME_INTERVAL_COUNT) View.GONE else View.VISIBLE
            IconToast.makeIconText(mContext, "保存成功", 2).show()
        }
    }

    /**
     * 判断时间段是否重叠
     *
     * @param start    开始时间
     * @param end      结束时间
     * @param preEntity 原来某个时间段 针对编辑的时候。
     * @return 是否重叠
     */
    private fun isTimeCrossover(
        start: String,
        end: String,
        preEntity: RsvtTimeIntervalEntity?
    ): Boolean {
        var result = false
        if (timeAdapter.list.isEmpty()) return result
        // Any entry whose start and end equal the edited one is skipped, which also skips exact
        // duplicates of it.
        for (entity: RsvtTimeIntervalEntity in timeAdapter.list as List<RsvtTimeIntervalEntity>) {
            if (preEntity != null && entity.startTime == preEntity.startTime && entity.endTime == preEntity.endTime) {
                continue
            }

            //start end 都位于 entity 之间
            val b1 =
                timeToMinutes(start) >= timeToMinutes(entity.startTime) && timeToMinutes(end) <= timeToMinutes(
                    entity.endTime
                )
            //start 不晚于 entity 结束，end 晚于 entity 结束
            val b2 =
                timeToMinutes(start) <= timeToMinutes(entity.endTime) && timeToMinutes(end) > timeToMinutes(
                    entity.endTime
                )
            //start 早于 entity 开始，end 不早于 entity 开始
            val b3 =
                timeToMinutes(end) >= timeToMinutes(entity.startTime) && timeToMinutes(start) < timeToMinutes(
                    entity.startTime
                )
            result = b1 || b2 || b3
            if (result) {
                break
            }
        }
        return result
    }

    /**
     * Equal times fail this check, so an interval must span at least one minute.
     */
    private fun isEndTimeBig(start: String, end: String): Boolean {
        //转为分钟数比较，end 须大于 start
        return timeToMinutes(end) > timeToMinutes(start)
    }

    /**
     * 时间转换成分钟数
     *
     * @param time 时间 19:00
     * @return 分钟数 19 * 60
     */
    private fun timeToMinutes(time: String): Long {
        // A string without a colon, such as the empty times used when adding, counts as 0 minutes.
        if (!time.contains(":")) {
            return 0L
        }
        val split = time.split(":")
        // Hours times 60 plus minutes: "19:30" gives 19 * 60 + 30 = 1170.
        return split[0].toLong() * 60 + split[1].toLong()
    }

    companion object {
        //最多添加5个时间段
        private const val MAX_TIME_INTERVAL_COUNT = 5
        fun newInstance(): RsvtSeatSetupFragment {
            // The bundle is empty; the fragment reads no arguments and loads everything from the
            // ViewModel.
            val fragmentArgs = Bundle()

            val fragment = RsvtSeatSetupFragment()
            fragment.arguments = fragmentArgs
            return fragment
        }
    }
}
