package cn.fenvonix.westore.reservation.function.tablemanage.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity

/**
 * 区域列表
 */
class RsvtAreaListResponseBean : BaseEntity<MutableList<RsvtAreaEntity>>()
