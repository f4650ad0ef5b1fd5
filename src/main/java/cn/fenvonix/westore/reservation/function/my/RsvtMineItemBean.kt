package cn.fenvonix.westore.reservation.function.my

/**
 * One entry of the settings grid: its name and its icon (a drawable id).
 */
class RsvtMineItemBean(var name: String, var icon: Int)
