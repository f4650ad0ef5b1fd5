/*
 * Defines the staff batch-save call: the base request holds the callback, while this class
 * supplies the endpoint path and BaseEntity as the response type.
 */
package cn.fenvonix.westore.wecommanage.function.staff.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.wecommanage.function.staff.model.bean.WecomStaffEntity
import com.cyredex.retail.westore.base.http.BaseEntity
import java.io.Serializable

class WecomStaffSaveHttpRequest(callback: AppHttpCallback<WecomStaffSaveHttpRequest, BaseEntity<*>>?) :
BaseAppRequest<BaseEntity<*>>(callback) {

/**
 * Payload carrying every staff entry to save in one batch call.
 */
class Param(
    //批量保存员工信息
    var list: List<WecomStaffEntity>
) : Serializable

override fun getApiPath(): String {
    return  "/seat/staff/management/batch-save"
}

override fun getClazz(): Class<BaseEntity<*>> {
    return BaseEntity::class.java as Class<BaseEntity<*>>
}
}
