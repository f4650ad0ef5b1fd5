/*
 * Loads the booking settings and saves them back, pushing each outcome into its own LiveData. A
 * server reply goes through as it arrived, and that value may be null. Failures are turned into a
 * synthetic response so observers get one shape: code -10001 with NOT_NET when there is no
 * network, and -10002 with the exception's message for any other failure. Callers observe detail()
 * or update() first, then call httpSeatSetup() or httpUpdateSeatSetup().
 */
package cn.fenvonix.westore.reservation.function.seatsetup.model

import androidx.lifecycle.MutableLiveData
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseViewModel
import cn.fenvonix.westore.reservation.function.seatsetup.model.bean.RsvtBaseSeatWeekEntity
import cn.fenvonix.westore.reservation.function.seatsetup.model.bean.RsvtSeatSetupResponseBean
import cn.fenvonix.westore.reservation.function.seatsetup.model.bean.RsvtTimeIntervalEntity
import cn.fenvonix.westore.reservation.function.seatsetup.model.request.RsvtSeatSetupHttpRequest
import cn.fenvonix.westore.reservation.function.seatsetup.model.request.RsvtSeatSetupUpdateHttpRequest
import com.cyredex.retail.westore.base.http.BaseEntity

class RsvtSeatSetupViewModel : BaseViewModel() {
    private val mDetailLiveData = MutableLiveData<RsvtSeatSetupResponseBean>()
    private val mUpdateLiveData = MutableLiveData<BaseEntity<*>>()

    /**
     * Returns the MutableLiveData itself rather than a read-only view, so anything holding it can
     * also set values.
     */
    fun detail() = mDetailLiveData

    fun update() = mUpdateLiveData

    /**
     * 订座设置详情
     */
    fun httpSeatSetup() {
        val request = RsvtSeatSetupHttpRequest(object : AppHttpCallback<RsvtSeatSetupHttpRequest?, RsvtSeatSetupResponseBean?>() {
            override fun onResponse(request: RsvtSeatSetupHttpRequest?, response: HttpResponse<RsvtSeatSetupResponseBean?>?) {
                // A reply without a value posts null, so observers must handle a null bean as well
                // as a failing code.
                mDetailLiveData.value = response?.value
            }

            override fun onNotNet(request: RsvtSeatSetupHttpRequest?) {
                val value = RsvtSeatSetupResponseBean()
                // -10001 marks the no-network case, keeping it apart from the -10002 used for
                // other failures below.
                value.code = -10001
                value.message = NOT_NET
                mDetailLiveData.value = value
            }

            override fun onNonNetworkFailure(request: RsvtSeatSetupHttpRequest?, e: ErrorException?) {
                val value = RsvtSeatSetupResponseBean()
                value.code = -10002
                value.message = e?.message
                mDetailLiveData.value = value
            }
        })
        // The detail request sends a default-constructed Param. It carries nothing from the
        // caller.
        request.addJsonParam(RsvtSeatSetupHttpRequest.Param())
        request.start()
    }

    /**
     * 保存订座设置
     */
    fun httpUpdateSeatSetup(seatServiceStatus: Int, seatStopStatus: Int, timeList: ArrayList<RsvtTimeIntervalEntity>,
                            weeks: MutableList<RsvtBaseSeatWeekEntity>) {
        val request = RsvtSeatSetupUpdateHttpRequest(object : AppHttpCallback<RsvtSeatSetupUpdateHttpRequest?, BaseEntity<*>?>() {
            override fun onResponse(request: RsvtSeatSetupUpdateHttpRequest?, response: HttpResponse<BaseEntity<*>?>?) {
                mUpdateLiveData.value = response?.value
            }

            override fun onNotNet(request: RsvtSeatSetupUpdateHttpRequest?) {
                val value = object : BaseEntity<String>() {}
                value.code = -10001
                value.message = NOT_NET
                mUpdateLiveData.value = value
            }

            override fun onNonNetworkFailure(request: RsvtSeatSetupUpdateHttpRequest?, e: ErrorException?) {
                val value = object : BaseEntity<String>() {}
                value.code = -10002
                value.message = e?.message
                mUpdateLiveData.value = value
            }
        })
        // The status flags and both lists pass through as given. This method does not check them.
        val p = RsvtSeatSetupUpdateHttpRequest.Param()
        p.seatServiceStatus = seatServiceStatus
        p.seatStopStatus = seatStopStatus
        // This takes RsvtBaseSeatWeekEntity items, not the RsvtSeatWeekEntity type the detail
        // response returns.
        p.seatWeekList = weeks
        p.seatTimeList = timeList
        request.addJsonParam(p)
        request.start()
    }
}
