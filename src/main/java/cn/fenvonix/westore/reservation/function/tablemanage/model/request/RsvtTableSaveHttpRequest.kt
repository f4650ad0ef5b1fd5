/*
 * Sends one table's fields for saving. The constructor's type picks between the add and update
 * endpoints, and the reply is a plain BaseEntity.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest

import com.cyredex.retail.westore.base.http.BaseEntity

import java.io.Serializable

/**
 * 新增(type 0)或编辑桌位
 */
class RsvtTableSaveHttpRequest(var type: Int, callback: AppHttpCallback<RsvtTableSaveHttpRequest, BaseEntity<*>>?) :
    BaseAppRequest<BaseEntity<*>>(callback) {

    /**
     * Only 0 selects save. 1, or any other value, goes to update.
     */
    override fun getApiPath(): String = if (type == 0) "/seat/position/save" else "/seat/position/update"

    /**
     * The cast is needed because the class literal is the raw BaseEntity type and cannot carry the
     * wildcard.
     */
    override fun getClazz(): Class<BaseEntity<*>> = BaseEntity::class.java as Class<BaseEntity<*>>

    /**
     * Callers pass these positionally, so the order matters: diningMaxNum comes before
     * diningMinNum.
     */
    class Param(
        var ambienceCodeList: ArrayList<String>, var ambienceEnable: Int, var diningMaxNum: Int, var diningMinNum: Int,
        var positionCode: String, var positionImageUrl: String, var positionName: String, var positionNum: String,
        var positionNumPrefix: String, var positionStatus: Int, var positionType: Int, var zoneCode: String
    ) : Serializable
}
