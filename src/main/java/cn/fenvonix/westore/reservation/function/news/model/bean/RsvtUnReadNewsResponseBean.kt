/*
 * Carries the unread list and its count as one data object; list is null when absent and total
 * defaults to 0.
 */
package cn.fenvonix.westore.reservation.function.news.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity
import java.io.Serializable

/**
 * The unread messages of the marquee and how many there are.
 */
class RsvtUnReadNewsResponseBean : BaseEntity<RsvtUnReadNewsResponseBean.DataEntity>() {
    class DataEntity : Serializable {
        var list: List<RsvtNewsEntity>? = null
        var total = 0
    }
}
