package cn.fenvonix.westore.reservation.function.atmosphere.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity

/**
 * 氛围列表
 */
class RsvtAtmosphereListResponseBean : BaseEntity<MutableList<RsvtAtmosphereEntity>>()
