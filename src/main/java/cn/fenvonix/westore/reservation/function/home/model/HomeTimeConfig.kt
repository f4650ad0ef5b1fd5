/*
 * Builds a fresh list of 24 one-hour entries on each call, each labelled with its start and end,
 * so the last entry runs "23:00" to "24:00".
 */
package cn.fenvonix.westore.reservation.function.home.model

import cn.fenvonix.westore.reservation.function.home.model.bean.RsvtHomeHourEntity

/**
 * The hours of the board's day, 00:00 to 24:00.
 */
object HomeTimeConfig {
    @JvmStatic
    fun getTimeList(): ArrayList<RsvtHomeHourEntity> {
        val list = ArrayList<RsvtHomeHourEntity>()
        for (i in 0 until 24) {
            list.add(RsvtHomeHourEntity(i, String.format("%02d:00", i), String.format("%02d:00", i + 1), "1"))
        }
        return list
    }
}
