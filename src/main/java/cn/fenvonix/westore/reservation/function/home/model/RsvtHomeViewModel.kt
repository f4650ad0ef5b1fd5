/*
 * Holds the reservation home screen's state: three LiveData holders receive the board list, the
 * hour list and the result of a time-status update, and each is exposed through an accessor for
 * observers. The two network methods build a request with a callback, add JSON parameters and
 * start it. The callback writes either the response body or a made-up error entity into the
 * matching LiveData. A companion list of time strings, filled by createTime, drives
 * getTableDefaultList, so createTime must run before that list is used.
 */
package cn.fenvonix.westore.reservation.function.home.model

import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseViewModel
import cn.fenvonix.westore.reservation.function.home.model.bean.RsvtBoardListResponseBean
import cn.fenvonix.westore.reservation.function.home.model.bean.RsvtHomeHourEntity
import cn.fenvonix.westore.reservation.function.home.model.bean.RsvtHomeOrderEntity
import cn.fenvonix.westore.reservation.function.home.model.request.RsvtBoardListHttpRequest
import cn.fenvonix.westore.reservation.function.home.model.request.RsvtBoardTimeStatusHttpRequest

import com.cyredex.retail.westore.base.http.BaseEntity
import com.cyredex.retail.westore.base.utils.TimeUtils

class RsvtHomeViewModel : BaseViewModel() {

    private var mBoardListLiveData = MutableLiveData<RsvtBoardListResponseBean>()
    private var mHoursLiveData = MutableLiveData<ArrayList<RsvtHomeHourEntity>>()
    private var mTimeStatusLiveData = MutableLiveData<BaseEntity<*>>()

    companion object {
        // filled by createTime()
        private var timeSlots = ArrayList<String>()

        // Walks the selected day with leftTime as a cursor, comparing "date HH:mm:ss" strings
        // lexicographically, so bookings must use the same format. At each step, a booking that
        // starts exactly at leftTime is added and the cursor jumps to its end. Otherwise a free
        // entry from leftTime to the next slot is added with the given positionCode. Example: a
        // booking from 01:00:00 to 02:00:00 gives free half-hours up to 01:00:00, then the
        // booking, then a free entry from 02:00:00 to 02:30:00.
        fun getTableDefaultList(selectDate: String, positionCode: String, list: ArrayList<RsvtHomeOrderEntity>?): ArrayList<RsvtHomeOrderEntity> {
            val resultList = ArrayList<RsvtHomeOrderEntity>()
            // timeSlots[0] throws if createTime has not filled the list yet.
            var leftTime = selectDate + " ${timeSlots[0]}"
            val finalTime = "$selectDate 24:00:00"
            var isContains = false
            var isExpire = false
            var timeIndex = 1
            // timeIndex advances on every pass, including skipped ones, so it always points at the
            // slot after rightTime.
            while (leftTime < finalTime) {
                val rightTime = "$selectDate ${timeSlots[timeIndex]}"
                timeIndex++
                if (rightTime <= leftTime) {
                    continue
                }
                if (list != null && list.isNotEmpty()) {
                    for (model in list) {
                        val showStartTime = model.bookingStartTime
                        if (showStartTime == leftTime) {
                            isContains = true
                            resultList.add(model)
                            leftTime = model.bookingEndTime
                            // A booking that ends at or after 24:00:00 of the selected date ends
                            // the walk, and the list built so far is returned with no further free
                            // slots.
                            if (leftTime >= finalTime) {
                                isExpire = true
                            }
                            break
                        }

                    }
                    if (isExpire) {
                        Log.e("TAG", "跨夜了: $leftTime")
                        return resultList
                    }
                    // No booking starts at the cursor, so the gap up to the next slot counts as
                    // free.
                    if (!isContains) {
                        val newModel = RsvtHomeOrderEntity().apply {
                            this.bookingStartTime = leftTime
                            this.bookingEndTime = rightTime
                            this.positionCode = positionCode
                        }
                        resultList.add(newModel)
                    }
                } else {
                    // With no bookings at all, every half-hour of the day becomes a free entry.
                    val newModel = RsvtHomeOrderEntity().apply {
                        this.bookingStartTime = leftTime
                        this.bookingEndTime = rightTime
                        this.positionCode = positionCode
                    }
                    resultList.add(newModel)
                }
                // a matched booking has already moved leftTime to its end time
                if (!isContains) {
                    leftTime = rightTime
                }
                // The flag is reset on each pass so that one match does not suppress later free
                // slots.
                isContains = false

            }
            return resultList
        }

    }

    /**
     * Appends "HH:00:00" and "HH:30:00" for hours 00 through 47, then "24:00:00", to the shared
     * companion list and returns that same list. Because "24:00:00" already sits at index 48, the
     * day walk ends there.
     */
    fun createTime(): ArrayList<String> {
        val minuteSlot = linkedSetOf("00:00", "30:00")
        for (i in 0 until 48) {
            // Pads single-digit hours, so 5 becomes "05".
            val hour = if (i < 10) "0$i" else "$i"
            minuteSlot.forEach {
                timeSlots.add("$hour:$it")
            }

        }
        timeSlots.add("24:00:00")
        return timeSlots
    }

