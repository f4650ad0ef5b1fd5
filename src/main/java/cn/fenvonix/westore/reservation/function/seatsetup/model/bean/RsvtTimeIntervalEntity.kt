package cn.fenvonix.westore.reservation.function.seatsetup.model.bean

import java.io.Serializable

/**
 * 可预订时间段 "HH:mm" - "HH:mm"; status 1 is an interval in use
 */
class RsvtTimeIntervalEntity(var startTime: String, var endTime: String, var status: Int) : Serializable
