package cn.fenvonix.westore.reservation.function.tablemanage.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity

/**
 * 可选的桌位号前缀
 */
class RsvtTableNoListResponseBean : BaseEntity<MutableList<String>>()