    /**
     * Pushes the configured hour list synchronously into mHoursLiveData.
     */
    fun getHourList() {
        mHoursLiveData.value = HomeTimeConfig.getTimeList()
    }

    fun boardList(): MutableLiveData<RsvtBoardListResponseBean> {
        return mBoardListLiveData
    }

    fun hourList(): MutableLiveData<ArrayList<RsvtHomeHourEntity>> {
        return mHoursLiveData
    }

    fun timeStatus(): MutableLiveData<BaseEntity<*>> {
        return mTimeStatusLiveData
    }

    //获取当前时间所在的位置
    fun getPositionForCurrentTime(): Int {
        //当前时间 小时:分钟
        val currentHour = TimeUtils.getCurrentTime("HH:mm")
        // Takes the hour part as an integer, so "14:35" gives 14.
        return Regex(":").split(currentHour, 2)[0].toInt()
    }

    /**
     * The check is inclusive at both ends and compares values in seconds: s "09:00", e "10:00" and
     * tTime "10:00" give true.
     */
    private fun containTimeDuration(s: String, e: String, tTime: String): Boolean {
        //转换成秒
        val startMinutes = time(s)
        val endMinutes = time(e)
        val targetMinutes = time(tTime)
        return targetMinutes >= startMinutes && targetMinutes <= endMinutes
    }

    //转换成秒
    private fun time(t: String): Long {
        // Empty input, or input without a colon, counts as 0 seconds.
        if (t.isEmpty()) {
            return 0
        }
        if (!t.contains(":")) {
            return 0
        }
        val timePieces = t.split(":")
        val hours = timePieces[0].toLong()
        val minutes = timePieces[1].toLong()
        // "08:30" gives 8*3600 + 30*60 = 30600 seconds; any parts after the second are ignored.
        return hours * 60 * 60 + minutes * 60
    }

    //获取看板列表
    fun httpBoardList(currDate: String, pageNum: Int) {
        // Observers of boardList tell outcomes apart by code: -10001 means no network, -10002
        // means another failure, and anything else is the server's response, which may be null.
        val httpRequest =
            RsvtBoardListHttpRequest(object : AppHttpCallback<RsvtBoardListHttpRequest, RsvtBoardListResponseBean>() {
                override fun onResponse(request: RsvtBoardListHttpRequest?, h: HttpResponse<RsvtBoardListResponseBean>?) {
                    val bean = h?.value
                    mBoardListLiveData.value = bean
                }

                override fun onNotNet(request: RsvtBoardListHttpRequest?) {
                    val bean = RsvtBoardListResponseBean().apply {
                        code = -10001
                        message = NOT_NET
                    }
                    mBoardListLiveData.value = bean
                }

                override fun onNonNetworkFailure(request: RsvtBoardListHttpRequest?, e: ErrorException?) {
                    val bean = RsvtBoardListResponseBean().apply {
                        code = -10002
                        message = e?.message
                    }
                    mBoardListLiveData.value = bean
                }
            })
        // Parameters are added before start sends the request.
        httpRequest.addJsonParam(RsvtBoardListHttpRequest.Param(currDate, pageNum))
        httpRequest.start()
    }

    //布台
    fun httpTimeStatus(type: Int, list: List<RsvtBoardTimeStatusHttpRequest.RequestItem>) {
        // Follows the same pattern as httpBoardList but reports through timeStatus; type goes to
        // the request constructor and list goes into the JSON body.
        val request =
            RsvtBoardTimeStatusHttpRequest(type, object : AppHttpCallback<RsvtBoardTimeStatusHttpRequest, BaseEntity<*>>() {
                override fun onResponse(request: RsvtBoardTimeStatusHttpRequest?, h: HttpResponse<BaseEntity<*>>?) {
                    val bean = h?.value
                    mTimeStatusLiveData.value = bean
                }

                override fun onNotNet(request: RsvtBoardTimeStatusHttpRequest?) {
                    // An anonymous BaseEntity<String> carries the error code, which the
                    // BaseEntity<*> LiveData accepts.
                    val bean = object : BaseEntity<String>() {}.apply {
                        code = -10001
                        message = NOT_NET
                    }
                    mTimeStatusLiveData.value = bean
                }

                override fun onNonNetworkFailure(request: RsvtBoardTimeStatusHttpRequest?, e: ErrorException?) {
                    val bean = object : BaseEntity<String>() {}.apply {
                        code = -10002
                        message = e?.message
                    }
                    mTimeStatusLiveData.value = bean
                }
            })
        request.addJsonParam(RsvtBoardTimeStatusHttpRequest.Param(list))
        request.start()
    }
}
