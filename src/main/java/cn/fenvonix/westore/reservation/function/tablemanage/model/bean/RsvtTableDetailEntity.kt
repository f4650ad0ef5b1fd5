/*
 * One table as loaded for editing. Strings start empty and numbers start at 0.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.bean

import java.io.Serializable

/**
 * 桌位详情: the fields of the save request
 */
class RsvtTableDetailEntity : Serializable {
    var positionCode: String = ""
    var positionName: String = ""
    var positionNumPrefix: String = ""
    var positionNum: String = ""
    var positionImageUrl: String = ""
    var diningMinNum: Int = 0
    var diningMaxNum: Int = 0
    var positionStatus: Int = 0
    var positionType: Int = 0
    var zoneCode: String = ""
    var ambienceEnable: Int = 0
    /**
     * Nullable here, whereas the save request's Param requires a non-null list.
     */
    var ambienceCodeList: ArrayList<String>? = null
}
