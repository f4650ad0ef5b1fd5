/*
 * Detail response for the booking settings: two status ints plus the weekday and interval lists,
 * wrapped in BaseEntity's data.
 */
package cn.fenvonix.westore.reservation.function.seatsetup.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity
import java.io.Serializable

/**
 * 订座设置详情
 */
class RsvtSeatSetupResponseBean : BaseEntity<RsvtSeatSetupResponseBean.DataEntity>() {

    class DataEntity : Serializable {
        var seatServiceStatus: Int = 0
        var seatStopStatus: Int = 0
        /**
         * Both lists are nullable, so readers must treat null as "no entries". The status ints
         * start at 0.
         */
        var seatWeekList: List<RsvtSeatWeekEntity>? = null
        var seatTimeList: List<RsvtTimeIntervalEntity>? = null
    }
}
