/*
 * Wraps one page of board tables as a list entity; list holds one RsvtHomeTableListEntity per
 * table and stays null when the response carries none.
 */
package cn.fenvonix.westore.reservation.function.home.model.bean

import com.cyredex.retail.westore.base.http.BaseListEntity

/**
 * One page of the booking board: the tables of the chosen day with their bookings.
 */
class RsvtBoardListResponseBean : BaseListEntity<RsvtBoardListResponseBean.DataEntity>() {
    class DataEntity : BaseListEntity.Entity() {
        var list: ArrayList<RsvtHomeTableListEntity>? = null
    }
}
