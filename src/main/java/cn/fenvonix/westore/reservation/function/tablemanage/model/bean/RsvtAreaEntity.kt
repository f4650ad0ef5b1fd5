/*
 * A zone identified by code, with a display name. Both fields start as empty strings.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.bean

import java.io.Serializable

/**
 * 桌位区域
 */
class RsvtAreaEntity : Serializable {
    var zoneCode: String = ""
    var zoneName: String = ""
}
