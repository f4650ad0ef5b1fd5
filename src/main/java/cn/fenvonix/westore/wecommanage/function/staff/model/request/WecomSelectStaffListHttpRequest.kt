/*
 * Request for the shop staff selectable for a business line, sent to the seller-list path and
 * parsed into WecomStaffListResponseBean, the same bean the linked-staff list uses.
 */
package cn.fenvonix.westore.wecommanage.function.staff.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.wecommanage.function.staff.model.bean.WecomStaffListResponseBean
import java.io.Serializable

/**
 * The shop's staff that can be linked to a business line.
 */
class WecomSelectStaffListHttpRequest(callback: AppHttpCallback<WecomSelectStaffListHttpRequest, WecomStaffListResponseBean>?) :
    BaseAppRequest<WecomStaffListResponseBean>(callback) {

    override fun getApiPath(): String = "/seat/staff/management/seller-list"

    override fun getClazz(): Class<WecomStaffListResponseBean> = WecomStaffListResponseBean::class.java

    /**
     * JSON body holding only the business line code.
     */
    class Param(var type: Int) : Serializable
}
