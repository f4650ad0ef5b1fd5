/*
 * One table within a zone: code, name, number parts, diners range and status, with empty-string
 * and 0 defaults.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.bean

import java.io.Serializable

/**
 * 区域下的一个桌位
 */
class RsvtTableItemEntity : Serializable {
    var positionCode: String = ""
    var positionName: String = ""
    var positionNumPrefix: String = ""
    var positionNum: String = ""
    /**
     * The detail screen's own check requires min ≥ 1 and max ≥ min. These defaults do not meet it.
     */
    var diningMinNum: Int = 0
    var diningMaxNum: Int = 0
    var positionStatus: Int = 0
}
