package cn.fenvonix.westore.reservation.function.seatsetup.model.bean

import java.io.Serializable

/**
 * 一周中的一天; selected 1 means bookings are taken that day
 */
class RsvtSeatWeekEntity(var weekCode: String, var weekName: String, var selected: Int) : Serializable
