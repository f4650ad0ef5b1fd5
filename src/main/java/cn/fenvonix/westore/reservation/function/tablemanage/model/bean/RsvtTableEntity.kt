/*
 * Holds one zone's code, name and list of table entries as a Serializable value; each setter only
 * stores the value and adds no checks.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.bean

import java.io.Serializable

/**
 * The constructor list is stored as given, not copied, so later changes the caller makes to it
 * show in positionTableInfoList.
 */
class RsvtTableEntity(positionTableInfoList: MutableList<RsvtTableItemEntity>, zoneCode: String, zoneName: String) : Serializable {

    /**
     * 区域编码
     */
    var zoneCode: String = zoneCode
        set(value) {
            field = value
        }

    /**
     * 区域名称
     */
    var zoneName: String = zoneName
        set(value) {
            field = value
        }

    /**
     * 桌位信息集合
     */
    var positionTableInfoList: MutableList<RsvtTableItemEntity> = positionTableInfoList
        set(value) {
            field = value
        }
}
