package cn.fenvonix.westore.reservation.function.tablemanage.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity

/**
 * 桌位列表，按区域分组
 */
class RsvtTableListResponseBean : BaseEntity<MutableList<RsvtTableEntity>>()
