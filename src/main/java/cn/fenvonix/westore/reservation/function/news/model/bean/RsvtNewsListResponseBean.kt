/*
 * One page of messages; list is null when the page carries none.
 */
package cn.fenvonix.westore.reservation.function.news.model.bean

import com.cyredex.retail.westore.base.http.BaseListEntity

class RsvtNewsListResponseBean : BaseListEntity<RsvtNewsListResponseBean.DataEntity>() {
    class DataEntity : BaseListEntity.Entity() {
        var list: MutableList<RsvtNewsEntity>? = null
    }
}
